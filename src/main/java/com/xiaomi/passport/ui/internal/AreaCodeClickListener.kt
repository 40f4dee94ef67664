/*
 * Opens the area code picker; its result returns to the fragment's onActivityResult under request
 * code 2001.
 */
package com.xiaomi.passport.ui.internal

import android.content.Intent
import android.view.View

class AreaCodeClickListener(private val fragment: PassportFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.startActivityForResult(Intent(fragment.activity, AreaCodePickerActivity::class.java), 2001)
    }

}
