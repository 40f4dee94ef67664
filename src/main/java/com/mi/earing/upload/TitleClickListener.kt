/*
 * Opens the text input screen for the work's title, prefilled with the current title. The
 * title_tips placeholder is turned into an empty string first. It passes 4 and 30 to the input
 * screen and uses request code 300, which the fragment's onActivityResult matches.
 */
package com.mi.earing.upload

import android.view.View
import com.mi.earing.R
import com.mi.earing.audiorecord.record.InputTextIntentFactory
import kotlinx.android.synthetic.main.fragment_audio_upload_changed.*

internal class TitleClickListener(private val fragment: AudioUploadChangeFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        var oldTitle = fragment.title.text.toString()
        if (oldTitle == fragment.getString(R.string.title_tips)) {
            oldTitle = ""
        }
        val intent = InputTextIntentFactory.createIntent(
                fragment.context,
                fragment.getString(R.string.edit_product_title),
                oldTitle,
                4,
                30)
        fragment.startActivityForResult(intent, 300)
    }
}
