package com.mi.earing.upload.data

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A call's answer, split into success and failure, plus the progress of its request body as it
 * is written.
 */
abstract class RetrofitCallback<T> : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            onSuccess(call, response)
        } else {
            onFailure(call, IllegalStateException("HTTP " + response.code()))
        }
    }

    abstract fun onSuccess(call: Call<T>, response: Response<T>)

    abstract fun onProgress(total: Long, current: Long)
}
