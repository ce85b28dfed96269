// Stand-in for Universal Image Loader's ViewScaleType under its short name: how a view scales
// its image, which the served library decides from on its own side.
package com.a.a.b.a;

import android.widget.ImageView;

public enum ViewScaleType {
    FIT_INSIDE, CROP;

    /** CENTER, CENTER_CROP and FIT_XY fill the view (CROP); the fit/inside/matrix types FIT_INSIDE. */
    public static ViewScaleType fromImageView(ImageView imageView) {
        switch (imageView.getScaleType()) {
            case CENTER:
            case CENTER_CROP:
            case FIT_XY:
                return CROP;
            default:
                return FIT_INSIDE;
        }
    }
}
