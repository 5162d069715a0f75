package a.a.a.a;

import android.content.Context;

/** Stand-in for the crash-report library's start-up call as the app's code names it; reports nothing. */
public class c {
    /**
     * Empty body, so no kit is started, unlike the library's start-up call.
     */
    public static void a(Context context, com.crashlytics.android.a_2... kits) {
    }
}
