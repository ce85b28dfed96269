package pe.talrolor.mansunglassphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.b_2;

/** Vivid: strongly saturated. */
public class EffectFilterEleven extends b_2 {
    public EffectFilterEleven(Context context) {
        colorMatrix.setSaturation(2f);
    }
}
