/*
 * Wraps a ShareManager for one Activity and fans each share result out to an ordered list of
 * interceptors. share hands the ShareInfo to the manager and subscribes through io().
 * ShareResultSubscriber then passes every result or error to each interceptor in list order. The
 * list starts with a listener interceptor at index 0 and a ContextInterceptor holding the
 * application context at index 1. Listeners passed to share replace index 0, while
 * addShareListener appends its own. handleNewIntent and release pass straight through to the
 * manager.
 */
package com.mi.earing.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.AppUtils
import com.mi.earing.share.data.ShareInfo
import com.mi.earing.share.data.ShareResult
import com.mi.earing.share.interceptor.ContextInterceptor
import com.mi.earing.share.interceptor.ListenerInterceptor
import rx.Observable
import rx.Subscriber
import rx.Subscription

class ShareHelper(private val mActivity: Activity) {
    private val mShareManager: ShareManager
    private val mContext: Context
    /**
     * Order matters: index 0 is held by the per-share listener interceptor, and interceptors run
     * in insertion order.
     */
    private val shareInterceptors: ArrayList<ShareResultInterceptor> = ArrayList()
    private var shareListener: ShareHelperListener? = null
    private var mShareListenerInterceptor: ListenerInterceptor? = null

    init {
        mContext = AppUtils.getApp().applicationContext
        // shareListener is still null here, so this placeholder forwards to no listener until
        // share replaces it.
        addInterceptor(ListenerInterceptor(shareListener))
        addInterceptor(ContextInterceptor(mContext))
        mShareManager = ShareManager.getInstance(mActivity)
    }

    /**
     * If the built-in listener interceptor is removed, share overwrites whatever then sits at
     * index 0, or throws on an empty list.
     */
    fun removeInterceptor(interceptor: ShareResultInterceptor) {
        shareInterceptors.remove(interceptor)
    }

    fun addInterceptor(interceptor: ShareResultInterceptor) {
        shareInterceptors.add(interceptor)
    }

    fun addShareListener(shareListener: ShareHelperListener) {
        // Drops the interceptor added by any previous call, so at most one listener added here is
        // active, and it stays across share calls.
        mShareListenerInterceptor?.let {
            removeInterceptor(it)
        }
        mShareListenerInterceptor = ListenerInterceptor(shareListener)
        addInterceptor(mShareListenerInterceptor!!)
    }

    private fun handleShareDefault(observable: Observable<ShareResult>,
                                   shareInfo: ShareInfo): Subscription {
        return observable.compose(io())
                .subscribe(ShareResultSubscriber(shareInfo))
    }

    fun share(shareInfo: ShareInfo, listener: ShareHelperListener? = null) {
        shareListener = listener
        // The built-in listener interceptor, added first in init, takes this share's listener; one
        // set through addShareListener stays.
        shareInterceptors[0] = ListenerInterceptor(listener)
        listener?.onShareFinish()
        val shareResultObservable = mShareManager.share(shareInfo)
        handleShareDefault(shareResultObservable, shareInfo)
    }


    fun handleNewIntent(intent: Intent?) {
        mShareManager.handleNewIntent(intent)
    }

    fun release() {
        mShareManager.release()
    }

    abstract class ShareHelperListener {
        open fun onShareError(throwable: Throwable): Boolean {
            return false
        }

        open fun onShareFinish():Boolean{
            return false
        }

        open fun onShareCancel():Boolean{
            return false
        }

        open fun onShareStart(): Boolean {
            return false
        }
    }

    private inner class ShareResultSubscriber internal constructor(val shareInfo: ShareInfo) : Subscriber<ShareResult>() {

        override fun onCompleted() {}

        override fun onError(e: Throwable) {
            for (interceptor in shareInterceptors) {
                interceptor.onShareError(e, shareInfo)
            }
        }

        override fun onNext(shareResult: ShareResult) {
            // Each interceptor runs whatever it returns; the Booleans from ShareResultInterceptor
            // are not checked here.
            for (interceptor in shareInterceptors) {
                interceptor.onShareResult(shareResult, shareInfo)
            }
        }
    }

    interface ShareResultInterceptor {
        fun onShareResult(shareResult: ShareResult, shareInfo: ShareInfo): Boolean
        fun onShareError(throwable: Throwable, shareInfo: ShareInfo): Boolean
    }
}
