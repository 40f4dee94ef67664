/*
 * Blurs each cover bitmap loaded for the lock-screen player into the player's background image.
 * Glide calls back here after PlayInfoUpdater requests the cover, and on success Blurry
 * downsamples and blurs a copy asynchronously.
 */
package com.mi.earing.ui.widget

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import jp.wasabeef.blurry.Blurry

class CoverBitmapListener internal constructor(private val holder: PlayInfoUpdater) : RequestListener<Bitmap> {
    /**
     * Returning false leaves the failure to Glide, which then shows the request's error drawable.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        if (resource != null) {
            val r = 25
            var i = 1
            val expectedWeight = resource.width / 16
            // Doubles i until a sixteenth of the width, divided by i, is at most 25; for a
            // 1080-pixel width, 67 gives i = 4 and sampling 8, while widths under 416 keep i = 1.
            while (expectedWeight / i > r) {
                i *= 2
            }
            Logger.log("LockScreenPlayerView", "onResourceReady() i =$i r= $r")
            Blurry.with(holder.playerView.context)
                    .async()
                    .sampling(i * 2)
                    .radius(r)
                    .from(resource)
                    .into(holder.playerView.findViewById<ImageView>(R.id.iv_cover_bg))
        }
        return false
    }
}
