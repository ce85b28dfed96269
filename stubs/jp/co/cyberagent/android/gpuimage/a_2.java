package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Stand-in for the GPU image library's renderer: OpenGL doesn't run here, so it renders on the CPU
 * with android.graphics. Safe on a background thread.
 */
public class a_2 {
    private b_2 filter;

    public a_2(Context context) {
    }

    /** Sets the filter; null draws the input unchanged. */
    public void a(b_2 filter) {
        this.filter = filter;
    }

    /** Returns a new ARGB_8888 bitmap: the input through the filter's colour matrix, then any blend. */
    public Bitmap b(Bitmap input) {
        b_2 f = filter;
        Bitmap out = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (f != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(f.colorMatrix));
        }
        canvas.drawBitmap(input, 0, 0, paint);
        // Two-input filters draw their second image over the whole result with their blend mode.
        if (f instanceof e && ((e) f).second != null) {
            e blend = (e) f;
            Paint blendPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
            blendPaint.setXfermode(new PorterDuffXfermode(blend.blendMode));
            canvas.drawBitmap(blend.second, null, new Rect(0, 0, out.getWidth(), out.getHeight()), blendPaint);
        }
        return out;
    }
}
