/*
 * Builds HomeFragment's tabs from a tab response: with usable data it refills tabList, rebuilds
 * the pager adapter and tab strip, selects mTargetTabId's tab if set, and shows content.
 */
package com.mi.earing.ui.fragment

import android.arch.lifecycle.Observer
import com.mi.earing.R
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.home.container.data.TabResp

internal class HomeTabsObserver(private val fragment: HomeFragment) : Observer<TabResp> {

  override fun onChanged(resp: TabResp?) {
    // A null response, a failure and empty data all end up in the same msl.showError() branch.
    val data = if (resp == null) {
      null
    } else {
      if (!resp.success()) {
        null
      } else {
        if (resp.data.isNullOrEmpty()) null else resp.data
      }
    }

    if (data == null) {
      fragment.view!!.findViewById<MultipleStatusLayout>(R.id.msl).showError()
    } else {
      // Refilled in place; the new adapter and the tab names use this same list.
      fragment.tabList.clear()
      fragment.tabList.addAll(data)
      fragment.viewPager.adapter = HomeTabPagerAdapter(fragment.tabList, fragment.childFragmentManager, fragment.arguments)
      fragment.categoryTab.updateTabData(fragment.tabList.map { it.name })

      // Runs after the adapter is set, so currentItem indexes the new pages.
      fragment.mTargetTabId?.let {
        fragment.viewPager.currentItem = fragment.getTabIndexById(it)
      }
      fragment.view!!.findViewById<MultipleStatusLayout>(R.id.msl).showContent()
    }
  }
}
