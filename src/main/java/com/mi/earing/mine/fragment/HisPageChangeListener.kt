/*
 * A ViewPager.OnPageChangeListener whose three callbacks are empty, so attaching it leaves paging
 * behaviour unchanged.
 */
package com.mi.earing.mine.fragment

import android.support.v4.view.ViewPager

class HisPageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }
}
