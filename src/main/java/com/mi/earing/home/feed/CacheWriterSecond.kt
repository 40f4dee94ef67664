/*
 * Pushes each response into repository.getSceneMoreLiveData(type, id), not the plain scene holder,
 * and then passes that same response on unchanged.
 */
package com.mi.earing.home.feed

import com.mi.earing.recommend.data.HomePlayResp
import rx.functions.Func1

internal class CacheWriterSecond(
    private val repository: SceneRepository,
    private val type: String,
    private val id: String
) : Func1<HomePlayResp?, HomePlayResp?> {

    override fun call(response: HomePlayResp?): HomePlayResp? {
        repository.getSceneMoreLiveData(type, id).setValue(response)
        return response
    }
}
