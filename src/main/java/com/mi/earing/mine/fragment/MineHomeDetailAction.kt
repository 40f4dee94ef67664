package com.mi.earing.mine.fragment

import com.mi.earing.mine.bean.MineHomeDetail
import rx.functions.Action1

/**
 * Same as MineHomeRetryAction, but reached through StatusErrorAction's fragment.
 */
internal class MineHomeDetailAction(private val owner: StatusErrorAction): Action1<MineHomeDetail> {
    override fun call(t: MineHomeDetail) {
        owner.fragment.loadDB(t)
    }
}
