/*
 * Tests PlayControllerView by wiring a recording fake listener to its buttons and seek bar, then
 * checks its display setters. It also tests UploaderClickListener, which should post an
 * ItemIdHolder on RxBus for the uploader's id. The test itself subscribes to that bus event while
 * the click runs.
 */
package com.mi.earing.audioplay.wedgit

import android.view.View
import android.widget.SeekBar
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.mi.earing.R
import com.mi.earing.event.ItemIdHolder
import com.mi.earing.player.PlayInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** J33: the player page's controls (sleep timer, play/pause, next, progress) and the uploader link (J39). */
@RunWith(RobolectricTestRunner::class)
class PlayControllerViewTest {
    /**
     * Records each listener callback as a short label, in call order, so one list assertion checks
     * both which callbacks fired and their sequence.
     */
    private val calls = ArrayList<String>()
    private val listener = object : PlayControllerListener {
        // The timer button is expected to reach onPrevious, so that callback is labelled "timer".
        override fun onPrevious() { calls.add("timer") }
        override fun onNext() { calls.add("next") }
        override fun getSpeed(): Float = 1f
        override fun onProgressChanged(progress: Int, fromUser: Boolean) { calls.add("seek $progress") }
        override fun onStartTracking() { calls.add("start") }
        override fun onStopTracking() { calls.add("stop") }
        override fun onMode() { calls.add("play/pause") }
    }

    private fun tap(view: PlayControllerView, id: Int) {
        Thread.sleep(850) // taps closer than 800 ms apart count as one (ClickThrottle)
        view.findViewById<View>(id).performClick()
    }

    @Test
    fun controlsReachTheListenerAndDoNothingWithoutOne() {
        val view = PlayControllerView(RuntimeEnvironment.getApplication())
        // With no listener set yet, the play tap must record nothing.
        tap(view, R.id.iv_play)
        assertEquals(emptyList<String>(), calls)

        view.listener = listener
        tap(view, R.id.iv_timer)
        tap(view, R.id.iv_play)
        tap(view, R.id.iv_next)
        // Setting progress in code reaches onProgressChanged as "seek 40" but sends no touch. That
        // is why "start" and "stop" are absent from the expected list.
        view.findViewById<SeekBar>(R.id.sb_progress).progress = 40
        assertEquals(listOf("timer", "play/pause", "next", "seek 40"), calls)

        view.setPlayingState(true)
        assertEquals(true, view.findViewById<View>(R.id.iv_play).isSelected)
        // A positive minute count shows as "N min", for example 30 gives "30 min"; -1 clears the
        // label to an empty string.
        view.setCurrentAutoOffTime(30)
        assertEquals("30 min", view.findViewById<android.widget.TextView>(R.id.tv_auto_off).text.toString())
        view.setCurrentAutoOffTime(-1)
        assertEquals("", view.findViewById<android.widget.TextView>(R.id.tv_auto_off).text.toString())
    }

    /**
     * Filled by onOpen when RxBus delivers the ItemIdHolder; it stays null if nothing was posted.
     */
    private var opened: ItemIdHolder? = null

    @Subscribe
    fun onOpen(event: ItemIdHolder) {
        opened = event
    }

    @Test
    fun uploaderOfSomeoneElseOpensTheirPage() {
        // The test object registers only around the click and unregisters in finally, so a failure
        // cannot leave it subscribed for later tests.
        RxBus.get().register(this)
        try {
            UploaderClickListener(PlayInfo().apply { uploader_id = "u42" }).invoke(null)
            // Runs any work the click queued on the main looper before the captured event is
            // checked.
            ShadowLooper.idleMainLooper()
        } finally {
            RxBus.get().unregister(this)
        }
        assertEquals("u42", opened!!.id)
    }
}
