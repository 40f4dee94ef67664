/*
 * Continues a QQ share once Glide has fetched the thumbnail. On success or failure it scales a
 * bitmap to 150 by 150 and hands it, with the share info, to QqShare.shareWebPageOrAudio, which
 * builds and sends the request.
 */
package com.mi.earing.share.qq

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mi.earing.MainApp
import com.mi.earing.R

import com.mi.earing.share.data.ShareInfo

/**
 * 图片加载回调监听
 */
class ImageLoadListener(logic: QqShare, info: ShareInfo):RequestListener<Bitmap> {
    private val qqShare = logic
    private val shareInfo=info

    /**
     * Returning true marks the failure as handled; the share goes on with the placeholder used
     * for a share without an image.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        // The placeholder is decoded from app resources and passed with a null DataSource, so
        // failure and success share one path.
        return onResourceReady(BitmapFactory.decodeResource(MainApp.instance.resources, R.drawable.img_player_nodata), model, target, null, isFirstResource)
    }

    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        val thumbImage = Bitmap.createScaledBitmap(resource, 150, 150, true)
        qqShare.shareWebPageOrAudio(shareInfo, thumbImage)
        // True tells Glide the listener consumed the result, so the request's own target is not
        // given the bitmap.
        return true
    }
}
