package com.mi.earing.develop

import android.view.View
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.AudioIdHolder

/**
 * The developer page's "start play" row: opens the player page on what is playing now.
 */
internal object StartPlayClickListener : (View?) -> Unit {
    override fun invoke(v: View?) {
        EventPoster.post(AudioIdHolder())
    }
}
