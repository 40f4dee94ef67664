/*
 * Rx callback that calls goBack on the given fragment whenever it is invoked, whatever the Boolean
 * result, false or null included.
 */
package com.mi.earing.setting

import com.mi.earing.ui.fragment.BaseFragment
import rx.functions.Action1

class RefreshOnCallAction<T>(private val listener: BaseFragment) : Action1<Boolean> {
    override fun call(result: Boolean?) {
        listener.goBack()
    }
}
