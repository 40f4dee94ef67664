package com.mi.earing.setting

import android.accounts.Account
import android.accounts.AccountManager
import android.widget.TextView
import com.mi.earing.MainApp
import com.mi.earing.PageHost
import com.mi.earing.R
import com.xiaomi.accountsdk.account.data.Gender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J62/J61: the profile shows the account's name and gender, saves edits to it, and logs out. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    private val account = Account("10001", "com.xiaomi")

    @Test
    fun nameAndGenderEditsAreSavedToTheAccount() {
        PageHost.signIn("10001", "Ann")
        AccountManager.get(MainApp.instance).setUserData(account, "userName", "ann")
        AccountManager.get(MainApp.instance).setUserData(account, "gender", "FEMALE")
        val page = PageHost.open(ProfileFragmentFactory.create())
        val name = page.requireView().findViewById<TextView>(R.id.tvName)
        val gender = page.requireView().findViewById<TextView>(R.id.tvGender)
        PageHost.idle { gender.text.isNotEmpty() }
        assertEquals("ann", name.text.toString())
        assertEquals(page.getString(R.string.female), gender.text.toString())

        page.onUserInputName("Anna")
        PageHost.idle { ShadowToast.getTextOfLatestToast() == page.getString(R.string.profile_edit_name_success) }
        assertEquals("Anna", name.text.toString())
        assertEquals("Anna", MainApp.getAccountManager().getAccountInfo()!!.nickName)
        assertEquals("Anna", AccountManager.get(MainApp.instance).getUserData(account, "userName"))

        page.onGenderSelected(Gender.MALE)
        PageHost.idle { ShadowToast.getTextOfLatestToast() == page.getString(R.string.profile_edit_gender_success) }
        assertEquals(page.getString(R.string.male), gender.text.toString())
        assertEquals(1, MainApp.getAccountManager().getAccountInfo()!!.gender)
        assertEquals("MALE", AccountManager.get(MainApp.instance).getUserData(account, "gender"))
    }

    @Test
    fun anEmptyNameIsNotSentAndLogoutSignsOut() {
        PageHost.signIn("10001", "Ann")
        val page = PageHost.open(ProfileFragmentFactory.create())
        page.onUserInputName("  ")
        PageHost.idle()
        assertEquals("Ann", MainApp.getAccountManager().getAccountInfo()!!.nickName)

        page.requireView().findViewById<android.view.View>(R.id.tvLogout).performClick()
        PageHost.idle { !MainApp.getAccountManager().userLoggedIn() }
        assertFalse(MainApp.getAccountManager().userLoggedIn())
    }

    @Test
    fun aFailedNameEditKeepsTheOldNameAndSaysSo() {
        PageHost.signIn("10001", "Ann")
        val page = PageHost.open(ProfileFragmentFactory.create())
        // the account service no longer knows the account
        AccountManager.get(MainApp.instance).removeAccountExplicitly(account)
        page.onUserInputName("Anna")
        PageHost.idle { ShadowToast.getTextOfLatestToast() == page.getString(R.string.edit_failed) }
        assertEquals(page.getString(R.string.edit_failed), ShadowToast.getTextOfLatestToast())
        assertEquals("Ann", MainApp.getAccountManager().getAccountInfo()!!.nickName)
    }
}
