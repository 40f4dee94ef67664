/*
 * Validates the network tab response and mirrors it into the database. It stamps order and parent
 * fields on each tab and sub-tag, then returns the same response.
 */
package com.mi.earing.home.repository

import com.mi.earing.home.container.data.TabResp
import com.mi.earing.home.container.data.TabWithSubTags
import rx.functions.Func1

internal class TabResultMapper constructor(
    private val homeRepository: HomeRepository
) : Func1<TabResp, TabResp> {
    override fun call(tabResp: TabResp): TabResp {
        // Throwing here sends the chain to TabsErrorHandler before deleteAll, so the stored rows
        // stay intact for the fallback.
        if (!tabResp.success() || tabResp.data == null) {
            throw IllegalArgumentException("error tab data")
        }
        homeRepository.tabDao.deleteAll()
        tabResp.data!!.forEachIndexed { index, tab ->
            tab.order = index
            // An id of -1 is stored as 0, and the sub-tags below take the adjusted id.
            if (tab.id == -1) {
                tab.id = 0
            }
            tab.tags?.forEach {
                it.cid = tab.id
                it.cName = tab.name
            }
            homeRepository.insertTabAndTags(TabWithSubTags().apply {
                this.subTags = tab.tags
                this.tab = tab
            })
        }
        return tabResp
    }
}
