package com.mi.earing.audioplay.wedgit

import android.graphics.Bitmap
import rx.functions.Action1

class CoverImageSetter(private val owner: AudioCoverView) : Action1<Bitmap?> {
    /**
     * A null bitmap is passed through and clears the background image.
     */
    override fun call(mBitmap: Bitmap?) {
        // Set the blurred image to ImageView
        owner.getCoverBgImgOf().setImageBitmap(mBitmap)
    }

}
