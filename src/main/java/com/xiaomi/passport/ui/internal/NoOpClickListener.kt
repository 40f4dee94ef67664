/*
 * Dialog click listener that does nothing, shared as one object.
 */
package com.xiaomi.passport.ui.internal

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface?, which: Int) {}
}
