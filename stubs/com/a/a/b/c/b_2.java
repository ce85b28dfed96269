// Stand-in for Universal Image Loader's fade-in displayer under its short name: the served
// library's FadeInBitmapDisplayer does the work.
package com.a.a.b.c;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b_2 extends FadeInBitmapDisplayer {
    public b_2(int durationMillis) {
        super(durationMillis);
    }
}
