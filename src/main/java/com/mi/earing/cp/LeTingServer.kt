/*
 * Resolves play URLs for the LeTing source by looking up item.id in LeTingRepository and letting
 * PlayInfoUrlMapper copy the URL into the item.
 */
package com.mi.earing.cp

import com.mi.earing.base.log.Logger
import com.mi.earing.leting.LeTingRepository
import com.mi.earing.player.PlayInfo

import rx.Observable

class LeTingServer : ICp {
    override fun getPlayUrl(item: PlayInfo): Observable<Boolean> {
        Logger.debug(TAG, "getPlayUrl() : item =" + item)
        return LeTingRepository.instance
                .getUrlBySid(item.id)
                .map(PlayInfoUrlMapper(item))
    }

    companion object {
        private const val TAG = "LeTingServer"
    }

}
