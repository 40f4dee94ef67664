package com.mi.earing.ui.dialog

import com.xiaomi.accountsdk.account.data.Gender

/**
 * Receives the checked gender when confirm is pressed.
 */
interface GenderPickListener {

    /**
     * called when a gender is picked.
     */
    fun onGenderPicked(gender: Gender)
}
