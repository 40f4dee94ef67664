/*
 * Loads an already-known history list as its first page, with no request. The list is emitted
 * through HistoryPositionUpdater, which sets the position from audioId and the page from the last
 * entry.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.player.PlayInfo
import rx.Observable

class SceneHistoryLoader(catListenId: String, val list: List<PlayInfo>, mListType: String, var audioId:Long) : MoreSceneLoader<PlayInfo>(catListenId, mListType) {
    companion object {
        private const val TAG4 = "SceneListLoader"
    }

    override var catListenId: String = catListenId
        set(value) {
            field = value
        }

    override var mListType: String = mListType


    override fun loadFirstPage(): Observable<List<PlayInfo>> {

        // Set before emitting. HistoryPositionUpdater clears it when the list passes through map
        // on each subscription, since just re-emits the same list to every subscriber.
        isLoading = true
        val ret = Observable.just(list).map(HistoryPositionUpdater(this))

        return ret


    }

}
