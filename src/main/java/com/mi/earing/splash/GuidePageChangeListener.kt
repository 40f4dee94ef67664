/*
 * Hides the guide fragment's UIndicator when the pager selects index 2 and shows it on any other
 * index; scroll callbacks do nothing.
 */
package com.mi.earing.splash

import android.support.v4.view.ViewPager
import android.view.View

import com.mi.earing.R
import com.mi.earing.ui.widget.UIndicator

class GuidePageChangeListener(private val fragment: ViewPagerGuideFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Throws if the fragment has no view yet, because of view!!.
        fragment.view!!.findViewById<UIndicator>(R.id.ui_indicator).apply {
            visibility = if (position == 2) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }
}
