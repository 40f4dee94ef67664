package com.mi.earing.setting.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import com.mi.earing.setting.repository.PushSwitchRepository

/**
 * Sends the push switch to the server; each reply (true for success) appears in pushSwitchResult.
 */
class PushMessageManagerViewModel : ViewModel() {
    private val repository = PushSwitchRepository()

    val pushSwitchResult: LiveData<Boolean> get() = repository.status

    fun setPushSwitch(guid: String, type: String) {
        repository.pushSwitch(guid, type)
    }

    /** Tells the server the stored state again, nobody waiting for the reply. */
    fun updatePushStatus(guid: String, type: String) {
        repository.pushSwitch(guid, type)
    }
}
