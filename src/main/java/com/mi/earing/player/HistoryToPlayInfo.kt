/*
 * Turns a history record into a stream of play info for the given audio index. A record with an
 * empty id counts as missing history, so the audio is fetched from AudioPlayRepository by index
 * and mapped through PlayInfoMapper. Otherwise the record's stored play info is emitted as a
 * single item.
 */
package com.mi.earing.player

import android.text.TextUtils
import com.mi.earing.audioplay.repository.AudioPlayRepository
import com.mi.earing.base.log.Logger
import com.mi.earing.history.data.HistoryItem
import kotlin.jvm.internal.Ref
import rx.Observable
import rx.functions.Func1

internal class HistoryToPlayInfo(
        private val index: Int
) : Func1<HistoryItem, Observable<PlayInfo>> {

    override fun call(history: HistoryItem): Observable<PlayInfo> {

        Logger.d2("PlayUtils", "historyID = ${history.id}")
        // The same holder object is handed to PlayInfoMapper on the fetch path.
        val info = Ref.ObjectRef<PlayInfo>()

        info.element = PlayInfo()
        var observable: Observable<PlayInfo>

        if (TextUtils.isEmpty(history.id)) {
            // 历史数据不存在，从仓库获取数据
            observable = AudioPlayRepository.getInstance().fetchAudio(index)
                    .flatMap(PlayInfoMapper(info))
        } else {
            // 历史数据可用
            info.element = history.playInfo!!
            observable = Observable.just(info.element)
        }
        return observable
    }
}
