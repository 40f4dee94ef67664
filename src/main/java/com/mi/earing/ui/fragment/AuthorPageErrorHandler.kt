package com.mi.earing.ui.fragment

import com.mi.earing.base.log.Logger

internal class AuthorPageErrorHandler(private val fragment: AuthorFragment) : rx.functions.Action1<Throwable> {

    /**
     * Same handling as AuthorErrorHandler: logs under the AuthorFragment tag, then calls
     * status.showError().
     */
    override fun call(e: Throwable) {
        Logger.logError("AuthorFragment", e)
        fragment.status.showError()
    }

}
