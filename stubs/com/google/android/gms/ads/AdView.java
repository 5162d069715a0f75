package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the ad library's banner view: an empty view that never loads an ad. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored; the library reports ad events here.
     */
    public void setAdListener(a_2 listener) {
    }

    /** Asks for an ad. */
    public void a(c_2 request) {
    }
}
