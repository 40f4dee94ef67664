/*
 * A one-shot global layout listener. On its first layout callback it unregisters itself from the
 * observer view's tree, then passes the anchor view to the callback. whenLaidOut registers it with
 * the same view as both anchor and observer.
 */
package com.mi.earing.util

import android.os.Build
import android.view.View
import android.view.ViewTreeObserver

internal class OnGlobalLayoutOnce<out T: View>(private val anchorView: T,private val observerView:View,private val callback:(T)->Unit): ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (observerView.viewTreeObserver.isAlive) {
            // Removal uses the API 16 method, so it happens only on those versions. The callback
            // runs either way, even if the tree is no longer alive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                observerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        callback(anchorView)
    }

}
