package com.mi.earing.player.manager

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.mi.earing.LockScreenActivity
import com.mi.earing.R
import com.mi.earing.StubServerApp
import com.mi.earing.player.MediaButtonReceiver
import com.mi.earing.player.PlayerTestSupport
import com.mi.earing.player.PlayerTestSupport.idleUntil
import com.mi.earing.player.manager.PlayerTesting.app
import com.mi.earing.player.manager.PlayerTesting.audio
import com.mi.earing.player.manager.PlayerTesting.current
import com.mi.earing.player.manager.PlayerTesting.playList
import com.mi.earing.player.manager.PlayerTesting.player
import com.mi.earing.player.manager.content.SingleListLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** The engine's controls as the system and the notification reach them. */
@RunWith(RobolectricTestRunner::class)
class PlaybackControlsTest {
    @Before
    fun setUp() = PlayerTesting.setUp()

    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** J30: the screen coming on opens the lock-screen player while a list plays, and not when paused. */
    @Test
    fun screenOnWhilePlayingOpensTheLockScreen() {
        val manager = playList("101")
        shadowOf(app).clearNextStartedActivities()
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(LockScreenActivity::class.java.name, started.component!!.className)
        Robolectric.buildActivity(LockScreenActivity::class.java, started).setup()
        manager.pause()
        idle()
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        idle()
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /** J21: the seek bar's drag (0..1000) and the ±15 s buttons. */
    @Test
    fun seeksByDragAndBySteps() {
        val controller = playList("101").getController()
        controller.onSeekStart()
        controller.onSeeking(500, true)
        controller.onSeekEnd()
        idle()
        assertEquals(30_000, player.currentPosition)
        controller.seekForward()
        idle()
        assertEquals(45_000, player.currentPosition)
        repeat(3) {
            controller.seekBackward()
            idle()
        }
        assertEquals(0, player.currentPosition)
    }

    /** J22: the notification's speed action steps the speed up, stores it and sets it on the player. */
    @Test
    fun theSpeedActionStepsTheSpeed() {
        playList("101")
        app.sendBroadcast(Intent(PlaybackReceiver.ACTION_SPEED))
        idle()
        assertEquals(1.25f, player.speed, 0f)
        assertEquals(1.25f, PlaySpeed.getSpeed(app), 0f)
    }

    /** J23: the timer's alarm stops playback; "end of item" stops at the end instead of going on. */
    @Test
    fun theSleepTimerStopsByTimeAndAtTheEndOfTheItem() {
        val controller = playList("101", "102").getController()
        controller.autoOff(15)
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!
        assertEquals(15 * 60_000.0, (alarm.triggerAtTime - System.currentTimeMillis()).toDouble(), 2_000.0)
        alarm.operation!!.send()
        idle()
        assertFalse(player.isPlayingNow)
        assertEquals(SleepTimer.TIMER_NONE, SleepTimer.getSavedTimer())

        PlayerManager.obtain().start()
        idleUntil { player.isPlayingNow }
        controller.autoOff(SleepTimer.TIMER_END_OF_ALBUM)
        player.seekTo(59_000)
        idle(2)
        assertFalse(player.isPlayingNow)
        assertEquals(SleepTimer.TIMER_NONE, SleepTimer.getSavedTimer())
    }

    /** J25: an item not bought (the server's -12) is not played; the tip plays and the error shows. */
    @Test
    fun anItemNotBoughtEndsInTheErrorPath() {
        // as on a device, the platform player cannot open the tip's rawresource:/// address itself
        val tip = RawResourceDataSource.buildRawResourceUri(R.raw.loadfail).toString()
        ShadowMediaPlayer.addException(DataSource.toDataSource(tip), IOException("setDataSource failed"))
        PlayerManager.obtain().playAudio(audio("105"))
        idleUntil { PlayerManager.obtain().getController().isAudioTip() && player.isReady }
        assertEquals("", DataContainer.getCurrentPlayInfo()!!.url)
        assertTrue(PlayerManager.obtain().getController().isAudioTip())
        assertEquals(app.getString(R.string.pluginError), ShadowToast.getTextOfLatestToast())
    }

    /** J25: an address that fails again on its retry while the network is up plays the load-fail tip, not the no-network toast. */
    @Test
    fun anAddressFailingTwiceWithTheNetworkUpPlaysTheLoadFailTip() {
        val failing = DataSource.toDataSource(StubServerApp.server.baseUrl() + "/files/audio/101.wav")
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            ShadowMediaPlayer.MediaInfo(PlayerTestSupport.DURATION_MS, 0).apply {
                if (source == failing) scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
            }
        }
        playList("101")
        idle(1)
        val controller = PlayerManager.obtain().getController()
        val noNet = app.getString(R.string.tip_no_net)
        idleUntil { controller.isAudioTip() || ShadowToast.getTextOfLatestToast() == noNet }
        assertTrue(controller.isAudioTip())
        assertNotEquals(noNet, ShadowToast.getTextOfLatestToast())
    }

