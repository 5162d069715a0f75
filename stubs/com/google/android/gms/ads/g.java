package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad library's interstitial as the app's code names it. There is no ad
 * network here: nothing ever loads, so a() stays false and no listener call is made.
 */
public class g {
    public g(Context context) {
    }

    /** The ad unit id. */
    public void a(String adUnitId) {
    }

    /** Asks for an ad. */
    public void a(c_2 request) {
    }

    public void a(a_2 listener) {
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void b() {
    }
}
