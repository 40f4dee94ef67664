package com.mi.earing.leting

import android.support.annotation.Keep

/** What is sent as feedback on a LeTing item. */
@Keep
class LTFeedBackReq(var sid: String = "", var type: String = "", var content: String = "")
