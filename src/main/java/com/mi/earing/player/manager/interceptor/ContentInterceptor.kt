/*
 * Switches which item is playing. Each public entry point pauses playback through initState and
 * picks the new PlayInfo from ContentManager or DataContainer. It then updates the controller's UI
 * state and history position and passes the item to processAudioInfo, which marks loading, posts
 * an IdHolder event and forwards to the next interceptor. Most paths also save history 800 ms
 * later, reading position and duration from the controller when the delay ends. showNext refreshes
 * media session, listener and notification but never forwards the item down the chain.
 */
package com.mi.earing.player.manager.interceptor

import android.os.Handler
import android.os.Looper
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.IdHolder
import com.mi.earing.player.MediaSessionManager
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.AllHistoryRecordManager
import com.mi.earing.player.manager.ContentManager
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.DefaultController
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.player.manager.model.IPagedSource
import timber.log.Timber
import rx.Observable
import rx.subjects.ReplaySubject

//更换播放内容
class ContentInterceptor(
    private val next: AudioPlayInterceptor,
    private val contentManager: ContentManager,
    private val controller: DefaultController
) : AudioPlayInterceptor {
    companion object {
        private const val TAG = "ContentInterceptor"
    }

    //暂停当前播放内容
    private fun initState() {
        // The playing item is paused (and its progress saved) only when playback was actually running.
        if (controller.isPlaying()) {
            PlayerManager.obtain().pause()
        }
        // Runs whether or not playback was active, so the controller is reset before any new item
        // is chosen.
        controller.initState()
    }

    //延迟保存播放记录
    private fun saveToHistory() {
        // Bound to the main looper explicitly, unlike the other delayed saves, which use the
        // calling thread's looper.
        Handler(Looper.getMainLooper()).postDelayed({
            // Saves only when the player is not looping, has no next item and is initialised; if a
            // further item exists, nothing is saved.
            if(!(PlayerManager.obtain().isLooping() || PlayerManager.obtain().hasNext() || controller.playerNotInit())) {
                contentManager.saveCurrentToHistory(controller.getCurrentPosition(),controller.getDuration())
            }
        }, 800)
    }

    //打开下一条播放列表数据
    fun showNext() {
        Logger.d(TAG,"${TAG}|showNext")
        initState()
        val item = contentManager.playNextContent()
        if (item != null) {
            controller.updateUiCurrentAudio()
            controller.historyPosition = item.historyPos
            controller.updateLastNextStatus()
            MediaSessionManager.updateMediaInfo(MainApp.instance, item)
            controller.uiListener?.setPlayInfo(item)
            PlayerManager.obtain().serviceUpdateNotification(false, false)
            // The save is skipped entirely when the player was never initialised.
            if (controller.playerNotInit().not()) {
                // Handler() takes the current thread's Looper, so this method must run on a thread
                // that has one, or the constructor throws.
                Handler().postDelayed({
                    contentManager.saveCurrentToHistory(controller.getCurrentPosition(),controller.getDuration())
                    // The !! throws if DataContainer has no current item by the time the delayed
                    // block runs.
                    AllHistoryRecordManager.getInstance().updateAudioRecord(
                        DataContainer.getCurrentPlayInfo()!!.id, controller.getDuration(), controller.getCurrentPosition()
                    )
                    Timber.d("${TAG}|playNext|saveCurrentToHistory")
                }, 800)
            }
        }
    }

    /**
     * Order matters: the loading state and the IdHolder event go out before the item reaches the
     * next interceptor.
     */
    override fun processAudioInfo(item: PlayInfo) {
        controller.setLoading()
        EventPoster.post(IdHolder(item.id))
        next.processAudioInfo(item)
    }

    fun playSingle(playInfo: PlayInfo) {
        initState()
        // Replaces the shared list with a one-element list positioned at index 0.
        DataContainer.resetWith(playInfo, listOf(playInfo), 0)
        controller.updateUiCurrentAudio()
        controller.historyPosition = playInfo.historyPos
        processAudioInfo(playInfo)
        controller.updateLastNextStatus()
        if (!controller.playerNotInit()) {
            Handler().postDelayed({
                contentManager.saveCurrentToHistory(controller.getCurrentPosition(),controller.getDuration())
                Timber.d("${TAG}|playNext|saveCurrentToHistory")
            }, 800)
        }
    }

    //打开下一条数据
    fun playNext() {
        Logger.d(TAG,"${TAG}|playNext")
        initState()
        val item = contentManager.playNextContent()
        item?.let {
            controller.updateUiCurrentAudio()
            controller.historyPosition = it.historyPos
            processAudioInfo(it)
            controller.updateLastNextStatus()
            if (controller.playerNotInit().not()) {
                Handler().postDelayed({
                    contentManager.saveCurrentToHistory(controller.getCurrentPosition(),controller.getDuration())
                    Timber.d("${TAG}|playNext|saveCurrentToHistory")
                }, 800)
            }
        }
    }

    fun saveHistory(lastPosition:Int,duration: Int){
        contentManager.saveCurrentToHistory(lastPosition,duration)
    }

    //切换清单数据
    fun playIPlayable(t: IPagedSource<*>): Observable<Boolean> {
        initState()
        // A ReplaySubject lets a subscriber that attaches after the result was emitted still
        // receive true or false and completion.
        val observable = ReplaySubject.create<Boolean>()
        val listObservable = contentManager.playIPlayable(t)
        // When contentManager returns null, nothing subscribes, and the returned subject never
        // emits or completes.
        listObservable?.subscribe({
            entry-> entry.apply {
                controller.historyPosition = historyPos
                processAudioInfo(entry)
                // Uses the conditional main-looper save, not the unconditional delayed save used
                // by the other paths.
                saveToHistory()
                observable.onNext(true)
                observable.onCompleted()
            }
        }, {
            //加载音频数据失败
            ToastUtils.showToast(R.string.play_error)
            Logger.logError(TAG, it)
            observable.onNext(false)
            observable.onCompleted()
        })
        return observable
    }

    /**
     * Mirrors playNext but takes the item from playLastContent; a null result leaves everything
     * after initState undone.
     */
    fun playLast(){
        initState()
        val info=contentManager.playLastContent()
        if (info != null) {
            controller.updateUiCurrentAudio()
            controller.historyPosition = info.historyPos
            processAudioInfo(info)
            controller.updateLastNextStatus()
            if (controller.playerNotInit().not()) {
                Handler().postDelayed({
                    contentManager.saveCurrentToHistory(controller.getCurrentPosition(),controller.getDuration())
                    Timber.d("${TAG}|playLast|saveCurrentToHistory")
                }, 800)
            }
        }
    }


    //重新播放当前列表
    fun rePlayCurrent(isPlay: Boolean = false) {
        val item = DataContainer.getCurrentPlayInfo()

        // Changes the stored item itself, so later reads of its historyPos see 0.
        item?.let { item.historyPos=0 }
        if (isPlay) {
            initState()
            if (DataContainer.getCurrentPlayInfo() != null) {
                processAudioInfo(DataContainer.getCurrentPlayInfo()!!)
            }

        } else {
            // Without isPlay nothing is prepared; the controller is only flagged with
            // "playFinish".
            controller.setIsError("playFinish")
        }
    }

    private fun checkPositionValid(position: Int, list: List<PlayInfo>): Boolean {
        // Valid indices are 0 to size-1; with a list of 3, positions -1 and 3 both return false.
        return !(position < 0 || position >= list.size)
    }

    //重新播放
    fun playCurrent() {
        val item = DataContainer.getCurrentPlayInfo()
        // Falls back to 0 when there is no current item, but the !! below throws in that case.
        controller.historyPosition = item?.historyPos ?: 0
        // No initState here: the controller is told to pause and the same item is sent through the
        // chain again.
        controller.notifyPause()
        processAudioInfo(DataContainer.getCurrentPlayInfo()!!)
    }
}
