package com.mi.earing.player.manager.content

import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.model.IBaseAudio
import com.mi.earing.player.manager.model.IBaseSource
import com.mi.earing.topic.bean.TopicAudio
import com.mi.earing.topic.repository.TopicRepository
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

open class TopicListLoader(val list: List<TopicAudio>, var topicId:String , var audioId:String) : BaseLoader<IBaseSource<out IBaseAudio>>() {

    companion object {
        private const val TAG8 = "TopicListLoader"
    }

    override fun loadFirstPage(): Observable<List<IBaseSource<*>>> {
        // The flag is set before the list is emitted, and TopicPositionSync clears it when it maps
        // the list.
        _firstPageHasBefore = true
        return Observable.just(list).map(TopicPositionSync(this))
    }

    override fun needLoadMore(): Boolean {
        // True once playback reaches either of the last two items. For example, with a list of 10
        // the index must be 8 or higher.
        return DataContainer.currentIndex >= DataContainer.playList.size - 2
    }

    override fun loadMore(isDirectRequest: Boolean): Observable<List<PlayInfo>> {
        // page!! needs page to be set already, which TopicPositionSync does from the last item.
        // The request asks for the following page.
        return TopicRepository.getInstance()
            .topicHomeObservable(page!! + 1, topicId)
            .compose(sameLoadMoreTsf(isDirectRequest))
            .compose(sendRequestErrorTsf())
            .observeOn(AndroidSchedulers.mainThread())
            .map(TopicResponseMapper(this))
            .compose(errorhandleTsf())
    }
}
