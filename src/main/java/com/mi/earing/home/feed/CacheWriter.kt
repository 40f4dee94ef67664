/*
 * Pushes each response into the holder returned by repository.getSceneLiveData(type, id) and then
 * passes that same response on, null included.
 */
package com.mi.earing.home.feed

import com.mi.earing.recommend.data.HomePlayResp
import rx.functions.Func1

internal class CacheWriter(
    private val repository: SceneRepository,
    private val type: String,
    private val id: String
) : Func1<HomePlayResp?, HomePlayResp?> {

    override fun call(response: HomePlayResp?): HomePlayResp? {
        repository.getSceneLiveData(type, id).setValue(response)
        return response
    }
}
