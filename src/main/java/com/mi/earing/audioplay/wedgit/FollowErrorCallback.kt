/*
 * Handles a failed follow request by logging the error and setting the uploader's follow status to
 * 0 on the follow controller.
 */
package com.mi.earing.audioplay.wedgit

import com.mi.earing.base.log.Logger
import com.mi.earing.player.PlayInfo
import rx.functions.Action1

internal class FollowErrorCallback(private val playerView: PlayerView, private val playInfo: PlayInfo
) : Action1<Throwable> {
    override fun call(t: Throwable) {
        Logger.logError("PlayerView", t)
        PlayerView.getFollowController(playerView).updateFollowStatus(playInfo.uploader_id, 0)
    }


}
