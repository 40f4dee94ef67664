/*
 * Holds the shared state and Rx transformers for paged play-list loaders: a loading flag, the next
 * page, the current position, first-page flags and a listener that must be attached before use.
 * Subclasses build request chains and compose loadMoreTransformer, which checks for a duplicate
 * request on subscribe and clears isLoading once the stream ends. errorhandleTsf turns any failure
 * into an empty list. The mapper and updater classes in this package write page, position and
 * flags back into these fields after each response.
 */
package com.mi.earing.player.manager.content

import android.util.Log
import com.mi.earing.network.BaseResp
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.ContentManager
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.model.IPagedSource
import com.mi.earing.player.manager.model.ISource
import rx.Observable
import rx.exceptions.Exceptions

abstract class BaseLoader<T : ISource> : IPagedSource<T> {
    companion object {
        private const val TAG = "BaseLoader"
    }

    /**
     * Thrown by sameLoadMoreTsf to reject a direct request while another request is still loading.
     */
    class RetException : Exception()

    /**
     * RankResponseMapper sets this to 0 when there is no next page, and the updaters copy the page
     * of the last list entry.
     */
    open var page: Int? = 1

    // 相同请求保护
    var isLoading = false

    // 第一页是否还有更多
    var _firstPageHasMore = false


    // 位置信息
    open var _position = 0


    var appNextPreContentControlI: NextPreContentControlI? = null

    /**
     * This is built with this during base-class construction, so it runs before any subclass
     * property is initialized.
     */
    override var nextPreContentControl: NextPreContentControlI? = LoadAvailabilityChecker(this)

    /**
     * attachLoadDataListener must set this before RankResponseMapper reads it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var listener: ContentManager.LoadDataListener

    var _firstPageHasBefore = false


    override fun attachLoadDataListener(listener: ContentManager.LoadDataListener) {
        this.listener = listener
    }

    /**
     * Returns the page of the globally current item rather than the page field, and falls back to
     * 1 when nothing is current.
     */
    override fun getPageNo(): Int {
        return DataContainer.currentPlayInfo?.page ?: 1
    }

    override fun isFirstPageHasBefore(): Boolean {
        return _firstPageHasBefore
    }

    override fun isFirstPageHasMore(): Boolean {
        return _firstPageHasMore
    }

    abstract override fun loadMore(isDirectRequest: Boolean): Observable<List<PlayInfo>>

    override fun loadMoreBefore() {
    }

    /**
     * By default neither direction reports that it needs more loading.
     */
    override fun needLoadMore(): Boolean {
        return false
    }

    override fun needLoadMoreBefore(): Boolean {
        return false
    }


    override fun getPosition(): Int {
        return _position
    }

    /**
     * 普通请求结束处理
     */
    fun <T> loadingEndTsf(): Observable.Transformer<T, T> {
        return Observable.Transformer<T, T> { observable ->

            observable.doOnTerminate {
                // doOnTerminate runs on both completion and error, so the flag resets either way.
                // It is not reset if the subscriber unsubscribes before the stream ends.
                isLoading = false
            }

        }
    }


    /**
     * 加载更多请求处理
     */
    fun <T : BaseResp<*>> loadMoreTransformer(isDirectRequest: Boolean): Observable.Transformer<T, T> {
        // The steps run in order: the duplicate check at subscribe, then result handling, then the
        // flag reset when the stream ends.
        return Observable.Transformer<T, T> { observable ->
            observable
                    .compose(sameLoadMoreTsf<T>(isDirectRequest))
                    .compose(sendRequestErrorTsf<T>())
                    .compose(loadingEndTsf<T>())
        }
    }


    /**
     * 请求结果处理
     */
    fun <T : BaseResp<*>> sendRequestErrorTsf(): Observable.Transformer<T, T> {

        return Observable.Transformer<T, T> {
            it.map { it }

        }
    }


    /**
     * 相同请求保护
     */
    fun <T> sameLoadMoreTsf(isDirectRequest: Boolean): Observable.Transformer<T, T> {
        return Observable.Transformer<T, T> { observable ->
            observable.doOnSubscribe {
                if (isDirectRequest) {
                    if (isLoading) {
                        // propagate throws, so for a rejected call the assignment below is
                        // skipped. Non-direct requests always go through and set the flag.
                        Exceptions.propagate(RetException())
                    }
                }
                isLoading = true

            }

        }
    }

    /**
     * 请求出错时返回空列表
     */
    fun errorhandleTsf(): Observable.Transformer<List<PlayInfo>, List<PlayInfo>> {
        return Observable.Transformer<List<PlayInfo>, List<PlayInfo>> { observable ->
            observable.onErrorResumeNext { error ->
                Log.i("requestErrorContent", error.message ?: error.toString())
                // Errors are logged and replaced by a single empty list, so downstream never
                // receives onError from upstream.
                Observable.just(ArrayList<PlayInfo>())
            }

        }
    }



}
