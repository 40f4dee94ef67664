/*
 * Handles the mini player's play button. When DataContainer.PlayListManager reports something
 * playable, it posts a fresh AudioIdHolder event through EventPoster. Otherwise it shows a short
 * toast saying there is no content to play. The player view is kept only to supply the toast's
 * context.
 */
package com.mi.earing.ui.widget

import android.view.View
import android.widget.Toast
import com.mi.earing.R
import com.mi.earing.event.AudioIdHolder
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.bus.EventPoster

/**
 * 播放按钮点击事件监听
 * 1.[hasPlayable]PlaylistManager当前没有可播放音频时
 * 1.1 提示无可播放音频
 * 2.通过[EventPoster]发送播放事件
 */
class PlayButtonClickListener (
    private val playerView: MiniPlayerView
) : View.OnClickListener {

    override fun onClick(v: View?) {

        if (DataContainer.PlayListManager.hasPlayable()) {
            EventPoster.post(AudioIdHolder())
        } else {
            Toast.makeText(
                playerView.context,
                R.string.no_content_to_play,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
