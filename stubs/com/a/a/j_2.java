package com.a.a;

import android.widget.ImageView;

import com.loader.core.RequestManager;

/**
 * Stand-in for the image library's request manager and request as the app's code names
 * them: a(model) picks a file path or drawable id, a(ImageView) loads it through RequestManager.
 */
public class j_2 {
    private final RequestManager manager;
    private final Object model;

    j_2(RequestManager manager) {
        this(manager, null);
    }

    private j_2(RequestManager manager, Object model) {
        this.manager = manager;
        this.model = model;
    }

    public j_2 a(String path) {
        return new j_2(manager, path);
    }

    public j_2 a(Integer drawableId) {
        return new j_2(manager, drawableId);
    }

    public void a(ImageView view) {
        manager.load(model, view);
    }
}
