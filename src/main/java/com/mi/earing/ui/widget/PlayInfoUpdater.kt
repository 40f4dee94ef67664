/*
 * A main-thread runnable that fills the lock-screen player with one track's title, description and
 * cover. LockScreenPlayerView posts one per update; it loads the cover through Glide with a
 * rounded center-crop and attaches a CoverBitmapListener, which blurs the same bitmap into the
 * background.
 */
package com.mi.earing.ui.widget

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.ActivityUtils
import com.mi.earing.player.PlayInfo
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

internal class PlayInfoUpdater(val playerView: LockScreenPlayerView, val playInfo: PlayInfo) : Runnable {
    override fun run() {
        Logger.log("LockScreenPlayerView", "post isActivityDestroy()=" + playerView.isActivityDestroy)
        // Skips all view work once the hosting screen is gone.
        if (ActivityUtils.isActivityDestroy(playerView.context)) return
        playerView.findViewById<TextView>(R.id.tv_title).text = playInfo.name
        val desc = playInfo.desc
        // The description is only reassigned when it differs, avoiding a redundant text update.
        if (playerView.findViewById<TextView>(R.id.tv_des).text != desc)
            playerView.findViewById<TextView>(R.id.tv_des).text = desc


        GlideUtils.getRetriever(playerView.context).asBitmap()
                .load(playInfo.cover)
                .placeholder(R.drawable.img_player_default)
                .error(R.drawable.img_player_nodata)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(MultiTransformation(CenterCrop(), RoundedCornersTransformation(30, 0)))
                .listener(CoverBitmapListener(this))
                .into(playerView.findViewById<ImageView>(R.id.iv_cover))
    }

}
