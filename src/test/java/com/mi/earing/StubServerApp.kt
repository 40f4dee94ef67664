package com.mi.earing

import android.content.ComponentName
import android.content.Intent
import com.hwangjr.rxbus.Bus
import com.hwangjr.rxbus.RxBus
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.home.feed.SceneRepository
import com.mi.earing.home.repository.HomeRepository
import com.mi.earing.leting.LeTingRepository
import com.mi.earing.player.MediaSessionManager
import com.mi.earing.player.manager.AudioFocusHelper
import com.mi.earing.player.manager.PlaybackReceiver
import com.mi.earing.player.manager.PlayerService
import com.mi.earing.prefs.PreferenceStore
import com.mi.earing.splash.SplashActivity
import com.mi.earing.stat.XMLYRecordApi
import com.mi.earing.upload.service.UploadService
import com.squareup.leakcanary.internal.LeakCanaryInternals
import fm.qingting.qtsdk.QtLogInitializer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import timber.log.Timber

/**
 * The app as the tests start it: the server setting points at the local server stand-in (custom
 * entry, index 4), LeTing's, QingTing's (open API, logs, beacons) and XMLY's collector too, before
 * MainApp starts, as the developer page does before a restart.
 */
class StubServerApp : MainApp() {

    override fun onCreate() {
        // LeakCanary installs once a process; each test starts the app anew in the same process.
        LeakCanaryInternals::class.java.getDeclaredField("installedRefWatcher").apply { isAccessible = true }.set(null, null)
        // Nothing destroys the pages of the test before: they leave the one bus, or they would answer this test's events.
        (Bus::class.java.getDeclaredField("subscribers").apply { isAccessible = true }.get(RxBus.get()) as MutableMap<*, *>).clear()
        PreferenceHelper.init(this)
        PreferenceStore.setHost(4)
        PreferenceStore.setCustomUrlHost(server.baseUrl() + "/")
        PreferenceHelper.putString(LeTingRepository.KEY_BASE_URL, server.baseUrl() + "/lt/")
        PreferenceHelper.putString(KEY_QINGTING_BASE_URL, server.baseUrl())
        PreferenceHelper.putString(QtLogInitializer.KEY_LOG_URL, server.baseUrl() + "/log/commit")
        PreferenceHelper.putString(QtLogInitializer.KEY_BEACON_URL, server.baseUrl() + "/logger.php")
        PreferenceHelper.putString(XMLYRecordApi.KEY_URL, collector.baseUrl() + "/openapi-collector-app/track_batch_records")
        // A new process: the home tabs are not loaded yet (no test ends the main screen, which clears it), and neither the tabs nor a feed hold a page.
        SplashActivity.setHomeDataLoaded(false)
        // The media session and the focus helper of the test before were made with its app: this app makes its own.
        for ((holder, field) in listOf(SceneRepository::class.java to "INSTANCE", HomeRepository::class.java to "instance",
                AudioFocusHelper::class.java to "instance")) {
            holder.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        MediaSessionManager.setMediaSession(null)
        // The app plants its tree at each start; the trees of the tests before go.
        Timber.uprootAll()
        // Robolectric runs no bound service of itself: the player's service, which the start binds
        // (PlaybackReceiver.register), is made here and handed to every bind. Its binder is handed
        // out before that of the test before is dropped: a thread of that test may still bind.
        val playerService = Robolectric.buildService(PlayerService::class.java)
        shadowOf(this).setComponentNameAndServiceForBindService(ComponentName(this, PlayerService::class.java), playerService.get().onBind(null))
        PlaybackReceiver.playerListener = null // the binder of the service of the test before
        playerService.create()
        super.onCreate()
        // and the upload service, which the works lists' upload model binds (UploadViewModel)
        val upload = Intent(this, UploadService::class.java)
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(upload, ComponentName(this, UploadService::class.java),
                Robolectric.buildService(UploadService::class.java, upload).create().get().onBind(upload))
    }

    companion object {
        /** One server for the whole test run, so every part of the app sees the same address. */
        val server: StubServer by lazy { StubServer.start() }

        /**
         * The same stand-in on a second port for XMLY's collector: the app adds its common
         * parameters to every request to its own server's address, and XMLY's host is another.
         */
        val collector: StubServer by lazy { StubServer.start() }
    }
}
