package com.loader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import com.dralafen.key.CacheKey;
import com.loader.core.cache.Key;
import com.manager.lifecycle.FragmentLifecycle;

import java.io.File;
import java.util.ArrayList;

/**
 * Loads photo files and drawables into ImageViews. Decoded photos are kept in one memory cache
 * shared by every request manager, keyed by path, last change and size. Tied to a lifecycle,
 * loads asked for while stopped wait for the next start and are dropped on destroy.
 */
public class RequestManager {
    /** Longest side a decoded photo is brought down to, in pixels. */
    private static final int MAX_SIDE = 512;
    private static final LruCache<Key, Bitmap> memoryCache = new LruCache<>(64);
    private final ArrayList<Runnable> waiting = new ArrayList<>();
    private boolean started;

    /** With a null lifecycle the manager is always started. */
    public RequestManager(FragmentLifecycle lifecycle) {
        if (lifecycle == null) {
            started = true;
        } else {
            lifecycle.addListener(this);
        }
    }

    /** Loads a file path (String) or a drawable id (Integer) into the view. */
    public void load(final Object model, final ImageView view) {
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (model instanceof Integer) {
                    view.setImageResource((Integer) model);
                } else {
                    Bitmap bitmap = model == null ? null : decode((String) model);
                    if (bitmap == null) {
                        // A file that can't be decoded leaves no drawable at all.
                        view.setImageDrawable(null);
                    } else {
                        view.setImageBitmap(bitmap);
                    }
                }
            }
        };
        if (started) {
            request.run();
        } else {
            waiting.add(request);
        }
    }

    private static Bitmap decode(String path) {
        File file = new File(path);
        Key key = new CacheKey(path, file.lastModified(), (int) file.length());
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                memoryCache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    public void onStart() {
        started = true;
        ArrayList<Runnable> requests = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable request : requests) {
            request.run();
        }
    }

    public void onStop() {
        started = false;
    }

    public void onDestroy() {
        waiting.clear();
    }

    /** Empties the memory cache. */
    public void onLowMemory() {
        memoryCache.evictAll();
    }
}
