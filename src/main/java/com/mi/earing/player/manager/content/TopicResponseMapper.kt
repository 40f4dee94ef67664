/*
 * Turns a topic page response into PlayInfo items, appends them to DataContainer under the current
 * item's id, updates the loader's page and notifies its listener; a failed response, nothing
 * playable, or missing topic_audios throws instead.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.topic.bean.TopicHomeResp
import rx.functions.Func1

class TopicResponseMapper(private val loader: TopicListLoader) : Func1<TopicHomeResp, MutableList<PlayInfo>> {

    override fun call(resp: TopicHomeResp): MutableList<PlayInfo> {
        if (!resp.success() || !DataContainer.hasPlayable()) {
            throw Exception("requrest error")
        }
        // With has_next true, page takes the server's page, say 3; otherwise it becomes 0, so page
        // > 1 is false in the listener call below.
        loader.page =
            if (resp.data?.has_next == true) {
                resp.data?.page
            } else {
                0
            }

        resp.data?.topic_audios?.let {
            val audios = arrayListOf<PlayInfo>()
            it.forEach {
                audios.add(it.createPlayInfo())
            }
            DataContainer.appendAlbum(DataContainer.currentPlayInfo!!.id, audios)
            loader.listener.onPlayPause(loader.page!! > 1, resp.data?.has_next ?: false)
            return audios
        }
        throw Exception("request error")
    }
}
