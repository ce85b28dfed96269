package pe.talrolor.mansunglassphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.b_2;

/** Bright. */
public class EffectFilterThirteen extends b_2 {
    public EffectFilterThirteen(Context context) {
        colorMatrix.set(new float[]{
                1.1f, 0, 0, 0, 60,
                0, 1.1f, 0, 0, 60,
                0, 0, 1.1f, 0, 60,
                0, 0, 0, 1, 0});
    }
}
