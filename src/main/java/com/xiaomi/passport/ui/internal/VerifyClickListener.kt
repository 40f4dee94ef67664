/*
 * On tap, asks the presenter for the verify step for this sid and app id, then navigates to it.
 */
package com.xiaomi.passport.ui.internal

import android.view.View

class VerifyClickListener(private val fragment: PassportFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.navigate(fragment.presenter.getVerifyStep(fragment.arguments!!.getString("sid"), fragment.appId))
    }
}
