package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

/**
 * Stand-in for the GPU image library's filter: OpenGL doesn't run here, so a filter is a colour
 * matrix that the renderer (a_2) applies on the CPU. Identity here; subclasses set their look.
 */
public class b_2 {
    protected final ColorMatrix colorMatrix = new ColorMatrix();

    public b_2() {
    }
}
