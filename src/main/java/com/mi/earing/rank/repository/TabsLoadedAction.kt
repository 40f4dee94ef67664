/*
 * Posts the tab list carried by a tab response straight into the repository's tab LiveData.
 */
package com.mi.earing.rank.repository

import com.mi.earing.rank.data.RankTabResp
import rx.functions.Action1

internal class TabsLoadedAction(private val repository: RankRepository) : Action1<RankTabResp> {
    override fun call(rankTabResp: RankTabResp) {
        repository.tabLiveData.setValue(rankTabResp.data)
    }
}