    /** J26: playing asks for audio focus; the system's loss pauses, its return resumes; a stop gives it back. */
    @Test
    fun playingTakesTheAudioFocusWhoseLossPauses() {
        val manager = playList("101")
        val audio = shadowOf(app.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        val listener = audio.lastAudioFocusRequest.listener
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertFalse(player.isPlayingNow)
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(player.isPlayingNow)
        manager.stop()
        assertEquals(listener, audio.lastAbandonedAudioFocusListener)
    }

    /** J27: unplugging the headset pauses. */
    @Test
    fun unpluggingTheHeadsetPauses() {
        playList("101")
        app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0))
        idle()
        assertFalse(player.isPlayingNow)
    }

    /** J27: a Bluetooth headset going pauses (the system sends it to apps with the Bluetooth permission). */
    @Test
    fun aBluetoothDisconnectPauses() {
        playList("101")
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED), Manifest.permission.BLUETOOTH)
        idle()
        assertFalse(player.isPlayingNow)
    }

    private fun press(keyCode: Int) = app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON)
            .setComponent(ComponentName(app, MediaButtonReceiver::class.java))
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, keyCode)))

    /** J28: the headset button: one click toggles, a double click skips to the next item. */
    @Test
    fun theHeadsetButtonTogglesOnOneClickAndSkipsOnTwo() {
        playList("101", "102")
        press(KeyEvent.KEYCODE_HEADSETHOOK)
        idle(1)
        assertFalse(player.isPlayingNow)
        press(KeyEvent.KEYCODE_HEADSETHOOK)
        press(KeyEvent.KEYCODE_HEADSETHOOK)
        idle(1)
        idleUntil { current() == "102" && player.isPlayingNow }
    }

    /** J28: the pause key keeps paused playback paused; it does not toggle as play/pause does. */
    @Test
    fun thePauseKeyKeepsPausedPlaybackPaused() {
        playList("101").pause()
        idle()
        press(KeyEvent.KEYCODE_MEDIA_PAUSE)
        idle(1)
        assertFalse(player.isPlayingNow)
    }

    /** J29: the playing item's notification (id 100, five actions) and its actions. */
    @Test
    fun theNotificationShowsTheItemAndItsActionsWork() {
        playList("101", "102")
        idle()
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(100)
        assertNotNull(notification)
        assertEquals(5, notification.actions.size)
        app.sendBroadcast(Intent(PlaybackReceiver.ACTION_PAUSE))
        idle()
        assertFalse(player.isPlayingNow)
        app.sendBroadcast(Intent(PlaybackReceiver.ACTION_PLAY))
        idle()
        assertTrue(player.isPlayingNow)
        app.sendBroadcast(Intent(PlaybackReceiver.ACTION_NEXT))
        idleUntil { current() == "102" && player.isPlayingNow }
    }

    /** Find 6: a cover that arrives after a skip does not bring back the old item's notification. */
    @Test
    fun aLateCoverDoesNotBringBackTheOldItemsNotification() {
        // 101's cover is a local picture whose bytes come only when the test lets them.
        val cover = Uri.parse("content://covers.test/101-" + System.nanoTime() + ".png")
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val arrive = CountDownLatch(1)
        shadowOf(app.contentResolver).registerInputStreamSupplier(cover) {
            arrive.await(60, TimeUnit.SECONDS)
            ByteArrayInputStream(png)
        }
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        fun title() = notifications.getNotification(100)!!.extras.getCharSequence(Notification.EXTRA_TITLE).toString()
        try {
            PlayerManager.obtain().playIPlayable(SingleListLoader(listOf(audio("101").apply { this.cover = cover.toString() }, audio("102")), 0)).subscribe()
            idleUntil { player.isPlayingNow }
            assertEquals("audio 101", title())
            app.sendBroadcast(Intent(PlaybackReceiver.ACTION_NEXT))
            idleUntil { current() == "102" && player.isPlayingNow }
            assertEquals("audio 102", title())
        } finally {
            arrive.countDown()
        }
        // the cover has reached the notification's target once it is in the cache
        idleUntil { NotifyManager.bitmapCache.containsKey(cover.toString()) }
        assertEquals("audio 102", title())
    }
}
