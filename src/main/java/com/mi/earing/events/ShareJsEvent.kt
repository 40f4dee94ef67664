package com.mi.earing.events

import com.mi.earing.share.data.ShareInfo

/** A web page asks to share. */
class ShareJsEvent(val shareInfo: ShareInfo)
