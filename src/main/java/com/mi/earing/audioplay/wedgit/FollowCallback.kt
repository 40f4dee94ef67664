/*
 * Handles a follow request result: on success, passes the returned count, or 0 when data is null,
 * to the follow controller for the track's uploader.
 */
package com.mi.earing.audioplay.wedgit

import com.mi.earing.data.models.jsondata.FollowStatus
import com.mi.earing.player.PlayInfo
import rx.functions.Action1

internal class FollowCallback(private val playerView: PlayerView,
                     private val playInfo: PlayInfo
) : Action1<FollowStatus> {
    override fun call(followStatus: FollowStatus?) {
        // The !! throws if a null status is emitted.
        followStatus!!.let {
            if (it.success()) {
                val followNum = followStatus.data ?: 0
                PlayerView.getFollowController(playerView).updateFollowStatus(playInfo.uploader_id, followNum)
            }
        }
    }

}
