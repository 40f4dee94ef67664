package com.mi.earing.upload.data

import com.mi.earing.network.BaseResp

/**
 * The answer to an upload check: status "uploading" (send the file) or "uploaded", repete_status
 * "repeted" when the same file was uploaded before, and the check to send the file with.
 */
class UploadCheckResp : BaseResp<UploadCheckResp.Data>() {
    class Data {
        var status: String = ""
        var repete_status: String = ""
        var check: String = ""
    }
}
