/*
 * Routes mini-player clicks: while the player view reports it is playing, a click toggles
 * playback, otherwise the view's openOrCloseAction receives it.
 */
package com.mi.earing.ui.widget

import android.view.View

/**
 * 迷你播放器点击事件监听
 * 1.[playerView]在正常播放时，调用[togglePlayback]
 * 2.否则交给[openOrCloseAction]处理
 */
internal class MiniPlayerClickListener(private val playerView: MiniPlayerView) : View.OnClickListener {

    override fun onClick(v: View?) {

        if (playerView.isPlaying) { // 1.
            playerView.togglePlayback()
        } else { // 2.

            // When no openOrCloseAction is set, the safe call makes the click do nothing.
            playerView.openOrCloseAction?.onClick(v)

        }
    }
}
