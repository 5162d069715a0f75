package com.google.android.gms.ads;

/** Stand-in for the ad library's request and its builder as the app's code names them. */
public class c_2 {
    public static class a_2 {
        /** Adds a test device. */
        public a_2 b(String deviceId) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
