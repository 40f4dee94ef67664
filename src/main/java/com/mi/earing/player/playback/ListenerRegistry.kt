/*
 * Registration contract for the five player listener types, with a matching add and remove for
 * each. The interface sets no rule on duplicates or on the order in which listeners are notified;
 * implementations decide both.
 */
package com.mi.earing.player.playback

import com.mi.earing.player.listener.InfoListener
import com.mi.earing.player.listener.ModeListener
import com.mi.earing.player.listener.PlayInfoListener
import com.mi.earing.player.listener.ProgressListener
import com.mi.earing.player.listener.StateListener

interface ListenerRegistry {

    fun addModeListener(listener: ModeListener)

    fun addPlayInfoListener(listener: PlayInfoListener)

    fun addProgressListener(listener: ProgressListener)

    fun addInfoListener(listener: InfoListener)

    fun addStateListener(listener: StateListener)

    fun removeModeListener(listener: ModeListener)

    fun removePlayInfoListener(listener: PlayInfoListener)

    fun removeProgressListener(listener: ProgressListener)

    fun removeInfoListener(listener: InfoListener)

    fun removeStateListener(listener: StateListener)

}
