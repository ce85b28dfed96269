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
public class GPUImage {
    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    /** Sets the filter; null draws the input unchanged. */
    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Returns a new ARGB_8888 bitmap: the input through the filter's colour matrix, then any blend. */
    public Bitmap getBitmapWithFilterApplied(Bitmap input) {
        GPUImageFilter f = filter;
        Bitmap out = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (f != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(f.colorMatrix));
        }
        canvas.drawBitmap(input, 0, 0, paint);
        // Two-input filters draw their second image over the whole result with their blend mode.
        if (f instanceof GPUImageTwoInputFilter && ((GPUImageTwoInputFilter) f).second != null) {
            GPUImageTwoInputFilter blend = (GPUImageTwoInputFilter) f;
            Paint blendPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
            blendPaint.setXfermode(new PorterDuffXfermode(blend.blendMode));
            canvas.drawBitmap(blend.second, null, new Rect(0, 0, out.getWidth(), out.getHeight()), blendPaint);
        }
        return out;
    }
}
