/*
 * Uses API 23 framework calls directly; the library also handles older releases.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the support library's permission helpers as the app's code names them; hands
 * on to the framework.
 */
public class a_2 {
    /** Whether to show a rationale before asking again. */
    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
