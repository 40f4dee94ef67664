/*
 * Turns a rank response into PlayInfo items for RankListLoader. It succeeds only when the response
 * succeeds, something is playable and contents are present. It updates the loader's page, appends
 * the items under the current item's id and notifies the listener. Any other outcome throws, and
 * inside an Rx map the throw becomes onError.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.rank.data.RankAudiosBean
import com.mi.earing.rank.data.RankAudiosListResp
import rx.functions.Func1

internal class RankResponseMapper(private val loader: RankListLoader) : Func1<RankAudiosListResp, List<PlayInfo>> {

    override fun call(resp: RankAudiosListResp): List<PlayInfo> {
        if (resp.success() && DataContainer.hasPlayable()) {
            var res: List<PlayInfo>

            // For example, page 3 with has_next true keeps page 3, and the listener gets (true,
            // true). When has_next is false the page becomes 0, and 0 > 1 reports false.
            loader.page = if (resp.data?.has_next == true) resp.data?.page else 0
            val contents = resp.data?.contents
            if (contents != null) {
                res = contents.map { bean: RankAudiosBean -> bean.createPlayInfo() }

                val playInfo = DataContainer.currentPlayInfo
                if (playInfo != null) {
                    DataContainer.appendAlbum(playInfo.id, res)
                } else {
                    throw kotlin.NullPointerException()
                }

                // page!! throws if has_next is true but the response carries no page.
                loader.listener.onPlayPause(loader.page!! > 1, resp.data?.has_next ?: false)
            } else
                throw Exception("request error")
            return res
        } else {
            throw Exception("requrest error")
        }
    }
}
