/*
 * Opens a text-input screen to edit the work title, prefilled with the current title, and waits
 * for its answer under request code 300.
 */
package com.mi.earing.upload

import android.view.View
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.audiorecord.record.InputTextIntentFactory

internal class TitleClickListener2(private val fragment: AudioUploadFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        var titleName = fragment.requireView().findViewById<TextView>(R.id.title).text.toString()
        // The placeholder prompt is not a real title, so the editor starts empty instead of
        // showing the prompt as text.
        if (titleName == fragment.getString(R.string.title_tips)) {
            titleName = ""
        }
        fragment.startActivityForResult(InputTextIntentFactory.createIntent(fragment.context, fragment.getString(R.string.edit_product_title), titleName, 4, 30), 300)
    }
}
