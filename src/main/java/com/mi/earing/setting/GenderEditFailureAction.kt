/*
 * Rx error callback for a gender edit that shows the edit-failed toast and ignores the throwable;
 * the ProfileFragment only resolves the string.
 */
package com.mi.earing.setting

import com.mi.earing.R
import com.mi.earing.base.utils.ToastUtils
import rx.functions.Action1

class GenderEditFailureAction<T>(private val listener: ProfileFragment) : Action1<Throwable> {
    override fun call(e: Throwable?) {
        ToastUtils.show(listener.getString(R.string.edit_failed))
    }
}
