package com.mi.earing.develop

import android.view.View
import com.mi.earing.bus.EventPoster
import com.mi.earing.events.OpenHistoryEvent

/**
 * The developer page's "history" row: opens the listening history.
 */
internal object HistoryClickListener : (View?) -> Unit {
    override fun invoke(v: View?) {
        EventPoster.post(OpenHistoryEvent())
    }
}
