/*
 * Resolves play URLs for the QingTing source by asking the QingTing SDK for a program's editions
 * and writing the chosen URL into PlayInfo. The SDK callback reports outcomes as Result objects
 * through onNext, and a failure Result carries an exception. ResultChecker then rethrows that
 * exception inside map, so subscribers see true on success and onError otherwise. The item is
 * changed inside the callback before the success Result is emitted.
 */
package com.mi.earing.cp

import android.text.TextUtils

import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.exception.GetUrlFailException
import com.mi.earing.player.manager.exception.NotBuyException

import fm.qingting.qtsdk.QTException
import fm.qingting.qtsdk.QTSdk
import fm.qingting.qtsdk.api.D
import fm.qingting.qtsdk.callback.ResultCallback

import rx.Observable

/**
 *QingTing
 */
class QingTing : ICp {
    companion object {
        private const val TAG = "QingTing"
    }

    override fun getPlayUrl(item: PlayInfo): Observable<Boolean> {
        return requestPlayUrlWithoutUserToken(item)
    }

    /**
     * Uses the item's original album and audio ids as the QingTing channel and program ids; no
     * user token is passed to the SDK call.
     */
    fun requestPlayUrlWithoutUserToken(item: PlayInfo): Observable<Boolean> {

        val channelIdRef= item.cp_org_album_id
        val programIdRef= item.cp_org_audio_id

        return Observable
                .unsafeCreate(Observable.OnSubscribe<Result> { subscriber ->
                    Logger.info(TAG, "DOUBLE-FREE|QTSDK.requestProgramUrl|channelId|" + channelIdRef + "|programId|" + programIdRef)
                    D.a()
                    // Both ids are parsed with toInt, so a non-numeric id throws
                    // NumberFormatException inside the subscription before the SDK is reached.
                    QTSdk.getChannelPrograms(channelIdRef.toInt(), programIdRef.toInt(),
                            object : ResultCallback<fm.qingting.qtsdk.entity.EditionResponse> {
                                override fun onResult(editionResponse: fm.qingting.qtsdk.entity.EditionResponse?, e: QTException?) {
                                    Logger.info(TAG, "QTSDK.requestProgramUrl-done")

                                    if (e == null) {
                                        // Each list holds at most one URL: the last usable edition
                                        // seen in its bitrate class. Example: editions at 32, 64
                                        // and 24 kbps leave the 24 kbps URL in lqUrlList and the
                                        // 64 kbps URL in hqUrlList.
                                        val hqUrlList = ArrayList<String>()
                                        val lqUrlList = ArrayList<String>()

                                        if (editionResponse != null) {
                                            val editions = editionResponse.editions
                                            if (editions != null) {
                                                var i = 0
                                                val count = editions.size
                                                while (i < count) {
                                                    val edition = editions[i]
                                                    if (edition != null) {
                                                        val bitrate = edition.bitrate!!
                                                        // Only the first URL of each edition is considered;
                                                        // a null list becomes an empty string, which the
                                                        // isEmpty check below skips.
                                                        val url: String? = if (edition.url != null) edition.url[0] else ""
                                                        Logger.info(TAG, "edition|" + i + "|bitrate|" + bitrate + "|url|" + url)
                                                        // 码率低于 44 的归为普通音质，其余归为高音质，各只保留最后一个
                                                        if (!TextUtils.isEmpty(url)) {
                                                            if (bitrate < 44) {
                                                                lqUrlList.clear()
                                                                lqUrlList.add(url!!)
                                                            } else {
                                                                hqUrlList.clear()
                                                                hqUrlList.add(url!!)
                                                            }
                                                        }
                                                    }
                                                    i++
                                                }
                                            }
                                        }

                                        // When there is no usable URL at all, the callback emits a
                                        // failure Result and item.url is left untouched. This also
                                        // covers a null response and null editions.
                                        if (hqUrlList.isEmpty() && lqUrlList.isEmpty()) {
                                            subscriber.onNext(Result(GetUrlFailException()))
                                            return
                                        }

                                        // The low-quality URL is written first, so it remains only
                                        // when no high-quality URL exists.
                                        if (!lqUrlList.isEmpty()) {
                                            item.url = lqUrlList!![0]
                                        }

                                        // 有高音质地址时优先使用
                                        if (!hqUrlList.isEmpty()) {
                                            item.url = hqUrlList!![0]
                                        }

                                        if (item.url.isBlank()) {
                                            subscriber.onNext(Result(GetUrlFailException()))
                                        }

                                        subscriber.onNext(Result())

                                    } else {
                                        Logger.error(TAG, e)
                                        val msg = e.message
                                        val error: Exception
                                        // The SDK error message is matched for "Not Purchased" so
                                        // a missing purchase is reported separately; any other
                                        // error, or a null message, becomes GetUrlFailException.
                                        if (msg != null && msg.contains("Not Purchased")) {
                                            error = NotBuyException()
                                        } else {
                                            error = GetUrlFailException()
                                        }
                                        subscriber.onNext(Result(error))
                                    }
                                }
                            })
                })
                .map(ResultChecker())
                .compose(io());
    }

    /**
     * A null error means success; a non-null error is the failure to report downstream.
     */
    class Result(var error: Exception? = null)


}
