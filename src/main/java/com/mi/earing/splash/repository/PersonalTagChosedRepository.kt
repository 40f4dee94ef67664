/*
 * Process-wide singleton holding LiveData for the personal-tag screen. requestTagData fetches tags
 * through TagApi and publishes the list, or an empty list on error, into mTagLiveData, which
 * getTagData exposes. preLoadImage runs a no-op step on the io scheduler and posts 1 to
 * mPreloadLiveData on success or 0 on error.
 */
package com.mi.earing.splash.repository

import android.arch.lifecycle.MutableLiveData

import com.mi.earing.base.log.Logger
import com.mi.earing.network.RetrofitManager
import com.mi.earing.splash.api.TagApi
import com.mi.earing.splash.data.TagData
import com.mi.earing.base.rx.io

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PersonalTagChosedRepository private constructor() {

    val mTagLiveData: MutableLiveData<List<TagData>> = MutableLiveData<List<TagData>>()


    companion object {
        private const val TAG: String = "PersonalTagChosedRepository"
        @Volatile
        private var instance: PersonalTagChosedRepository? = null

        // Double-checked locking: the @Volatile field plus the second check inside synchronized
        // ensure only one instance is created across threads.
        fun getInstance() = instance
                ?: synchronized(this) {
            instance
                    ?: PersonalTagChosedRepository().also { instance = it }
        }
    }

    val mPreloadLiveData: MutableLiveData<Int> = MutableLiveData<Int>()

    fun preLoadImage() {
        val flag = true
        Observable.just(flag)
                .subscribeOn(Schedulers.io())
                .map {
                    //执行完后返回给下面onNext操作
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            mPreloadLiveData.postValue(1)
                            Logger.i(TAG, "preLoadImage")
                        },
                        {
                            Logger.logError(TAG, it)
                            mPreloadLiveData.postValue(0)
                        }
                )
    }


    fun getTagData() = mTagLiveData

    //request

    fun requestTagData() {
        RetrofitManager.create(TagApi::class.java).fetchTags()
                .compose(io())
                .subscribe(
                        {
                            mTagLiveData.value = it.data
                        },
                        {
                            Logger.logError(TAG, it)
                            // Failure publishes an empty list so observers still get a value and
                            // can stop waiting.
                            mTagLiveData.value = ArrayList()
                        }
                )
    }
}
