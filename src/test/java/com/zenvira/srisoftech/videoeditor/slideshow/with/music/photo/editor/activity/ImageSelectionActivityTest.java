/*
 * Tests the photo picker. setUp writes Camera with two photos, and beach with two valid photos and
 * one corrupt file. It also writes one photo in .thumbnails and one in the app's own output
 * folder. The tests check which folders are listed and how taps on folders and photos change
 * MyApplication's shared selection. They also check how remove, clear and done behave in normal
 * mode and in the edit mode opened from the preview. item and count read laid-out RecyclerView
 * children, so positions are child indexes.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.activity;

import static com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.Phone.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MyApplication;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.R;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.util.FileNames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectionActivityTest {
    private MyApplication app;
    private ImageSelectionActivity activity;

    @Before
    public void setUp() throws IOException {
        app = MyApplication.getInstance();
        photo("Camera", "a.png", Color.RED);
        photo("Camera", "b.png", Color.GREEN);
        photo("beach", "c.png", Color.BLUE);
        photo("beach", "d.png", Color.YELLOW);
        // FileOutputStream without append truncates the fresh PNG. Only three bytes remain, so
        // e.jpg cannot decode.
        try (FileOutputStream bad = new FileOutputStream(photo("beach", "e.jpg", Color.RED))) {
            bad.write(new byte[]{1, 2, 3});
        }
        // These two folders hold valid photos, yet only two folders are expected in the list.
        photo(".thumbnails", "f.png", Color.RED);
        photo(FileNames.FOLDER_NAME, "g.png", Color.RED);
    }

    private void open(boolean fromPreview) {
        Intent intent = new Intent(app, ImageSelectionActivity.class);
        if (fromPreview) {
            intent.putExtra("extra_from_preview", true);
        }
        // Each open replaces the field, so the helpers read whichever screen was opened last.
        activity = Robolectric.buildActivity(ImageSelectionActivity.class, intent).setup().get();
    }

    private View item(int list, int position, int view) {
        // Throws if position is not a laid-out child of that list.
        return ((RecyclerView) activity.findViewById(list)).getChildAt(position).findViewById(view);
    }

    private int count(int list) {
        return ((RecyclerView) activity.findViewById(list)).getChildCount();
    }

    @Test
    public void foldersSortIgnoringCaseAndATapShowsTheFolder() {
        open(false);
        assertEquals(2, count(R.id.rvFolders));
        // Ordering ignoring case puts beach before Camera. A case-sensitive order would put Camera
        // first, because uppercase sorts before lowercase.
        assertEquals("beach", ((TextView) item(R.id.rvFolders, 0, R.id.textView1)).getText().toString());
        // The first folder starts selected, and its three files all show, the corrupt one
        // included.
        assertTrue(((CheckBox) item(R.id.rvFolders, 0, R.id.cbSelect)).isChecked());
        assertEquals(3, count(R.id.rvFolderImages));

        // Tapping Camera moves the check to it and shows its two photos.
        item(R.id.rvFolders, 1, R.id.clickableView).performClick();
        assertEquals("Camera", app.getSelectedFolder());
        assertFalse(((CheckBox) item(R.id.rvFolders, 0, R.id.cbSelect)).isChecked());
        assertTrue(((CheckBox) item(R.id.rvFolders, 1, R.id.cbSelect)).isChecked());
        assertEquals(2, count(R.id.rvFolderImages));
    }

    @Test
    public void aTapPicksAPhotoButNotACorruptOne() {
        open(false);
        item(R.id.rvFolderImages, 0, R.id.clickableView).performClick();
        // The same photo tapped twice is picked twice. Its label reads 2, the selection holds two
        // entries, and the strip shows a second thumbnail.
        item(R.id.rvFolderImages, 0, R.id.clickableView).performClick();
        assertEquals("2", ((TextView) item(R.id.rvFolderImages, 0, R.id.textView1)).getText().toString());
        assertEquals(2, app.getSelectedImages().size());
        assertEquals(View.VISIBLE, item(R.id.rvSelected, 1, R.id.ivThumb).getVisibility());

        // The third file in beach is the corrupt one. Tapping it only shows a toast, and the
        // selection stays at two.
        item(R.id.rvFolderImages, 2, R.id.clickableView).performClick();
        assertEquals("Image currpted or not support.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, app.getSelectedImages().size());
    }

    private void pickAll(int times) {
        for (int i = 0; i < times; i++) {
            // i % 2 alternates between the first two photos, so n taps give n picks from two
            // files.
            item(R.id.rvFolderImages, i % 2, R.id.clickableView).performClick();
        }
    }

    @Test
    public void removingIsLimitedInEditModeOnly() {
        open(false);
        pickAll(1);
        // Outside edit mode the last pick can be removed. This leaves the selection empty, the
        // label blank and minPos at 10000.
        item(R.id.rvSelected, 0, R.id.ivRemove).performClick();
        assertTrue(app.getSelectedImages().isEmpty());
        assertEquals("", ((TextView) item(R.id.rvFolderImages, 0, R.id.textView1)).getText().toString());
        assertEquals(10000, app.minPos);

        open(true);
        assertTrue(app.editModeActive);
        // In edit mode, removing the fourth of four leaves 3. A toast then warns of the minimum,
        // and all remove buttons hide.
        pickAll(4);
        assertEquals(View.VISIBLE, item(R.id.rvSelected, 3, R.id.ivRemove).getVisibility());
        item(R.id.rvSelected, 3, R.id.ivRemove).performClick();
        assertEquals(3, app.getSelectedImages().size());
        assertEquals(2, app.minPos);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("At least 3 images"));
        assertEquals(View.GONE, item(R.id.rvSelected, 0, R.id.ivRemove).getVisibility());
    }

    @Test
    public void clearEmptiesThePicksAndDoneMovesOn() {
        open(false);
        pickAll(3);
        // clear empties the selection and resets the count on beach's first image.
        shadowOf(activity).clickMenuItem(R.id.menu_clear);
        assertTrue(app.getSelectedImages().isEmpty());
        assertEquals(0, app.getImagesByFolder("beach").get(0).selectedCount);
        // done still opens the edit screen even with nothing picked.
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertEquals(ImageEditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        open(true);
        // From the preview, done returns RESULT_OK, finishes and leaves edit mode.
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertFalse(app.editModeActive);
    }
}
