/*
 * Player callbacks for Int progress with a flag, completion and errors.
 */
package com.mi.earing.player.playback

interface PlayerEvents {
    fun onProgress(progress: Int, secondaryProgress: Boolean)

    fun onComplete()

    fun onError()
}
