/*
 * Maps an LTNewResp to a HomePlayResp by handing all of the work to its buildHeadLineListResult
 * method.
 */
package com.mi.earing.home.feed

import com.mi.earing.leting.LTNewResp
import com.mi.earing.recommend.data.HomePlayResp
import rx.functions.Func1

internal object HeadLineResultMapper : Func1<LTNewResp, HomePlayResp> {
    override fun call(response: LTNewResp): HomePlayResp {
        return response.buildHeadLineListResult()
    }
}
