/*
 * Tab listener that only logs reselections under the "TagChangeFragment" tag; selecting or
 * unselecting a tab does nothing.
 */
package com.mi.earing.home.tag

import android.support.design.widget.TabLayout
import com.mi.earing.base.log.Logger

internal class TagChangeTabListener : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
        Logger.d("TagChangeFragment", "onTabReselected() : tab =" + tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {}
}
