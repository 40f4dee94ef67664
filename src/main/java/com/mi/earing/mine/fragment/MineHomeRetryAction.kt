/*
 * Passes a detail loaded from the no-network store to the loadDB method of the owning response
 * action's fragment.
 */
package com.mi.earing.mine.fragment

import com.mi.earing.mine.bean.MineHomeDetail
import rx.functions.Action1

internal class MineHomeRetryAction(private val owner: MineHomeResponseAction) : Action1<MineHomeDetail> {
    override fun call(t: MineHomeDetail) {
        owner.mineFragment.loadDB(t)
    }
}
