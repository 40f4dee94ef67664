/*
 * Handles the user-status reply. A data value equal to "ok" stores the "isput" preference, and any
 * other reply makes the fragment start its refresh timer.
 */
package com.mi.earing.mine.fragment

import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.data.models.jsondata.UserStatusResp
import rx.functions.Action1

class MineStatusResponseAction(private val fragment: MineFragmentNew) : Action1<UserStatusResp> {
    override fun call(t: UserStatusResp?) {
        if (StringUtils.isEqual(t?.data, "ok")) {
            PreferenceHelper.putBoolean("isput", true)
        } else {
            fragment.startRefreshTimer()
        }
    }
}
