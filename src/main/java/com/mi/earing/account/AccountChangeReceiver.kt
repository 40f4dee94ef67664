package com.mi.earing.account

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The account's phone changed: loads the passport profile again.
 */
class AccountChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        UserAccountManager.queryAccount().subscribe(NoopBooleanAction, NoopErrorAction)
    }
}
