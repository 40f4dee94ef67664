/*
 * Decides what plays next or before the current item, saves playback progress to history, and
 * builds the Rx chains that start playback from a history entry or from a paged source. The
 * manager holds two pieces of shared state: the LoadDataListener and the current ContentLoader.
 * StartPlaybackMapper and PlayListMapper read and replace both of these inside the initHistory
 * chain, so the listener must be attached before that chain runs. Navigation asks the loader to
 * fetch neighbours and reads the chosen item from DataContainer.
 */
package com.mi.earing.player.manager

import android.content.Context
import com.github.salomonbrys.kodein.KodeinInjected
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.history.data.HistoryItem
import com.mi.earing.history.repository.HistoryRepository
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.content.ContentLoader
import com.mi.earing.player.manager.model.IPagedSource
import timber.log.Timber
import rx.Observable

class ContentManager(val context: Context) : KodeinInjected {

    companion object {
        private const val TAG = "ContentManager"
        const val DEFAULT_COUNT = 2
    }

    override val injector: KodeinInjector = KodeinInjector()

    /**
     * Injection happens during construction, so injected dependencies are ready as soon as the
     * constructor returns.
     */
    init {
        injector.inject(context.appKodein())
    }

    /**
     * Reading this before attachLoadDataListener throws UninitializedPropertyAccessException.
     */
    lateinit var listener: LoadDataListener
        private set
    /**
     * Null until a start chain installs a loader; with null, the navigation calls below skip
     * loading but still query DataContainer.
     */
    var contentLoader: ContentLoader? = null

    fun playLastContent(): PlayInfo? {
        Timber.i("ContentManager|playLastContent")
        // When the loader's control reports hasNext() as true, this returns null without loading
        // or moving; otherwise it requests earlier items and returns DataContainer.getLast().
        if (contentLoader?.nextPreContentControl?.hasNext() == true) return null
        contentLoader?.loadMoreBefore()
        return DataContainer.getLast()
    }

    fun playNextContent(): PlayInfo? {
        Logger.log(TAG, "ContentManager|playNextContent")
        // The load only starts once subscribe() is called on the result of loadMore(false); the
        // next item is read from DataContainer without waiting for that load to finish.
        val subscription = contentLoader?.loadMore(false)
        subscription?.subscribe()

        return DataContainer.getNext()
    }

    fun attachLoadDataListener(listener: LoadDataListener) {
        this.listener = listener
    }

    fun saveCurrentToHistory(position: Int, duration: Int) {
        // This early return is what makes the later non-null assertions on getCurrent() hold.
        if(!DataContainer.hasPlayable()) return
        Logger.log(TAG, "ContentManager|saveCurrentToHistory")
        val list = ArrayList<PlayInfo>()
        list.add(DataContainer.getCurrent()!!)
        // Fills in a missing length from the player duration, which is in milliseconds: 185000
        // becomes 185 seconds.
        if (DataContainer.getCurrent()?.seconds == 0 && duration != 0){
            DataContainer.getCurrent()?.seconds = duration / 1000
        }
        DataContainer.getCurrent()?.historyPos = position
        // The save is fire-and-forget: it runs through the io() transformer and its result is not
        // observed.
        HistoryRepository.getInstance().saveData(DataContainer.getCurrent()!!, position).compose(io()).subscribe()

        Timber.d("ContentInterceptor|playNext|saveCurrentToHistory|"+DataContainer.getCurrent()!!
                .name)
    }

    interface LoadDataListener {
        fun onPlayStart(isFirst: Boolean, isLast: Boolean)
        fun onPlayPause(isFirst: Boolean, isLast: Boolean)
        fun onPlayStop(isFirst: Boolean, isLast: Boolean)
        fun onPlayNext(isFirst: Boolean, isLast: Boolean)
        fun onPlayLast(isFirst: Boolean, isLast: Boolean)
    }

    fun initHistory(item: HistoryItem): Observable<HistoryItem> {
        // StartPlaybackMapper replaces contentLoader and resets DataContainer before any page is
        // loaded.
        return Observable.just(item).flatMap(StartPlaybackMapper(this, item))
    }

    fun playIPlayable(playable: IPagedSource<*>): Observable<PlayInfo>? {
        // Source items become a (current, list, index) triple, pass through HistoryLoader, switch
        // schedulers via io(), and are finally started by PlaybackStarter.
        return playable.loadFirstPage()
                .map(PlayableInfoMapper(playable))
                .flatMap(HistoryLoader)
                .compose(io())
                .map(PlaybackStarter(this, playable))
    }
}
