/*
 * Configures crash reporting with the app channel and a fixed version string, then starts it and
 * completes without emitting a value.
 */
package com.mi.earing

import com.mi.earing.network.device.DeviceInfoFacade
import com.tencent.bugly.crashreport.CrashReport
import rx.Observable
import rx.Subscriber

/**
 * crash report initializer
 */
class CrashReportInitializer<T> : Observable.OnSubscribe<Boolean> {
    override fun call(subscriber: Subscriber<in Boolean>) {
        val userStrategy = CrashReport.UserStrategy(MainApp.instance)
        userStrategy.appChannel = DeviceInfoFacade.getChannel(MainApp.instance)
        // The version is the decimal string of this fixed number, not a value read from the build.
        userStrategy.appVersion = 1050002L.toString()
        // Debug mode follows the build type.
        CrashReport.initCrashReport(MainApp.instance, "YOUR_BUGLY_APP_ID", BuildConfig.DEBUG, userStrategy)

        subscriber.onCompleted()
    }
}
