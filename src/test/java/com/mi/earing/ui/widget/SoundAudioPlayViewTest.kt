/*
 * Robolectric test of the list rows' play buttons. Two rows bound to audios 101 and 102 sit in one
 * activity layout, and showsPlaying() judges a row by its icon and text color. Playing the list,
 * skipping to next and pausing must move the playing state to the first row, then the second, then
 * neither.
 */
package com.mi.earing.ui.widget

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.widget.LinearLayout
import com.mi.earing.R
import com.mi.earing.player.PlayerTestSupport.idleUntil
import com.mi.earing.player.manager.PlayerTesting
import com.mi.earing.player.manager.PlayerTesting.current
import com.mi.earing.player.manager.PlayerTesting.player
import com.mi.earing.player.manager.PlayerTesting.playList
import com.mi.earing.player.manager.PlayerManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The list rows' play buttons: only the row of the audio that plays shows pause and dark text. */
@RunWith(RobolectricTestRunner::class)
class SoundAudioPlayViewTest {
    @Before
    fun setUp() = PlayerTesting.setUp()

    /**
     * A row counts as playing only when its icon came from btn_list_pause and its text color
     * equals the black resource; either one alone gives false.
     */
    private fun SoundAudioPlayView.showsPlaying() =
            shadowOf(apv!!.drawable).createdFromResId == R.drawable.btn_list_pause &&
                    textView!!.currentTextColor == ContextCompat.getColor(context, R.color.black)

    @Test
    fun onlyThePlayingItemsRowShowsPlaying() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each row's play view is bound to an audio id, which is how a row knows whether the
        // current audio is its own.
        val rows = listOf("101", "102").map { id -> SoundAudioPlayView(activity).also { it.apv!!.setInfoId(id) } }
        activity.setContentView(LinearLayout(activity).apply { rows.forEach { addView(it) } })

        playList("101", "102")
        assertEquals(listOf(true, false), rows.map { it.showsPlaying() })

        PlayerManager.obtain().next()
        // next() completes asynchronously, so the check waits until 102 is current and actually
        // playing.
        idleUntil { current() == "102" && player.isPlayingNow }
        assertEquals(listOf(false, true), rows.map { it.showsPlaying() })

        // The check follows pause() directly, with no idle, so the rows must update during the
        // call.
        PlayerManager.obtain().pause()
        assertEquals(listOf(false, false), rows.map { it.showsPlaying() })
    }
}
