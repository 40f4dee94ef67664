package com.mi.earing.setting.repository

import android.arch.lifecycle.v
import com.mi.earing.base.rx.io
import com.mi.earing.network.RetrofitManager
import com.mi.earing.setting.api.PushApi

class PushSwitchRepository {
    internal val tag: String = "PushSwitchRepository"
    internal val statusLiveData = v<Boolean>()

    /**
     * Same holder both actions write to, so every reply appears here.
     */
    val status: v<Boolean> get() = statusLiveData

    fun pushSwitch(guid: String, status: String) {
        val api = RetrofitManager.create(PushApi::class.java)
        // The subscription is not kept; outcomes surface only through status.
        api.setPushSwitch(guid, status)
                .compose(io())
                .subscribe(PushSetSuccessAction(this), PushSetErrorAction(this))
    }
}
