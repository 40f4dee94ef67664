package com.mi.earing.ui.dialog

import android.app.Dialog
import android.content.Context
import android.support.annotation.StringRes
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.mi.earing.R

/**
 * Plain dialog showing one message, with R.string.loading as the default. A null context is passed
 * straight through to Dialog.
 */
class LoadingDialog : Dialog{

    constructor(context: Context?) : this(context, R.string.loading)

    constructor(context: Context?, @StringRes messageId: Int) : super(context) {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.loading_dialog, null)
        (v.findViewById<View>(R.id.text) as TextView).setText(messageId)
        setContentView(v)
        // Outside taps don't close it, so it stays until dismissed or cancelled.
        setCanceledOnTouchOutside(false)
    }

    companion object {
        /** The message an update dialog shows while the new package downloads. */
        @StringRes
        fun downloadingState(): Int = R.string.update_downloading
    }

    /**
     * The time of the last Back press while the dialog shows, and the activity a second press
     * within 3 seconds finishes (see BackPressKeyListener).
     */
    class BackPressState(val contextRef: Context?) {
        var mLastBackPressTime: Long = 0L
    }
}
