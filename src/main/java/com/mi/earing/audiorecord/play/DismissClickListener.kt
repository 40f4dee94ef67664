/*
 * Dismisses the tip dialog held in the shared reference at the moment of the click.
 */
package com.mi.earing.audiorecord.play

import android.view.View
import com.mi.earing.base.widget.CustomTipDialog as TipDialog
import kotlin.jvm.internal.Ref

internal class DismissClickListener(
    private val dialogRef: Ref.ObjectRef<TipDialog?>
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialogRef.element?.dismiss()
    }

}
