package com.mi.earing.ui.fragment

import android.support.design.widget.TabLayout
import com.mi.earing.base.log.Logger
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.RefreshMediaListEvent
import com.mi.earing.home.container.data.Tab

class HomeTabSelectListener(private val fragment: HomeFragment) : TabLayout.OnTabSelectedListener {

  override fun onTabSelected(tab: TabLayout.Tab?) {
  }

  override fun onTabUnselected(tab: TabLayout.Tab?) {}

  // Called when the current tab is tapped again: asks that tab's list to refresh
  override fun onTabReselected(tab: TabLayout.Tab?) {
    Logger.log("HomeFragment", "onTabReselected() : tab =$tab")
    // A reselect with no tab is ignored.
    tab ?: return
    // tab.position is used as an index into tabList, so tabList order must match the tab order.
    val id = (fragment.tabList[tab.position] as Tab).id
    EventPoster.post(RefreshMediaListEvent(id.toString()))
  }

}
