/*
 * Groups seven consecutive int constants in a nested class; being static final compile-time
 * constants, their values are inlined wherever they are used.
 */
package com.google.android.gms.ads.c;

public final class a_2 {

    public static final class a_3 {
        public static final int s1 = 2131689533;
        public static final int s2 = 2131689534;
        public static final int s3 = 2131689535;
        public static final int s4 = 2131689536;
        public static final int s5 = 2131689537;
        public static final int s6 = 2131689538;
        public static final int s7 = 2131689539;
    }
}
