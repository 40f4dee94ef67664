/*
 * Sends a token check through the Retrofit client built by RetrofitManager and inspects the
 * request the stub server recorded. The uid, device id and channel go as query parameters. The
 * token is kept out of the parameters and travels only in the cookie header.
 */
package com.mi.earing.network

import com.mi.earing.StubServerApp
import com.mi.earing.network.api.LoginService
import com.mi.earing.network.device.DeviceInfoFacade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AuthHeaderInterceptorTest {

    @Test
    fun appServerRequestsCarryTheCommonParamsAndTheTokenCookie() {
        val app = RuntimeEnvironment.getApplication()
        DeviceInfoFacade.setCommonParam("10001", "token-10001")
        // Blocks until the answer arrives; the response's data must be the uid that was sent.
        val login = RetrofitManager.create(LoginService::class.java).verifyToken().toBlocking().first()
        assertEquals("10001", login.data)

        // Takes the last request to the login path, so earlier calls to it do not interfere.
        val request = StubServerApp.server.requests.last { it.path == "/v1/login" }
        assertEquals("10001", request.param("uid"))
        assertEquals(DeviceInfoFacade.getDeviceId(app), request.param("device_id"))
        assertEquals(DeviceInfoFacade.getChannel(app), request.param("channel"))
        assertFalse(request.params.containsKey("token"))
        assertEquals("ear-fm_serviceToken=token-10001", request.header("cookie"))
    }
}
