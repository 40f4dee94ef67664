/*
 * Handles the always-allow button of the mobile data warning. It stores the switch in preferences
 * under the key that shouldWarnOnMobile reads, then starts playback and closes the dialog.
 */
package com.mi.earing

import android.content.Context
import android.view.View
import com.mi.earing.player.manager.PlayerManager
import kotlin.jvm.internal.Ref

internal class AlwaysAllowListener(private val context: Context, private val allowedRef: Ref.BooleanRef) : View.OnClickListener {
    override fun onClick(v: View) {
        // Remember the choice so the warning is not shown again
        val manager = SpManager(context)
        manager.putBoolean("mobile_play_switch", true)
        PlayerManager.obtain().start()
        // This shared flag tells DialogDismissListener that a button allowed playback, so closing
        // the dialog below posts no stop event.
        allowedRef.element = true
        val dialog = NetworkManager.getDialog()
        if (dialog != null) {
            dialog.dismiss()
        }
    }
}
