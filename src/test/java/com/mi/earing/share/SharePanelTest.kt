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

    /** Weibo answers with a new intent to the main activity, which hands it to the share. */
    @Test
    fun weiboCancelReachesTheListenerAsCancelNotError() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
                .installPackage(PackageInfo().apply { packageName = "com.sina.weibo" })
        var cancelled = false
        var failed = false
        val controller = Robolectric.buildActivity(MainActivity::class.java, SplashActivityTest.mainIntent()).setup()
        val main = controller.get()
        MainLooper.waitFor { main.contentFragment?.topChildFragment?.childFragmentManager?.fragments?.any { it is HomeFragment } == true }
        val panel = SharePanel(main)
        panel.setListener(object : ShareHelper.ShareHelperListener() {
            override fun onShareCancel(): Boolean { cancelled = true; return true }
            override fun onShareError(throwable: Throwable): Boolean { failed = true; return true }
        })
        panel.show(info)
        click(R.id.wb_layout)
        PageHost.idle { shadowOf(main).nextStartedActivityForResult?.requestCode == WbShareHandler.REQUEST_SHARE }
        // the link with the share marker went to Weibo
        assertEquals("audio", info.type)
        assertTrue(info.url, info.url.endsWith("/single_audio?id=7&from=share"))
        controller.pause().newIntent(Intent().putExtra(WbShareHandler.RESULT_KEY, 1)).resume()
        PageHost.idle { cancelled || failed }
        assertTrue(cancelled)
        assertFalse(failed)
    }

    /** QQ answers through the main activity's result, which hands it to QQ's SDK. */
    @Test
    fun qqAnswerReachesTheShareAsSuccess() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
                .installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        val main = Robolectric.buildActivity(MainActivity::class.java, SplashActivityTest.mainIntent()).setup().get()
        MainLooper.waitFor { main.contentFragment?.topChildFragment?.childFragmentManager?.fragments?.any { it is HomeFragment } == true }
        SharePanel(main).show(info)
        click(R.id.qq_layout)
        var sent: Intent? = null
        // the started list is the process's: skip other starts (the splash's main screen)
        PageHost.idle { shadowOf(main).nextStartedActivityForResult?.takeIf { it.requestCode == Tencent.REQUEST_SHARE }?.also { sent = it.intent } != null }
        assertEquals("com.tencent.mobileqq", sent!!.`package`)
        shadowOf(main).receiveResult(sent, Activity.RESULT_OK, Intent())
        PageHost.idle { ShadowToast.getTextOfLatestToast() == "分享成功" }
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
    }

    /** QQ's cancel comes back through the main activity's result and reaches the listener as a cancel. */
    @Test
    fun qqCancelReachesTheListenerAsCancelNotError() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
                .installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        var cancelled = false
        var failed = false
        val main = Robolectric.buildActivity(MainActivity::class.java, SplashActivityTest.mainIntent()).setup().get()
        MainLooper.waitFor { main.contentFragment?.topChildFragment?.childFragmentManager?.fragments?.any { it is HomeFragment } == true }
        val panel = SharePanel(main)
        panel.setListener(object : ShareHelper.ShareHelperListener() {
            override fun onShareCancel(): Boolean { cancelled = true; return true }
            override fun onShareError(throwable: Throwable): Boolean { failed = true; return true }
        })
        panel.show(info)
        click(R.id.qq_layout)
        var sent: Intent? = null
        PageHost.idle { shadowOf(main).nextStartedActivityForResult?.takeIf { it.requestCode == Tencent.REQUEST_SHARE }?.also { sent = it.intent } != null }
        shadowOf(main).receiveResult(sent, Activity.RESULT_CANCELED, Intent())
        PageHost.idle { cancelled || failed }
        assertTrue(cancelled)
        assertFalse(failed)
    }
}
