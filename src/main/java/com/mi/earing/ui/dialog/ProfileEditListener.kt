package com.mi.earing.ui.dialog

/**
 * What the profile input dialog reports: cancel, or confirm with the text as typed.
 */
interface ProfileEditListener {
    fun onCancel()

    fun onConfirm(text: String)
}
