package pe.talrolor.mansunglassphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.b_2;

/** Dark. */
public class EffectFilterTwelve extends b_2 {
    public EffectFilterTwelve(Context context) {
        colorMatrix.setScale(0.55f, 0.55f, 0.55f, 1);
    }
}
