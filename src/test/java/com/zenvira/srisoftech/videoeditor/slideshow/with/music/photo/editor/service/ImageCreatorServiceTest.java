/*
 * Runs ImageCreatorService under Robolectric on photos set up through Phone.pick, then checks what
 * the run leaves behind: the frame files in each slide folder, the ordered frame paths in
 * app.paths, the statuses sent to the app's listener and the static finished flag. The service and
 * the tests share state only through the MyApplication singleton and that static flag. The later
 * tests call onHandleIntent on a daemon thread. While the run is going, they change
 * editModeActive, minPos, the current theme or MyApplication.cancelled from the test thread, so
 * they rely on the run reading that state as it goes.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.service;

import static com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.Phone.near;
import static com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.Phone.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MessageListener;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MovieTheme;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MyApplication;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.util.FileNames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImageCreatorServiceTest {
    private MyApplication app;
    /**
     * Every status from onStatus, in arrival order; the first test checks that it never falls and
     * that it ends at 100.
     */
    private final ArrayList<Integer> progress = new ArrayList<>();

    @Before
    public void setUp() {
        // Each test registers a fresh listener; only statuses are recorded, while failures and
        // messages are dropped.
        app = MyApplication.getInstance();
        app.setListener(new MessageListener() {
            public void onStatus(int status) {
                progress.add(status);
            }

            public void onFailed(int flag) {
            }

            public void onMessage(String message) {
            }
        });
    }

    private ImageCreatorService service() {
        // The controller's create() gives the service its context; the tests then call
        // onHandleIntent directly, so it runs on the calling thread.
        return Robolectric.buildService(ImageCreatorService.class).create().get();
    }

    private Intent themeIntent() {
        // The second test sends a plain Intent instead, to check that a run without this extra
        // renders nothing.
        return new Intent().putExtra("selected_theme", app.getCurrentTheme());
    }

    private int pixel(String path, int x, int y) {
        // A missing or undecodable file makes decodeFile return null, so this fails with a
        // NullPointerException rather than a failed assertion.
        return BitmapFactory.decodeFile(path).getPixel(x, y);
    }

    @Test
    public void rendersEachTransitionBetweenThePhotos() throws Exception {
        pick("red.png", Color.RED);
        pick("green.png", Color.GREEN);
        pick("blue.png", Color.BLUE);
        service().onHandleIntent(themeIntent());
        // Runs anything the service posted to the main looper before the checks read the results.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ImageCreatorService.finished);
        // Three photos give two transitions, slides 0 and 1, each written as 22 files.
        for (int slide = 0; slide < 2; slide++) {
            assertEquals(22, FileNames.slideFolder(app.getCurrentTheme(), slide).list().length);
        }
        // Each transition lists 22 frames and then repeats its last one 8 times: 2 × (22 + 8) =
        // 60.
        assertEquals(60, app.paths.size());
        Bitmap first = BitmapFactory.decodeFile(app.paths.get(0));
        assertEquals(MyApplication.width, first.getWidth());
        // The bound 0.8 × 40 × 40 = 1280 assumes a 40 × 40 sample grid, that is a 320-pixel frame
        // sampled every 8 pixels, so passing it means the first frame is mostly the first photo.
        int red = 0;
        for (int x = 0; x < first.getWidth(); x += 8) {
            for (int y = 0; y < first.getHeight(); y += 8) {
                red += near(Color.RED, first.getPixel(x, y)) ? 1 : 0;
            }
        }
        assertTrue("red share " + red, red > 0.8 * 40 * 40);
        // The last frame of a transition shows only the next photo, and holds for 8 more paths.
        for (int[] at : new int[][]{{0, 0}, {160, 160}, {319, 319}, {0, 319}}) {
            // Index 21 is the last frame of the first transition, and index 51 = 30 + 21 is the
            // last frame of the second.
            assertTrue(near(Color.GREEN, pixel(app.paths.get(21), at[0], at[1])));
            assertTrue(near(Color.BLUE, pixel(app.paths.get(51), at[0], at[1])));
        }
        // The hold repeats the same path rather than writing new files.
        assertEquals(app.paths.get(21), app.paths.get(29));
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i) >= progress.get(i - 1));
        }
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }

    @Test
    public void rendersNothingBelowTwoPhotosOrWithoutTheme() throws Exception {
        pick("red.png", Color.RED);
        // With one photo the run still ends with finished set, but it lists no paths.
        service().onHandleIntent(themeIntent());
        assertTrue(ImageCreatorService.finished);
        assertTrue(app.paths.isEmpty());

        pick("green.png", Color.GREEN);
        service().onHandleIntent(new Intent());
        // finished is cleared here, not left true from the run before.
        assertFalse(ImageCreatorService.finished);
        assertTrue(app.paths.isEmpty());
    }

    @Test
    public void arrangingDuringARunKeepsTheTransitionsBeforeTheMovedPhoto() throws Exception {
        pick("red.png", Color.RED);
        pick("green.png", Color.GREEN);
        pick("blue.png", Color.BLUE);
        final ImageCreatorService service = service();
        final Intent intent = themeIntent();
        // A daemon thread lets the test change shared state mid-run, and a stuck run cannot keep
        // the JVM alive.
        Thread thread = new Thread(() -> service.onHandleIntent(intent));
        thread.setDaemon(true);
        thread.start();
        // Arranging starts once the first transition is listed, and moves the second photo.
        while (app.paths.size() < 30) {
            Thread.onSpinWait();
        }
        // Marks position 1 as moved and holds editing for 300 ms before letting the run go on.
        app.minPos = 1;
        app.editModeActive = true;
        Thread.sleep(300);
        app.editModeActive = false;
        thread.join(10000);
        assertTrue(ImageCreatorService.finished);
        // The first transition's first frame is still listed, and the run went on past the first
        // 30 paths.
        assertEquals(new File(FileNames.slideFolder(app.getCurrentTheme(), 0), "img00.jpg").getAbsolutePath(),
                app.paths.get(0));
        assertTrue(app.paths.size() > 30);
    }

    /** Renders on a thread that holds after the first frame while editing is active. */
    private Thread renderHeldAfterFirstFrame() throws Exception {
        pick("red.png", Color.RED);
        pick("green.png", Color.GREEN);
        // Set before the run starts; the caller clears it to let the held run go on.
        app.editModeActive = true;
        final ImageCreatorService service = service();
        final Intent intent = themeIntent();
        Thread thread = new Thread(() -> service.onHandleIntent(intent));
        thread.setDaemon(true);
        thread.start();
        File firstFrame = new File(FileNames.slideFolder(app.getCurrentTheme(), 0), "img00.jpg");
        while (!firstFrame.exists()) {
            Thread.sleep(5);
        }
        return thread;
    }

    @Test
    public void themeChangeOrCancelStopsARun() throws Exception {
        Thread thread = renderHeldAfterFirstFrame();
        // A theme change made while the run is held ends it with no paths once editing is
        // released.
        app.setCurrentTheme(MovieTheme.SLIDE.toString());
        app.editModeActive = false;
        thread.join(10000);
        assertTrue(ImageCreatorService.finished);
        assertTrue(app.paths.isEmpty());

        // Sets BLINDS as both the selected and the current theme so the second run has a theme to
        // render.
        app.selectedTheme = MovieTheme.BLINDS;
        app.setCurrentTheme(MovieTheme.BLINDS.toString());
        thread = renderHeldAfterFirstFrame();
        // When cancelled while held, the run finishes, lists no paths and never writes slide 0's
        // second frame.
        MyApplication.cancelled = true;
        thread.join(10000);
        assertTrue(ImageCreatorService.finished);
        assertTrue(app.paths.isEmpty());
        assertFalse(new File(FileNames.slideFolder(app.getCurrentTheme(), 0), "img01.jpg").exists());
    }
}
