package com.mi.earing.player.manager.content

import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.model.IBaseAudio
import com.mi.earing.player.manager.model.IBaseSource
import com.mi.earing.rank.data.RankAudiosBean
import com.mi.earing.rank.repository.RankRepository
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

open class RankListLoader(
    val list: List<RankAudiosBean>,
    var rType: String,
    var audioId: String
) : BaseLoader<IBaseSource<out IBaseAudio>>() {

    override fun loadFirstPage(): Observable<List<IBaseSource<*>>> {
        isLoading = true
        // The first page uses the constructor list, with no network request.
        return Observable.just(list).map(RankPositionUpdater(this))
    }

    override fun needLoadMore(): Boolean {
        // Loads more once the current index reaches the second-to-last item, e.g. index 8 of 10.
        return DataContainer.currentIndex >= DataContainer.playList.size - 2
    }

    override fun loadMore(isDirectRequest: Boolean): Observable<List<PlayInfo>> {
        // Requests the page after the stored one, e.g. 3 gives 4; a null page throws here.
        return RankRepository.getInstance().requestAudios(rType, page!! + 1)
            .compose(sameLoadMoreTsf(isDirectRequest))
            .compose(sendRequestErrorTsf())
            .observeOn(AndroidSchedulers.mainThread())
            .map(RankResponseMapper(this))//获取实体
            .compose(errorhandleTsf()) //处理失败
    }

    companion object {

        private const val TAG2 = "RankListLoader"
    }

}
