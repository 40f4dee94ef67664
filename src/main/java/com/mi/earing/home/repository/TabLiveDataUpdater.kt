package com.mi.earing.home.repository

import com.mi.earing.home.container.data.TabResp
import com.mi.earing.splash.SplashActivity
import rx.functions.Action1

internal class TabLiveDataUpdater constructor(
    private val repository: HomeRepository
) : Action1<TabResp> {
    /**
     * Last step on success: hands the processed response to getHomeTabData() and marks the home
     * tabs loaded, so the main screen does not ask again.
     */
    override fun call(tabResp: TabResp) {
        repository.getHomeTabData().setValue(tabResp)
        SplashActivity.setHomeDataLoaded(true)
    }
}
