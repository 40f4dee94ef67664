/*
 * Central playback entry point: one instance, built through the companion once the app is stored,
 * wraps a DefaultController and a ContentManager. Play, skip, history and item-selection requests
 * go through a nested chain of interceptors that is built once in initIfNeeded. Before handing off
 * to that chain or to the controller, they check state held in DataContainer and the controller,
 * and most of them reset the history flag. Starting and pausing also push notification changes
 * through PlaybackReceiver and post bus events. Connectivity changes are observed from
 * construction onward and handled on the main thread.
 */
package com.mi.earing.player.manager

import android.app.Notification
import android.content.Context
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork
import com.mi.earing.MainApp
import com.mi.earing.NetworkManager
import com.mi.earing.R
import com.mi.earing.afterlist.AfterListContentControl
import com.mi.earing.afterlist.AfterListRepository
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.NetworkUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.EmptyEventB2
import com.mi.earing.event.EventId
import com.mi.earing.event.MediaStopEvent
import com.mi.earing.history.data.HistoryItem
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.PlayUtils
import com.mi.earing.player.control.ListenerRegistry
import com.mi.earing.player.listener.PlayBtnListener
import com.mi.earing.player.control.PlaybackHandle
import com.mi.earing.player.control.PlayerControl
import com.mi.earing.player.control.PlayerEvents
import com.mi.earing.player.manager.interceptor.CPInterceptor
import com.mi.earing.player.manager.interceptor.CheckNetInterceptor
import com.mi.earing.player.manager.interceptor.ContentInterceptor
import com.mi.earing.player.manager.interceptor.ForwardInterceptor
import com.mi.earing.player.manager.interceptor.RealPlayerInterceptor
import com.mi.earing.player.manager.content.BaseLoader
import com.mi.earing.player.manager.content.NextPreContentControlI
import com.mi.earing.player.manager.model.IPagedSource
import timber.log.Timber
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so instances come only from the companion. Members of the three
 * delegated interfaces forward to controller unless this class overrides them, as it does with
 * start and pause.
 */
class PlayerManager private constructor(private val controller: DefaultController) : PlayerControl by controller, PlayerEvents by controller, ListenerRegistry by controller, PlaybackHandle {
    private lateinit var contentInterceptor: ContentInterceptor
    var contentManager: ContentManager? = null
    /**
     * Set to true only by initHistory and cleared by the play, skip and bind paths, so it marks
     * playback that resumed from a history item.
     */
    private var history: Boolean = false
    /**
     * Property initializers and init blocks run in declaration order, so this is already built
     * when the init block passes it into the interceptor chain. It reads the companion's app,
     * which must be set before construction.
     */
    val notifyManager = NotifyManager(app.applicationContext, controller)
    var afterListContentControl: AfterListContentControl? = null

    /**
     * Holds the connectivity stream started in the init block.
     */
    private var observeNetworkSubscription: Subscription? = null

    fun addPlayBtnListener(listener: PlayBtnListener) = controller.addPlayBtnListener(listener)

    fun removePlayBtnListener(listener: PlayBtnListener) = controller.removePlayBtnListener(listener)

    fun setHistoryFlag(value: Boolean) {
        history = value
    }

    companion object {
        private const val TAG = "MediaManager"
        /**
         * lateinit, so obtain or construction before initialize throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var	app			: MainApp
        private var		instance	: PlayerManager? = null

        /**
         * Calling this again replaces the existing instance with a new one and a new controller.
         */
        fun initialize(context: MainApp) {
            app = context
            instance = PlayerManager(DefaultController(app.applicationContext))
        }

        /**
         * Lazily builds the instance if initialize has not done so, but still needs app to be set.
         */
        fun obtain(): PlayerManager {
            if (instance == null) {
                instance = PlayerManager(DefaultController(app.applicationContext))
            }
            return instance!!
        }
    }

