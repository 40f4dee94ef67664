/*
 * When a tab is selected, finds its index by comparing it with each of the layout's tabs and
 * passes that index to FmTabLayout.selectTab. Unselect and reselect events are ignored.
 */
package com.mi.earing.ui.widget

import android.support.design.widget.TabLayout

class FmTabSelectedListener(private val tabLayout: FmTabLayout) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val tabCount = tabLayout.tabCount
        for (i in 0..(tabCount - 1)) {
            if (tab == tabLayout.getTabAt(i)) {
                FmTabLayout.selectTab(tabLayout, i)
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
