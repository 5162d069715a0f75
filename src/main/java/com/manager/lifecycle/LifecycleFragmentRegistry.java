package com.manager.lifecycle;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;

import com.loader.core.RequestManager;

import java.util.HashMap;

/**
 * Keeps one LifecycleFragment for each fragment manager, and the RequestManager of each activity
 * on that fragment's lifecycle.
 */
public class LifecycleFragmentRegistry {
    static final String TAG = "com.manager.lifecycle";
    private static final LifecycleFragmentRegistry instance = new LifecycleFragmentRegistry();
    /** Fragments added but not yet carried out by their manager. */
    private final HashMap<FragmentManager, LifecycleFragment> pending = new HashMap<>();

    public static LifecycleFragmentRegistry getInstance() {
        return instance;
    }

    public LifecycleFragment getFragment(final FragmentManager fragmentManager) {
        LifecycleFragment fragment = (LifecycleFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = pending.get(fragmentManager);
        }
        if (fragment == null) {
            fragment = new LifecycleFragment();
            pending.put(fragmentManager, fragment);
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    pending.remove(fragmentManager);
                }
            });
        }
        return fragment;
    }

    public RequestManager get(Activity activity) {
        LifecycleFragment fragment = getFragment(activity.getFragmentManager());
        RequestManager requestManager = fragment.getRequestManager();
        if (requestManager == null) {
            requestManager = new RequestManager(fragment.getLifecycle());
            fragment.setRequestManager(requestManager);
        }
        return requestManager;
    }
}
