/*
 * Error callback for MineSoundFragment that switches its status layout to the error view and then
 * logs the throwable.
 */
package com.mi.earing.mine.fragment

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal class ErrorLogAction(private val fragment: MineSoundFragment) : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        fragment.status.showError()
        Logger.logError("MineSoundFragment", throwable)
    }
}
