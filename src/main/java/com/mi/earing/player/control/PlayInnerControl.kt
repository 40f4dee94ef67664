package com.mi.earing.player.control

import com.mi.earing.base.utils.Utils
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.VideoDailyPlayer
import com.mi.earing.player.listener.InfoListener
import com.mi.earing.player.listener.ModeListener
import com.mi.earing.player.listener.PlayBtnListener
import com.mi.earing.player.listener.ProgressListener
import com.mi.earing.player.listener.StateListener
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlaySpeed
import java.util.WeakHashMap

/**
 * What the system and the error views tell the engine: calls, the network, retries. It also makes
 * the engine's controller the PlayerControl, PlayerEvents and ListenerRegistry that PlayerManager
 * delegates to: the members the controller does not declare are answered here from the play list,
 * the shared player and the stored speed.
 */
interface PlayInnerControl : PlayerControl, PlayerEvents, ListenerRegistry, ViewRegisterControl {
    fun onPhoneUse()
    fun onPhoneNotUse()
    fun onWifiConnected()
    fun onMobileNetConnected()
    fun onNetworkDisConnected()
    fun onPluginError()
    fun clickNoNetworkRetry()
    fun clickPlayErrorRetry()
    fun clickUseMobileNetContinue()

    override fun hasNext(): Boolean = DataContainer.hasNext()

    override fun hasPrevious(): Boolean = DataContainer.hasPrevious()

    override fun isPrepared(): Boolean = VideoDailyPlayer.getPlayer(Utils.getApp()).isReady

    /** The engine has no loop or shuffle mode. */
    override fun isLooping(): Boolean = false

    override fun isShuffling(): Boolean = false

    override fun isEmpty(): Boolean = !DataContainer.hasPlayable()

    override fun getSpeed(): Float = PlaySpeed.getSpeed(Utils.getApp())

    /** Items are prepared as they are played (the interceptor chain), not ahead. */
    override fun prepare() {}

    /** Progress, completion and errors reach the controller from its player's listener. */
    override fun onProgress(progress: Int, secondaryProgress: Boolean) {}

    override fun onComplete() {}

    override fun onError() {}

    /** A mode listener hears the playing state through the play-button reports. */
    override fun addModeListener(listener: ModeListener) {
        addPlayBtnListener(ModeListeners.adapters.getOrPut(listener) { ModeListeners.Adapter(listener) })
    }

    override fun removeModeListener(listener: ModeListener) {
        ModeListeners.adapters.remove(listener)?.let { removePlayBtnListener(it) }
    }

    /** The engine reports no progress, stream details or start/stop here; nothing is kept. */
    override fun addProgressListener(listener: ProgressListener) {}

    override fun removeProgressListener(listener: ProgressListener) {}

    override fun addInfoListener(listener: InfoListener) {}

    override fun removeInfoListener(listener: InfoListener) {}

    override fun addStateListener(listener: StateListener) {}

    override fun removeStateListener(listener: StateListener) {}

    object ModeListeners {
        val adapters = WeakHashMap<ModeListener, PlayBtnListener>()

        class Adapter(private val listener: ModeListener) : PlayBtnListener {
            override fun showPlayBtn(isPlaying: Boolean) = listener.onPlayingChanged(isPlaying)
            override fun showLoadingView() {}
            override fun hideLoadingView() {}
            override fun updateLastBtnStatus(canClick: Boolean) {}
            override fun updateNextBtnStatus(canClick: Boolean) {}
            override fun updateCurrentAudio(audioInfo: PlayInfo) {}
            override fun updateNormalStyle() {}
            override fun updateRadioStyle() {}
        }
    }
}
