/*
 * Turns a checked works response into PlayInfo items, appends them to the current album in
 * DataContainer, and notifies the loader's listener.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.mine.bean.MineWorkResp
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DataContainer
import rx.functions.Func1

class MineListToPlayInfo constructor(private val loader : MineListLoader) : Func1<MineWorkResp, List<PlayInfo>> {
    override fun call(resp: MineWorkResp): List<PlayInfo> {
        val data = resp.data ?: throw Exception("request error")
        val list = mutableListOf<PlayInfo>()
        data.forEach {
            list.add(it!!.createPlayInfo())
        }
        val info = DataContainer.getCurrentPlayInfo()
        DataContainer.appendAlbum(info!!.id, list)
        // Page was already set by MineListCheckFunc, so the first argument is true when page is
        // null or above 1 (e.g. 3) and false for page 1.
        loader.listener.onPlayPause(loader.page?.let { it > 1 } ?: true, resp.has_next)
        return list
    }

}
