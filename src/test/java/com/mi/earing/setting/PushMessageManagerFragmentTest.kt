/*
 * Checks the push-notification switch page against the requests recorded by the stub server and
 * the value under PUSH_SWITCH_KEY in PreferenceHelper. Opening the page sends "on" and stores
 * true; tapping the switch sends "off" and stores false. Both the request and the stored value
 * arrive asynchronously, so the test waits on both before asserting.
 */
package com.mi.earing.setting

import com.kyleduo.switchbutton.SwitchButton
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.StubServerApp
import com.mi.earing.base.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J64: the push switch page sends the switch to the server and keeps what the server took. */
@RunWith(RobolectricTestRunner::class)
class PushMessageManagerFragmentTest {

    @Test
    fun firstVisitSendsOnAndTurningOffIsStored() {
        // The stored guid goes out with the push requests, so the last request must carry
        // "guid-7".
        PreferenceHelper.putString("guid", "guid-7")
        val page = PageHost.open(newPushMessageManagerFragment())
        // On a first visit the key is absent; its appearance shows the first send has finished.
        PageHost.idle { PreferenceHelper.contains(PushMessageManagerFragment.PUSH_SWITCH_KEY) }
        assertTrue(PreferenceHelper.getBoolean(PushMessageManagerFragment.PUSH_SWITCH_KEY, false))

        val switch = page.requireView().findViewById<SwitchButton>(R.id.pushSwitch)
        switch.performClick()
        // The read defaults to true, so this condition holds only once false has really been
        // stored.
        PageHost.idle { StubServerApp.server.requests.any { it.path == "/v1/users/push" && it.param("push_switch") == "off" }
                && !PreferenceHelper.getBoolean(PushMessageManagerFragment.PUSH_SWITCH_KEY, true) }

        assertFalse(PreferenceHelper.getBoolean(PushMessageManagerFragment.PUSH_SWITCH_KEY, true))
        assertFalse(switch.isChecked)
        val sent = StubServerApp.server.requests.filter { it.path == "/v1/users/push" }
        // The request list can hold earlier push requests, so only the last two are compared: the
        // first visit's "on", then the tap's "off".
        assertEquals(listOf("on", "off"), sent.takeLast(2).map { it.param("push_switch") })
        assertEquals("guid-7", sent.last().param("guid"))
    }
}
