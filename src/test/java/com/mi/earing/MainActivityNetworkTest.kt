package com.mi.earing

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.TextView
import com.mi.earing.base.widget.CustomTipDialog
import com.mi.earing.player.manager.PlayerTesting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

/** J07: on the main screen, a switch from Wi-Fi to mobile data pauses playback and asks first. */
@RunWith(RobolectricTestRunner::class)
class MainActivityNetworkTest {

    @Test
    fun mobileDataPausesPlaybackAndShowsTheWarning() {
        PlayerTesting.setUp()
        // as in a new process: no warning up and no "this time" allowance (tests before this one,
        // on Robolectric's default mobile network, may leave both behind)
        NetworkManager.setDialog(null)
        NetworkManager.setMobilePlayAllowed(false)
        Robolectric.buildActivity(MainActivity::class.java, Intent(PlayerTesting.app, MainActivity::class.java)).setup()
        PlayerTesting.playList("101", "102")

        val cm = PlayerTesting.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        PlayerTesting.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        MainLooper.waitFor { (ShadowDialog.getLatestDialog() as? CustomTipDialog)?.isShowing == true }

        assertFalse(PlayerTesting.player.isPlayingNow)
        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(com.mi.earing.base.R.id.tv_tip_dialog_title)
        assertEquals(PlayerTesting.app.getString(R.string.net_warning), title.text.toString())
    }
}
