/*
 * Handles the one-time allow button of the mobile data warning: it lifts the block in memory only,
 * starts playback and closes the dialog.
 */
package com.mi.earing

import android.view.View
import com.mi.earing.player.manager.PlayerManager
import kotlin.jvm.internal.Ref

internal class AllowOnceListener(private val allowedRef: Ref.BooleanRef) : View.OnClickListener {
    override fun onClick(v: View) {
        NetworkManager.setMobilePlayAllowed(true)
        PlayerManager.obtain().start()
        // DialogDismissListener reads this shared flag and posts a stop event only while it is
        // still false.
        allowedRef.element = true
        val dialog = NetworkManager.getDialog()
        if (dialog != null) {
            dialog.dismiss()
        }
    }
}
