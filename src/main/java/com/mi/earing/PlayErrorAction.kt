/*
 * Rx error callback that ignores the throwable and shows the play_error toast.
 */
package com.mi.earing

import com.mi.earing.base.utils.ToastUtils
import rx.functions.Action1

internal object PlayErrorAction : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        ToastUtils.showToast(R.string.play_error)
    }
}
