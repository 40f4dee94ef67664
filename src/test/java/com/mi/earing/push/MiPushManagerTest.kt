/*
 * Registers push for a signed-in account. It checks that the registration id is stored and that
 * the push alias and user account follow the account, then that logout removes both. The account
 * is set before registration because the alias and account are built from its user id.
 */
package com.mi.earing.push

import android.os.Looper
import com.github.salomonbrys.kodein.instance
import com.mi.earing.MainApp
import com.mi.earing.account.AccountInfo
import com.mi.earing.base.utils.PreferenceHelper
import com.xiaomi.mipush.sdk.MiPushClient
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MiPushManagerTest {

    @Test
    fun registrationKeepsTheRegIdAndTheAliasFollowsTheAccount() {
        val app = RuntimeEnvironment.getApplication() as MainApp
        val accountManager = MainApp.getAccountManager()
        // a user the server stand-in knows: pages still open from earlier tests ask with this token, and an
        // unknown one would sign the account out (401)
        accountManager.updateLocalUserInfo(AccountInfo("10001", "token-10001", "ann", "Ann", null, 0))

        app.kodein.instance<MiPushManager>().registerPush(app)
        // Runs the work registerPush posted to the main thread before the checks read its results.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(PreferenceHelper.getString(MiPushReceiver.KEY_REG_ID, "").isNotEmpty())
        // The alias is the package prefix followed by the user id, which here gives
        // com.mi.earing.push.10001.
        assertTrue(MiPushClient.getAllAlias(app).contains("com.mi.earing.push.10001"))
        assertTrue(MiPushClient.getAllUserAccount(app).contains("10001"))

        // The checks run straight after logout, without idling the looper.
        accountManager.logout()
        assertFalse(MiPushClient.getAllAlias(app).contains("com.mi.earing.push.10001"))
        assertFalse(MiPushClient.getAllUserAccount(app).contains("10001"))
    }
}
