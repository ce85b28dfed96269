/*
 * Doubles saturation, pushing each channel further from the pixel's grey level; pure greys stay
 * unchanged.
 */
package pe.talrolor.mansunglassphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Vivid: strongly saturated. */
public class EffectFilterEleven extends GPUImageFilter {
    public EffectFilterEleven(Context context) {
        colorMatrix.setSaturation(2f);
    }
}
