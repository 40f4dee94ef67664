/*
 * Drives the profile page through the shared PageHost helper for a signed-in account and checks
 * that each edit lands in three places: the page's text views, the app's account info from
 * MainApp.getAccountManager(), and the user data of the Android AccountManager account under
 * "userName", "gender" and "avatarAddress". Every test signs in before opening the page. Saves
 * finish asynchronously, so each check first waits with PageHost.idle on a toast or an account
 * value. The tests also cover a blank name, logout, and an edit made after the system account was
 * removed.
 */
package com.mi.earing.setting

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.mi.earing.MainApp
import com.mi.earing.MainLooper
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.home.HomeTesting
import com.mi.earing.mine.fragment.MineFragmentNew
import com.mi.earing.ui.fragment.HomeFragment
import com.xiaomi.accountsdk.account.data.Gender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** J62/J61: the profile shows the account's name and gender, saves edits and a new avatar to it, and logs out. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    /**
     * Matches the account that PageHost.signIn("10001", ...) leaves in AccountManager; the tests
     * read, write and remove its user data through this handle, so the name must equal the
     * signed-in id.
     */
    private val account = Account("10001", "com.xiaomi")

    @Test
    fun nameAndGenderEditsAreSavedToTheAccount() {
        PageHost.signIn("10001", "Ann")
        // The stored name and gender are seeded before the page opens, so the page shows "ann"
        // rather than the sign-in name "Ann"; gender is stored as the enum's name.
        AccountManager.get(MainApp.instance).setUserData(account, "userName", "ann")
        AccountManager.get(MainApp.instance).setUserData(account, "gender", "FEMALE")
        val page = PageHost.open(ProfileFragmentFactory.create())
        val name = page.requireView().findViewById<TextView>(R.id.tvName)
        val gender = page.requireView().findViewById<TextView>(R.id.tvGender)
        // The gender text fills in after the page opens, so the wait ends once it is non-empty.
        PageHost.idle { gender.text.isNotEmpty() }
        assertEquals("ann", name.text.toString())
        assertEquals(page.getString(R.string.female), gender.text.toString())

        // The page's name callback is called directly; the success toast marks the end of the
        // save, after which all three places must read "Anna".
        page.onUserInputName("Anna")
        PageHost.idle { ShadowToast.getTextOfLatestToast() == page.getString(R.string.profile_edit_name_success) }
        assertEquals("Anna", name.text.toString())
        assertEquals("Anna", MainApp.getAccountManager().getAccountInfo()!!.nickName)
        assertEquals("Anna", AccountManager.get(MainApp.instance).getUserData(account, "userName"))

        page.onGenderSelected(Gender.MALE)
        PageHost.idle { ShadowToast.getTextOfLatestToast() == page.getString(R.string.profile_edit_gender_success) }
        assertEquals(page.getString(R.string.male), gender.text.toString())
        // The same choice is kept in two forms: MALE becomes 1 in the app's account info and the
        // string "MALE" in the system account.
        assertEquals(1, MainApp.getAccountManager().getAccountInfo()!!.gender)
        assertEquals("MALE", AccountManager.get(MainApp.instance).getUserData(account, "gender"))
    }

    /** J62: a picked picture becomes the avatar, kept in the app's files; the profile and the mine page show it. */
    @Test
    fun aPickedAvatarIsSavedAndShown() {
        PageHost.signIn("10001", "Ann")
        val page = PageHost.open(ProfileFragmentFactory.create())
        // The avatar row starts an activity for result; the test answers it below with the file
        // URI of an 8x8 PNG written to the cache directory.
        page.requireView().findViewById<View>(R.id.rlAvatar).performClick()
        val picked = File(MainApp.instance.cacheDir, "picked.png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        val host = shadowOf(page.activity!!)
        // receiveResult hands RESULT_OK and the picked URI back for the intent the page started,
        // as a picker would.
        host.receiveResult(host.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        PageHost.idle { ShadowToast.getTextOfLatestToast() == page.getString(R.string.profile_edit_avatar_success) }
        assertEquals(page.getString(R.string.profile_edit_avatar_success), ShadowToast.getTextOfLatestToast())
        val address = AccountManager.get(MainApp.instance).getUserData(account, "avatarAddress")
        // The picture is copied into filesDir instead of kept at the picked cache path: the stored
        // address is a URI whose file sits directly in filesDir and is non-empty.
        assertEquals(MainApp.instance.filesDir, File(Uri.parse(address).path!!).parentFile)
        assertTrue(File(Uri.parse(address).path!!).length() > 0)
        // the page reads the profile again and hands the new address to the app's account
        PageHost.idle { MainApp.getAccountManager().getAccountInfo()!!.avatarUrl == address }
        assertEquals(address, MainApp.getAccountManager().getAccountInfo()!!.avatarUrl)
        // The main screen is brought up separately, and tapping the home page's "me" entry opens
        // MineFragmentNew, whose avatar must come to equal the stored address.
        val main = HomeTesting().main
        main.contentFragment!!.topChildFragment!!.childFragmentManager.fragments.filterIsInstance<HomeFragment>().first().requireView().findViewById<View>(R.id.me).performClick()
        MainLooper.waitFor { (main.contentFragment?.topChildFragment as? MineFragmentNew)?.mineInfoDetail?.avatar == address }
    }

    @Test
    fun anEmptyNameIsNotSentAndLogoutSignsOut() {
        PageHost.signIn("10001", "Ann")
        val page = PageHost.open(ProfileFragmentFactory.create())
        // A name of spaces only is not sent, so after idling the nickname is still the sign-in
        // name.
        page.onUserInputName("  ")
        PageHost.idle()
        assertEquals("Ann", MainApp.getAccountManager().getAccountInfo()!!.nickName)

        page.requireView().findViewById<android.view.View>(R.id.tvLogout).performClick()
        // Logout completes asynchronously, so the wait ends once the app reports no user logged
        // in.
        PageHost.idle { !MainApp.getAccountManager().userLoggedIn() }
        assertFalse(MainApp.getAccountManager().userLoggedIn())
    }

    @Test
    fun aFailedNameEditKeepsTheOldNameAndSaysSo() {
        PageHost.signIn("10001", "Ann")
        val page = PageHost.open(ProfileFragmentFactory.create())
        // the account service no longer knows the account
        AccountManager.get(MainApp.instance).removeAccountExplicitly(account)
        // With the system account gone, the save fails: the page shows edit_failed and the app's
        // account keeps "Ann".
        page.onUserInputName("Anna")
        PageHost.idle { ShadowToast.getTextOfLatestToast() == page.getString(R.string.edit_failed) }
        assertEquals(page.getString(R.string.edit_failed), ShadowToast.getTextOfLatestToast())
        assertEquals("Ann", MainApp.getAccountManager().getAccountInfo()!!.nickName)
    }
}
