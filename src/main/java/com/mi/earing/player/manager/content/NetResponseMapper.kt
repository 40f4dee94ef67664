/*
 * Turns SceneNetLoader's first-page response into its content list and stores the audio's position
 * and next-page state on the loader. An unsuccessful response throws instead.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.recommend.data.HomePlayBean
import com.mi.earing.recommend.data.HomePlayResp
import rx.functions.Func1

class NetResponseMapper(private val loader: SceneNetLoader) : Func1<HomePlayResp, List<HomePlayBean>?> {
    override fun call(resp: HomePlayResp): List<HomePlayBean>? {
        loader._firstPageHasBefore = false
        if (!resp.success())
            throw Exception()
        val data = resp.data

        // Null data or null contents also gives position 0, through the elvis default.
        loader._position = data?.contents?.indexOfFirst { it.id == loader.audioId }?.takeIf { it >= 0 }?:0
        loader.page = if (data?.has_next == true) data.page else 0
        loader._firstPageHasMore = data?.has_next ?: false
        return data?.contents?.toMutableList()
    }
}
