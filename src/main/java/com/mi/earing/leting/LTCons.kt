/*
 * Holds the play-type constant LT_PLAY_TYPE, whose value is the string LT_SDK.
 */
package com.mi.earing.leting

import android.support.annotation.Keep

@Keep
class LTCons {
    companion object {
        const val LT_PLAY_TYPE = "LT_SDK"
    }
}
