/*
 * Logs a stream error under the AuthorFragment tag, then shows the fragment's error status view.
 */
package com.mi.earing.ui.fragment

import com.mi.earing.base.log.Logger

internal class AuthorErrorHandler(private val fragment: AuthorFragment) : rx.functions.Action1<Throwable> {

    override fun call(e: Throwable) {
        Logger.logError("AuthorFragment", e)
        fragment.status.showError()
    }

}
