/*
 * Gives empty bodies for the created, started, resumed, paused, stopped, save-state and destroyed
 * callbacks of Application.ActivityLifecycleCallbacks, so a subclass overrides only the events it
 * handles.
 */
package app.context

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * No member is abstract, so a subclass may override none of these callbacks and still compile.
 */
abstract class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
