/*
 * Handles the reply to requestUpdateInfo: it logs every reply, and shows the same edit-error toast
 * as the error path only when the response does not report success, so a normal reply stays
 * silent.
 */
package com.mi.earing.upload.repository

import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.upload.data.UpdateResp
import com.mi.earing.upload.repository.UploadRepository.Companion.TAG
import rx.functions.Action1

internal object UpdateSuccessAction : Action1<UpdateResp> {
    override fun call(resp: UpdateResp) {
        Logger.debug(TAG,"upldate Audio OK!!! ")
        if (!resp.success()) {
            ToastUtils.showShort(R.string.audio_edit_error)
        }

    }

}
