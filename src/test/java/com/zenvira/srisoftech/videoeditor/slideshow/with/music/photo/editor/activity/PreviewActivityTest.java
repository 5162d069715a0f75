/*
 * Tests the preview screen over three picked photos, red, green and blue. The picks are made
 * before the activity is built, and building it starts the render service that Phone.render runs.
 * Rendering must give 60 frame files and play them, and another theme re-renders into its own
 * folder. Picking an overlay frame writes a full-size frame image. Rearranging photos from the
 * preview must re-render in the new order. Frame colours are checked with near, which tolerates
 * small shifts.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.activity;

import static com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.Phone.near;
import static com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.Phone.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MovieTheme;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MyApplication;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.Phone;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.R;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.util.FileNames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    private final MyApplication app = MyApplication.getInstance();
    private PreviewActivity preview;

    @Before
    public void setUp() throws IOException {
        pick("1.png", Color.RED);
        pick("2.png", Color.GREEN);
        pick("3.png", Color.BLUE);
        preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
    }

    private void tap(int list, int position) {
        ((RecyclerView) preview.findViewById(list)).getChildAt(position).findViewById(R.id.clickableView).performClick();
    }

    private int shownCorner() {
        // Reads the top-left pixel of the slide currently shown.
        return ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.ivSlide)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void rendersAndPlaysTheFrames() throws InterruptedException {
        Phone.render();
        // Three photos render to 60 frame paths, with progress reading 100%.
        assertEquals(60, app.paths.size());
        assertEquals("100%", ((TextView) preview.findViewById(R.id.tvProgress)).getText().toString());
        // The waits assume one frame per 100 ms. At 100 ms red shows. After 3000 ms the slideshow
        // has reached the green part. At 6100 ms it has passed frame 60 and wrapped to red.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(near(Color.RED, shownCorner()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100 * 29));
        assertTrue(near(Color.GREEN, shownCorner()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100 * 31));
        assertTrue(near(Color.RED, shownCorner()));
    }

    @Test
    public void anotherThemeRendersInItsOwnFolder() throws InterruptedException {
        Phone.render();
        // The first render writes into the SHINE folder.
        File shine = new File(FileNames.appFolder, MovieTheme.SHINE.toString());
        assertTrue(shine.exists());
        // Tapping the second theme removes SHINE off the main thread. The test polls up to 500
        // times every 10 ms for it to go, and the path list empties.
        tap(R.id.rvThemes, 1);
        for (int i = 0; i < 500 && shine.exists(); i++) {
            Thread.sleep(10);
        }
        assertFalse(shine.exists());
        assertEquals(0, app.paths.size());
        Phone.render();
        // After re-rendering, SLIDE is selected, its 60 frames sit under /SLIDE/, and the checkbox
        // moves to it.
        assertEquals(MovieTheme.SLIDE, app.selectedTheme);
        assertEquals(60, app.paths.size());
        assertTrue(app.paths.get(0).contains("/SLIDE/"));
        RecyclerView themes = preview.findViewById(R.id.rvThemes);
        assertTrue(((CheckBox) themes.getChildAt(1).findViewById(R.id.cbSelect)).isChecked());
        assertFalse(((CheckBox) themes.getChildAt(0).findViewById(R.id.cbSelect)).isChecked());

        // Tapping the theme already selected starts no new render.
        tap(R.id.rvThemes, 1);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aFrameIsWrittenAndShownAndNoFrameRemovesIt() {
        ImageView overlay = preview.findViewById(R.id.ivFrame);
        // Frame item 1 selects loveframe1. The written file matches the output size from
        // MyApplication, and the overlay is drawn.
        tap(R.id.rvFrames, 1);
        assertEquals(R.drawable.loveframe1, preview.getFrame());
        Bitmap frame = BitmapFactory.decodeFile(FileNames.frameFile.getPath());
        assertEquals(MyApplication.width, frame.getWidth());
        assertEquals(MyApplication.height, frame.getHeight());
        assertTrue(overlay.getDrawable() != null);

        // The file is deleted first, so the later check proves that choosing no frame (item 0,
        // value -1) does not write it again.
        FileNames.frameFile.delete();
        tap(R.id.rvFrames, 0);
        assertEquals(-1, preview.getFrame());
        assertNull(overlay.getDrawable());
        assertFalse(FileNames.frameFile.exists());
    }

    @Test
    public void arrangingFromThePreviewRendersTheNewOrder() throws InterruptedException {
        Phone.render();
        preview.findViewById(R.id.btnArrange).performClick();
        // The arrange button starts the edit screen for a result. Building it from that same
        // intent opens it in return-to-preview mode.
        Intent arrange = shadowOf(preview).getNextStartedActivityForResult().intent;
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, arrange).setup().get();
        Phone.drag(edit.findViewById(R.id.rvVideoAlbum), 0, 2);
        shadowOf(edit).clickMenuItem(R.id.menu_done);
        assertTrue(edit.isFinishing());
        // Delivering RESULT_OK to the preview makes it ask for a new render, which the next render
        // runs.
        shadowOf(preview).receiveResult(arrange, Activity.RESULT_OK, null);

        Phone.render();
        assertEquals(60, app.paths.size());
        // The drag moved blue to the front, so the first frame is blue.
        assertTrue(near(Color.BLUE, BitmapFactory.decodeFile(app.paths.get(0)).getPixel(0, 0)));
    }
}
