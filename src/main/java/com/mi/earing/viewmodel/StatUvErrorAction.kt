/*
 * When a statUv request fails, removes TODAY_UV_KEY, which StatUvSuccessAction writes on success,
 * and then logs the error.
 */
package com.mi.earing.viewmodel

import com.mi.earing.base.utils.PreferenceHelper
import timber.log.Timber
import rx.functions.Action1

internal class StatUvErrorAction<T> : Action1<Throwable> {
    override fun call(e: Throwable) {
        PreferenceHelper.editor.remove(StatViewModel.TODAY_UV_KEY)
        Timber.e(e)
    }

    companion object {
        val instance = StatUvErrorAction<Any>()
    }
}
