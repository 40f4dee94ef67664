package com.mi.earing.home.repository

import com.mi.earing.home.container.data.TabResp
import rx.Observable
import rx.Subscriber

internal class LocalTabsOnSubscribe(
    private val errorHandler: TabsErrorHandler
) : Observable.OnSubscribe<Boolean> {
    /**
     * Rebuilds a response from stored rows, attaching each row's sub-tags; a row without a tab
     * throws, as in getCommonTabDataBase.
     */
    override fun call(subscriber: Subscriber<in Boolean>?) {
        val tagReViewsList = errorHandler.repository.tabDao.getTabs()
        val tabResp = TabResp()
        tabResp.data = tagReViewsList.map {
            it.tab?.apply {
                tags = it.subTags
            }
            it.tab!!
        }
        tabResp.code = 1
        errorHandler.repository.getHomeTabData().postValue(tabResp)
    }
}
