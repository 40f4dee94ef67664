package com.mi.earing.player.manager.content

import com.mi.earing.home.feed.SceneRepository
import com.mi.earing.player.manager.model.IBaseSource
import rx.Observable

open class SceneNetLoader(
    override var catListenId: String,
    override var page: Int?,
    override var mListType: String,
    var audioId: String? = null
) : MoreSceneLoader<IBaseSource<*>>(catListenId, mListType) {
    companion object {
        private const val TAG = "SceneNetLoader"
    }

    override fun loadFirstPage(): Observable<List<IBaseSource<*>>> {
        // Stays true while the request runs; NetResponseMapper clears it on a response and
        // NetErrorHandler clears it on a request error.
        _firstPageHasBefore = true
        return SceneRepository.getInstance().fetchSceneData(catListenId, page, listType = mListType)
            .doOnError(NetErrorHandler(this))
            .map(NetResponseMapper(this))
    }
}
