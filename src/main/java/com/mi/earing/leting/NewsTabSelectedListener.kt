package com.mi.earing.leting

import android.support.design.widget.TabLayout
import com.mi.earing.base.log.Logger

/**
 * Only onTabReselected logs the tab; the other two are left empty.
 */
class NewsTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
        Logger.d2("NewsFragment", "onTabReselected() : tab =$tab")
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

}
