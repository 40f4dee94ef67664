package com.mi.earing.viewmodel

import rx.functions.Action1

/**
 * Handles a refresh failure exactly like a load error: it calls resetPageNo.
 */
internal class ListRefreshErrorAction<T>(private val viewModel: ListViewModel<*>) : Action1<Throwable> {

    override fun call(throwable: Throwable?) {
        viewModel.resetPageNo()
    }
}
