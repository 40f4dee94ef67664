/*
 * Callbacks an upload reports through: start, progress, success, failure and cancel.
 */
package com.mi.earing.upload.service

interface UploadListener {

    fun onStart()

    fun onProgress(progress: Int)

    fun onSuccess()

    fun onFailed()

    fun onCanceled()

}
