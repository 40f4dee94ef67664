/*
 * Logs any stream error under the MineItemDialog tag, then dismisses that dialog.
 */
package com.mi.earing.dialog

import com.mi.earing.base.log.Logger
import rx.functions.Action1

class MineErrorCallback(private val dialog: MineItemDialog) : Action1<Throwable> {
    override fun call(t: Throwable) {
        Logger.logError("MineItemDialog", t)
        dialog.dismiss()
    }
}
