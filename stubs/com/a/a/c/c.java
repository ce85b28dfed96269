// Stand-in for Universal Image Loader's logger under its short name: errors go to the Android
// log, as the served library's own logging does.
package com.a.a.c;

import android.util.Log;

public class c {
    public static void a(Throwable t) {
        Log.e("ImageLoader", String.valueOf(t), t);
    }
}
