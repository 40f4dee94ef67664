/*
 * onCreate first sets the static instance and the app context, then starts preferences, logging,
 * crash handling, networking, stats, the QingTing SDK, accounts, downloads and playback, and
 * registers push last. The Kodein container is built lazily, the first time kodein is read. That
 * read may come from onCreate's last line or from getAccountManager. The companion reports daily
 * use only when the stored day differs from today, unless forced.
 */
package com.mi.earing

import com.liulishuo.filedownloader.FileDownloader
import com.mi.earing.download.DownloadDataManager
import com.mi.earing.player.HeadsetPlugReceiver
import com.mi.earing.player.manager.AllHistoryRecordManager
import com.mi.earing.player.manager.AudioFocusHelper
import com.mi.earing.player.manager.PlaybackReceiver
import com.mi.earing.player.manager.PlayerManager
import android.app.Application
import android.content.Context
import app.context.setAppContext
import com.sabres.Sabres
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinAware
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.lazy
import com.mi.earing.account.UserAccountManager
import com.mi.earing.account.UserAccountManager2
import com.mi.earing.base.async.ErrorLoggingSubscriber
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.crash.CrashHandler
import com.mi.earing.di.getAppModule
import com.mi.earing.di.getUserModule
import com.mi.earing.di.leakCanaryModule
import com.mi.earing.di.repositoryModule
import com.mi.earing.network.RetrofitManager
import com.mi.earing.push.MiPushManager
import com.mi.earing.network.device.DeviceInfoFacade
import com.mi.earing.stat.StatManager
import com.mi.earing.viewmodel.StatViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import fm.qingting.qtsdk.QTSdk
import rx.Observable
import rx.schedulers.Schedulers
import timber.log.Timber
import java.util.Calendar

/**
 * The Application: builds the dependency container and starts, in order, what the app needs
 * before its first screen.
 */
open class MainApp : Application(), KodeinAware {

    /**
     * Kodein.lazy runs this block the first time kodein is read, not when the object is
     * constructed, so the three this@MainApp bindings point at the Application after the platform
     * has created it.
     */
    override val kodein by Kodein.lazy {
        bind<Context>("appContext") with instance(this@MainApp)
        bind<Application>() with instance(this@MainApp as Application)
        bind<MainApp>() with instance(this@MainApp)
        import(getAppModule())
        import(repositoryModule)
        import(getUserModule())
        import(leakCanaryModule)
    }

    override fun onCreate() {
        super.onCreate()
        // instance is lateinit, so getAccountManager throws until this line has run.
        instance = this
        setAppContext(this)
        // This has to come before the PreferenceHelper.getString read of the QingTing base further
        // down in onCreate.
        PreferenceHelper.init(this)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderFactory)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshFooterFactory)
        Sabres.initialize(this)
        // The tree is planted before the crash handler is installed, so anything logged through
        // Timber from here on reaches the app's logger.
        Timber.plant(LoggerTree)
        CrashHandler(this).install()
        if (BuildConfig.ENABLE_CRASH_REPORT) {
            // subscribeOn moves crash report setup to an io thread, so onCreate does not wait for
            // it; any error goes to ErrorLoggingSubscriber.
            Observable.create(CrashReportInitializer<Boolean>()).subscribeOn(Schedulers.io()).subscribe(ErrorLoggingSubscriber())
        }
        registerActivityLifecycleCallbacks(FmLifecycleHandler())
        RetrofitManager.init(this)
        StatManager.initStat(this, DeviceInfoFacade.getChannel(this))
        // The open API's base: no default is known, and without one the SDK's requests fail.
        PreferenceHelper.getString(KEY_QINGTING_BASE_URL, "").takeIf { it.isNotEmpty() }?.let { QTSdk.initialize(it) }
        QTSdk.init(this, QINGTING_APP_KEY)
        UserAccountManager.registerReceiver(this)
        DownloadDataManager.loadFromDb()
        FileDownloader.setup(this)
        AllHistoryRecordManager.init(this)
        PlayerManager.initialize(this)
        PlaybackReceiver.register(this)
        HeadsetPlugReceiver.register(this)
        AudioFocusHelper.init(this)
        // With no subscribeOn, RxJava runs this OnSubscribe on the calling main thread, inside
        // onCreate.
        Observable.create(AccountSyncOnSubscribe<Boolean>()).subscribe(ErrorLoggingSubscriber())
        // If nothing has read kodein yet, this read builds the container before MiPushManager is
        // resolved.
        kodein.instance<MiPushManager>().registerPush(this)
    }

    companion object {
        /** The setting holding the QingTing open API's base (no trailing "/": initialize adds one). */
        const val KEY_QINGTING_BASE_URL = "qingting_base_url"
        private const val QINGTING_APP_KEY = "YOUR_QINGTING_APP_KEY"

        lateinit var instance: MainApp
            private set

        /**
         * This resolves UserAccountManager2 from the container on every call and needs instance to
         * be set.
         */
        fun getAccountManager(): UserAccountManager2 = instance.kodein.instance()

        /** Reports the daily active use with the push id, once a day. */
        fun registerPush(regId: String) {
            setPushRegId(regId, false)
        }

        /** Reports the push id; [force] reports again on a day that has been reported already. */
        fun setPushRegId(regId: String, force: Boolean) {
            // This is the day of the month, 1 to 31. If the stored value is 14 and today is the
            // 14th, nothing is sent unless force is set; on the 15th the report goes out. The -1
            // default makes the first call report.
            val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            if (force || PreferenceHelper.getInt(StatViewModel.TODAY_UV_KEY, -1) != today) {
                StatViewModel.reportUv(regId)
            }
        }
    }
}
