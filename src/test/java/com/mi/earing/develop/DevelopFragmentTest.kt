package com.mi.earing.develop

import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.mi.earing.AppStorage
import com.mi.earing.MainApp
import com.mi.earing.PageHost
import com.mi.earing.R
import com.xiaomi.accountsdk.account.XMPassportSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J69: the developer page's host switch keeps the chosen server for the next start. */
@RunWith(RobolectricTestRunner::class)
class DevelopFragmentTest {

    @Test
    fun choosingTheTestServerKeepsItAndSignsInOnStaging() {
        val page = PageHost.open(DevelopFragment())
        page.requireView().findViewById<TextView>(R.id.testHostSelect).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val hosts = dialog.findViewById<RecyclerView>(R.id.recyclerView)!!

        // the second entry is the test server; the restart it schedules is not run here
        PageHost.row(hosts, 1).findViewById<TextView>(R.id.text).performClick()

        assertEquals(1, AppStorage(MainApp.instance).getServerIndex())
        assertTrue(XMPassportSettings.get().isStaging)
        assertFalse(dialog.isShowing)
    }
}
