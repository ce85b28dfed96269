package pe.talrolor.mansunglassphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.b_2;

/** Red tint. */
public class EffectFilterEight extends b_2 {
    public EffectFilterEight(Context context) {
        colorMatrix.set(new float[]{
                1, 0, 0, 0, 70,
                0, 0.8f, 0, 0, 0,
                0, 0, 0.8f, 0, 0,
                0, 0, 0, 1, 0});
    }
}
