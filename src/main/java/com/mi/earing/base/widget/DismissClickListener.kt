/*
 * Click listener that dismisses the given dialog whichever view was clicked.
 */
package com.mi.earing.base.widget

import android.app.Dialog
import android.view.View

class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
