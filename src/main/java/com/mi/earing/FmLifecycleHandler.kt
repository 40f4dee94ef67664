/*
 * Tracks app visibility through activity lifecycle callbacks: each start and each stop bumps a
 * shared counter, and comparing the two decides when the foreground or background hook runs. The
 * other callbacks only log.
 */
package com.mi.earing

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.mi.earing.base.log.Logger
import com.tencent.mars.xlog.Log

/**
 * Counts started and stopped activities to detect when the app switches
 * between foreground and background.
 */
class FmLifecycleHandler : Application.ActivityLifecycleCallbacks{
    /**
     * Every instance shares this state through the companion; the counters only grow and are never
     * reset, so only their difference matters.
     */
    companion object {
           private const val TAG = "FmLifecycleHandler"
            var startCount = 0
            var stopCount  = 0
            var isForeground = true
    }


    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        Logger.i(TAG, "ActivityCreated : ${activity?.localClassName}")
    }

    override fun onActivityDestroyed(activity: Activity?) {
        Logger.i(TAG, "ActivityDestroyed : ${activity?.localClassName}")
    }

    override fun onActivityPaused(activity: Activity?) {
        Logger.i(TAG, "ActivityPaused : ${activity?.localClassName}")
    }

    override fun onActivityResumed(activity: Activity?) {
        Logger.i(TAG, "ActivityResumed : ${activity?.localClassName}")
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        Logger.i(TAG, "ActivitySaveInstanceState : ${activity?.localClassName}")
    }

    override fun onActivityStarted(activity: Activity?) {
        ++startCount
        Logger.i(TAG, "ActivityStarted : ${activity?.localClassName}, startCount=$startCount, stopCount=$stopCount")
        // Example: the first start gives 1 > 0 with the flag true, so onForeground runs and the
        // flag clears; a second start gives 2 > 0, but nothing runs until a stop sets the flag
        // again.
        if(isForeground && startCount > stopCount){
            isForeground = false
            onForeground()
        }
    }

    override fun onActivityStopped(activity: Activity?) {
        ++stopCount
        Logger.i(TAG, "ActivityStopped : ${activity?.localClassName}, startCount=$startCount, stopCount=$stopCount")
         // Runs whenever stops have caught up with starts, for example after 2 starts and 2 stops.
         if(stopCount >= startCount){
             isForeground = true
             onBackground()
         }

    }


    private fun onBackground(){
        Logger.i(TAG, "background")
        Log.appenderFlush(false)
    }
    private fun onForeground(){
        Logger.i(TAG, "foreground")

    }
}
