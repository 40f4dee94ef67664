/*
 * Forwards the outcome of WbShare's cover load to WbShare.shareWebPageContent. It passes the
 * bitmap on success and null on failure, so the Weibo message is sent either way.
 */
package com.mi.earing.share.qq

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mi.earing.share.data.ShareInfo

class WbImageListener(val wbShare: WbShare, val shareInfo: ShareInfo) : RequestListener<Bitmap> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        // With a null bitmap the message still carries the link text.
        wbShare.shareWebPageContent(shareInfo, null)
        return true
    }

    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        wbShare.shareWebPageContent(shareInfo, resource)
        // Returning true keeps Glide from also delivering the bitmap to the target.
        return true
    }
}
