/*
 * Fans player events out to the views. Four LinkedHashSets hold the button, info, other and
 * seek-bar listeners, and each event method forwards to every listener in one set, in the order
 * they were added. Each forward loops over a toList copy, so a listener may add or remove
 * listeners from inside its callback without a ConcurrentModificationException; such changes apply
 * from the next event. Button and seek-bar events override their listener interfaces, while info
 * and other events are plain methods of this class.
 */
package com.mi.earing.player

import com.mi.earing.player.listener.PlayBtnListener
import com.mi.earing.player.listener.PlayInfoListener
import com.mi.earing.player.listener.PlayOtherListener
import com.mi.earing.player.listener.PlaySeekBarListener

/**
 * The engine's one view listener: what it reports goes to every registered view of that kind.
 * setPlayInfo shows an item that is being loaded.
 */
class AudioControllerViewWrap : PlayBtnListener, PlaySeekBarListener {
    /**
     * A set ignores a listener added twice, so each registered view is called once per event.
     */
    private val btnListeners = LinkedHashSet<PlayBtnListener>()
    private val infoListeners = LinkedHashSet<PlayInfoListener>()
    private val otherListeners = LinkedHashSet<PlayOtherListener>()
    private val seekBarListeners = LinkedHashSet<PlaySeekBarListener>()

    /**
     * These return the set's Boolean: add gives false when the listener was already there, and
     * remove gives false when it was not.
     */
    fun addPlayBtnListener(listener: PlayBtnListener) = btnListeners.add(listener)
    fun removePlayBtnListener(listener: PlayBtnListener) = btnListeners.remove(listener)
    fun addPlayInfoListener(listener: PlayInfoListener) = infoListeners.add(listener)
    fun removePlayInfoListener(listener: PlayInfoListener) = infoListeners.remove(listener)
    fun addPlayOtherListener(listener: PlayOtherListener) = otherListeners.add(listener)
    fun removePlayOtherListener(listener: PlayOtherListener) = otherListeners.remove(listener)
    fun addPlaySeekBarListener(listener: PlaySeekBarListener) = seekBarListeners.add(listener)
    fun removePlaySeekBarListener(listener: PlaySeekBarListener) = seekBarListeners.remove(listener)

    override fun showLoadingView() = btnListeners.toList().forEach { it.showLoadingView() }
    override fun hideLoadingView() = btnListeners.toList().forEach { it.hideLoadingView() }
    override fun showPlayBtn(isPlaying: Boolean) = btnListeners.toList().forEach { it.showPlayBtn(isPlaying) }
    override fun updateLastBtnStatus(canClick: Boolean) = btnListeners.toList().forEach { it.updateLastBtnStatus(canClick) }
    override fun updateNextBtnStatus(canClick: Boolean) = btnListeners.toList().forEach { it.updateNextBtnStatus(canClick) }
    override fun updateCurrentAudio(audioInfo: PlayInfo) = btnListeners.toList().forEach { it.updateCurrentAudio(audioInfo) }
    override fun updateNormalStyle() = btnListeners.toList().forEach { it.updateNormalStyle() }
    override fun updateRadioStyle() = btnListeners.toList().forEach { it.updateRadioStyle() }
    override fun onLoading() = btnListeners.toList().forEach { it.onLoading() }
    override fun onPlayingChanged(isPlaying: Boolean) = btnListeners.toList().forEach { it.onPlayingChanged(isPlaying) }
    override fun setNextEnabled(enabled: Boolean) = btnListeners.toList().forEach { it.setNextEnabled(enabled) }
    override fun setPreviousEnabled(enabled: Boolean) = btnListeners.toList().forEach { it.setPreviousEnabled(enabled) }

    fun onPlayInfoChanged(playInfo: PlayInfo) = infoListeners.toList().forEach { it.onPlayInfoChanged(playInfo) }
    fun onPlayInfoCleared() = infoListeners.toList().forEach { it.onPlayInfoCleared() }
    /**
     * Each info listener gets onPlayInfoLoading and then onPlayInfoChanged before the next
     * listener is called, so every view sees the loading state just before the new item.
     */
    fun setPlayInfo(playInfo: PlayInfo) = infoListeners.toList().forEach {
        it.onPlayInfoLoading()
        it.onPlayInfoChanged(playInfo)
    }

    /**
     * The six values pass to each seek-bar listener unchanged and in the same order.
     */
    override fun onInfoUpdate(progress: Int, secondaryProgress: Int, zero: String, total: String, current: String, remaining: String) =
            seekBarListeners.toList().forEach { it.onInfoUpdate(progress, secondaryProgress, zero, total, current, remaining) }
    override fun setCurrentTime(current: String) = seekBarListeners.toList().forEach { it.setCurrentTime(current) }

    /** The remaining time of the dragged position, for the seek bars. */
    override fun setSeekRemainingTime(remaining: String) = seekBarListeners.toList().forEach { it.setSeekRemainingTime(remaining) }

    /** The sleep timer's remaining time, for the other views. */
    fun setRemainingTime(remaining: String) = otherListeners.toList().forEach { it.setRemainingTime(remaining) }

    fun onPrepared() = otherListeners.toList().forEach { it.onPrepared() }
    fun onSpeedChanged() = otherListeners.toList().forEach { it.onSpeedChanged() }
    /**
     * millisUntilFinished is passed on as received, a Long of milliseconds, without conversion.
     */
    fun onProgress(millisUntilFinished: Long) = otherListeners.toList().forEach { it.onProgress(millisUntilFinished) }
}
