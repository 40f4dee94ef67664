/*
 * Turns a scene response into PlayInfo items and appends them to the current album in the play
 * list, then updates the loader's page and notifies its listener.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.recommend.data.HomePlayResp
import rx.functions.Func1

class MoreSceneResponseMapper(loader: MoreSceneLoader<*>) : Func1<HomePlayResp, List<PlayInfo>> {
    private val loader:MoreSceneLoader<*>


    init {
        this.loader = loader
    }

    override fun call(resp: HomePlayResp): List<PlayInfo> {
        // A failed response, or nothing playable, ends in an exception that reaches the loader's
        // error transformer downstream.
        if (resp.success() && DataContainer.PlayListManager.hasPlayable()) {
            var list = mutableListOf<PlayInfo>()
            // The returned page is kept only while more pages exist; 0 marks the end, so the
            // listener's first argument is then false.
            loader.page=if(resp.data?.has_next == true) resp.data?.page else 0

            if (resp.data?.contents !=null) {
                for(bean in resp.data?.contents!!) {
                    list.add(bean.createPlayInfo())
                }
                DataContainer.PlayListManager.appendAlbum(DataContainer.PlayListManager.currentPlayInfo!!.id, list)
                loader.listener.onPlayPause(loader.page!! > 1,resp.data?.has_next?:false)
                return list
            }

            throw Exception("request error")
        } else {
            throw Exception("requrest error")
        }

    }
}
