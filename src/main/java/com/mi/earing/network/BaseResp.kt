package com.mi.earing.network

/**
 * The envelope of the app server's answers: a code, 1 for success, and the data.
 */
open class BaseResp<T> {
    var code: Int = 0
    var data: T? = null

    fun success(): Boolean = code == 1
}
