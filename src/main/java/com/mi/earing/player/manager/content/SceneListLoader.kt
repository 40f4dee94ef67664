/*
 * Serves a list of HomePlayBean that is already held as the first page, with no network call.
 * ListPositionMapper then derives position and paging from that list.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.player.manager.model.IBaseAudio
import com.mi.earing.player.manager.model.IBaseSource
import com.mi.earing.recommend.data.HomePlayBean
import rx.Observable

open class SceneListLoader(
    override var catListenId: String,
    var list: List<HomePlayBean>,
    override var mListType: String,
    var audioId: String
) : MoreSceneLoader<IBaseSource<out IBaseAudio>>(catListenId, mListType) {
    companion object {
        private const val TAG = "SceneListLoader"
    }
    override fun loadFirstPage(): Observable<List<IBaseSource<*>>> {
        // Stays true until the mapper runs and clears it.
        _firstPageHasBefore = true
        return Observable.just(list).map(ListPositionMapper(this))
    }
}
