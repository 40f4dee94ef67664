/*
 * Maps a home recommendation response to PlayInfo items inside an Rx chain. It appends the items
 * to the current album in DataContainer and reports paging state to the loader's listener.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.recommend.data.HomePlayResp
import rx.functions.Func1

class HomePlayResponseMapper(val loader: PlayRecommendListLoader) :
    Func1<HomePlayResp, List<PlayInfo>> {

    override fun call(t: HomePlayResp): List<PlayInfo> {
        // Throwing fails the stream, so the loader's error handling takes over.
        if (!t.success() || !DataContainer.hasPlayable()) {
            throw Exception("requrest error")
        }
        // A page of 0 marks the end of paging.
        loader.page = if (t.data != null && t.data!!.has_next) t.data?.page else 0

        return if (t.data != null && t.data!!.contents != null) {
            t.data!!.contents!!.map { it.createPlayInfo() }.also { list ->
                DataContainer.appendAlbum(DataContainer.currentPlayInfo!!.id, list)
                loader.listener.onPlayPause(
                    loader.page!! > 1,
                    t.data != null && t.data!!.has_next
                )
            }
        } else {
            throw Exception("request error")
        }
    }
}
