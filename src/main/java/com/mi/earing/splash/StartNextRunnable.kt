/*
 * Runnable that SplashActivity posts with a delay; it calls the activity's startNext().
 */
package com.mi.earing.splash

internal class StartNextRunnable(private val activity: SplashActivity) : Runnable {

    override fun run() {
        activity.startNext()
    }
}
