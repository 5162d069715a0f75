package com.google.android.gms.ads;

/** Stand-in for the ad library's listener as the app's code names it; every call is a no-op. */
public abstract class a_2 {
    /** Loaded. */
    public void a() {
    }

    /** Failed to load. */
    public void a(int errorCode) {
    }

    /** Opened. */
    public void b() {
    }

    /** Closed. */
    public void c() {
    }

    /** Left the application. */
    public void d() {
    }
}
