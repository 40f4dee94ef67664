package com.mi.earing.audiorecord.record.widget

import android.view.View

/** The background music stops when its row leaves the window. */
internal class AttachStateListener(private val owner: BackgroudPlayerView) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View?) {}

    override fun onViewDetachedFromWindow(v: View?) {
        owner.release()
    }
}
