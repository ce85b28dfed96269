/*
 * Red becomes 1.15x + 15, green 1.05x + 5, blue 0.8x − 10, so grey 100 turns into 130, 110, 70.
 */
package pe.talrolor.mansunglassphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Warm: more red, less blue. */
public class EffectFilterThree extends GPUImageFilter {
    public EffectFilterThree(Context context) {
        colorMatrix.set(new float[]{
                1.15f, 0, 0, 0, 15,
                0, 1.05f, 0, 0, 5,
                0, 0, 0.8f, 0, -10,
                0, 0, 0, 1, 0});
    }
}
