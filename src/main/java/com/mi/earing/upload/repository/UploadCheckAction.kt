/*
 * Turns the server's check response into the next step of the chain that requestUploadInfo builds
 * with flatMap. A failed check becomes an IllegalArgumentException error. A successful check first
 * records the upload in the failure database. Then it either emits a locally built response, when
 * the status marks the file as already uploaded, or sends the mp3 through prepareUploadInfo and
 * uploadService.
 */
package com.mi.earing.upload.repository

import com.mi.earing.base.log.Logger
import com.mi.earing.upload.data.UploadAudioInfo
import com.mi.earing.upload.data.UploadCheckResp
import com.mi.earing.upload.data.UploadMp3Resp
import com.mi.earing.upload.data.UploadStatus
import com.mi.earing.upload.repository.UploadRepository.Companion.TAG
import rx.Observable
import rx.functions.Func1

internal class UploadCheckAction(private val repository: UploadRepository, private val uploadInfo: UploadAudioInfo) : Func1<UploadCheckResp, Observable<UploadMp3Resp>> {

    override fun call(resp: UploadCheckResp): Observable<UploadMp3Resp> {
        if (resp.success()) {
            // The entry is written before the mp3 upload starts, and only UploadSuccessAction
            // deletes it. If the upload then fails, the entry stays.
            repository.recordFailUploadInfo(uploadInfo)
            val data = resp.data
            return if (UploadStatus.getUploadedStatus() == data?.status) {
                //已经上传过，伪造一个
                repository.uploadRepeteWarning.postValue(UploadStatus.getRepeatedStatus() == resp.data?.repete_status)
                val uploadResp = UploadMp3Resp()
                // No request is made here; this response, with code 1, goes straight to the
                // subscribers as if an upload had run.
                uploadResp.code = 1
                Observable.just(uploadResp)
            }else {
                repository.uploadRepeteWarning.postValue(false)
                //未上传过
                val requestBody = repository.prepareUploadInfo(uploadInfo, resp.data!!.check)
                if (requestBody != null) {
                    Logger.info(TAG, "upload file check info OK")
                    repository.uploadService.uploadMp3(requestBody)
                } else {
                    Logger.info(TAG, "upload file check info fail!!!")
                    // A null body from prepareUploadInfo, caused by a missing path or file,
                    // becomes an error that reaches UploadFailureAction.
                    Observable.error(IllegalArgumentException())
                }
            }


        } else {
            Logger.info(TAG, "upload file check info error!!!")
            return Observable.error(IllegalArgumentException())
        }

    }

}
