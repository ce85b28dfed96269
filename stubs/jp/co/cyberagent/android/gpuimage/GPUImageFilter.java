package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

/**
 * Stand-in for the GPU image library's filter: OpenGL doesn't run here, so a filter is a colour
 * matrix that the renderer (GPUImage) applies on the CPU. Identity here; subclasses set their look.
 */
public class GPUImageFilter {
    protected final ColorMatrix colorMatrix = new ColorMatrix();

    public GPUImageFilter() {
    }
}
