/*
 * Turns the push request's response into a Boolean on the repository's LiveData.
 */
package com.mi.earing.setting.repository

import android.text.TextUtils
import com.mi.earing.setting.data.PushSetStatusResp
import rx.functions.Action1

class PushSetSuccessAction(val repository: PushSwitchRepository) : Action1<PushSetStatusResp> {
    override fun call(pushSetStatusResp: PushSetStatusResp) {
        // Only a data field equal to "success" counts; null or any other text, such as "fail",
        // posts false.
        if (pushSetStatusResp.data != null && TextUtils.equals("success", pushSetStatusResp.data))
            repository.statusLiveData.setValue(true)
        else
            repository.statusLiveData.setValue(false)
    }
}
