/*
 * Implements ViewPager.OnPageChangeListener with all three callbacks left empty, giving callers a
 * listener that ignores every page event.
 */
package com.mi.earing.rank

import android.support.v4.view.ViewPager

class EmptyPageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

}
