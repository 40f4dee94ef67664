/*
 * Fetches play URLs from the CpService backend through Retrofit and writes them into PlayInfo via
 * ServerUrlMapper.
 */
package com.mi.earing.cp

import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.cp.api.CpService
import com.mi.earing.network.RetrofitManager
import com.mi.earing.player.PlayInfo

import rx.Observable

class Server : ICp {
    override fun getPlayUrl(item: PlayInfo): Observable<Boolean> {
        Logger.debug(TAG, "getPlayUrl() : item =" + item)

        // The request is keyed by item.id; ServerUrlMapper throws on failure, so errors reach
        // subscribers through onError.
        return RetrofitManager.create(CpService::class.java)
                .playAudio(item.id)
                .compose(io())
                .map(ServerUrlMapper(item));
    }

    companion object {
        private const val TAG = "Server"
    }

}
