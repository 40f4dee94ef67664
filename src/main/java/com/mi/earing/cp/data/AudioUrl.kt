package com.mi.earing.cp.data

import android.support.annotation.Keep

/** The play URL the app server hands out for an audio. */
@Keep
class AudioUrl {
    var url: String = ""
}
