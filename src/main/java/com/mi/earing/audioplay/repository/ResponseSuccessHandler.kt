/*
 * Handles a successful recommend page: calls loadNext, then posts the response. If the response
 * reports success and has_next is false, it resets paging; a missing has_next counts as true.
 */
package com.mi.earing.audioplay.repository

import com.mi.earing.recommend.data.HomePlayResp
import rx.functions.Action1

class ResponseSuccessHandler(private val repository: RecommendRepository) : Action1<HomePlayResp> {
    override fun call(response: HomePlayResp) {
        repository.loadNext()
        repository.recommendLiveData.setValue(response)
        if (response.success()) {
            val hasNext = response.data?.has_next ?: true
            if (!hasNext) {
                repository.reset()
            }
        }
    }
}
