/*
 * Handles events from SplashActivity.guideSubject: 1 moves on to tag selection, 2 makes the
 * fragment container visible, and any other value or null is only logged.
 */
package com.mi.earing.splash

import android.view.View
import android.widget.FrameLayout
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal class GuideEventAction(
    private val activity: SplashActivity
) :
    Action1<Int> {
    override fun call(t: Int?) {
        Logger.i(TAG, "onCreate() guideSubject")
        if (t == 1) {
            activity.startSelectTag()
        } else if (t == 2) {
            var fl = activity.findViewById<FrameLayout>(R.id.fragment_container)
            fl.setVisibility(View.VISIBLE)
        }
    }

    companion object {
        private val TAG = "SplashActivity"
    }
}
