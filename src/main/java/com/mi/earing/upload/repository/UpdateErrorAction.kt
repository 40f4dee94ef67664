/*
 * Logs the failure of an audio-info update request and shows the edit-error toast;
 * requestUpdateInfo subscribes it as the error handler.
 */
package com.mi.earing.upload.repository

import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.upload.repository.UploadRepository.Companion.TAG
import rx.functions.Action1

internal object UpdateErrorAction : Action1<Throwable> {

    override fun call(t: Throwable) {
        Logger.debug(TAG,"upload Audio fail!!! : ${t?.message}")
        ToastUtils.showShort(R.string.audio_edit_error)

    }
}