    init {
        // Must run first: it assigns the lateinit contentInterceptor, which every play path and
        // saveHistory dereference.
        initIfNeeded()
        observeNetworkChange(app.applicationContext)
        // The timer emits once after one second. The returned Subscription is not kept.
        Observable.timer(1, TimeUnit.SECONDS).subscribe(PlayStatusReporter(this))
        // Passes the AfterListContentControl object itself.
        initAfterList(AfterListContentControl)
    }

    private fun initAfterList(afterListNextPreControl: AfterListContentControl) {
        afterListContentControl = afterListNextPreControl
    }

    fun setNextPreContentControl(nextPreControl: NextPreContentControlI?) {
        // Goes through obtain() rather than this. The cast below throws ClassCastException if the
        // loader is not a BaseLoader.
        val contentLoader = obtain().contentManager?.contentLoader
        if (contentLoader != null) {
            (contentLoader as BaseLoader<*>).appNextPreContentControlI = nextPreControl
        }
    }

    private fun initIfNeeded() {
        // Runs on every call, while the block below runs only while contentManager is null.
        controller.initIfNeed()
        if (contentManager == null) {
            val contentManager = ContentManager(app.applicationContext)
            this.contentManager = contentManager
            contentManager.attachLoadDataListener(PlayerModeListener(this))
            // Each interceptor receives the next one as a constructor argument:
            // ContentInterceptor, ForwardInterceptor, CheckNetInterceptor, CPInterceptor and then
            // RealPlayerInterceptor, with controller and notifyManager reaching the innermost one.
            contentInterceptor = ContentInterceptor(ForwardInterceptor(app, CheckNetInterceptor(app, CPInterceptor(app, RealPlayerInterceptor(app, controller, notifyManager), controller), controller), controller), contentManager, controller)
        }
    }

    fun playIPlayable(list: IPagedSource<*>): Observable<Boolean> {
        history = false
        PlayUtils.checkVolume()
        return contentInterceptor.playIPlayable(list)
    }

    fun playAudio(playInfo: PlayInfo) {
        history = false
        PlayUtils.checkVolume()
        contentInterceptor.playSingle(playInfo)
    }

    /**
     * Returns null when there is no content manager or loader. The true argument is passed to
     * loadMore as is.
     */
    fun directRequestNextPage(): Observable<List<PlayInfo>>? {
        return obtain().contentManager?.contentLoader?.loadMore(true)
    }

    /** The media buttons' forms: next skips by hand, previous plays the item before (as onBind). */
    fun next() = playNext(false)

    fun previous() = onBind()

    /** Removing the current item: go on to the next and play it, or only show it (as onDestroy). */
    fun skipToNextAndPlay() = playNext(false, true)

    fun skipToNext() = onDestroy()

    fun rePlayCurrent() {
        contentInterceptor.rePlayCurrent()
    }

    fun playNext(byComplete: Boolean, force: Boolean = false) {
        // 当由于完成该音频触发，且下一个Content将不加载
        history = false
        // force skips the loader's isCompete check entirely, which is how skipToNextAndPlay and
        // changePlayingItem always go on.
        if (!force && contentManager?.contentLoader?.nextPreContentControl?.isCompete(byComplete) == true) return
        when {
            // At the end of the list with byComplete true, the user sees the toast and the current
            // item restarts. A manual press only shows the toast.
            !DataContainer.hasNext() -> {
                ToastUtils.show(app.applicationContext.getString(R.string.no_more_audio))
                if (byComplete) {
                    rePlayCurrent()
                }
            }
            // A request that arrives while the player is preparing is dropped rather than queued.
            controller.playerPreparing() -> return
            else -> {
                contentInterceptor.playNext()
                Timber.d("playNext")
            }
        }
    }

    override fun onDestroy() {
        when {
            // Unlike playNext, the history flag is left alone when there is no next item.
            !DataContainer.hasNext() -> return
            else -> {
                history = false
                if (controller.playerPreparing()) return
                contentInterceptor.showNext()
                Timber.d("showNext")
            }
        }
    }

