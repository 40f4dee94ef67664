/*
 * Click handler for the dialog's login button. It starts login with the phone's signed-in system
 * account, then dismisses the dialog held in the shared reference.
 */
package com.mi.earing.account

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

internal class ConfirmSystemLoginClickListener(
    private val owner: SystemLoginDialogAction,
    private val dialogRef: Ref.ObjectRef<Dialog?>
) : View.OnClickListener {

    override fun onClick(v: View) {
        owner.accountManager.loginXiaomi(
            activity = owner.activity,
            listener = owner.loginCallback,
            fromSystem = true
        )
        dialogRef.element?.dismiss()
    }
}
