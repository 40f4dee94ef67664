/*
 * Sets requestCurrentPage to true on each response in place and returns that same object.
 */
package com.mi.earing.home.feed

import com.mi.earing.recommend.data.HomePlayResp
import rx.functions.Func1

internal object CurrentPageMarker : Func1<HomePlayResp, HomePlayResp> {
    override fun call(response: HomePlayResp): HomePlayResp {
        response.requestCurrentPage = true
        return response
    }
}
