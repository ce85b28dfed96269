// Stand-in for Universal Image Loader's DisplayImageOptions under its short name: it wraps the
// served library's options, which do the work.
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class DisplayImageOptions {
    final com.nostra13.universalimageloader.core.DisplayImageOptions real;

    DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions real) {
        this.real = real;
    }

    public static class Builder {
        private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder b =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

        /** Cache in memory. */
        public Builder a() { b.cacheInMemory(true); return this; }

        /** Cache on disk. */
        public Builder b() { b.cacheOnDisk(true); return this; }

        public Builder a(Bitmap.Config config) { b.bitmapConfig(config); return this; }

        public Builder a(BitmapDisplayer displayer) { b.displayer(displayer); return this; }

        /** Image shown while loading. */
        public Builder a(int resId) { b.showImageOnLoading(resId); return this; }

        /** Image shown for an empty uri. */
        public Builder b(int resId) { b.showImageForEmptyUri(resId); return this; }

        /** Image shown when loading fails. */
        public Builder c(int resId) { b.showImageOnFail(resId); return this; }

        public Builder a(boolean cacheInMemory) { b.cacheInMemory(cacheInMemory); return this; }

        public Builder b(boolean cacheOnDisk) { b.cacheOnDisk(cacheOnDisk); return this; }

        public Builder c(boolean considerExif) { b.considerExifParams(considerExif); return this; }

        /** Builds the options. */
        public DisplayImageOptions c() {
            return new DisplayImageOptions(b.build());
        }
    }
}
