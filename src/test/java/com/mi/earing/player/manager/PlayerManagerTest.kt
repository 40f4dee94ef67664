package com.mi.earing.player.manager

import android.os.Looper
import com.mi.earing.afterlist.AfterListRepository
import com.mi.earing.player.PlayerTestSupport
import com.mi.earing.player.PlayerTestSupport.idleUntil
import com.mi.earing.player.manager.PlayerTesting.audio
import com.mi.earing.player.manager.PlayerTesting.current
import com.mi.earing.player.manager.PlayerTesting.playList
import com.mi.earing.player.manager.PlayerTesting.player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The engine as the app starts it (MainApp, then PlayerManager.obtain()) on the stand-in's audio. */
@RunWith(RobolectricTestRunner::class)
class PlayerManagerTest {
    @Before
    fun setUp() = PlayerTesting.setUp()

    /** J16: a list plays from the loader's position, its URL asked of the server (E6). */
    @Test
    fun playsAListFromTheLoadersPosition() {
        playList("101", "102", "103", position = 1)
        assertEquals("102", DataContainer.getCurrentPlayInfo()!!.id)
        assertEquals(3, DataContainer.getPlayList().size)
        assertTrue(DataContainer.getCurrentPlayInfo()!!.url.endsWith("/files/audio/102.wav"))
        assertEquals(PlayerTestSupport.DURATION_MS, player.duration)
    }

    /** J19: pause stops the audio and keeps the position; start resumes the prepared item. */
    @Test
    fun pausesAndResumes() {
        val manager = playList("101")
        player.seekTo(20_000)
        shadowOf(Looper.getMainLooper()).idle()
        manager.pause()
        assertFalse(player.isPlayingNow)
        assertFalse(manager.isPlaying())
        assertTrue(manager.pausing())
        assertTrue(manager.start())
        assertTrue(player.isPlayingNow)
        assertFalse(manager.pausing())
        assertEquals(20_000, player.currentPosition)
    }

    /** J20: next, previous, and a play-later item played next before the rest of the list. */
    @Test
    fun skipsAndPlaysThePlayLaterItemNext() {
        val manager = playList("101", "102", "103")
        manager.next()
        idleUntil { current() == "102" && player.isPlayingNow }
        manager.previous()
        idleUntil { current() == "101" && player.isPlayingNow }

        AfterListRepository.instance.add(audio("104")).subscribe()
        idleUntil { AfterListRepository.instance.exits("104") }
        manager.next()
        idleUntil { current() == "104" && player.isPlayingNow }
        assertTrue(DataContainer.getCurrentPlayInfo()!!.isAfterList)
        assertFalse(AfterListRepository.instance.exits("104"))

        // The item ends: auto-advance goes on to the list's next one.
        player.seekTo(59_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        idleUntil { current() == "102" && player.isPlayingNow }
    }
}
