/*
 * Each channel becomes 0.7 × value + 50, so black 0 turns to 50 and white 255 to about 229.
 */
package pe.talrolor.mansunglassphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Faded: low contrast with lifted blacks. */
public class EffectFilterFive extends GPUImageFilter {
    public EffectFilterFive(Context context) {
        colorMatrix.set(new float[]{
                0.7f, 0, 0, 0, 50,
                0, 0.7f, 0, 0, 50,
                0, 0, 0.7f, 0, 50,
                0, 0, 0, 1, 0});
    }
}
