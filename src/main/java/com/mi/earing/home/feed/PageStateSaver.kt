package com.mi.earing.home.feed

import com.mi.earing.recommend.data.HomePlayResp
import rx.functions.Func1

// Stores the page to continue from, or 0 when there is no next page.
internal class PageStateSaver(
    private val state: PageStateTransformer
) : Func1<HomePlayResp, HomePlayResp> {

    override fun call(response: HomePlayResp): HomePlayResp {
        // A failed response leaves the stored page untouched.
        if (response.success()) {
            val data = response.data
            // A successful response with null data stores 0, the same as having no next page.
            if (data != null && data.has_next) {
                SceneRepository.setSpPage(state.cacheType, state.cacheId, data.page)
            } else {
                SceneRepository.setSpPage(state.cacheType, state.cacheId, 0)
            }
        }
        return response
    }
}
