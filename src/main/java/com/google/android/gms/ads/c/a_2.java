/*
 * Seven int constants, s1 to s7, sit in the nested a_3 class, and each value is one more than the
 * last.
 */
package com.google.android.gms.ads.c;

public final class a_2 {

    public static final class a_3 {
        public static final int s1 = 2131624014;
        public static final int s2 = 2131624015;
        public static final int s3 = 2131624016;
        public static final int s4 = 2131624017;
        public static final int s5 = 2131624018;
        public static final int s6 = 2131624019;
        public static final int s7 = 2131624020;
    }
}
