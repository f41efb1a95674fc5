// Stand-in for com.theartofdev.edmodo:android-image-cropper, written for this app: the guideline option.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    public enum Guidelines {
        ON
    }

    private CropImageView() {
    }
}
