package com.mi.earing

import android.content.Intent
import android.net.Uri
import com.mi.earing.jsbridge.WebFragment
import com.mi.earing.ui.fragment.TabHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * J06: a deep link to the running main screen opens its page over the home tab host; back returns
 * to the home, where back asks first and a second back leaves.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityRouteTest {

    @Test
    fun deepLinkOpensItsPageAndBackReturnsHomeThenLeaves() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val main = controller.get()
        MainLooper.waitFor { main.contentFragment?.topChildFragment is TabHostFragment }

        // as the system delivers a link to a running singleTask activity: pause, new intent, resume
        controller.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("erting://main/view/h5?url=http%3A%2F%2Fpage.example%2Fa"))).resume()
        MainLooper.waitFor { main.contentFragment?.topChildFragment is WebFragment }
        assertEquals("http://page.example/a", main.contentFragment!!.topChildFragment!!.arguments!!.getString(WebFragment.URL_KEY))

        main.onBackPressed()
        MainLooper.waitFor { main.contentFragment?.topChildFragment is TabHostFragment }
        main.onBackPressed()
        assertEquals("\u518d\u6309\u4e00\u6b21\u9000\u51fa", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
