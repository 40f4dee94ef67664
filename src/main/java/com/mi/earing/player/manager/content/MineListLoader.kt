/*
 * Loads a user's uploaded works for the player, first as one opening page and then more pages as
 * playback nears the end of the queue. The first page goes through MineListErrorAction and
 * MineListResultMapper, which set the start position and paging state on this loader. Load-more
 * pages pass through MineListCheckFunc, which updates page, and then MineListToPlayInfo, which
 * appends the items to the current album. checkUser sends an empty id for the signed-in user's own
 * works.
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

open class MineListLoader constructor(var uploadId: String, var id: Int, var p: Int) : BaseLoader<IBaseSource<out IBaseAudio>>() {

    companion object {
        private const val TAG10 : String = "MineListLoader"
    }

    override fun loadFirstPage(): Observable<List<IBaseSource<*>>> {
        _firstPageHasBefore = true
        // The first page is always page 1, whatever p was given.
        page = 1
        return MineListRepository.getInstance().loadWorks(this@MineListLoader.page!!, checkUser(this@MineListLoader.uploadId))
                .subscribeOn(Schedulers.io())
                .doOnError(MineListErrorAction(this))
                .map(MineListResultMapper(this))
    }

    override fun needLoadMore(): Boolean {
        // True once the current index is at or past the second-to-last playlist entry.
        return DataContainer.getCurrentIndex() >= DataContainer.getPlayList().size - 2
    }

    override fun loadMore(isDirectRequest: Boolean) : Observable<List<PlayInfo>> {
        // A null page is treated as 1, so the request then asks for page 2.
        if (page == null) page = 1
        return MineListRepository.getInstance()
                .buildWorkObservable("audios", page!!+1, checkUser(this@MineListLoader.uploadId))
                .subscribeOn(Schedulers.io())
                .compose(sameLoadMoreTsf(isDirectRequest))
                .compose(sendRequestErrorTsf())
                .observeOn(AndroidSchedulers.mainThread())
                .map(MineListCheckFunc(this))
                .map(MineListToPlayInfo(this))
                .compose(errorhandleTsf())
    }



    // The signed-in user's own id is sent as an empty string.
    private fun checkUser(tid: String) : String {
        val user = MainApp.getAccountManager()
        if (StringUtils.equals(user!!.getAccountInfo().toString(), tid))
            return ""
        else
            return tid
    }
}
