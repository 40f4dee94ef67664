/*
 * Click listener that dismisses whatever dialog the shared reference holds at click time, and does
 * nothing while it is null.
 */
package com.mi.earing.download.support

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

internal class DismissDialogListener(private val dialogRef: Ref.ObjectRef<*>) : View.OnClickListener {

    override fun onClick(v: View?) {
        (dialogRef.element as Dialog?)?.dismiss()
    }
}
