/*
 * Gives a red cast: red gains 70 while green and blue drop to 80%, so grey 100 becomes 170, 80,
 * 80.
 */
package pe.talrolor.mansunglassphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Red tint. */
public class EffectFilterEight extends GPUImageFilter {
    public EffectFilterEight(Context context) {
        colorMatrix.set(new float[]{
                1, 0, 0, 0, 70,
                0, 0.8f, 0, 0, 0,
                0, 0, 0.8f, 0, 0,
                0, 0, 0, 1, 0});
    }
}
