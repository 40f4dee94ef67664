/*
 * Dialog button handler that, for any button, asks errorDialogs to show the stored error in the
 * given context.
 */
package com.xiaomi.passport.ui.internal

import android.content.Context
import android.content.DialogInterface

internal class ErrorDialogListener(
    private val errorDialogs: ErrorDialogs,
    private val context: Context,
    private val error: Throwable
) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface?, which: Int) {
		errorDialogs.showError(context, error)
	}
}
