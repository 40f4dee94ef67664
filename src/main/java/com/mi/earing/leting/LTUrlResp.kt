/*
 * LeTing's answer to a play URL request, carrying LTUrl data.
 */
package com.mi.earing.leting

import android.support.annotation.Keep

@Keep
class LTUrlResp : LTBaseResp<LTUrl>()
