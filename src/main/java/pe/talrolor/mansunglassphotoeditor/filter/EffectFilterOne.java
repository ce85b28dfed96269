/*
 * Removes all saturation, so each pixel becomes a grey of its own luminance; alpha stays.
 */
package pe.talrolor.mansunglassphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Greyscale. */
public class EffectFilterOne extends GPUImageFilter {
    public EffectFilterOne(Context context) {
        colorMatrix.setSaturation(0);
    }
}
