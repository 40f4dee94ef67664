// Stands in for Android-Image-Cropper 2.7 (com.theartofdev.edmodo.cropper): the crop view's guideline setting.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    /** When the crop window shows its guidelines. */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
