/*
 * Runs whenever the mobile data warning closes. It clears the stored dialog so a new one can be
 * shown, and stops playback unless a button allowed it.
 */
package com.mi.earing

import android.content.DialogInterface
import com.mi.earing.event.MediaStopEvent
import com.mi.earing.bus.EventPoster
import kotlin.jvm.internal.Ref

internal class DialogDismissListener(private val allowedRef: Ref.BooleanRef) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        NetworkManager.setDialog(null)
        // Dismissed without allowing playback on mobile data
        if (!allowedRef.element) {
            EventPoster.post(MediaStopEvent(2))
        }
    }
}
