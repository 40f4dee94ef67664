package com.mi.earing.audioplay.wedgit

import android.view.View
import com.mi.earing.MainApp
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.EmptyWorkDetailBundle
import com.mi.earing.event.ItemIdHolder
import com.mi.earing.player.PlayInfo

/**
 * A click handler, usable as a Kotlin function, that posts an event-bus message about the track's
 * uploader when a view is tapped.
 */
class UploaderClickListener(private val audioInfo: PlayInfo) : (View?) -> Unit {
    override fun invoke(p: View?) {
        // The logged-in user's own uploads get a different event than someone else's
        if (!audioInfo.uploader_id.isNullOrBlank() && audioInfo.uploader_id == MainApp.getAccountManager()?.getAccountInfo()?.userId) {
            EventPoster.post(EmptyWorkDetailBundle())
        } else {
            // Also reached when the uploader id is null or blank, so ItemIdHolder can receive such
            // an id.
            EventPoster.post(ItemIdHolder(audioInfo.uploader_id))
        }
    }
}
