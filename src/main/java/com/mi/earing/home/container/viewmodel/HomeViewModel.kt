/*
 * Android view model that forwards saving and reading of home tabs, and the tab and news live
 * data, to the HomeRepository singleton, keeping no state beyond that reference.
 */
package com.mi.earing.home.container.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import com.mi.earing.home.common.data.SubTag
import com.mi.earing.home.container.data.Tab
import com.mi.earing.home.container.data.TabResp
import com.mi.earing.home.repository.HomeRepository

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    private var repository = HomeRepository.getInstance()

    fun setTabDataBase(list: List<Tab>) {
        repository.setTabDataBase(list)
    }

    /**
     * Returns the repository result directly rather than through LiveData, so the caller waits for
     * it.
     */
    fun getCommonTab(): TabResp {
        return repository.getCommonTabDataBase()
    }

    /**
     * Hands out the repository's LiveData as is; observers attach to whatever object the
     * repository returns.
     */
    fun getHomeTabData(): MutableLiveData<TabResp> {
        return repository.getHomeTabData()
    }

    fun getNewsLiveData(): MutableLiveData<List<SubTag>> {
        return repository.getNewsLiveData()
    }
}
