/*
 * start() plants four photos and grants storage permissions, then asks the package manager for the
 * launch intent. It loops: build the activity named by the intent, screenshot it, and let moveOn
 * act on it. moveOn dispatches on the activity's type and either returns the next in-app intent or
 * null. The preview branch always returns null, which ends the walk. The shots counter is shared
 * by every screenshot, so file names sort in the order the screens were visited.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.activity.ImageEditActivity;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.activity.ImageSelectionActivity;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.activity.LauncherActivity;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.activity.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a phone would (mvn -q test -Dtest=AppStart): a phone with a few photos and the
 * storage permission granted launches the manifest's launcher activity, then each activity the app
 * starts, taps the control that moves on, and saves a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Pre-incremented in shot, so the first file is numbered 01.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // Permissions are granted before any activity exists, so the start button moves on instead
        // of sending the user to the settings screen, as StartTest checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < colors.length; i++) {
            Phone.photo("Camera", "photo" + i + ".png", colors[i]);
        }
        // If the package has no launcher activity this is null and the loop never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            // A component class that is not an Activity makes asSubclass throw ClassCastException.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed through so its extras reach the new activity. setup() brings
            // the activity to resumed and visible, so its views are laid out for the screenshot.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            shot(activity);
            intent = moveOn(activity);
        }
    }

    /** Does what a user does on the screen, and returns the next screen the app starts, if any. */
    private Intent moveOn(Activity activity) throws Exception {
        if (activity instanceof Startpage) {
            activity.findViewById(R.id.start).performClick();
        } else if (activity instanceof LauncherActivity) {
            activity.findViewById(R.id.btnCreate).performClick();
        } else if (activity instanceof ImageSelectionActivity) {
            RecyclerView photos = activity.findViewById(R.id.rvFolderImages);
            // Only rows currently laid out as children are tapped, not every photo the adapter
            // holds.
            for (int i = 0; i < photos.getChildCount(); i++) {
                photos.getChildAt(i).findViewById(R.id.clickableView).performClick();
            }
            // A second shot records the selection before done moves on.
            shot(activity);
            shadowOf(activity).clickMenuItem(R.id.menu_done);
        } else if (activity instanceof ImageEditActivity) {
            shadowOf(activity).clickMenuItem(R.id.menu_done);
        } else if (activity instanceof PreviewActivity) {
            // Rendering runs the service the preview started and waits for it. Tapping frame item
            // 2 and idling 1.5 s then lets the preview draw before the last shot.
            Phone.render();
            ((RecyclerView) activity.findViewById(R.id.rvFrames)).getChildAt(2).findViewById(R.id.clickableView).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            shot(activity);
            return null;
        }
        // The splash moves on by itself after about two seconds.
        for (int i = 0; i < 300; i++) {
            // Each of up to 300 rounds advances the looper clock 20 ms (6 s in all) and sleeps 10
            // ms of real time so background threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            // All queued intents are drained. Those with no component or another package, such as
            // system permission requests, are skipped, so only in-app screens continue the walk.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    return next;
                }
            }
        }
        // Nothing in-app started within the rounds, so the walk ends here.
        return null;
    }

    private void shot(Activity activity) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // Relies on the decor view having been laid out by setup(). createBitmap rejects a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Names read like 03-ImageSelectionActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
