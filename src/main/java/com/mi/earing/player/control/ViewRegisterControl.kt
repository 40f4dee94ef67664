/*
 * Pairs an add with a remove for each kind of view listener: play buttons, item info, the page's
 * other parts, the progress bar and the playing state.
 */
package com.mi.earing.player.control

import com.mi.earing.player.listener.PlayBtnListener
import com.mi.earing.player.listener.PlayInfoListener
import com.mi.earing.player.listener.PlayOtherListener
import com.mi.earing.player.listener.PlaySeekBarListener
import com.mi.earing.player.listener.PlayStateListener

/** Views register here for the engine's state; each add has its remove. */
interface ViewRegisterControl {
    fun addPlayBtnListener(listener: PlayBtnListener)
    fun removePlayBtnListener(listener: PlayBtnListener)
    fun addPlayInfoListener(listener: PlayInfoListener)
    fun removePlayInfoListener(listener: PlayInfoListener)
    /**
     * The add is named addPlayPlayOtherListener; its pair is removePlayOtherListener.
     */
    fun addPlayPlayOtherListener(listener: PlayOtherListener)
    fun removePlayOtherListener(listener: PlayOtherListener)
    fun addPlaySeekBarListener(listener: PlaySeekBarListener)
    fun removePlaySeekBarListener(listener: PlaySeekBarListener)
    fun addPlayStateListener(listener: PlayStateListener)
    fun removePlayStateListener(listener: PlayStateListener)
}
