package com.mi.earing.viewmodel

import com.mi.earing.base.utils.PreferenceHelper
import g.a.d_2
import rx.functions.Action1

internal class StatUvErrorAction<T> : Action1<Throwable> {
    override fun call(e: Throwable) {
        // A failed request clears TODAY_UV_KEY, just as an unsuccessful response does.
        PreferenceHelper.editor.remove(StatViewModel.TODAY_UV_KEY)
        d_2.b(e)
    }

    companion object {
        val instance = StatUvErrorAction<Any>()
    }
}
