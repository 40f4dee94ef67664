/*
 * Opens the image cropper for an AudioUploadFragment cover, with guidelines on, a 1:1 aspect ratio
 * and a requested size of 1080×1080. The result is delivered to that fragment's onActivityResult.
 */
package com.mi.earing.upload

import android.view.View
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

internal class AudioUploadImageClickListener(private val fragment: AudioUploadFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1, 1)
                .setRequestedSize(1080, 1080)
                .start(fragment.context, fragment)

    }
}
