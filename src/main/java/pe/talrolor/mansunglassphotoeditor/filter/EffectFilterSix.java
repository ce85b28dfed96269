/*
 * Each channel becomes 1.6x − 77, which leaves about 128 in place while 50 drops to 3 and 200
 * rises to 243.
 */
package pe.talrolor.mansunglassphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** High contrast: stretched around mid-grey. */
public class EffectFilterSix extends GPUImageFilter {
    public EffectFilterSix(Context context) {
        colorMatrix.set(new float[]{
                1.6f, 0, 0, 0, -77,
                0, 1.6f, 0, 0, -77,
                0, 0, 1.6f, 0, -77,
                0, 0, 0, 1, 0});
    }
}
