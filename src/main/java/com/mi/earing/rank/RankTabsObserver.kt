/*
 * Copies each non-null tab list into RankFragment's tabs, then refreshes its pager adapter and tab
 * titles. When a preset rtype is waiting, it jumps to the first tab with that rtype without
 * animation. A null list is ignored and leaves the current tabs in place.
 */
package com.mi.earing.rank

import android.arch.lifecycle.Observer
import com.mi.earing.base.log.Logger
import com.mi.earing.rank.data.RankTab

/**
 * Tab list
 */
internal class RankTabsObserver(private val fragment: RankFragment) : Observer<List<RankTab>?> {

    override fun onChanged(t: List<RankTab>?) {
        updateTabs(t)
    }

    private fun updateTabs(data: List<RankTab>?) {
        if (data == null) {
            return
        }

        fragment.tabs.clear()
        fragment.tabs.addAll(data)
        fragment.adapter.notifyDataSetChanged()

        fragment.tabLayout.setTitles(fragment.tabs.map { item -> item.name })

        if (fragment.rtype != "") {
            Logger.log("RankFragment", "subscribeUI: find mRType ${fragment.rtype}")
            var targetPos = 0
            for (tab in fragment.tabs) {
                if (tab.rtype == fragment.rtype) {
                    fragment.viewPager.setCurrentItem(targetPos, false)
                    break
                }
                targetPos++
            }
            // Clearing rtype makes the jump happen only once. If no tab matches, the pager stays
            // where it is.
            fragment.rtype = ""
        }
    }

}
