package com.mi.earing.leting

import android.support.design.widget.TabLayout
import com.mi.earing.base.log.Logger

/**
 * Only a logs the tab; b and c are left empty.
 */
class NewsTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun a(tab: TabLayout.Tab?) {
        Logger.d2("NewsFragment", "onTabReselected() : tab =$tab")
    }

    override fun b(tab: TabLayout.Tab?) {
    }

    override fun c(tab: TabLayout.Tab?) {
    }

}
