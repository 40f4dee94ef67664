/*
 * Scales a loaded cover down to a thumbnail and hands it to ShareImageHelper.shareScaledThumbAlt.
 * When loading fails, the bundled logo is used instead, so the share still goes ahead.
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

class ScaledThumbAltListener(val imageShare: ShareImageHelper, val shareInfo: ShareInfo) : RequestListener<Bitmap> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        // A cover that fails to load is replaced by the logo, as for a share without a cover.
        return onResourceReady(BitmapFactory.decodeResource(MainApp.instance.resources, R.drawable.fm_logo), model, target, null, isFirstResource)
    }

    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        val thumbImage = resource
        val scaledThumbSize = 150
        // Both sides are set to 150 px and the aspect ratio is not kept, so a 600×400 cover
        // becomes 150×150.
        val thumbScaledImage = Bitmap.createScaledBitmap(thumbImage, scaledThumbSize, scaledThumbSize, true)
        imageShare.shareScaledThumbAlt(shareInfo, thumbScaledImage)
        // Returning true tells Glide the result is handled, so the target is not notified.
        return true
    }
}
