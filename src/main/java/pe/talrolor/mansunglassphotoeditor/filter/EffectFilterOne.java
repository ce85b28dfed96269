package pe.talrolor.mansunglassphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.b_2;

/** Greyscale. */
public class EffectFilterOne extends b_2 {
    public EffectFilterOne(Context context) {
        colorMatrix.setSaturation(0);
    }
}
