/*
 * Handles each user-info upload reply from MineInfoSyncTask. Any successful reply cancels the
 * shared timer, and a data value of "ok" also stores "isput" and calls mineTopFragment with the
 * fragment's uid.
 */
package com.mi.earing.mine.fragment

import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.data.models.jsondata.UserStatusResp
import rx.functions.Action1

class MineInfoResponseAction(private val task: MineInfoSyncTask) : Action1<UserStatusResp> {
    override fun call(t: UserStatusResp) {
        if (t.success()) {
            if (StringUtils.isEqual(t.data, "ok")) {
                PreferenceHelper.putBoolean("isput", true)
                task.fragment.mineTopFragment(task.fragment.uid)
            }
            task.timer.cancel()
        } else {
            // Give up retrying after more than three failed uploads
            task.fragment.countPost += 1
            // countPost is kept on the fragment, so it persists across timer ticks; for example, a
            // count of 3 becomes 4 here and stops the retries.
            if (task.fragment.countPost > 3) {
                task.timer.cancel()
            }
        }
    }
}
