/*
 * Dialog callback that passes confirmed nickname text to ProfileFragment.onUserInputName;
 * cancelling does nothing.
 */
package com.mi.earing.setting

import com.mi.earing.ui.dialog.ProfileEditListener

class NickNameInputListener(private val mFragment: ProfileFragment) : ProfileEditListener {
    override fun onConfirm(content: String) {
        mFragment.onUserInputName(content)
    }

    override fun onCancel() {

    }
}
