package com.mi.earing.events

import com.mi.earing.share.bean.ShareInfo

/** A web page asks to share. */
class ShareJsEvent(val shareInfo: ShareInfo)
