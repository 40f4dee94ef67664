/*
 * Exposes the tag list held by the shared PersonalTagChosedRepository instance to the UI:
 * observers read it through getTagData, and requestTagData hands the load request to that
 * repository.
 */
package com.mi.earing.splash.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.mi.earing.splash.repository.PersonalTagChosedRepository
import com.mi.earing.splash.data.TagData

class PersonalTagChosedViewModel(application: Application) : AndroidViewModel(application) {

    private var repository = PersonalTagChosedRepository.getInstance()

    fun getTagData(): MutableLiveData<List<TagData>> {
        return repository.getTagData()
    }

    fun requestTagData() {
        repository.requestTagData()
    }
}
