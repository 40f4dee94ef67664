/*
 * Enables a ProfileInputDialog's confirm button only while the watched text is non-empty.
 */
package com.mi.earing.ui.dialog

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.mi.earing.R

class ConfirmTextWatcher internal constructor(private val dialog: ProfileInputDialog) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Runs on every edit, so deleting the last character disables confirm again.
        dialog.rootView.findViewById<View>(R.id.confirm).isEnabled = s != null && !TextUtils.isEmpty(s)
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
