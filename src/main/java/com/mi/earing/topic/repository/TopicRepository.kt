/*
 * Fetches pages of a topic's home data through Retrofit and publishes each result in one
 * MutableLiveData. One lazily created instance keeps the page counter from ListPageRepository.
 * requestTopicHomeData can set that page, subscribes through io(), and leaves it to the success
 * and error actions to advance, reset or refresh it.
 */
package com.mi.earing.topic.repository

import android.arch.lifecycle.MutableLiveData
import com.mi.earing.base.respository.ListPageRepository
import com.mi.earing.base.rx.io
import com.mi.earing.network.RetrofitManager
import com.mi.earing.topic.api.TopicApi
import com.mi.earing.topic.bean.TopicHomeResp
import rx.Observable

class TopicRepository : ListPageRepository() {

    private val mDiscussHomeLiveResp = MutableLiveData<TopicHomeResp>()

    companion object {
        @Volatile
        private var instance: TopicRepository? = null

        private const val TAG = "DiscussRepository"

        fun getInstance(): TopicRepository {
            // The volatile field and the second null check inside synchronized stop two threads
            // from each creating an instance.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = TopicRepository()
                    }
                }
            }
            return instance!!
        }
    }

    fun getDiscussHomeResp(): MutableLiveData<TopicHomeResp> {
        return mDiscussHomeLiveResp
    }

    fun requestTopicHomeData(topicId: String, pageNo: Int?) {
        // A null pageNo keeps the current page, so the next call goes on from wherever the last
        // success left the counter.
        if (pageNo != null) {
            this.page = pageNo
        }
        topicHomeDataObservable(this.page, topicId)
            .compose(io())
            .subscribe(
                TopicHomeSuccessAction<TopicHomeResp>(this),
                TopicHomeErrorAction<Throwable>(this)
            )
    }

    fun topicHomeDataObservable(pageNo: Int, topicId: String): Observable<TopicHomeResp> {
        return RetrofitManager.create(TopicApi::class.java)
            .getTopicHome(
                pageNo,
                topicId
            )
    }

}
