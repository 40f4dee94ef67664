/*
 * Receives a bitmap loaded by Glide and publishes it, together with the fields of the PlayInfo
 * given at construction, as the metadata of the shared media session.
 */
package com.mi.earing.player

import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import timber.log.Timber

class ArtworkTarget internal constructor(private val playInfo: PlayInfo) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        Timber.d("onResourceReady")
        val builder = MediaMetadataCompat.Builder()
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, playInfo.name)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, playInfo.uploader_name)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, playInfo.desc)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, (playInfo.seconds * 1000).toLong())
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ART, resource)
        // If no session exists yet, the metadata is dropped without error.
        MediaSessionManager.mediaSession?.setMetadata(builder.build())
    }
}
