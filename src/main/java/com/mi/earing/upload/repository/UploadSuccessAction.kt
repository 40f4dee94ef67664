package com.mi.earing.upload.repository

import com.mi.earing.base.log.Logger
import com.mi.earing.upload.data.UploadAudioInfo
import com.mi.earing.upload.data.UploadMp3Resp
import com.mi.earing.upload.repository.UploadRepository.Companion.TAG
import rx.functions.Action1

internal class UploadSuccessAction(private val repository: UploadRepository, private val uploadInfo: UploadAudioInfo) : Action1<UploadMp3Resp> {
    /**
     * Runs both for a real upload and for the code-1 response made when the file was already on
     * the server.
     */
    override fun call(t: UploadMp3Resp?) {
        Logger.debug(TAG,"upload file OK!!! ")

        repository.uploadResult.setValue(t)
        repository.uploadListener?.onSuccess()
        // The record kept since the check goes after the listener is notified, and stays when
        // there is no user id.
        repository.deleteFailUploadInfo(uploadInfo)

    }
}
