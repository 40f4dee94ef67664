package com.mi.earing.develop

import android.view.View
import com.mi.earing.bus.EventPoster
import com.mi.earing.events.OpenDevWebViewEvent

/**
 * The developer page's "open URL in web view" row: opens DevWebviewFragment.
 */
internal object WebViewOpenUrlClickListener : (View?) -> Unit {
    override fun invoke(v: View?) {
        EventPoster.post(OpenDevWebViewEvent())
    }
}
