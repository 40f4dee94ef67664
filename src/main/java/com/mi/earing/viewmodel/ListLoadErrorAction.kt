package com.mi.earing.viewmodel

import rx.functions.Action1

/**
 * Any load error calls resetPageNo; the throwable itself is never inspected.
 */
internal class ListLoadErrorAction<T>(private val viewModel: ListViewModel<*>) : Action1<Throwable> {
    override fun call(throwable: Throwable?) {
        viewModel.resetPageNo()
    }
}
