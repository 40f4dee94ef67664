package com.mi.earing.leting

import android.support.annotation.Keep

/** The answer of LeTing's auth: the token later requests carry. */
@Keep
class LTAuthResp : LTBaseResp<LTAuthResp.Auth>() {
    @Keep
    class Auth {
        var token: String? = null
    }
}
