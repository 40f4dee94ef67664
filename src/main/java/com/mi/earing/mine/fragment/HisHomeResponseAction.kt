/*
 * Applies a MineHomeResp to HisFragment. On success it stores data as mineDetail, runs initValue,
 * initClick and initFocus in that order, and shows the content; a failed response changes nothing.
 */
package com.mi.earing.mine.fragment

import com.mi.earing.base.log.Logger
import com.mi.earing.mine.bean.MineHomeResp
import rx.functions.Action1

internal class HisHomeResponseAction(private val hisFragment: HisFragment) : Action1<MineHomeResp> {
    override fun call(t: MineHomeResp) {
        // An exception from the isDetached check is logged, and processing continues.
        try {
            if (hisFragment.isDetached) return
        } catch (e: Exception) {
            Logger.logError("HisFragment", e)
        }
        if (t.success()) {
            hisFragment.mineDetail = t.data
            // Requires both data and its uid to be non-null, because !! throws otherwise.
            hisFragment.initValue(hisFragment.mineDetail?.uid!!)
            // The name given to initClick is read from mUserNameText after initValue has run.
            hisFragment.initClick(hisFragment.mineDetail?.uid!!, hisFragment.mUserNameText.text.toString())
            hisFragment.initFocus()
            hisFragment.statusBottom.showContent()
        }
    }
}
