package com.mi.earing.audioplay.wedgit

import android.graphics.Bitmap
import rx.functions.Func1

class BlurCoverMapper(private val owner: AudioCoverView) : Func1<Bitmap?, Bitmap?> {
    /**
     *  Returns the blurred cover, or the original one when no blurred copy is made
     */
    override fun call(orgBitmap: Bitmap?): Bitmap? {
        // A null input passes through as null, and a null blur result falls back to the unblurred
        // bitmap.
        if (orgBitmap != null)
            return AudioCoverView.blurBitmap(
                owner.context,
                orgBitmap
            ) ?: orgBitmap
        else
            return orgBitmap
    }
}
