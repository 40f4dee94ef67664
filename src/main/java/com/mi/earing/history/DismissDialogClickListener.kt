/*
 * Dismisses the dialog held in the shared reference. The reference is read at click time, so it
 * may be set after this listener is built.
 */
package com.mi.earing.history

import android.view.View
import com.mi.earing.base.widget.CustomTipDialog as TipDialog
import kotlin.jvm.internal.Ref

class DismissDialogClickListener(private val dialogRef: Ref.ObjectRef<TipDialog>): View.OnClickListener {

    override fun onClick(v: View?) {
        dialogRef.element?.dismiss()
    }
}
