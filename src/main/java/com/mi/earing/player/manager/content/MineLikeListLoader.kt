/*
 * Loads a user's liked items for the player, first as one opening page and then page by page as
 * playback nears the end of the queue. loadFirstPage fetches page p, finds the starting item, and
 * records the position, next page and has-more state on the shared BaseLoader fields. loadMore
 * then requests page + 1, turns each item into a PlayInfo, and appends the batch to the current
 * album in DataContainer. Both requests go through checkUser, so a signed-in user's own likes are
 * requested with an empty id.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.MainApp
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.mine.repository.MineListRepository
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.model.IBaseAudio
import com.mi.earing.player.manager.model.IBaseSource
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class MineLikeListLoader constructor(var tid: String, var id: Int, var p: Int) : BaseLoader<IBaseSource<out IBaseAudio>>() {

    companion object {
        private const val TAG9 : String = "MineLikeListLoader"
    }

    override fun loadFirstPage(): Observable<List<IBaseSource<out IBaseAudio>>> {
        // Set before the request and cleared in the map or by MineLikeListErrorAction, so it stays
        // true only while the first page is in flight.
        _firstPageHasBefore = true
        // Page numbering starts from the p given at construction, not from 1.
        page = p
        return MineListRepository.getInstance().loadLikes(page!!, checkUser(tid))
                .subscribeOn(Schedulers.io())
                .doOnError(MineLikeListErrorAction(this@MineLikeListLoader))
                .map { resp ->
                    _firstPageHasBefore = false
                    if (resp.success()) {
                        val list = resp.data
                        var index = 0
                        if (list != null) {
                            // The item whose id matches the constructor's id becomes the start
                            // position, e.g. ids [5, 9, 12] with id 9 give _position 1; with no
                            // match, or a null list, the position stays 0.
                            val target = list.find { it.id == id }
                            if (target != null) {
                                index = list.indexOf(target)
                            }
                        }
                        _position = index
                        // Page keeps the number just loaded when more exist, so loadMore asks for
                        // page + 1; null marks the end.
                        page = if (resp.has_next) page else null
                        _firstPageHasMore = resp.has_next
                        return@map resp.data
                    } else {
                        throw Exception()
                    }

                }
    }

    override fun needLoadMore(): Boolean {
        // Fetching starts once the current index reaches the second-to-last entry, e.g. a 10-item
        // playlist triggers at index 8 or later.
        return DataContainer.getCurrentIndex() >= DataContainer.getPlayList().size - 2
    }

    override fun loadMore(isDirectRequest: Boolean) : Observable<List<PlayInfo>> {
        val next = page!! + 1
        return MineListRepository.getInstance()
                .buildLikeObservable(next, checkUser(this@MineLikeListLoader.tid))
                .subscribeOn(Schedulers.io())
                .compose(sameLoadMoreTsf(isDirectRequest))
                .compose(sendRequestErrorTsf())
                .observeOn(AndroidSchedulers.mainThread())
                .map { resp ->
                    if (resp.success() && DataContainer.hasPlayable()) {
                        // Page advances only after a successful response while DataContainer still
                        // has something playable; any other case throws into the error
                        // transformers.
                        page = if (resp.has_next) next else null
                        resp
                    } else throw Exception("requrest error")

                }
                .map { resp ->
                    val data = resp.data ?: throw Exception("request error")
                    val list = mutableListOf<PlayInfo>()
                    data.forEach {
                        list.add(it.createPlayInfo())
                    }
                    val info = DataContainer.getCurrentPlayInfo()
                    // The new items are appended under the id of the item playing now.
                    DataContainer.appendAlbum(info!!.id, list)
                    // The listener gets whether this page is past the first (next > 1) and whether
                    // the server reports more pages.
                    listener.onPlayPause(next > 1, resp.has_next)
                    list
                }
                .compose(errorhandleTsf())
    }


    // The signed-in user's own id is sent as an empty string.
    private fun checkUser(tid: String) : String {
        val user = MainApp.getAccountManager()
        // Compares the account info's string form with tid.
        if (StringUtils.equals(user!!.getAccountInfo().toString(), tid))
            return ""
        else
            return tid
    }
}
