package com.mi.earing.jsbridge.handler

import com.mifm.jsbridge.BridgeHandler

/** A native method for web pages, registered on the bridge under handlerName(). */
abstract class BaseHandler : BridgeHandler {
    abstract fun handlerName(): String
}
