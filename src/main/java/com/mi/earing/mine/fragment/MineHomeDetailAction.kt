package com.mi.earing.mine.fragment

import com.mi.earing.mine.bean.MineHomeDetail
import rx.functions.Action1

/**
 * Same as MineHomeRetryAction, but reached through PlayerProvider's mineFragment.
 */
internal class MineHomeDetailAction(private val owner: PlayerProvider): Action1<MineHomeDetail> {
    override fun call(t: MineHomeDetail) {
        owner.mineFragment.loadDB(t)
    }
}
