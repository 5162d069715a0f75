package com.a.a;

import android.app.Activity;
import android.content.Context;

import com.loader.core.RequestManager;
import com.manager.lifecycle.LifecycleFragmentRegistry;

/**
 * Stand-in for the image library's entry points as the app's code names them; hands on to
 * the project's own loader, com.loader.core.RequestManager.
 */
public class g_2 {
    private static RequestManager applicationManager;
    private final RequestManager manager;

    private g_2(RequestManager manager) {
        this.manager = manager;
    }

    /** The activity's request manager, tied to its lifecycle. */
    public static j_2 a(Activity activity) {
        return new j_2(LifecycleFragmentRegistry.getInstance().get(activity));
    }

    /** The activity's request manager for an activity, else the application-wide one. */
    public static j_2 b(Context context) {
        if (context instanceof Activity) {
            return a((Activity) context);
        }
        return new j_2(applicationManager());
    }

    public static g_2 a(Context context) {
        return new g_2(applicationManager());
    }

    private static synchronized RequestManager applicationManager() {
        if (applicationManager == null) {
            applicationManager = new RequestManager(null);
        }
        return applicationManager;
    }

    /** Empties the memory cache. */
    public void i() {
        manager.onLowMemory();
    }
}
