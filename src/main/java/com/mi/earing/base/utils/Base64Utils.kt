package com.mi.earing.base.utils

import android.util.Base64

object Base64Utils {

    /** Standard Base64 on one line, no line breaks. */
    @JvmStatic
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)
}
