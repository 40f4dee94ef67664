package com.mi.earing.home.repository

import com.mi.earing.home.container.data.TabResp
import rx.functions.Action1

internal class TabLiveDataUpdater constructor(
    private val repository: HomeRepository
) : Action1<TabResp> {
    /**
     * Last step on success: hands the processed response to getHomeTabData().
     */
    override fun call(tabResp: TabResp) {
        repository.getHomeTabData().setValue(tabResp)
    }
}
