/*
 * Posts AudioIdHolder after a play request finishes, but only when playback succeeded and the
 * caller asked for the player.
 */
package com.mi.earing.history.delegate

import com.mi.earing.bus.EventPoster
import com.mi.earing.event.AudioIdHolder
import rx.functions.Action1

internal class PlayResultCallback(private val showPlayerOnSuccess: Boolean) : Action1<Boolean> {

    override fun call(isSuccess: Boolean) {
        if (isSuccess && showPlayerOnSuccess) {
            EventPoster.post(AudioIdHolder())
        }
    }
}
