/*
 * Contract each content source implements to resolve a PlayInfo's play URL.
 */
package com.mi.earing.cp

import com.mi.earing.player.PlayInfo

import rx.Observable

interface ICp {
    /**
     * 根据PlayInfo 获取播放地址并写入 item.url
     */
    fun getPlayUrl(item: PlayInfo): Observable<Boolean>

}
