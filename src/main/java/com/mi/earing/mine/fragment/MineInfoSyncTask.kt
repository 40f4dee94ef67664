/*
 * Timer task that uploads the account's user ID, nickname and avatar (passed through backAvatar)
 * as an "info" body. MineInfoResponseAction handles the reply and MineInfoErrorLogger logs any
 * error.
 */
package com.mi.earing.mine.fragment

import com.mi.earing.base.rx.io
import com.mi.earing.setting.data.MineInfo
import java.util.Timer
import java.util.TimerTask

/**
 * The timer is passed in so that the response action can cancel this task's own schedule.
 */
class MineInfoSyncTask(val fragment: MineFragmentNew, val timer: Timer) : TimerTask() {
    override fun run() {
        fragment.mineViewModel.uploadUserInfo("info",
            MineInfo(
                fragment.accountManager.getAccountInfo()!!.userId.toString(),
                fragment.accountManager.getAccountInfo()!!.nickName.toString(),
                fragment.backAvatar(fragment.accountManager.getAccountInfo()!!.avatarUrl.toString())
            ).toBody()
        )
            .compose(io())
            .subscribe(
                MineInfoResponseAction(this),
                MineInfoErrorLogger
            )
    }
}
