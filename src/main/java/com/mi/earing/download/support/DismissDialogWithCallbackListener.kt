/*
 * Click listener that dismisses the dialog the shared reference holds, if any, then runs the
 * callback even when the reference is null.
 */
package com.mi.earing.download.support

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

internal class DismissDialogWithCallbackListener(private val dialogRef: Ref.ObjectRef<*>, private val callback: () -> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        (dialogRef.element as Dialog?)?.dismiss()
        callback()
    }
}
