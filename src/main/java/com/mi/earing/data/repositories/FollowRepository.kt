/*
 * Holds one shared follow status as LiveData and refreshes it from the follow-check endpoint.
 * requestFollowStatus builds a FollowService through RetrofitManager, runs checkFollow with the
 * io() transformer, and writes the outcome into mFollowStatus, which callers observe through
 * getFollowStatus.
 */
package com.mi.earing.data.repositories

import android.arch.lifecycle.MutableLiveData
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.data.models.jsondata.FollowStatus
import com.mi.earing.network.RetrofitManager
import com.mi.earing.network.api.FollowService
import rx.functions.Action1
import rx.Observable

class FollowRepository {

    private var mFollowStatus = MutableLiveData<Int>()

    fun getFollowStatus(): MutableLiveData<Int> = mFollowStatus

    companion object {
        private const val TAG = "FollowRepository"

        @Volatile
        private var sInstance: FollowRepository? = null

        /**
         * The volatile field lets later calls skip the lock, and the second check inside it stops
         * two threads from creating separate instances.
         */
        fun getInstance(): FollowRepository {
            return sInstance ?: synchronized(this) {
                sInstance ?: FollowRepository().also { sInstance = it }
            }
        }
    }

    fun getFollowStatusObserver(tid: String): Observable<FollowStatus> {
        return RetrofitManager.create(FollowService::class.java)
            .checkFollow(tid)
    }

    fun requestFollowStatus(tid: String) {
        getFollowStatusObserver(tid)
            .compose(io())
            .subscribe(object : Action1<FollowStatus> {
                override fun call(followStatus: FollowStatus?) {
                    if (followStatus!!.success()) {
                        // A successful reply resets the value to 0, then overwrites it with data
                        // when present, so observers can see 0 first.
                        mFollowStatus.setValue(0)
                        followStatus.data?.let {
                            mFollowStatus.setValue(followStatus.data)
                        }
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(t: Throwable) {
                    Logger.logError(TAG, t)
                    // Errors are logged and reported as 0.
                    mFollowStatus.setValue(0)
                }
            })
    }
}
