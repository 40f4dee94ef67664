/*
 * Handles the Glide cover load. On success it builds the blurred background from the bitmap, adds
 * a one-shot layout listener to the cover image and marks the image ready. Both callbacks return
 * false, so Glide still hands the result or the error to its target.
 */
package com.mi.earing.audioplay.wedgit

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mi.earing.R

/**
 * 对专辑图片设置变化监听, 缩放效果在图片位置确定后
 * RequestListener
 */
class CoverLoadListener(internal val owner: AudioCoverView) : RequestListener<Bitmap?> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap?>?,
        isFirstResource: Boolean
    ): Boolean {

        return false
    }

    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap?>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Blur processing of cover image
        if (resource != null) {
            val coverSize = owner.resources.getDimensionPixelOffset(R.dimen.audio_play_cover_img_height)
            // Samples the top row at five-eighths of the width; with integer division, a bitmap
            // 400 pixels wide gives x = 50 * 5 = 250.
            val pixels = resource.getPixel(resource.width / 8 * 5, 0)
            AudioCoverView.blurCoverBackgroundOf(owner, pixels, coverSize, coverSize, resource)
        }
        // When the layout changes, trigger the gradual transformation of the image
        owner.getCoverImgOf().addOnLayoutChangeListener(CoverLayoutListener(this))

        AudioCoverView.setImgIsReady(owner, true)

        return false
    }

}
