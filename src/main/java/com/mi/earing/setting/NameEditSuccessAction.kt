/*
 * Rx success callback for a nickname edit that calls onSuccessImpl, writes newName into tvName,
 * copies it into the view model's AccountInfo and shows the success toast, whatever the Boolean
 * result.
 */
package com.mi.earing.setting

import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.account.AccountInfo
import com.mi.earing.base.utils.ToastUtils
import rx.functions.Action1

class NameEditSuccessAction<T>(private val listener: ProfileFragment, private val newName: String) : Action1<Boolean> {
    override fun call(isSuccess: Boolean?) {
        listener.onSuccessImpl()

        listener.requireView().findViewById<TextView>(R.id.tvName).text = newName

        val info: AccountInfo? = listener.userViewModel.getAccountInfo()
        // If getAccountInfo returns null, null is passed to setAccountInfo.
        notifyAccountInfo(info?.setNickName(newName))
        ToastUtils.show(listener.getString(R.string.profile_edit_name_success))
    }

    private fun notifyAccountInfo(accountInfo: AccountInfo?) {
        listener.userViewModel.setAccountInfo(accountInfo)
    }
}
