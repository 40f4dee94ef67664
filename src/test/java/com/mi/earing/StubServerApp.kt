package com.mi.earing

import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.prefs.PreferenceStore
import com.squareup.leakcanary.internal.LeakCanaryInternals
import stubserver.StubServer

/**
 * The app as the tests start it: the server setting points at the local server stand-in (custom
 * entry, index 4) before MainApp starts, as the developer page does before a restart.
 */
class StubServerApp : MainApp() {

    override fun onCreate() {
        // LeakCanary installs once a process; each test starts the app anew in the same process.
        LeakCanaryInternals::class.java.getDeclaredField("installedRefWatcher").apply { isAccessible = true }.set(null, null)
        PreferenceHelper.init(this)
        PreferenceStore.setHost(4)
        PreferenceStore.setCustomUrlHost(server.baseUrl() + "/")
        super.onCreate()
    }

    companion object {
        /** One server for the whole test run, so every part of the app sees the same address. */
        val server: StubServer by lazy { StubServer.start() }
    }
}
