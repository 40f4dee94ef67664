/*
 * Tests the account manager that MainApp hands out: sign-in with a com.xiaomi system account,
 * failure without one, logout, and sign-in after the main screen was destroyed and started again.
 * The private helper calls loginXiaomi from a bare Activity and steps the main looper until a
 * callback fires, so each test reads a three-way result. Accounts are added through Robolectric's
 * AccountManager with a token and a nickName user-data field, and the manager later reports the
 * nickName as part of its account info.
 */
package com.mi.earing.account

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.os.Looper
import com.mi.earing.MainActivity
import com.mi.earing.MainApp
import com.mi.earing.PageHost
import com.mi.earing.splash.SplashActivityTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserAccountManager2Test {
    /**
     * These are getters rather than stored values, so each use reads the current application and
     * manager.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MainApp
    private val manager get() = MainApp.getAccountManager()

    /** Logs in as the system-account dialog's confirm button does; true = success. */
    private fun loginWithTheSystemAccount(): Boolean? {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // null means no callback has come yet; the loop stops at the first callback or after 10 s,
        // and on a timeout the helper returns null.
        var result: Boolean? = null
        manager.loginXiaomi(activity, object : LoginCallback {
            override fun onLoginSuccess() { result = true }
            override fun onLoginFail() { result = false }
        }, true)
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            // idle() runs every task that is due on the main looper, and the 10 ms sleep lets
            // login work on other threads post back.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result
    }

    @Test
    fun aXiaomiAccountOnTheDeviceSignsIn() {
        val account = Account("10001", "com.xiaomi")
        AccountManager.get(app).addAccountExplicitly(account, "token-10001", null)
        AccountManager.get(app).setUserData(account, "nickName", "Ann")

        assertEquals(true, loginWithTheSystemAccount())
        assertTrue(manager.userLoggedIn())
        assertEquals("10001", manager.getAccountInfo()!!.userId)
        assertEquals("Ann", manager.getAccountInfo()!!.nickName)
    }

    @Test
    fun withoutAXiaomiAccountTheLoginFails() {
        // No com.xiaomi account was added in this test, so the callback must be onLoginFail.
        assertEquals(false, loginWithTheSystemAccount())
        assertFalse(manager.userLoggedIn())
    }

    @Test
    fun logoutClearsTheAccountAndTellsTheListeners() {
        manager.updateLocalUserInfo(AccountInfo("12345", "token-12345", "ann", "Ann", null, 0))
        // The value starts as the current info, so the assertion passes only if the listener is
        // called with null.
        var told: AccountInfo? = manager.getAccountInfo()
        manager.addOnAccountUpdatedListener(object : AccountListener {
            override fun onAccountChanged(accountInfo: AccountInfo?) { told = accountInfo }
        })

        manager.logout()

        assertNull(told)
        assertFalse(manager.userLoggedIn())
        // A new AccountInfoCache reading null shows that logout also cleared the stored copy.
        assertNull(AccountInfoCache(app).get())
    }

    /** J60: the main screen closed (back while audio plays on) and opened again from the launcher; a sign-in then still ends. */
    @Test
    fun aSignInAfterTheMainScreenOpensAgainSucceeds() {
        // Builds a main screen and destroys it before starting it again, so the sign-in below runs
        // after a destroy.
        Robolectric.buildActivity(MainActivity::class.java, SplashActivityTest.mainIntent()).setup().destroy()
        SplashActivityTest.startMain()

        PageHost.signIn("10001")
        assertTrue(manager.userLoggedIn())
    }
}
