/*
 * Replaces the stored tabs. It keeps the stored tabs with a negative id, appends the given tabs,
 * and rewrites the table with fresh order values. It then posts the resulting list to the home
 * LiveData as a TabResp with code 1.
 */
package com.mi.earing.home.repository

import com.mi.earing.home.common.data.SubTag
import com.mi.earing.home.container.data.Tab
import com.mi.earing.home.container.data.TabResp
import rx.Observable
import rx.Subscriber

class SaveTabsOnSubscribe constructor(
    private val repository: HomeRepository,
    private val extraTabs: List<Tab>
) : Observable.OnSubscribe<Boolean> {
    override fun call(subscriber: Subscriber<in Boolean>?) {
        val localTabs = repository.tabDao.getTabs().map {
            val list = mutableListOf<SubTag>()
            var tab: Tab? = null
            it.subTags?.apply {
                list.addAll(this)
                tab = it.tab
                tab?.tags = this
            }
            tab
        }
        // Local tabs with a negative id are kept, the given tabs follow them
        val saveTabList = mutableListOf<Tab>()
        localTabs.forEach {
            if (it!!.id < 0) {
                saveTabList.add(it)
            }
        }
        saveTabList.addAll(extraTabs)
        // Because every row is deleted first, only the tabs in saveTabList remain stored.
        repository.tabDao.deleteAll()
        // order follows list position. With two kept tabs and three given ones, the given tabs get
        // order 2, 3 and 4.
        saveTabList.forEachIndexed { index, tab ->
            tab.order = index
            repository.tabDao.insert(tab)
        }
        val tabResp = TabResp()
        tabResp.code = 1
        tabResp.data = saveTabList
        repository.getHomeTabData().postValue(tabResp)
    }
}
