package com.mi.earing.share.exceptions

import com.mi.earing.share.data.ShareInfo

/** A share failed; errCode and errMsg say why when the channel knows. */
class ShareErrorException(val shareInfo: ShareInfo?, val channel: String) : Exception("share to $channel failed") {
    var errCode: String = ""
    var errMsg: String = ""

    override val message: String
        get() = if (errMsg.isEmpty()) super.message!! else errMsg
}
