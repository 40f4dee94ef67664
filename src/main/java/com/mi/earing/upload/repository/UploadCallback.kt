/*
 * Passes upload progress and outcome from the multipart mp3 request to the repository. The
 * repository creates one instance and gives it to each FileRequestBody it builds. Progress goes
 * both to the optional listener and to the uploadProgress LiveData, while success and failure
 * reach only the listener.
 */
package com.mi.earing.upload.repository

import com.mi.earing.base.log.Logger
import com.mi.earing.upload.data.RetrofitCallback
import com.mi.earing.upload.data.UploadProgress
import com.mi.earing.upload.repository.UploadRepository.Companion.TAG
import retrofit2.Call
import retrofit2.Response

class UploadCallback(private val repository: UploadRepository) : RetrofitCallback<UploadProgress>() {
    override fun onSuccess(call: Call<UploadProgress>, response: Response<UploadProgress>) {
        Logger.info(TAG,"更新成功 onSuccess")
        repository.uploadListener?.onSuccess()
    }

    override fun onProgress(total: Long, current: Long) {
        Logger.info(TAG,"进度更新 onLoading $current $total")
        // Long integer division truncates before the conversion, so current 512 and total 2048
        // give 51200 / 2048 = 25.
        repository.uploadListener?.onProgress((100 * current / total).toInt())
        val progress = UploadProgress()
        progress.progress = current
        progress.total = total
        // postValue may be called from any thread, unlike setValue, which must run on the main
        // thread.
        repository.uploadProgress.postValue(progress)
    }

    override fun onFailure(call: Call<UploadProgress>, t: Throwable) {
        Logger.info(TAG,"更新失败 onFailure")
        repository.uploadListener?.onFailed()
    }

}
