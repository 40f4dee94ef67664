/*
 * Adapts the dialog's gender pick callback by forwarding the picked Gender unchanged to
 * ProfileFragment.onGenderSelected.
 */
package com.mi.earing.setting

import com.mi.earing.ui.dialog.GenderPickListener
import com.xiaomi.accountsdk.account.data.Gender

class GenderSelectListener(private val mFragment: ProfileFragment) : GenderPickListener {
    override fun onGenderPicked(gender: Gender) {
        mFragment.onGenderSelected(gender)
    }
}