    fun initHistory(historyItem: HistoryItem): Observable<HistoryItem>? {
        history = true
        initIfNeeded()
        // The same resume position goes to the controller and to the item's PlayInfo.
        controller.historyPosition = historyItem.lastPosition
        historyItem.playInfo?.historyPos = historyItem.lastPosition
        // Whatever initHistory emits is replaced by the caller's own item. The result is null only
        // if contentManager is null.
        return contentManager?.initHistory(historyItem)?.map {
                historyItem
            }
    }

    fun isHistory(): Boolean {
        return history
    }

    /** The controller's forms: a history resume, loading, a saved position, the session's state. */
    val isHistoryPlayback: Boolean
        get() = history

    fun isLoading(): Boolean = controller.isLoading()

    /** Stopped or paused, from the controller's state (the list play buttons show play then). */
    fun stopping(): Boolean = controller.isStopped()

    /** True while the player is paused. */
    fun pausing(): Boolean = controller.isPaused()

    fun saveProgress(position: Int) = saveHistory(position)

    fun refreshSession(isPlaying: Boolean) = serviceUpdateNotification(isPlaying)

    fun saveHistory(lastPosition: Int) {
        // Duration comes from the controller at call time, so the saved pair matches the current
        // track.
        contentInterceptor.saveHistory(lastPosition, controller.getDuration())
    }

    override fun start(): Boolean {
        // Only looping playback is refused offline; with no network and no looping, the normal
        // path below runs.
        if (NetworkUtils.isNetworkAvailable().not() && isLooping()) {
            controller.onNetworkDisConnected()
            EventPoster.post(MediaStopEvent(2))
            ToastUtils.show(app.applicationContext.getString(R.string.no_network))
            return false
        } else {
            if (!DataContainer.hasPlayable()) {
                EventPoster.post(MediaStopEvent(0))
                return false
            }
            if (controller.playerNotInit()) {
                EventPoster.post(MediaStopEvent(0))
                return false
            }
            // Branch order matters: looping and hasPrevious both reload through the chain, and
            // only a prepared player resumes directly on the controller. On mobile data that needs
            // a warning, an event is posted and false is returned.
            if (isLooping()) {
                contentInterceptor.playCurrent()
            } else if (controller.hasPrevious()) {
                contentInterceptor.playCurrent()
            } else if (controller.isPrepared()) {
                if (NetworkManager.shouldWarnOnMobile(app.applicationContext)) {
                    EventPoster.post(EmptyEventB2())
                    return false
                }
                controller.start()
                serviceUpdateNotification(true)
                // The !! assumes a current item whenever hasPlayable passed above.
                EventPoster.post(EventId(DataContainer.currentPlayInfo!!.id))
            } else if (DataContainer.hasPlayable()) {
                contentInterceptor.playCurrent()
            }
            // Reached after every branch except the mobile warning, so true means the request was
            // handed on, not that sound started.
            PlayUtils.checkVolume()
            return true
        }
    }

    override fun pause() {
        pause(true)
    }

    fun pause(needUnbindNotification: Boolean = true) {
        Timber.d("pause needUnbindNotification=$needUnbindNotification")
        when {
            // Nothing happens unless the player is initialized, not in an audio tip and actually
            // playing.
            !controller.playerNotInit() && !controller.isAudioTip() -> {
                if (controller.isPlaying()) {
                    // Runs before controller.pause so the saved position is the live one.
                    saveCurrentPlayHistory()
                    controller.pause()
                    if (needUnbindNotification) {
                        // bindService false routes this to notifyPlaybackStart.
                        serviceUpdateNotification(false, false)
                    }
                    EventPoster.post(MediaStopEvent(2))
                }
            }
        }
    }

