/*
 * Opens the square cropper with guidelines and a requested size of 1080×1080.
 * AudioUploadChangeFragment.onActivityResult then keeps the result in mLocalCoverUri and displays
 * it.
 */
package com.mi.earing.upload

import android.view.View
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

internal class CoverImageClickListener(private val fragment: AudioUploadChangeFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1, 1)
                .setRequestedSize(1080, 1080)
                .start(fragment.context, fragment)
    }
}
