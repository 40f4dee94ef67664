package com.mi.earing.share.data

/** A share that went through: the item and the channel it went to. */
class ShareResult(val shareInfo: ShareInfo?, val channel: String)
