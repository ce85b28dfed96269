/*
 * Each channel becomes 1.1x + 60, so black 0 turns to 60 and grey 100 to 170.
 */
package pe.talrolor.mansunglassphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Bright. */
public class EffectFilterThirteen extends GPUImageFilter {
    public EffectFilterThirteen(Context context) {
        colorMatrix.set(new float[]{
                1.1f, 0, 0, 0, 60,
                0, 1.1f, 0, 0, 60,
                0, 0, 1.1f, 0, 60,
                0, 0, 0, 1, 0});
    }
}
