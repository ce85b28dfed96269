// Stand-in for Universal Image Loader's memory cache under its short name: the served library's
// WeakMemoryCache (no size limit, entries go when memory is short) does the work.
package com.a.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public class c extends WeakMemoryCache {
}
