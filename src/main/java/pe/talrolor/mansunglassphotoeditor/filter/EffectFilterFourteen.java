/*
 * Each output channel mixes all three inputs plus an offset; grey 100 becomes 130, 110, 90, a
 * brownish tone.
 */
package pe.talrolor.mansunglassphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Vintage: brownish, muted and faded. */
public class EffectFilterFourteen extends GPUImageFilter {
    public EffectFilterFourteen(Context context) {
        colorMatrix.set(new float[]{
                0.6f, 0.3f, 0.1f, 0, 30,
                0.2f, 0.6f, 0.1f, 0, 20,
                0.2f, 0.2f, 0.4f, 0, 10,
                0, 0, 0, 1, 0});
    }
}
