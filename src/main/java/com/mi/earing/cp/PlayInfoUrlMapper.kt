/*
 * Copies the URL from a LeTing response into the captured PlayInfo; a failed or empty response
 * throws GetUrlFailException, which surfaces as the stream's error.
 */
package com.mi.earing.cp

import com.mi.earing.leting.LTUrl
import com.mi.earing.leting.LTUrlResp
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.exception.GetUrlFailException

import rx.functions.Func1

internal class PlayInfoUrlMapper(private val info: PlayInfo) : Func1<LTUrlResp, Boolean> {
    override fun call(urlResp: LTUrlResp): Boolean {
        if (!urlResp.success() || urlResp.data == null) {
            throw GetUrlFailException()
        } else {
            info.url = (urlResp.data as LTUrl).url
        }
        return true
    }
}
