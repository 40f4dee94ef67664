/*
 * Click handler that dismisses the dialog held by the shared reference at click time; a null
 * reference does nothing.
 */
package com.mi.earing.develop

import android.view.View
import com.mi.earing.base.widget.CustomTipDialog as TipDialog
import kotlin.jvm.internal.Ref

internal class DismissDialogClickListener(private val dialogRef: Ref.ObjectRef<TipDialog?>) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialogRef.element?.dismiss()
    }
}
