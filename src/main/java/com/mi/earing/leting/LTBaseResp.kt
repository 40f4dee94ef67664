package com.mi.earing.leting

import android.support.annotation.Keep

/** LeTing's answer envelope: code 0 for success, CODE_TOKEN_INVALID when the token must be renewed. */
@Keep
open class LTBaseResp<T> {
    var code: Int = -1
    var msg: String? = null
    var data: T? = null

    fun success(): Boolean = code == CODE_OK

    fun tokenInvalid(): Boolean = code == CODE_TOKEN_INVALID

    /** The app server's code for the same outcome: 1 for success, else LeTing's code. */
    fun translateToOurCode(): Int = if (success()) 1 else code

    override fun toString(): String = "${javaClass.simpleName}(code=$code, msg=$msg, data=$data)"

    companion object {
        const val CODE_OK = 0
        const val CODE_TOKEN_INVALID = 401
    }
}
