/*
 * AndroidViewModel that owns one repository for its whole lifetime and forwards to it: the UI
 * observes getMusicResp and calls requestMusicData, and results arrive on that same LiveData.
 */
package com.mi.earing.audiorecord.background.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import com.mi.earing.audiorecord.background.data.BackgroundMusicResp
import com.mi.earing.audiorecord.background.repository.BackgroudMusicRepository

class BackgroudMusicViewModel(application: Application) : AndroidViewModel(application) {
    private var repository: BackgroudMusicRepository

    /**
     * Built once here, so the repository and its LiveData last as long as the ViewModel, including
     * across configuration changes.
     */
    init {
        repository = BackgroudMusicRepository()
    }

    fun getMusicResp(): MutableLiveData<BackgroundMusicResp> {
        return repository.getBackgroudMusicResp()
    }

    fun requestMusicData() {
        repository.requestBackgroundMusicData()
    }
}
