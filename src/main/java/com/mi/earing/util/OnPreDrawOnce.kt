/*
 * A one-shot pre-draw listener. It unregisters itself from the observer view's tree while that
 * tree is alive, hands the anchor view to the callback, and cancels the pending draw.
 */
package com.mi.earing.util

import android.view.View
import android.view.ViewTreeObserver

internal class OnPreDrawOnce<out T: View>(private val anchorView: T,private val observerView:View,private val callback:(T)->Unit): ViewTreeObserver.OnPreDrawListener {

    //注意这里是返回false
    override fun onPreDraw(): Boolean {
        if (observerView.viewTreeObserver.isAlive) {
            observerView.viewTreeObserver.removeOnPreDrawListener(this)
        }
        callback(anchorView)
        // Returning false cancels this drawing pass, so the current frame is skipped and any
        // changes made by the callback appear on a later draw.
        return false
    }

}
