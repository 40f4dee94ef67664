/*
 * Process-wide singleton that loads home tabs and publishes them through two LiveData holders.
 * requestTabData fetches tabs over the network, and TabResultMapper rewrites the local table.
 * CatalogsFetcher then fills the news holder, and TabLiveDataUpdater sets the tab holder. On any
 * error, TabsErrorHandler republishes the stored rows instead. setTabDataBase replaces the stored
 * tabs as a separate task.
 */
package com.mi.earing.home.repository

import android.arch.lifecycle.MutableLiveData
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.Utils
import com.mi.earing.home.common.data.SubTag
import com.mi.earing.home.container.data.Tab
import com.mi.earing.home.container.data.TabDao
import com.mi.earing.home.container.data.TabDatabase
import com.mi.earing.home.container.data.TabResp
import com.mi.earing.home.container.data.TabWithSubTags
import com.mi.earing.network.RetrofitManager
import com.mi.earing.network.api.MiscService
import rx.Observable

class HomeRepository private constructor() {
    internal val tabDao: TabDao = TabDatabase.getInstance(Utils.getApp()).tabDao()
    private val liveData: MutableLiveData<TabResp> = MutableLiveData()
    private val newsLiveData: MutableLiveData<List<SubTag>> = MutableLiveData()

    fun getHomeTabData(): MutableLiveData<TabResp> = liveData

    fun getNewsLiveData(): MutableLiveData<List<SubTag>> = newsLiveData

    fun requestTabData() {
        val networkData =
            RetrofitManager.create(MiscService::class.java)
                .getTabs()
                .map(TabResultMapper(this))
                .flatMap(CatalogsFetcher(this))

        // Nothing runs until subscribe. Both callbacks get this repository so they can publish to
        // its LiveData.
        networkData.compose(io())
            .subscribe(TabLiveDataUpdater(this), TabsErrorHandler(this))
    }

    fun getCommonTabDataBase(): TabResp {
        val tagReViewsList = tabDao.getTabs()
        val tabResp = TabResp()
        // A row without a tab throws here. Sub-tags are not attached, unlike in
        // LocalTabsOnSubscribe.
        tabResp.data = tagReViewsList.map { it.tab!! }
        return tabResp
    }

    /**
     * The tab is inserted before its sub-tags. A null tab skips only the tab row, and null subTags
     * skips the rest.
     */
    internal fun insertTabAndTags(tagReViews: TabWithSubTags) {
        val tab = tagReViews.tab
        tab?.run {
            tabDao.insert(this)
        }
        tagReViews.subTags?.forEach {
            tabDao.insert(it)
        }
    }

    companion object {
        internal const val TAG = "HomeRepository"

        @Volatile
        private var instance: HomeRepository? = null

        /**
         * Double-checked locking: the volatile field is read without the lock, then checked again
         * inside it, so only one instance is built.
         */
        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: HomeRepository().also { instance = it }
            }
    }

    fun setTabDataBase(tabList: List<Tab>) {
        // 存储tab
        Observable.create(SaveTabsOnSubscribe(this, tabList))
            .compose(io())
            .subscribe(SaveTabsLogSubscriber())
    }
}
