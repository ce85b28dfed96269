/*
 * Each colour channel becomes 255 minus its value, so 0 turns to 255 and 200 to 55; alpha stays.
 */
package pe.talrolor.mansunglassphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Inverted (negative). */
public class EffectFilterSeven extends GPUImageFilter {
    public EffectFilterSeven(Context context) {
        colorMatrix.set(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
    }
}
