/*
 * Drives the real MainActivity under Robolectric to the mine page, reached by clicking the home
 * tab's me icon, and checks the page in three states: signed out, signed in with counts from the
 * server, and sharing through the share dialog. Every test reaches the page through mine(), which
 * builds and sets up the activity, runs the main looper until the tab host holds a HomeFragment,
 * clicks the icon and waits until a MineFragmentNew is on top. Sign-in state and any server data
 * are set before mine() is called. Navigation is checked by waiting on top, which is read afresh
 * on each access.
 */
package com.mi.earing.mine.fragment

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.mi.earing.MainActivity
import com.mi.earing.MainApp
import com.mi.earing.MainLooper
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.mine.MineViewModule
import com.mi.earing.network.device.DeviceInfoFacade
import com.mi.earing.setting.SettingFragment
import com.mi.earing.setting.data.FocusIdInfo
import com.mi.earing.ui.fragment.HomeFragment
import com.mi.earing.ui.fragment.TabHostFragment
import com.sina.weibo.sdk.share.WbShareHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** J48: the mine page as the home page's me icon opens it; J70: its share. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentNewTest {

    /**
     * Assigned inside mine(). Because top reads through it, top cannot be used before mine() has
     * run.
     */
    private lateinit var main: MainActivity
    /**
     * This is a getter, not a stored value. Each read asks the activity's content fragment for its
     * current top child, which is what lets the waits below see navigation happen. It is null
     * while there is no content fragment.
     */
    private val top get() = main.contentFragment?.topChildFragment

    private fun mine(): MineFragmentNew {
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(MainApp.instance, MainActivity::class.java)).setup().get()
        // Setting up the activity is not enough on its own, so the looper runs until the tab
        // host's children include a HomeFragment. The safe casts keep the condition false, rather
        // than throwing, while top is null or of another type.
        MainLooper.waitFor { (top as? TabHostFragment)?.childFragmentManager?.fragments?.any { it is HomeFragment } == true }
        val home = top!!.childFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        home.requireView().findViewById<View>(R.id.me).performClick()
        // The looper runs until the click's navigation leaves a MineFragmentNew on top. The cast
        // below relies on this wait.
        MainLooper.waitFor { top is MineFragmentNew }
        return top as MineFragmentNew
    }

    /**
     * Returns a TextView's current text as a String, so assertions compare plain strings rather
     * than CharSequence instances.
     */
    private fun MineFragmentNew.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun signedOutShowsTheLoginPanel() {
        // Logging out before the page opens puts it in the signed-out state, whatever state
        // earlier tests left.
        MainApp.getAccountManager().logout()
        val page = mine()
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.rl_no_login).visibility)
        // Signed out, the scroll view is removed from layout (GONE, not just INVISIBLE).
        assertEquals(View.GONE, page.scrollView.visibility)
    }

    @Test
    fun signedInShowsTheServersCountsAndOpensFansAndSettings() {
        // a device has one (the settings page reports it with the push id)
        Settings.Secure.putString(MainApp.instance.contentResolver, Settings.Secure.ANDROID_ID, "5a2b9c0d1e3f4a6b")
        // 10002 follows 10001, so 10001 has a fan
        DeviceInfoFacade.setCommonParam("10002", "token-10002")
        // With the common params set to 10002, this posts a follow of 10001 and blocks until the
        // answer arrives. As a result, 10001 has a fan before its page loads.
        MineViewModule(MainApp.instance).postFocus2(FocusIdInfo("10001").toBody()).toBlocking().first()
        // The page is opened as 10001, which is the account whose counts are compared below.
        PageHost.signIn("10001", "Ann")
        val page = mine()
        // Waiting on the name runs the looper until the page shows the signed-in user's data.
        MainLooper.waitFor { page.text(R.id.user_name) == "Ann" }
        // The expected numbers come from fetching the same home data directly, so no count is
        // hard-coded. For example, if the server reports fans 1, fans_num must read "1".
        val home = MineViewModule(MainApp.instance).getMineHome2("10001").toBlocking().first().data!!
        // The order pairs fans with fans_num, follows with focus_num, and audios with work_num.
        assertEquals(listOf(home.fans, home.follows, home.audios).map { it.toString() },
                listOf(page.text(R.id.fans_num), page.text(R.id.focus_num), page.text(R.id.work_num)))
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.rl_no_login).visibility)

        // The settings click below goes through the page reference captured earlier, so it relies
        // on back returning to that same page with its view in place.
        page.requireView().findViewById<View>(R.id.fans_num).performClick()
        MainLooper.waitFor { top is FanFragment }
        // Back pops the fans page. The wait confirms the mine page is on top again before settings
        // is tapped.
        main.onBackPressed()
        MainLooper.waitFor { top is MineFragmentNew }
        page.requireView().findViewById<View>(R.id.tv_setting).performClick()
        MainLooper.waitFor { top is SettingFragment }
    }

    /** J70: the page's share sends one's uploader page as a link to the share target (Weibo here). */
    @Test
    fun shareSendsTheUploaderPageToWeibo() {
        shadowOf(MainApp.instance.packageManager).installPackage(PackageInfo().apply { packageName = WbShareHandler.WEIBO_PACKAGE })
        // the account's avatar (the page's picture of the share) is a picture on the device
        val avatar = File(MainApp.instance.filesDir, "avatar.png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        val account = Account("10001", "com.xiaomi")
        AccountManager.get(MainApp.instance).addAccountExplicitly(account, "token-10001", null)
        AccountManager.get(MainApp.instance).setUserData(account, "avatarAddress", Uri.fromFile(avatar).toString())
        PageHost.signIn("10001", "Ann")
        val page = mine()
        MainLooper.waitFor { page.mineInfoDetail != null }
        page.requireView().findViewById<View>(R.id.share_view).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.wb_layout).performClick()
        MainLooper.waitFor { shadowOf(main).peekNextStartedActivityForResult() != null }
        val sent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(WbShareHandler.WEIBO_PACKAGE, sent.`package`)
        val link = Uri.parse(sent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("/single_author", link.path)
        assertEquals("10001", link.getQueryParameter("tid"))
    }
}
