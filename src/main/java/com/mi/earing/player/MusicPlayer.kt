/*
 * Contract for a playback engine. Callers set a DataSource2, prepare, then start, pause, seek or
 * stop, and they receive events through the PlayerListener given to setListener.
 */
package com.mi.earing.player

import android.view.Surface
import android.view.SurfaceHolder
import java.io.IOException

interface MusicPlayer {

    /**
     * The Throws lists let Java callers see the checked IOException from setDataSource and
     * prepare; the other listed exceptions are unchecked in Kotlin.
     */
    @Throws(IOException::class, IllegalArgumentException::class, SecurityException::class, IllegalStateException::class)
    fun setDataSource(data: DataSource2)

    fun setDisplay(holder: SurfaceHolder)

    fun setSurface(surface: Surface?)

    fun setLooping(looping: Boolean)

    fun isLooping():Boolean

    fun setVolume(volume: Float)

    /**
     * Two overloads: one value for both channels, or left and right set separately.
     */
    fun setVolume(left: Float, right: Float)

    fun setScreenOnWhilePlaying(screenOn: Boolean)

    @Throws(IOException::class, IllegalStateException::class)
    fun prepare()

    /**
     * Unlike prepare, this method declares no IOException.
     */
    @Throws(IllegalStateException::class)
    fun prepareSync()

    fun isBuffering():Boolean

    fun isPrepared():Boolean

    fun getVideoWidth():Int

    @Throws(IllegalStateException::class)
    fun start()

    @Throws(IllegalStateException::class)
    fun stop()

    @Throws(IllegalStateException::class)
    fun pause()

    fun getPlayList(): ErrorCodeMapper

    fun setListener(listener: PlayerListener)

    fun isStopped():Boolean

    fun next(): Boolean

    fun getBufferPercentage():Int

    @Throws(IllegalStateException::class)
    fun seekTo(position: Int)

    fun isPlaying():Boolean

    fun getDuration():Int

    fun getAudioSessionId():Int

    fun getSpeed():Float

    fun getCurrentPosition():Int

    fun reset()

    fun release()

    fun canPause(): Boolean

    fun canSeekBackward(): Boolean

    fun canSeekForward(): Boolean

    fun isLocalSource(): Boolean

}
