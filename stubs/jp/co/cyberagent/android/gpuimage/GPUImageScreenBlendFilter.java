package jp.co.cyberagent.android.gpuimage;

import android.graphics.PorterDuff;

/** Stand-in for the GPU image library's screen blend: a light overlay brightens the photo. */
public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageScreenBlendFilter() {
        blendMode = PorterDuff.Mode.SCREEN;
    }
}
