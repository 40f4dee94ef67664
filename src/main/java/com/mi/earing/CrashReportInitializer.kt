package com.mi.earing

import com.mi.earing.network.device.NetworkAccountSetter
import com.tencent.bugly.crashreport.CrashReport
import rx.Observable
import rx.Subscriber

/**
 * crash report initializer
 */
class CrashReportInitializer<T> : Observable.OnSubscribe<Boolean> {
    override fun call(subscriber: Subscriber<in Boolean>) {
        val userStrategy = CrashReport.UserStrategy(MainApp.instance())
        userStrategy.appChannel = NetworkAccountSetter.getChannel(MainApp.instance())
        // The version is fixed here, not read from the package.
        userStrategy.appVersion = 1050002L.toString()
        // Debug mode follows NetworkAccountSetter.isDebug().
        CrashReport.initCrashReport(MainApp.instance(), "YOUR_BUGLY_APP_ID", NetworkAccountSetter.isDebug(), userStrategy)

        // Completes without emitting any Boolean value.
        subscriber.onCompleted()
    }
}
