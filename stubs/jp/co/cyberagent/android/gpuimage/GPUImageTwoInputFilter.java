package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;

/**
 * Stand-in for the GPU image library's two-input filter: the renderer draws the second image over
 * the first, stretched to its size, with blendMode.
 */
public class GPUImageTwoInputFilter extends GPUImageFilter {
    protected PorterDuff.Mode blendMode = PorterDuff.Mode.SRC_OVER;
    Bitmap second;

    public GPUImageTwoInputFilter() {
    }

    /** Sets the second image. */
    public void setBitmap(Bitmap second) {
        this.second = second;
    }
}
