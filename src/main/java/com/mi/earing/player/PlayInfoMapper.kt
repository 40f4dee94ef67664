/*
 * Maps a server audio response to a one-item Observable of PlayInfo and also stores the result in
 * the shared ref, so code outside the chain can read it. A failed response throws, which RxJava
 * turns into onError inside an operator.
 */
package com.mi.earing.player

import com.mi.earing.audioplay.data.AduioPlayResp
import com.mi.earing.recommend.data.HomePlayBean
import kotlin.jvm.internal.Ref
import rx.Observable
import rx.functions.Func1

internal class PlayInfoMapper(private val ref: Ref.ObjectRef<PlayInfo>) : Func1<AduioPlayResp, Observable<PlayInfo>> {
    override fun call(data: AduioPlayResp): Observable<PlayInfo> {
        if (!data.success()) {
            throw Exception("audio play info from server is not right")
        }
        val sound: HomePlayBean? = data.data

        // A successful response with null data throws NullPointerException here.
        ref.element = sound!!.createPlayInfo()
        return Observable.just<PlayInfo>(ref.element)
    }
}
