package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;

/**
 * Stand-in for the GPU image library's two-input filter: the renderer draws the second image over
 * the first, stretched to its size, with blendMode.
 */
public class e extends b_2 {
    protected PorterDuff.Mode blendMode = PorterDuff.Mode.SRC_OVER;
    Bitmap second;

    public e() {
    }

    /** Sets the second image. */
    public void a(Bitmap second) {
        this.second = second;
    }
}
