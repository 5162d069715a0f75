package com.manager.lifecycle;

import com.loader.core.RequestManager;

import java.util.ArrayList;

/**
 * Tells its listeners when the fragment it belongs to starts, stops and is destroyed. A listener
 * added after start is told at once.
 */
public class FragmentLifecycle {
    private final ArrayList<RequestManager> listeners = new ArrayList<>();
    private boolean started;

    public void addListener(RequestManager listener) {
        listeners.add(listener);
        if (started) {
            listener.onStart();
        }
    }

    void onStart() {
        started = true;
        for (RequestManager listener : new ArrayList<>(listeners)) {
            listener.onStart();
        }
    }

    void onStop() {
        started = false;
        for (RequestManager listener : new ArrayList<>(listeners)) {
            listener.onStop();
        }
    }

    void onDestroy() {
        for (RequestManager listener : new ArrayList<>(listeners)) {
            listener.onDestroy();
        }
        listeners.clear();
    }
}
