/*
 * Acts on a user status reply. When data equals "ok", it stores "isput" as true and loads the top
 * section for the current account's userId; any other reply restarts the refresh timer.
 */
package com.mi.earing.mine.fragment

import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.data.models.jsondata.UserStatusResp
import rx.functions.Action1

internal class MineUserStatusAction(private val mineFragment: MineFragmentNew) : Action1<UserStatusResp> {
    override fun call(t: UserStatusResp?) {
        if (StringUtils.equals(t?.data, "ok")) {
            PreferenceHelper.instance.putBoolean("isput", true)
            // !! throws when the account manager holds no account info.
            mineFragment.mineTopFragment(mineFragment.accountManager.getAccountInfo()!!.userId.toString())
        } else {
            mineFragment.startRefreshTimer()
        }
    }
}
