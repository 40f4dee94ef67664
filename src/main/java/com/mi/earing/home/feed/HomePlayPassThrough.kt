/*
 * Identity mapping that returns each response exactly as received, null included, without touching
 * it.
 */
package com.mi.earing.home.feed

import com.mi.earing.recommend.data.HomePlayResp
import rx.functions.Func1

internal object HomePlayPassThrough : Func1<HomePlayResp?, HomePlayResp?> {
    override fun call(response: HomePlayResp?): HomePlayResp? {
        return response
    }
}
