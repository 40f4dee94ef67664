/*
 * Maps the first works response for MineListLoader. It clears the in-flight flag and picks the
 * start position by matching loader.id, or 0 if nothing matches. It then stores the paging state
 * and returns the raw items, or throws when the response does not succeed.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.mine.bean.MineWorkDetail
import com.mi.earing.mine.bean.MineWorkResp
import rx.functions.Func1

class MineListResultMapper constructor(private val loader: MineListLoader) : Func1<MineWorkResp, List<MineWorkDetail>?> {

    override fun call(resp: MineWorkResp?): List<MineWorkDetail>? {
        loader._firstPageHasBefore = false
        if (resp!!.success()) {
            val list = resp.data
            var index = 0
            if (list != null) {
                val target = list.find { it!!.id == loader.id }
                if (target != null) {
                    index = list.indexOf(target)
                }
            }
            loader._position = index
            // The next page comes from the first item's own page field rather than being counted;
            // a missing item or no more pages leaves null.
            loader.page = if (resp.has_next) resp.data?.get(0)?.page else null
            loader._firstPageHasMore = resp.has_next
            return resp.data
        } else {
            throw Exception()
        }
    }
}
