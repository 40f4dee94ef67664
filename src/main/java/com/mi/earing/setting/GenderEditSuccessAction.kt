/*
 * Rx success callback for a gender edit. It calls onSuccessImpl on the ProfileFragment and sets
 * the fragment's tvGender label from the chosen gender. It then stores the gender as a number on
 * the view model's AccountInfo and shows the success toast. The Boolean result is never read, so
 * the update runs even if it is false or null.
 */
package com.mi.earing.setting

import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.account.AccountInfo
import com.mi.earing.base.utils.ToastUtils
import com.xiaomi.accountsdk.account.data.Gender
import rx.functions.Action1

class GenderEditSuccessAction<T>(private val listener: ProfileFragment, private val newGender: Gender) : Action1<Boolean> {
    override fun call(isSuccess: Boolean?) {
        listener.onSuccessImpl()

        // Gender is stored as 1 for MALE and 2 for any other value, so FEMALE and any other Gender
        // both map to 2 and to the female label.
        var genderValue = 1
        if (newGender == Gender.MALE) {
            listener.requireView().findViewById<TextView>(R.id.tvGender).text = listener.getString(R.string.male)
        } else {
            listener.requireView().findViewById<TextView>(R.id.tvGender).text = listener.getString(R.string.female)
            genderValue = 2
        }
        val info: AccountInfo? = listener.userViewModel.getAccountInfo()
        // With no AccountInfo held, the safe call yields null, and setAccountInfo still receives
        // that null.
        notifyAccountInfo(info?.setGender(genderValue))
        ToastUtils.show(listener.getString(R.string.profile_edit_gender_success))
    }

    private fun notifyAccountInfo(accountInfo: AccountInfo?) {
        listener.userViewModel.setAccountInfo(accountInfo)
    }
}
