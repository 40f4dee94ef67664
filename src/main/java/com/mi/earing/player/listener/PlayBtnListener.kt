package com.mi.earing.player.listener

import com.mi.earing.player.PlayInfo

/**
 * A view with the play, previous and next buttons (the lock screen's). The engine reports through
 * onLoading, onPlayingChanged and set...Enabled, which land on the view's own members.
 */
interface PlayBtnListener {
    fun showLoadingView()
    fun hideLoadingView()
    fun showPlayBtn(isPlaying: Boolean)
    fun updateLastBtnStatus(canClick: Boolean)
    fun updateNextBtnStatus(canClick: Boolean)
    fun updateCurrentAudio(audioInfo: PlayInfo)
    fun updateNormalStyle()
    fun updateRadioStyle()

    fun onLoading() = showLoadingView()

    fun onPlayingChanged(isPlaying: Boolean) {
        hideLoadingView()
        showPlayBtn(isPlaying)
    }

    fun setNextEnabled(enabled: Boolean) = updateNextBtnStatus(enabled)

    fun setPreviousEnabled(enabled: Boolean) = updateLastBtnStatus(enabled)
}
