// Stand-in for Universal Image Loader's ImageLoaderConfiguration under its short name: it wraps
// the served library's configuration, which does the work.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

public class ImageLoaderConfiguration {
    final com.nostra13.universalimageloader.core.ImageLoaderConfiguration real;

    ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration real) {
        this.real = real;
    }

    public static class Builder {
        private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder b;

        public Builder(Context context) {
            b = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
        }

        public Builder a(MemoryCache cache) { b.memoryCache(cache); return this; }

        /** Default options for every load. */
        public Builder a(DisplayImageOptions options) { b.defaultDisplayImageOptions(options.real); return this; }

        /** Builds the configuration. */
        public ImageLoaderConfiguration a() {
            return new ImageLoaderConfiguration(b.build());
        }
    }
}
