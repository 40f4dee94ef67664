/*
 * Robolectric test of the floating mini player inside MainActivity. A FloatValue event shows it,
 * and a tap leaves the saved top position unset while a drag stores the moved top. A click on the
 * image area posts one AudioIdHolder on RxBus, the play button toggles playback and its icon, next
 * moves to audio 102, and a BooleanPair event hides the player. PlayerPageOpener counts the
 * AudioIdHolder events posted while it is registered.
 */
package com.mi.earing.ui.widget.player

import android.view.MotionEvent
import android.view.View
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.mi.earing.MainActivity
import com.mi.earing.MainLooper.runFor
import com.mi.earing.R
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.event.AudioIdHolder
import com.mi.earing.event.BooleanPair
import com.mi.earing.event.FloatValue
import com.mi.earing.splash.SplashActivity
import com.mi.earing.player.PlayerTestSupport.idleUntil
import com.mi.earing.player.manager.PlayerTesting
import com.mi.earing.player.manager.PlayerTesting.current
import com.mi.earing.player.manager.PlayerTesting.player
import com.mi.earing.player.manager.PlayerTesting.playList
import com.mi.earing.ui.widget.GlobalPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J32: the floating mini player over the main screen. */
@RunWith(RobolectricTestRunner::class)
class PlayFloatingViewTest {
    @Before
    fun setUp() {
        PlayerTesting.setUp()
        // As after the splash, which loaded the home tabs (the main screen asks for them otherwise).
        SplashActivity.setHomeDataLoaded(true)
    }

    class PlayerPageOpener {
        var opened = 0

        @Subscribe
        fun onOpen(event: AudioIdHolder) {
            opened++
        }
    }

    /**
     * Builds a single-pointer event at x=1 and the given y, with down and event times 0 and no
     * meta state; each call obtains a new event.
     */
    private fun touch(view: View, action: Int, y: Float) =
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, y, 0))

    /**
     * Robolectric's shadow records which drawable resource the icon was created from, so the play
     * state is compared by resource id.
     */
    private fun GlobalPlayerView.icon() = shadowOf(drawable).createdFromResId

    @Test
    fun showsOnRequestTogglesSkipsOpensThePlayerPageAndHides() {
        val floating = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                .findViewById<PlayFloatingView>(R.id.play_floating_view)
        playList("101", "102")
        PlayFloatingView.dispatchEvent(FloatValue(-1f))
        // runFor(600) lets 600 ms of main-looper time pass before visibility is read.
        runFor(600)
        assertEquals(View.VISIBLE, floating.visibility)

        // a drag by its background moves it and keeps the place; a tap keeps none
        val top = floating.top
        touch(floating, MotionEvent.ACTION_DOWN, 1f)
        touch(floating, MotionEvent.ACTION_UP, 1f)
        // A down and an up at the same y is a tap, so no top is stored and the default -1 comes
        // back.
        assertEquals(-1, PreferenceHelper.getInt("play_float_view_top", -1))
        touch(floating, MotionEvent.ACTION_DOWN, 1f)
        touch(floating, MotionEvent.ACTION_MOVE, -99f)
        touch(floating, MotionEvent.ACTION_UP, -99f)
        // The move goes from y=1 to y=-99, which is 100 pixels up, so the stored top is the
        // starting top minus 100. For example, a top of 500 is saved as 400.
        assertEquals(top - 100, PreferenceHelper.getInt("play_float_view_top", -1))

        val opener = PlayerPageOpener()
        // The opener is registered only around the click, so the count of 1 shows the click posted
        // exactly one event.
        RxBus.get().register(opener)
        floating.findViewById<View>(R.id.image_layout).performClick()
        assertEquals(1, opener.opened)
        RxBus.get().unregister(opener)

        val play = floating.findViewById<GlobalPlayerView>(R.id.float_play_view)
        assertEquals(R.drawable.btn_list_pause, play.icon())
        play.performClick()
        // The first click pauses at once, so its checks need no wait. The second click resumes
        // through the player, hence the idleUntil.
        assertFalse(player.isPlayingNow)
        assertEquals(R.drawable.btn_list_play, play.icon())
        play.performClick()
        idleUntil { player.isPlayingNow }
        assertEquals(R.drawable.btn_list_pause, play.icon())

        floating.next.performClick()
        idleUntil { current() == "102" && player.isPlayingNow }

        // The hide must take effect during dispatch, since visibility is read without idling.
        PlayFloatingView.dispatchEvent(BooleanPair(true, true))
        assertEquals(View.GONE, floating.visibility)
    }
}
