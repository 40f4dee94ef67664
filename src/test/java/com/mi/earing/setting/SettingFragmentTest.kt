/*
 * Opens the settings page through PageHost and checks three behaviours. The account row's name
 * follows signing in. The tone-quality row pushes ToneQualityFragment onto the page's fragment
 * stack. The mobile-data play switch, kept in SpManager, turns on only after the confirm dialog's
 * right button, while turning it off needs no dialog.
 */
package com.mi.earing.setting

import android.view.View
import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton
import com.mi.earing.MainApp
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.SpManager
import com.github.salomonbrys.kodein.instance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import me.yokeyword.fragmentation.SupportHelper

/** J63: the settings page as the home page opens it: the account row, a row opening its page, the mobile-data switch. */
@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {

    @Test
    fun theAccountRowFollowsTheSignInAndARowOpensItsPage() {
        val page = PageHost.open(newSettingFragment())
        val view = page.requireView()
        // While signed out, the account row shows the login prompt instead of a name.
        assertEquals(page.getString(R.string.click_to_login), view.findViewById<TextView>(R.id.userName).text.toString())
        // the developer row is only in the test flavours
        assertEquals(View.GONE, view.findViewById<View>(R.id.develop).visibility)

        // The sign-in happens after the page is open, and the row updates in place without
        // reopening the page.
        PageHost.signIn("10001", "River fan")
        assertEquals("River fan", view.findViewById<TextView>(R.id.userName).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_account_arrow).visibility)

        view.findViewById<View>(R.id.toneQuality).performClick()
        PageHost.idle()
        // The fragmentation library's top fragment in the page's manager shows which page the row
        // started.
        assertTrue(SupportHelper.getTopFragment(page.fragmentManager!!) is ToneQualityFragment)
    }

    @Test
    fun mobileDataPlayNeedsTheDialogsConsentAndTurnsOffAtOnce() {
        val page = PageHost.open(newSettingFragment())
        val switch = page.requireView().findViewById<SwitchButton>(R.id.wifiPlaySwitch)
        // Read through the SpManager from the app's kodein, defaulting to false so that an absent
        // key counts as off.
        val stored = { MainApp.instance.kodein.instance<SpManager>().getBoolean(SettingFragment.MOBILE_PLAY_SWITCH_KEY, false) }
        assertFalse(switch.isChecked)

        switch.performClick()
        // The left dialog button declines: nothing is stored and the switch stays off.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mi_dialog_left).performClick()
        assertFalse(stored())
        assertFalse(switch.isChecked)

        switch.performClick()
        // The right dialog button consents: true is stored and the switch shows on.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mi_dialog_right).performClick()
        assertTrue(stored())
        assertTrue(switch.isChecked)

        // Turning the switch off shows no dialog and stores false at once.
        switch.performClick()
        assertFalse(stored())
        assertFalse(switch.isChecked)
    }
}
