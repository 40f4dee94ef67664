package com.mi.earing.share

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import com.mi.earing.MainActivity
import com.mi.earing.MainLooper
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.player.PlayInfo
import com.mi.earing.share.converter.ShareDataConverter
import com.mi.earing.splash.SplashActivityTest
import com.mi.earing.ui.fragment.HomeFragment
import com.sina.weibo.sdk.share.WbShareHandler
import com.tencent.tauth.Tencent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J70: the share panel with a played audio, to targets that are and are not installed. */
@RunWith(RobolectricTestRunner::class)
class SharePanelTest {
    private val activity = Robolectric.buildActivity(PageHost::class.java).setup().get()
    private val info = ShareDataConverter.fromPlayInfo(PlayInfo().apply { id = "7"; name = "Morning"; desc = "news"; url = "http://x/a.mp3" })

    private fun click(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    }

    @Test
    fun shareToAnAppThatIsNotInstalledSaysWhatToInstallAndClosesThePanel() {
        val panel = SharePanel(activity)
        panel.show(info)
        click(R.id.qq_layout)
        PageHost.idle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.need_install_qq), ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("qq", info.platform)

        panel.show(info)
        click(R.id.wx_layout)
        PageHost.idle { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.need_install_wx) }
        assertEquals(activity.getString(R.string.need_install_wx), ShadowToast.getTextOfLatestToast())
    }

    /** With the app of [pkg] installed, the main activity is up on its home page. */
    private fun homeWith(pkg: String): ActivityController<MainActivity> {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = pkg })
        val controller = Robolectric.buildActivity(MainActivity::class.java, SplashActivityTest.mainIntent()).setup()
        MainLooper.waitFor { controller.get().contentFragment?.topChildFragment?.childFragmentManager?.fragments?.any { it is HomeFragment } == true }
        return controller
    }

    /** Records whether a share ended as a cancel or as an error. */
    private class Outcome : ShareHelper.ShareHelperListener() {
        var cancelled = false
        var failed = false
        override fun onShareCancel(): Boolean { cancelled = true; return true }
        override fun onShareError(throwable: Throwable): Boolean { failed = true; return true }
    }

    /** The share that went to QQ; the started list is the process's, so other starts (the splash's main screen) are skipped. */
    private fun sentToQq(main: MainActivity): Intent {
        var sent: Intent? = null
        PageHost.idle { shadowOf(main).nextStartedActivityForResult?.takeIf { it.requestCode == Tencent.REQUEST_SHARE }?.also { sent = it.intent } != null }
        return sent!!
    }

    /** Weibo answers with a new intent to the main activity, which hands it to the share. */
    @Test
    fun weiboCancelReachesTheListenerAsCancelNotError() {
        val controller = homeWith("com.sina.weibo")
        val main = controller.get()
        val outcome = Outcome()
        val panel = SharePanel(main)
        panel.setListener(outcome)
        panel.show(info)
        click(R.id.wb_layout)
        PageHost.idle { shadowOf(main).nextStartedActivityForResult?.requestCode == WbShareHandler.REQUEST_SHARE }
        // the link with the share marker went to Weibo
        assertEquals("audio", info.type)
        assertTrue(info.url, info.url.endsWith("/single_audio?id=7&from=share"))
        controller.pause().newIntent(Intent().putExtra(WbShareHandler.RESULT_KEY, 1)).resume()
        PageHost.idle { outcome.cancelled || outcome.failed }
        assertTrue(outcome.cancelled)
        assertFalse(outcome.failed)
    }

    /** QQ answers through the main activity's result, which hands it to QQ's SDK. */
    @Test
    fun qqAnswerReachesTheShareAsSuccess() {
        val main = homeWith("com.tencent.mobileqq").get()
        SharePanel(main).show(info)
        click(R.id.qq_layout)
        val sent = sentToQq(main)
        assertEquals("com.tencent.mobileqq", sent.`package`)
        shadowOf(main).receiveResult(sent, Activity.RESULT_OK, Intent())
        PageHost.idle { ShadowToast.getTextOfLatestToast() == "分享成功" }
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
    }

    /** QQ's cancel comes back through the main activity's result and reaches the listener as a cancel. */
    @Test
    fun qqCancelReachesTheListenerAsCancelNotError() {
        val main = homeWith("com.tencent.mobileqq").get()
        val outcome = Outcome()
        val panel = SharePanel(main)
        panel.setListener(outcome)
        panel.show(info)
        click(R.id.qq_layout)
        shadowOf(main).receiveResult(sentToQq(main), Activity.RESULT_CANCELED, Intent())
        PageHost.idle { outcome.cancelled || outcome.failed }
        assertTrue(outcome.cancelled)
        assertFalse(outcome.failed)
    }
}
