/*
 * Supplies a text label for the title bar that opens the audio file picker for the given
 * AudioRecordFragment. createView sets a 13sp centered label with its text and color taken from
 * resources. It gives the label LinearLayout parameters with a right margin and sends each click
 * to AudioRecordFragment.openAudioFilePickerFor.
 */
package com.mi.earing.audiorecord.record

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.base.utils.DensityUtils
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.ui.widget.ViewFactory
import org.jetbrains.anko.onClick
import android.view.View

class LocalUploadViewFactory(private val fragment: AudioRecordFragment) : ViewFactory<View>() {
    override fun createView(context: Context, parent: ViewGroup): View {
        return TextView(context).apply {
            textSize = 13f
            gravity = Gravity.CENTER
            text = StringUtils.getString(com.mi.earing.R.string.local_upload)
            setTextColor(ContextCompat.getColor(context, com.mi.earing.R.color.blue_ff7a6aea))
            // Width wraps the label, while height is the title_bar_height dimension truncated to
            // whole pixels.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, context.resources.getDimension(R.dimen.title_bar_height).toInt())
                    .apply {
                        rightMargin = DensityUtils.dp2px(16.67f)
                    }
            onClick { AudioRecordFragment.openAudioFilePickerFor(fragment) }
        }
    }
}
