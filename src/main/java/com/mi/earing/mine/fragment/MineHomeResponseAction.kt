/*
 * Handles MineFragmentNew's home response. On success it stores data, fills and wires the views,
 * shows the content and saves the detail under targetId. On failure it shows the error, then loads
 * the saved detail through io() and passes it to loadDB through MineHomeRetryAction.
 */
package com.mi.earing.mine.fragment

import com.mi.earing.base.rx.io
import com.mi.earing.mine.bean.MineHomeResp
import com.mi.earing.mine.repository.UploadNoNetDBRepository
import rx.functions.Action1

internal class MineHomeResponseAction(
        val mineFragment: MineFragmentNew,
        val targetId: String
): Action1<MineHomeResp> {
    override fun call(t: MineHomeResp) {
        if (t.success()) {
            mineFragment.mineInfoDetail = t.data
            mineFragment.initValue()
            mineFragment.initClick("", mineFragment.userNameText.text.toString())
            mineFragment.statusBottom.showContent()
            // !! throws if a successful response carried no data.
            UploadNoNetDBRepository.getInstance().updateNoNetDB(mineFragment.mineInfoDetail!!, targetId)
        } else {
            mineFragment.statusBottom.showError()
            UploadNoNetDBRepository.getInstance().loadNoNetDB().compose(io()).subscribe(MineHomeRetryAction(this), MineHomeDbErrorLogger)
        }
    }
}
