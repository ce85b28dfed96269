// Stand-in for Universal Image Loader's ViewAware under its short name: it holds a view weakly
// and shows bitmaps the loader (com.a.a.b.ImageLoader, backed by the served library) hands it.
package com.a.a.b.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.a.a.b.a.ViewScaleType;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class ViewAware {
    // Weak so a pending load does not keep a scrolled-away view alive.
    protected Reference<View> viewRef;

    public ViewAware(View view) {
        viewRef = new WeakReference<View>(view);
    }

    public int getWidth() {
        View view = viewRef.get();
        return view != null ? view.getWidth() : 0;
    }

    public int getHeight() {
        View view = viewRef.get();
        return view != null ? view.getHeight() : 0;
    }

    public ViewScaleType getScaleType() {
        return ViewScaleType.CROP;
    }

    public View getWrappedView() {
        return viewRef.get();
    }

    /** Shows the bitmap if the view is still alive; returns whether it did. */
    public boolean setImageBitmap(Bitmap bitmap) {
        View view = viewRef.get();
        if (view == null) {
            return false;
        }
        displayBitmap(bitmap, view);
        return true;
    }

    protected abstract void displayBitmap(Bitmap bitmap, View view);

    protected abstract void displayDrawable(Drawable drawable, View view);
}
