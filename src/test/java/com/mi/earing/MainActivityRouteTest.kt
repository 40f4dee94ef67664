package com.mi.earing

import android.content.Intent
import android.net.Uri
import com.mi.earing.jsbridge.WebFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J06: a deep link to the running main screen opens its page in the main screen's page holder. */
@RunWith(RobolectricTestRunner::class)
class MainActivityRouteTest {

    @Test
    fun deepLinkOpensItsPageOnTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val main = controller.get()
        MainLooper.waitFor { main.contentFragment?.isAdded == true }

        // as the system delivers a link to a running singleTask activity: pause, new intent, resume
        controller.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("erting://main/view/h5?url=http%3A%2F%2Fpage.example%2Fa"))).resume()
        MainLooper.waitFor { main.contentFragment?.topChildFragment is WebFragment }

        assertEquals("http://page.example/a", main.contentFragment!!.topChildFragment!!.arguments!!.getString(WebFragment.URL_KEY))
    }
}
