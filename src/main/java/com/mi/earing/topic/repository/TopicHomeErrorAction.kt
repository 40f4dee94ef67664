/*
 * When a topic request fails, logs the error, calls the repository's refresh and posts a new,
 * empty TopicHomeResp to its live data.
 */
package com.mi.earing.topic.repository

import com.mi.earing.base.log.Logger
import com.mi.earing.topic.bean.TopicHomeResp
import rx.functions.Action1

class TopicHomeErrorAction<T>(private val repository: TopicRepository) :
    Action1<Throwable> {

    override fun call(t: Throwable) {
        Logger.logError("DiscussRepository", t)
        repository.refresh()
        repository.getDiscussHomeResp().setValue(TopicHomeResp())
    }

}
