/*
 * Red becomes 0.8x − 10, green x + 5, blue 1.2x + 20, so grey 100 turns into 70, 105, 140.
 */
package pe.talrolor.mansunglassphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Cool: less red, more blue. */
public class EffectFilterFour extends GPUImageFilter {
    public EffectFilterFour(Context context) {
        colorMatrix.set(new float[]{
                0.8f, 0, 0, 0, -10,
                0, 1.0f, 0, 0, 5,
                0, 0, 1.2f, 0, 20,
                0, 0, 0, 1, 0});
    }
}
