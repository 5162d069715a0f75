/*
 * Exercises an image loader in two ways. Thumbnails in the image edit screen must show decoded
 * photos and leave a corrupt file blank. Loads tied to an activity must also follow its lifecycle
 * through one retained fragment. The second test steps the activity through stop, restart, low
 * memory and destroy, and checks when a photo reaches an ImageView. All photos are solid-colour
 * PNGs from Phone, so one pixel tells which photo is shown.
 */
package com.loader.core;

import static com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.Phone.photo;
import static com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.Phone.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.a.a.g_2;
import com.a.a.j_2;
import com.manager.lifecycle.LifecycleFragment;
import com.manager.lifecycle.LifecycleFragmentRegistry;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.R;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.activity.ImageEditActivity;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    /**
     * Any inner pixel identifies a solid-colour photo. A view with no drawable makes this throw,
     * so it is used only where a bitmap is expected.
     */
    private static int color(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
    }

    @Test
    public void thumbnailShowsThePhotoAndACorruptFileNothing() throws IOException {
        pick("red.png", Color.RED);
        pick("bad.jpg", Color.RED);
        // Both files start as valid red PNGs. bad.jpg is then cut to 40 bytes so it can no longer
        // decode, while red.png stays intact.
        try (RandomAccessFile bad = new RandomAccessFile(photo("DCIM", "bad.jpg", Color.RED), "rw")) {
            bad.setLength(40);
        }
        // The colour checks follow setup() with no looper idling, so the thumbnails are expected
        // to be bound and drawn by the time setup returns.
        ImageEditActivity activity = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvVideoAlbum);
        assertEquals(Color.RED, color(list.getChildAt(0).findViewById(R.id.ivThumb)));
        assertNull(((ImageView) list.getChildAt(1).findViewById(R.id.ivThumb)).getDrawable());
    }

    /** A photo padded to a fixed length, so that other pixels keep its size. */
    private static File paddedPhoto(int color) throws IOException {
        // Every call rewrites the same a.png, so the path stays the same across colours.
        File file = photo("DCIM", "a.png", color);
        try (RandomAccessFile padded = new RandomAccessFile(file, "rw")) {
            // setLength grows the file past the PNG's end. Red and blue versions therefore end up
            // the same size even if their compressed data differ.
            padded.setLength(4096);
        }
        // A fixed modification time makes the rewritten file look unchanged by time as well as
        // size.
        file.setLastModified(1000000);
        return file;
    }

    @Test
    public void activityLifecycleHoldsLoadsAndLowMemoryEmptiesTheCache() throws IOException {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity activity = controller.get();
        j_2 loader = g_2.a(activity);
        g_2.b(activity);
        // Fragment transactions commit from the main looper, so it is idled before the fragment
        // list is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = activity.getFragmentManager();
        // Both calls above were made with the same activity, yet exactly one fragment must exist.
        // The registry must hand back that fragment and its request manager.
        assertEquals(1, fragments.getFragments().size());
        assertSame(fragments.getFragments().get(0), LifecycleFragmentRegistry.getInstance().getFragment(fragments));
        assertSame(LifecycleFragmentRegistry.getInstance().get(activity),
                ((LifecycleFragment) fragments.getFragments().get(0)).getRequestManager());

        String path = paddedPhoto(Color.RED).getPath();
        ImageView view = new ImageView(activity);
        // While the activity is stopped, the request must not draw anything. Restart and resume
        // must then finish it with no further idling before the red check.
        controller.pause().stop();
        loader.a(path).a(view);
        assertNull(view.getDrawable());
        controller.restart().resume();
        assertEquals(Color.RED, color(view));

        // Same path, time and size: the cached photo shows until low memory empties the cache.
        paddedPhoto(Color.BLUE);
        loader.a(path).a(view);
        assertEquals(Color.RED, color(view));
        // onLowMemory is called directly on the activity. The next request for the same path must
        // then decode the rewritten blue file.
        activity.onLowMemory();
        loader.a(path).a(view);
        assertEquals(Color.BLUE, color(view));

        // A request left pending at stop must never reach its view once the activity is destroyed.
        ImageView late = new ImageView(activity);
        controller.pause().stop();
        loader.a(path).a(late);
        controller.destroy();
        assertNull(late.getDrawable());
    }
}
