package com.mi.earing.leting

import android.support.annotation.Keep

/** The play URL of a LeTing item. */
@Keep
class LTUrl {
    var url: String = ""
}
