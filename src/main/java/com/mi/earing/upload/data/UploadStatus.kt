/*
 * Holds three fixed upload-status strings, readable only through getters; although they are
 * private vars, nothing in this object reassigns them.
 */
package com.mi.earing.upload.data

/**
 *@desc 上传状态定义
 */
object UploadStatus {
    private var uploadingStatus = "uploading"

    private var uploadedStatus = "uploaded"

    private var repeatedStatus = "repeted"

    fun getUploadingStatus(): String {
        return uploadingStatus
    }


    fun getUploadedStatus(): String {
        return uploadedStatus
    }

    fun getRepeatedStatus(): String {
        return repeatedStatus
    }


}
