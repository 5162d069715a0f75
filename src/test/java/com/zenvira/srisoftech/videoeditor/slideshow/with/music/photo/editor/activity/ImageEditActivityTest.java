/*
 * Tests the screen where picked photos are arranged. Dragging must reorder both the app's selected
 * list and the grid, and remove buttons disappear at a minimum count. done opens the preview, or
 * finishes with a result when the screen came from the preview. The ad container hides with no
 * network. Photos are picked into MyApplication's shared selection before the activity is built,
 * because it reads that selection on setup.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.activity;

import static com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.Phone.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MyApplication;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.Phone;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.R;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.Startpage;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.model.MediaFolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageEditActivityTest {
    /**
     * Holds the selection, minPos and flags that the activity changes and the tests read.
     */
    private final MyApplication app = MyApplication.getInstance();

    private ImageEditActivity open(boolean fromPreview) {
        Intent intent = new Intent(app, ImageEditActivity.class);
        if (fromPreview) {
            // Puts the activity in return-to-preview mode: done, home and back then finish with a
            // result instead of starting PreviewActivity.
            intent.putExtra("extra_from_preview", true);
        }
        return Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
    }

    private MediaFolder[] pickFour() throws IOException {
        // Red, green, blue and yellow at positions 0 to 3. Tests compare these exact objects
        // against the selection's order.
        return new MediaFolder[]{pick("1.png", Color.RED), pick("2.png", Color.GREEN),
                pick("3.png", Color.BLUE), pick("4.png", Color.YELLOW)};
    }

    @Test
    public void draggingReordersThePhotosAndTheGrid() throws IOException {
        MediaFolder[] photos = pickFour();
        RecyclerView list = open(false).findViewById(R.id.rvVideoAlbum);
        // Dragging slot 0 onto slot 2 must give blue, green, red, yellow: the two end slots swap
        // and the others stay.
        Phone.drag(list, 0, 2);
        assertEquals(Arrays.asList(photos[2], photos[1], photos[0], photos[3]), app.getSelectedImages());
        ImageView first = list.getChildAt(0).findViewById(R.id.ivThumb);
        // The first cell now draws the blue photo.
        assertEquals(Color.BLUE, ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(1, 1));
        // Slot numbers stay one-based by position after the move, so the third cell reads 3.
        assertEquals("3", ((TextView) list.getChildAt(2).findViewById(R.id.textNumber)).getText().toString());
        assertEquals(0, app.minPos);
        assertTrue(MyApplication.imagesReordered);
    }

    @Test
    public void removingStopsAtTwoAndNoPhotosShowTheEmptyView() throws IOException {
        pickFour();
        ImageEditActivity activity = open(false);
        RecyclerView list = activity.findViewById(R.id.rvVideoAlbum);
        // Removing the fourth of four leaves 3, sets minPos to 2 and marks the images changed.
        list.getChildAt(3).findViewById(R.id.ivRemove).performClick();
        assertEquals(3, app.getSelectedImages().size());
        assertEquals(2, app.minPos);
        assertTrue(MyApplication.imagesChanged);
        list.getChildAt(0).findViewById(R.id.ivRemove).performClick();
        // One more removal leaves two, and at two every remove button is hidden.
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ivRemove).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.list_empty).getVisibility());

        // With the selection emptied, a newly opened screen shows the empty view and hides the
        // list.
        app.getSelectedImages().clear();
        activity = open(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rvVideoAlbum).getVisibility());
    }

    @Test
    public void doneOpensThePreviewOrReturnsToIt() throws IOException {
        pickFour();
        ImageEditActivity activity = open(false);
        // Opening sets edit mode. done clears it and starts the preview.
        assertTrue(app.editModeActive);
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertFalse(app.editModeActive);
        assertEquals(PreviewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Without an ad, and past its turn, the preview still opens once.
        Startpage.adTimerExpired = true;
        activity = open(false);
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        // The static flag is put back right after the click, so it is not left set while the
        // assertions run.
        Startpage.adTimerExpired = false;
        assertEquals(PreviewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Exactly one activity was started for the single done.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Three ways out of preview mode: the done item, the home item, and 0 standing for the
        // back key. Each must clear edit mode, set RESULT_OK, finish, and start nothing.
        for (int way : new int[]{R.id.menu_done, android.R.id.home, 0}) {
            activity = open(true);
            if (way == 0) {
                activity.onBackPressed();
            } else {
                shadowOf(activity).clickMenuItem(way);
            }
            assertFalse(app.editModeActive);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(activity.isFinishing());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void offlineTheAdContainerHides() {
        // The default network shows the ad container. Once active network info is null, the next
        // screen opened hides it.
        assertEquals(View.VISIBLE, open(false).findViewById(R.id.ad).getVisibility());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open(false).findViewById(R.id.ad).getVisibility());
    }
}
