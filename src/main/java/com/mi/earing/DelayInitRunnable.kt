package com.mi.earing

import android.os.Bundle
import com.hwangjr.rxbus.RxBus
import com.mi.earing.base.log.Logger

/**
 * Deferred setup of the main activity: creates the content fragment,
 * hands it the launch intent and loads it as the root fragment.
 */
internal class DelayInitRunnable(private val activity: MainActivity,
                                 private val savedInstanceState: Bundle?) : Runnable {

    override fun run() {
        RxBus.get().register(activity)
        Logger.i("MainActivity", "delayInit savedInstanceState is null? ${savedInstanceState == null}")

        activity.contentFragment = ContentFragmentFactory.create()
        // The arguments bundle must exist here. Otherwise the safe call below would silently drop
        // the intent.
        activity.contentFragment?.let {
            if (it.arguments == null) {
                it.arguments = Bundle()
            }
        }
        activity.contentFragment?.arguments?.putParcelable("intent", activity.intent)
        // This throws if the factory returned null.
        activity.loadRootFragment(R.id.mainActivityContainer, activity.contentFragment!!)
        // Runs only after the root fragment is loaded with the intent attached.
        activity.handleIntent(activity.intent, false)
    }
}
