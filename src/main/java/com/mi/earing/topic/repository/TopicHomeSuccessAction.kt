/*
 * When a topic response arrives, moves the repository to the next page, publishes the response,
 * and resets paging once a successful response has no next page.
 */
package com.mi.earing.topic.repository

import com.mi.earing.topic.bean.TopicHomeResp
import rx.functions.Action1

class TopicHomeSuccessAction<T>(private val repository: TopicRepository) :
    Action1<TopicHomeResp> {

    override fun call(t: TopicHomeResp?) {
        repository.loadNext()
        repository.getDiscussHomeResp().setValue(t)

        if (t?.success()!!) {
            // Last page reached
            if (t.data?.has_next == false) {
                repository.reset()
            }
        }
    }
}
