/*
 * Plays a recommendation list given up front and fetches later pages from the recommendation
 * repository. loadFirstPage emits the given list through RecommendPageUpdater, which sets the
 * start position, page and has-more state. loadMore relies on that page, so it must run after the
 * first page has been processed.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.audioplay.repository.RecommendRepository
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.model.IBaseAudio
import com.mi.earing.player.manager.model.IBaseSource
import com.mi.earing.recommend.data.HomePlayBean
import com.mi.earing.recommend.data.HomePlayResp
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * 播放推荐列表
 */
open class PlayRecommendListLoader(list: List<HomePlayBean>, var catId:Int, var audioId:String) : BaseLoader<IBaseSource<out IBaseAudio>>(){

    val list:List<HomePlayBean> = list
    override fun loadFirstPage(): Observable<List<IBaseSource<*>>> {
        // Set when loadFirstPage is called; the updater resets it to false once the list is
        // emitted.
        _firstPageHasBefore = true
        //更新列表内容，根据ID更新
        return Observable.just(list)
            .map<List<IBaseSource<*>>>(RecommendPageUpdater(this))
    }

    override fun needLoadMore(): Boolean {
        return DataContainer.PlayListManager.currentIndex >= DataContainer.PlayListManager.playList.size - 2
    }

    override fun loadMore(isDirectRequest: Boolean): Observable<List<PlayInfo>> {
        // page!! throws if the updater has not yet set a page.
        return RecommendRepository.getInstance().fetchRecommend(catId, page!!+1)
            .compose<HomePlayResp>(sameLoadMoreTsf<HomePlayResp>(isDirectRequest))
            .compose<HomePlayResp>(sendRequestErrorTsf())
            .observeOn(AndroidSchedulers.mainThread())
            .map<List<PlayInfo>>(HomePlayResponseMapper(this))
            .compose<List<PlayInfo>>(errorhandleTsf())
    }

    companion object {
        private const val TAG11 = "PlayRecommendListLoader"
    }


}
