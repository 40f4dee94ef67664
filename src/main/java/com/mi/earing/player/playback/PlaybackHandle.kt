/*
 * Lifecycle callbacks for bind, unbind and destroy, with no arguments.
 */
package com.mi.earing.player.playback

public interface PlaybackHandle {

    fun onBind()

    fun onUnbind()

    fun onDestroy()

}
