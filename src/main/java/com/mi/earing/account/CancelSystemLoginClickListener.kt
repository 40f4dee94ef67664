/*
 * Click handler for the dialog's cancel button. It starts a regular login without the phone's
 * system account, then dismisses the dialog held in the shared reference.
 */
package com.mi.earing.account

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

internal class CancelSystemLoginClickListener(
    private val owner: SystemLoginDialogAction,
    private val dialogRef: Ref.ObjectRef<Dialog?>
) : View.OnClickListener {

    override fun onClick(v: View) {
        owner.accountManager.loginXiaomi(
            activity = owner.activity,
            listener = owner.loginCallback,
            fromSystem = false
        )
        dialogRef.element?.dismiss()
    }
}