    fun serviceUpdateNotification(isForeground: Boolean, bindService: Boolean = true, playInfo: PlayInfo? = null) {
        Timber.d("serviceUpdateNotification")
        // With nothing playable, no notification call is made.
        if (DataContainer.hasPlayable()) {
            if (bindService) {
                PlaybackReceiver.notifyPlaybackChange(isForeground, playInfo)
            } else {
                PlaybackReceiver.notifyPlaybackStart(isForeground, playInfo)
            }
        }
    }

    fun updateNotification(isPlaying: Boolean, playInfo: PlayInfo? = null): Notification? {
        Timber.d("updateNotification isPlaying=$isPlaying")
        if (DataContainer.hasPlayable()) {
            // A null playInfo falls back to the current item. The !! throws if DataContainer
            // reports playable but has no current item.
            val currentInfo = playInfo ?: DataContainer.currentPlayInfo!!
            return notifyManager.updateNotification(currentInfo, isPlaying)
        }
        return null
    }

    override fun onBind() {
        history = false
        contentInterceptor.playLast()
    }

    override fun onUnbind() {
        // A plain manual next: not by completion and not forced.
        playNext(false)
    }

    private fun observeNetworkChange(context: Context) {
        // Connectivity is read on the io scheduler and debounced by 100 ms, so a burst of changes
        // yields only the last one, which ConnectivityAction then receives on the main thread.
        this.observeNetworkSubscription = ReactiveNetwork.observeNetworkConnectivity(context.applicationContext)
                .subscribeOn(Schedulers.io())
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConnectivityAction(this))
    }

    fun changePlayingItem(id: String): Boolean {
        if (!DataContainer.hasPlayable()) return false
        val isCurrentPlayingItem = DataContainer.currentPlayInfo?.id == id
        val playing = obtain().isPlaying()
        Logger.log(TAG, "changePlayingItem() : id =$id isCurrent=$isCurrentPlayingItem playing=$playing")
        // Selecting the current item toggles it: start if stopped, pause if playing.
        when (isCurrentPlayingItem) {
            true -> {
                if (!playing) {
                    start()
                } else {
                    pause()
                }
                return true
            }
            false -> {
                // Only entries not flagged isAfterList can be selected here; no match returns
                // false.
                var afterListItem: PlayInfo? = DataContainer.playList.find { it.id == id && !it.isAfterList } ?: return false
                val index = if (afterListItem != null) DataContainer.playList.indexOf(afterListItem) else null
                if (index != null) {
                    if (controller.playerPreparing()) return false
                    Logger.log(TAG, "changePlayingItem() DataContainer.index = ${DataContainer.currentIndex - 1}")
                    // The index is set one below the target before the forced playNext. For
                    // example, a target at index 4 leaves currentIndex 3. A preparing player
                    // returns false before the index changes.
                    DataContainer.currentIndex = index - 1
                    playNext(false, true)
                    return true
                }
                return false
            }
        }
    }

    fun deleteFromPlayerList(audioId: String) {
        if (!DataContainer.hasPlayable()) return
        // The delete result is mapped through DeleteFromPlaylistAction; errors go to
        // ErrorLogAction and success to EmptyAction.
        AfterListRepository.instance.delete(audioId)
                .map(DeleteFromPlaylistAction(audioId)).subscribe(EmptyAction, ErrorLogAction)
    }

    internal fun getController(): DefaultController {
        return this.controller
    }

    fun saveCurrentPlayHistory() {
        when {
            // Audio tips and an empty list are never written to history.
            !DataContainer.hasPlayable() || controller.isAudioTip() -> return
            else -> {
                contentManager?.saveCurrentToHistory(controller.getCurrentPosition(), controller.getDuration())
                // Position and duration go to three places: the content manager's history, the
                // all-records manager, and currentPlayInfo.historyPos, which a later resume reads.
                AllHistoryRecordManager.getInstance().updateAudioRecord(DataContainer.currentPlayInfo!!.id, controller.getDuration(), controller.getCurrentPosition())
                DataContainer.currentPlayInfo!!.historyPos = controller.getCurrentPosition()
            }
        }

    }
}
