/*
 * On click, starts the account manager's login flow, but only when no user is logged in and the
 * host's context is an Activity.
 */
package com.mi.earing.ui.widget

import android.app.Activity
import android.view.View

internal class LoginClickListener(private val host: LoginPanel) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!host.getAccountManager().userLoggedIn() && host.context is Activity) {
            host.getAccountManager().startLogin(host.context as Activity)
        }
    }

}
