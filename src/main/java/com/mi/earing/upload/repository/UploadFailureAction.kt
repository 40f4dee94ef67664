package com.mi.earing.upload.repository

import com.mi.earing.base.log.Logger
import com.mi.earing.upload.data.UploadAudioInfo
import com.mi.earing.upload.data.UploadMp3Resp
import com.mi.earing.upload.repository.UploadRepository.Companion.TAG
import rx.functions.Action1

/**
 * A failed check or upload: the result is an empty (failed) response, the listener hears of the
 * failure, and the upload stays recorded so it can be tried again.
 */
internal class UploadFailureAction(private val repository: UploadRepository, private val uploadInfo: UploadAudioInfo) : Action1<Throwable> {
    override fun call(t: Throwable) {
        Logger.debug(TAG, "upload file fail!!! : ${t.message}")
        repository.uploadResult.setValue(UploadMp3Resp())
        repository.uploadListener?.onFailed()
        repository.recordFailUploadInfo(uploadInfo)
    }
}
