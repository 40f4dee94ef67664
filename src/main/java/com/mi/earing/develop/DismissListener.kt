/*
 * Shared stateless dialog-button listener that does nothing but dismiss its dialog.
 */
package com.mi.earing.develop

import android.content.DialogInterface

internal object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
