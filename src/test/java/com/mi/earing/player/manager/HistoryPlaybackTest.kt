package com.mi.earing.player.manager

import android.os.Looper
import android.view.View
import com.mi.earing.R
import com.mi.earing.history.data.HistoryItem
import com.mi.earing.history.repository.HistoryRepository
import com.mi.earing.player.PlayUtils
import com.mi.earing.player.PlayerTestSupport.idleUntil
import com.mi.earing.player.manager.PlayerTesting.audio
import com.mi.earing.player.manager.PlayerTesting.current
import com.mi.earing.player.manager.PlayerTesting.playList
import com.mi.earing.player.manager.PlayerTesting.player
import com.mi.earing.player.manager.model.ProgressState
import com.mi.earing.splash.SplashActivityTest
import com.mi.earing.ui.widget.player.PlayFloatingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** Playing by id, resuming from the history, and the progress kept for both. */
@RunWith(RobolectricTestRunner::class)
class HistoryPlaybackTest {
    @Before
    fun setUp() = PlayerTesting.setUp()

    private fun history(): List<HistoryItem> {
        var items: List<HistoryItem>? = null
        HistoryRepository.getInstance().loadDataFromDb(HistoryRepository.MAX_HISTORY_COUNT).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe { items = it }
        idleUntil { items != null }
        return items!!
    }

    /** J17: an id not in the history is fetched from the server (E7) and played. */
    @Test
    fun playsASingleItemById() {
        PlayUtils.playSingle(103, true)
        idleUntil { current() == "103" && player.isPlayingNow }
        assertEquals("Old bridges", DataContainer.getCurrentPlayInfo()!!.name)
        assertEquals(1, DataContainer.getPlayList().size)
    }

    /** J31: pausing saves the position to the history and to the progress records. */
    @Test
    fun pausingSavesTheProgressAndTheHistory() {
        val manager = playList("102")
        player.seekTo(30_000)
        shadowOf(Looper.getMainLooper()).idle()
        manager.pause()
        idleUntil { history().any { it.playInfo?.id == "102" && it.lastPosition == 30_000 } }
        var progress: Map<String, ProgressState>? = null
        AllHistoryRecordManager.getInstance().loadHistoryRecordProgress("102").subscribe { progress = it }
        idleUntil { progress != null }
        assertEquals(30_000, progress!!["102"]!!.position)
        assertEquals(50.0, progress!!["102"]!!.progress, 0.0)
    }

    /** J18: the app's start resumes the last history item: the mini player shows it, and play goes on from its position. */
    @Test
    fun theStartResumesTheLastHistoryItem() {
        var saved = false
        // an item as the lists give it, with its length (the resume point is checked against it)
        HistoryRepository.getInstance().saveData(audio("101").apply { url = ""; seconds = 60 }, 15_000)
                .subscribeOn(Schedulers.io()).subscribe { saved = true }
        idleUntil { saved }
        DataContainer.reset() // as in a new process: nothing to play yet
        val floating = SplashActivityTest.startMain().findViewById<PlayFloatingView>(R.id.play_floating_view)
        idleUntil { current() == "101" && floating.visibility == View.VISIBLE }
        assertFalse(player.isPlayingNow)
        floating.findViewById<View>(R.id.float_play_view).performClick()
        idleUntil { player.isPlayingNow && player.currentPosition >= 15_000 }
    }
}
