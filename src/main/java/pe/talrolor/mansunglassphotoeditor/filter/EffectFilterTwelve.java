/*
 * Scales red, green and blue to 55% with alpha kept, so 200 becomes 110.
 */
package pe.talrolor.mansunglassphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Dark. */
public class EffectFilterTwelve extends GPUImageFilter {
    public EffectFilterTwelve(Context context) {
        colorMatrix.setScale(0.55f, 0.55f, 0.55f, 1);
    }
}
