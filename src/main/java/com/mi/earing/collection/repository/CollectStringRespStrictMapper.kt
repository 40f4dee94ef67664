/*
 * Unlike the lenient mappers, a failed response throws with the response text as message, so the
 * downstream error handler decides the result.
 */
package com.mi.earing.collection.repository

import com.mi.earing.collection.data.CollectResp
import com.mi.earing.collection.data.CollectStatus
import rx.functions.Func1

internal object CollectStringRespStrictMapper : Func1<CollectResp, CollectStatus> {
    override fun call(collectResp: CollectResp): CollectStatus {
        if (!collectResp.success()) {
            throw Exception(collectResp.toString())
        }
        return collectResp.data as CollectStatus
    }
}
