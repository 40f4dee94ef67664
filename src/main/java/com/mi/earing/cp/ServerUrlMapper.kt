/*
 * Maps the backend audio response onto PlayInfo.url and returns true on success. On failure it
 * throws instead, so the Observable ends with an error.
 */
package com.mi.earing.cp

import com.mi.earing.cp.data.AudioUrl
import com.mi.earing.cp.data.GetAudioResp
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.exception.GetUrlFailException
import com.mi.earing.player.manager.exception.NotBuyException

import rx.functions.Func1

class ServerUrlMapper(private val info: PlayInfo) : Func1<GetAudioResp, Boolean> {
    override fun call(audioResp: GetAudioResp): Boolean {
        if (audioResp.success() && audioResp.data != null) {
            info.url = (audioResp.data as AudioUrl).url
        } else {
            // -12 表示未购买
            if (audioResp.code == -12) {
                throw NotBuyException()
            } else {
                // A successful response with null data also falls through here, and unless its
                // code is -12 it becomes GetUrlFailException.
                throw GetUrlFailException()
            }
        }
        return true
    }

}
