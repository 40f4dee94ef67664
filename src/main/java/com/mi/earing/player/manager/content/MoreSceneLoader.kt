/*
 * Abstract loader that fetches further pages of a scene's content for the play list. loadMore asks
 * the scene repository for the next page and runs the response through the shared load-more and
 * error transformers. It then hands the response, on the main thread, to MoreSceneResponseMapper,
 * which updates page and the play list.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.home.feed.SceneRepository
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.model.ISource
import com.mi.earing.recommend.data.HomePlayResp
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * 取更多场景的内容
 */
abstract class MoreSceneLoader<T: ISource>(internal open var catListenId:String, open var mListType:String): BaseLoader<T>(){

    override fun loadMore(isDirectRequest: Boolean): Observable<List<PlayInfo>> {
        // Before any page is known, page is null and the request carries no page; otherwise page 3
        // asks for page 4.
        return SceneRepository.getInstance().fetchSceneData(catListenId
            , if(page==null) null else page!! +1
            ,false, mListType)
            .compose<HomePlayResp>(sameLoadMoreTsf<HomePlayResp>(isDirectRequest))
            .compose<HomePlayResp>(sendRequestErrorTsf())
            .observeOn(AndroidSchedulers.mainThread())
            .map<List<PlayInfo>>(MoreSceneResponseMapper(this))
            .compose<List<PlayInfo>>(errorhandleTsf())
    }

    override fun needLoadMore(): Boolean {
                    // True once the current item is one of the last two: with 10 items, index 8 or
                    // 9 qualifies.
                    return DataContainer.PlayListManager.currentIndex >= DataContainer.PlayListManager.playList.size - 2
    }


    companion object {
        private const val TAG3 = "MoreSceneLoader"
    }

}
