package com.mi.earing.upload.data

/**
 * Bytes of an upload sent so far, of the total.
 */
class UploadProgress {
    var progress: Long = 0
    var total: Long = 0
}
