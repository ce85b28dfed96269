// Stand-in for Universal Image Loader's ImageLoader under its short name: it hands the work on to
// the served library's ImageLoader (com.nostra13.universalimageloader).
package com.a.a.b;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.imageaware.ViewAware;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private final com.nostra13.universalimageloader.core.ImageLoader real =
            com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    /** The shared loader. */
    public static ImageLoader a() {
        return INSTANCE;
    }

    /** Initialises the real loader; a repeated call is ignored by the library (it only warns). */
    public void a(ImageLoaderConfiguration config) {
        real.init(config.real);
    }

    /** Loads an image synchronously, e.g. "assets://bokeh/overlay_pic1.jpg". */
    public Bitmap a(String uri) {
        return real.loadImageSync(uri);
    }

    /**
     * Loads an image in the background at the aware's size (the library's default size when it
     * is unknown) and shows it through the aware once it arrives on the calling (main) thread.
     */
    public void a(String uri, final ViewAware aware) {
        int w = aware.getWidth();
        int h = aware.getHeight();
        ImageSize size = (w > 0 && h > 0) ? new ImageSize(w, h) : null;
        real.loadImage(uri, size, null, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (bitmap != null) {
                    aware.setImageBitmap(bitmap);
                }
            }
        });
    }
}
