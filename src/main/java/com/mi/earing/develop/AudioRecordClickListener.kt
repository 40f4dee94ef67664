package com.mi.earing.develop

import android.view.View
import com.mi.earing.bus.EventPoster
import com.mi.earing.events.OpenDevAudioRecordEvent

/**
 * The developer page's "audio record" row: opens the recorder.
 */
internal object AudioRecordClickListener : (View?) -> Unit {
    override fun invoke(v: View?) {
        EventPoster.post(OpenDevAudioRecordEvent())
    }
}
