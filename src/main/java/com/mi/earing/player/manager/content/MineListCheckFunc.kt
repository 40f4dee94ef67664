/*
 * Checks a works load-more response. If it succeeds and something is playable, it stores the first
 * item's page as the loader's next page, or null when there are no more pages. Otherwise it
 * throws.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.mine.bean.MineWorkResp
import com.mi.earing.player.manager.DataContainer
import rx.functions.Func1

class MineListCheckFunc constructor(private val loader : MineListLoader) : Func1<MineWorkResp, MineWorkResp> {
    override fun call(resp: MineWorkResp?): MineWorkResp {
        if (resp!!.success() && DataContainer.hasPlayable()) {
            loader.page = if (resp.has_next) resp.data?.get(0)?.page else null
            return resp
        } else throw Exception("requrest error")
    }

}
