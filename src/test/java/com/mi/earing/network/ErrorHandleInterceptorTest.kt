/*
 * Shows that a 401 answer to the token check reaches the caller as an HttpException. It also
 * checks that the answer signs the locally stored account out and shows the user-info error hint
 * as a toast.
 */
package com.mi.earing.network

import android.os.Looper
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.account.AccountInfo
import com.mi.earing.network.api.LoginService
import com.mi.earing.network.device.DeviceInfoFacade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class ErrorHandleInterceptorTest {

    @Test
    fun aTokenTheServerRefusesLogsTheAccountOut() {
        val manager = MainApp.getAccountManager()
        manager.updateLocalUserInfo(AccountInfo("12345", "token-12345", "ann", "Ann", null, 0))
        DeviceInfoFacade.setCommonParam("12345", "token-12345")
        assertTrue(manager.userLoggedIn())

        val error = RetrofitManager.create(LoginService::class.java).verifyToken()
            .map { it as Any }.onErrorReturn { it }.toBlocking().first()
        assertEquals(401, (error as HttpException).code())
        // The account is not yet signed out when the call returns. The loop runs the main looper
        // for up to 5 s until the sign-out has happened.
        val end = System.currentTimeMillis() + 5_000
        while (manager.userLoggedIn() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse(manager.userLoggedIn())
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_info_error_hint), ShadowToast.getTextOfLatestToast())
    }
}
