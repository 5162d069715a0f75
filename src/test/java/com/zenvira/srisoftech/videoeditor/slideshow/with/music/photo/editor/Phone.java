/*
 * Helpers that let tests act as the device. photo writes solid-colour PNGs to external storage,
 * and pick also adds one to the app's selected images. drag and touch send a synthetic gesture to
 * a list, near compares colours within a tolerance, and render runs the rendering service the app
 * asked to start and waits for its finished flag. Writing a name a second time overwrites the
 * file.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.model.MediaFolder;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.service.ImageCreatorService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Phone on the test phone's external storage, and a finger on its screen. */
public class Phone {
    /** Writes a solid-colour PNG photo into a folder of external storage and returns it. */
    public static File photo(String folder, String name, int color) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        // An existing folder is fine; the result of mkdirs is not checked.
        dir.mkdirs();
        File file = new File(dir, name);
        // 80 by 60 pixels of one colour, saved as lossless PNG, so any pixel read back equals the
        // colour given.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks a new solid-colour photo, as the picker would. */
    public static MediaFolder pick(String name, int color) throws IOException {
        MediaFolder image = new MediaFolder();
        // The absolute path is stored, and the folder name matches the DCIM directory the file was
        // written to.
        image.imagePath = photo("DCIM", name, color).getAbsolutePath();
        image.folderName = "DCIM";
        MyApplication.getInstance().addSelectedImage(image);
        return image;
    }

    /** Whether two colours are alike, allowing for JPEG's loss. */
    public static boolean near(int expected, int actual) {
        // Red, green and blue are compared separately, and alpha is ignored. Each channel must
        // differ by less than 24. For example, 0xFFFF0000 against 0xFFF01008 differs by 15, 16 and
        // 8, so it counts as near.
        return Math.abs(((expected >> 16) & 0xff) - ((actual >> 16) & 0xff)) < 24
                && Math.abs(((expected >> 8) & 0xff) - ((actual >> 8) & 0xff)) < 24
                && Math.abs((expected & 0xff) - (actual & 0xff)) < 24;
    }

    /** Drags the list's item at one position onto the item at another, and lets go. */
    public static void drag(RecyclerView list, int from, int to) {
        // from and to are indexes among laid-out children, not adapter positions. An index with no
        // child gives null and the next line throws.
        View start = list.getChildAt(from);
        View end = list.getChildAt(to);
        float x = start.getLeft() + start.getWidth() / 2f;
        float y = start.getTop() + start.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // A small move away from the press point comes before the move onto the target. The
        // gesture is then released on the target's centre.
        touch(list, MotionEvent.ACTION_MOVE, x + 20, y + 20);
        touch(list, MotionEvent.ACTION_MOVE, end.getLeft() + end.getWidth() / 2f, end.getTop() + end.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_UP, end.getLeft() + end.getWidth() / 2f, end.getTop() + end.getHeight() / 2f);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, with meta state 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Runs the render the app asked for, as the phone would, until it has finished. */
    public static void render() throws InterruptedException {
        // Takes the service intent off the queue, so each render needs the app to have started the
        // service again.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The static flag is cleared first, so a value left by an earlier render cannot end the
        // wait early.
        ImageCreatorService.finished = false;
        Robolectric.buildService(ImageCreatorService.class, intent).create().startCommand(0, 1);
        // Waits up to 3000 polls of 10 ms, about 30 s, and stops as soon as finished is set. It
        // does not fail when time runs out.
        for (int i = 0; i < 3000 && !ImageCreatorService.finished; i++) {
            Thread.sleep(10);
        }
        // Runs whatever the service posted to the main thread, such as the activity's progress
        // updates.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
