/*
 * Shows a play/pause icon for one background music file and drives a shared
 * RecordPlayerController, redrawing itself through the player's UI callbacks. setData binds a file
 * name and picks the starting icon. doClick pauses when this row's file is the current one and the
 * controller is loading; otherwise it prepares and starts that file. Each click posts an
 * EmptyEvent.
 */
package com.mi.earing.audiorecord.background.wedgit

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.mi.earing.R
import com.mi.earing.audio.record.AudioRecordManager
import com.mi.earing.audiorecord.background.util.CurrentMusicStore
import com.mi.earing.audiorecord.play.listener.IPlayerController
import com.mi.earing.audiorecord.play.listener.IPlayerUIListener
import com.mi.earing.audiorecord.play.manager.RecordPlayerController
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.EmptyEvent
import com.mi.earing.player.manager.PlayerManager

class ItemPlayView @SuppressLint("AppCompatCustomView")
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr),
    IPlayerController,
    IPlayerUIListener {

    companion object {
        private val TAG = "BackgroundMusicDownloadView"
    }

    /**
     * Null until doClick or setData fetches it, so preparePlay, startPlay and pausePlay do nothing
     * before then.
     */
    private var mRecordPlayerController: RecordPlayerController? = null

    private var mItemName: String = ""

    override fun getCanOtherPlay(): Boolean {
        return false
    }

    override fun setCanOtherPlay(canPlay: Boolean) {
    }


    override fun preparePlay(fileName: String) {
        mItemName = fileName
        (CurrentMusicStore.setCurrentMusicName(fileName))
        val path =
            AudioRecordManager.getBackgroundFilePath(fileName)
        mRecordPlayerController?.prepareLocalSource(path)

    }

    override fun startPlay() {
        // Pauses PlayerManager playback first, so only the record controller plays.
        if (PlayerManager.obtain().isPlaying()) {
            PlayerManager.obtain().pause()
        }

        mRecordPlayerController?.start(false)

    }

    override fun playPause() {
        // The paused state shows the "play" drawable, and playStart shows the "pause" drawable.
        this.setImageDrawable(this.resources.getDrawable(R.drawable.ic_background_music_choose_play));
    }

    override fun playStart() {
        this.setImageDrawable(this.resources.getDrawable(R.drawable.ic_background_music_choose_pause));
    }

    override fun pausePlay() {
        mRecordPlayerController?.pause()
    }

    override fun playEnd() {
    }

    override fun playReset() {
    }

    fun doClick() {
        if (this.mRecordPlayerController == null) {
            this.mRecordPlayerController = RecordPlayerController.getInstance(context)
        }
        // Re-registered on every click, so controller callbacks redraw the row that was clicked
        // last.
        this.mRecordPlayerController!!.setUIListener(this)
        // Example: while "a" is loading and current, clicking row "a" pauses, but clicking row "b"
        // prepares and starts "b".
        if (this.mRecordPlayerController!!.isLoading()) {
            if (CurrentMusicStore.isCurrentMusic(mItemName)) {
                pausePlay()
            } else {
                preparePlay(mItemName)
                this.startPlay()
            }
        } else {
            preparePlay(mItemName)
            this.startPlay()
        }
        EventPoster.post(EmptyEvent())
    }

    override fun playPrepared(duration: Int) {}

    fun setData(fileName: String) {
        mItemName = fileName
        if (null == this.mRecordPlayerController) {
            this.mRecordPlayerController = RecordPlayerController.getInstance(context)
        }
        // Only a current file with the controller loading shows the pause icon.
        if (this.mRecordPlayerController!!.isLoading()) {
            if (CurrentMusicStore.isCurrentMusic(fileName)) {
                playStart()
            } else {
                playPause()
            }
        } else {
            playPause()
        }
    }

    override fun stopPlay() {
        this.mRecordPlayerController?.stop()
        // Dropping the reference makes the next doClick or setData fetch the instance again.
        this.mRecordPlayerController = null
    }

    override fun updateProgress(position: Int, duration: Int) {
    }

    override fun playStop() {
    }
}
