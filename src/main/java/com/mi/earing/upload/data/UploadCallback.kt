/*
 * Passes successful Retrofit responses (HTTP 2xx) to onSuccess and all others to onFailure, with
 * the response message wrapped in a Throwable; subclasses also supply onProgress.
 */
package com.mi.earing.upload.data

import retrofit2.Call
import retrofit2.Response

/**
 *@desc 上传数据回调接口定义
 */
abstract class UploadCallback<T> : retrofit2.Callback<T> {


    override fun onResponse(call: retrofit2.Call<T>, response: retrofit2.Response<T>) {
        if (response.isSuccessful) {
            onSuccess(call, response)
        } else {
            onFailure(call, Throwable(response.message()))
        }
    }


    abstract fun onSuccess(call: Call<T>, response: Response<T>)
    abstract fun onProgress(current: Long, total: Long)
}
