package com.mi.earing.setting

import android.view.View
import com.mi.earing.EulaActivity
import com.mi.earing.PageHost
import com.mi.earing.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J66: the about page opens the user agreement and the privacy clause as EulaActivity pages by type. */
@RunWith(RobolectricTestRunner::class)
class AboutFragmentTest {

    @Test
    fun theAgreementRowsOpenTheirPages() {
        val view = PageHost.open(createAboutFragment()).requireView()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()

        view.findViewById<View>(R.id.userAgreement).performClick()
        val agreement = app.nextStartedActivity
        assertEquals(EulaActivity::class.java.name, agreement.component!!.className)
        assertEquals("user-agreement", agreement.getStringExtra("type"))

        Thread.sleep(801) // a second tap within the throttle's 800 ms (wall clock) would be dropped
        view.findViewById<View>(R.id.privacy).performClick()
        assertEquals("privacy-clause", app.nextStartedActivity.getStringExtra("type"))
    }
}
