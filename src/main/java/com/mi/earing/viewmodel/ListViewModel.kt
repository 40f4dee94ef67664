/*
 * Pages through a list. loadMoreData and refreshData move pageNo before they call the subclass's
 * onLoadMoreData or onRefreshData, and they roll it back if the returned Observable errors.
 * lastPageNo keeps the page from before the latest move, so only one step can be undone.
 * Subscriptions go into compositeSubscription, which is unsubscribed on lifecycle ON_DESTROY.
 */
package com.mi.earing.viewmodel

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import rx.Observable
import rx.subscriptions.CompositeSubscription

abstract class ListViewModel<E>(context: Context) : BaseViewModel(context) {

    var pageNo = 1

    open var pageSize = 10

    private var lastPageNo = 1

    val compositeSubscription = CompositeSubscription()

    fun loadMoreData(): Observable<E> {
        updatePageNoByLoadMore()
        return onLoadMoreData().doOnError { resetPageNo() }
    }

    fun refreshData(): Observable<E> {
        updatePageNoByRefresh()
        return onRefreshData().doOnError { resetPageNo() }
    }

    protected abstract fun onLoadMoreData(): Observable<E>

    protected abstract fun onRefreshData(): Observable<E>

    /**
     * Starting from page 3, this sets lastPageNo to 3 and pageNo to 4, and an error from the load
     * then restores pageNo to 3.
     */
    open fun updatePageNoByLoadMore() {
        lastPageNo = pageNo
        pageNo = lastPageNo + 1
    }

    open fun resetPageNo() {
        pageNo = lastPageNo
    }

    open fun updatePageNoByRefresh() {
        lastPageNo = pageNo
        pageNo = 1
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        release()
    }

    override fun release() {
        compositeSubscription.unsubscribe()
    }

}
