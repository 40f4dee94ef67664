package com.mi.earing.ui.fragment

import android.support.design.widget.ia
import com.mi.earing.base.log.Logger
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.RefreshMediaListEvent
import com.mi.earing.home.container.data.Tab

class HomeTabSelectListener(private val fragment: HomeFragment) : ia.c_2 {

  override fun b(tab: ia.f_2?) {
  }

  override fun c(tab: ia.f_2?) {}

  // Called when the current tab is tapped again: asks that tab's list to refresh
  override fun a(tab: ia.f_2?) {
    Logger.log("HomeFragment", "onTabReselected() : tab =$tab")
    // A reselect with no tab is ignored.
    tab ?: return
    // tab.d() is used as an index into tabList, so tabList order must match the tab order.
    val id = (fragment.tabList[tab.d()] as Tab).id
    EventPoster.post(RefreshMediaListEvent(id))
  }

}
