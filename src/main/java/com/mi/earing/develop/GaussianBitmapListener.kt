/*
 * Glide listener that runs each loaded bitmap through the fragment's blur transform and shows the
 * result in the given view; failures are left to Glide.
 */
package com.mi.earing.develop

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GaussianBitmapListener(
    private val fragment: GaussianFragment,
    private val imageView: ImageView
) : RequestListener<Bitmap> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide run its usual failure handling on the target.
        return false
    }

    override fun onResourceReady(
        bitmap: Bitmap?,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        if (bitmap != null) {
            imageView.setImageBitmap(fragment.transformNewNowPlayingBlur(bitmap))
        }
        // Returning false means Glide still delivers the original bitmap to the target as well.
        return false
    }
}
