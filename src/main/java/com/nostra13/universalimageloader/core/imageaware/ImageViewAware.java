/*
 * Adapts an ImageView for the image loader: it puts bitmaps and drawables into the view, starts
 * animated drawables, and reports the view's size and scale type. When the base class gives no
 * positive width or height, the size falls back to the ImageView's private max width or max
 * height, read by reflection. If that value can't be read or has no real bound, the size is 0.
 */
package com.nostra13.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Field;

public class ImageViewAware extends ViewAware {
    public ImageViewAware(ImageView imageView) {
        super(imageView);
    }

    /**
     * Reads a private int field of ImageView by name; values of 0 or less, and Integer.MAX_VALUE,
     * count as no limit and give 0, and any reflection failure is logged and also gives 0.
     */
    private static int readIntField(Object obj, String str) {
        try {
            Field declaredField = ImageView.class.getDeclaredField(str);
            declaredField.setAccessible(true);
            int intValue = ((Integer) declaredField.get(obj)).intValue();
            if (intValue > 0 && intValue < Integer.MAX_VALUE) {
                return intValue;
            }
        } catch (Exception e) {
            L.e(e);
        }
        return 0;
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        ((ImageView) view).setImageBitmap(bitmap);
    }

    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {
        ((ImageView) view).setImageDrawable(drawable);
        // An AnimationDrawable shows only its first frame until start is called.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public int getHeight() {
        int height = super.getHeight();
        if (height > 0) {
            return height;
        }
        // The reference may have been cleared once the view is gone; then the base value, 0 or
        // less, is returned.
        ImageView view = (ImageView) this.viewRef.get();
        return view != null ? readIntField(view, "mMaxHeight") : height;
    }

    public ImageView getImageView() {
        return (ImageView) super.getWrappedView();
    }

    @Override
    public ViewScaleType getScaleType() {
        ImageView view = (ImageView) this.viewRef.get();
        // Without a live view the base class decides the scale type.
        return view != null ? ViewScaleType.fromImageView(view) : super.getScaleType();
    }

    @Override
    public View getWrappedView() {
        return getImageView();
    }

    @Override
    public int getWidth() {
        int width = super.getWidth();
        if (width > 0) {
            return width;
        }
        ImageView view = (ImageView) this.viewRef.get();
        return view != null ? readIntField(view, "mMaxWidth") : width;
    }
}
