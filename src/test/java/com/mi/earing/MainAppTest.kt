/*
 * Checks what MainApp's start leaves in place: the app singleton and app context, the Kodein
 * graph's account manager, one shared SpManager, and CrashHandler as the default uncaught handler.
 * It then checks that the server URL is StubServerApp's server and makes a real Retrofit call to
 * the provider service there.
 */
package com.mi.earing

import app.context.getAppContext
import com.github.salomonbrys.kodein.instance
import com.mi.earing.account.UserAccountManager2
import com.mi.earing.crash.CrashHandler
import com.mi.earing.network.RetrofitManager
import com.mi.earing.network.api.ProviderService
import com.mi.earing.server.config.ServerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainAppTest {

    @Test
    fun startSetsUpDependenciesNetworkAccountsAndCrashHandling() {
        val app = RuntimeEnvironment.getApplication() as MainApp
        assertSame(app, MainApp.instance)
        assertSame(app, getAppContext())
        assertSame(MainApp.getAccountManager(), app.kodein.instance<UserAccountManager2>())
        // Two lookups return the very same object, so SpManager is bound as a single instance.
        assertSame(app.kodein.instance<SpManager>(), app.kodein.instance<SpManager>())
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)

        assertEquals(StubServerApp.server.baseUrl() + "/", ServerConfig.currentServerUrl)
        // toBlocking().first() blocks this thread until the call's first emission.
        val provider = RetrofitManager.create(ProviderService::class.java).getProvider("u1").toBlocking().first()
        assertEquals("Morning Stories", provider.data!!.name)
    }
}
