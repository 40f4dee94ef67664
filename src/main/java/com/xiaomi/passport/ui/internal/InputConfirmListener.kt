/*
 * On a dialog click, passes the EditText's text and valueRef's value to onConfirm, both read at
 * click time rather than at construction.
 */
package com.xiaomi.passport.ui.internal

import android.content.DialogInterface
import android.widget.EditText
import kotlin.jvm.internal.Ref

internal class InputConfirmListener(
    private val onConfirm: (String, String) -> Unit,
    private val input: EditText,
    private val valueRef: Ref.ObjectRef<String>
) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		onConfirm(input.text.toString(), valueRef.element)
	}
}
