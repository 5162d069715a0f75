/*
 * Checks the app's first two screens. The splash counts its progress to 99 over about two seconds
 * of real time, then starts Startpage and finishes. On Startpage, the start button opens this
 * app's system settings page when permissions are missing and the launcher when they are granted.
 * The splash test measures wall-clock time, so it sleeps between looper idles instead of advancing
 * the looper's clock.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashCountsToNinetyNineThenOpensStartpage() throws InterruptedException {
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        ProgressBar bar = splash.findViewById(R.id.ProgressBar01);
        TextView text = splash.findViewById(R.id.textView);
        long start = System.currentTimeMillis();
        Intent next = null;
        // The loop gives up after 10 s. next then stays null and the first assertion throws.
        while (next == null && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        long took = System.currentTimeMillis() - start;
        assertEquals(Startpage.class.getName(), next.getComponent().getClassName());
        // At least 1900 ms must pass, which allows the two seconds to come in slightly short.
        assertTrue("took " + took, took >= 1900);
        // The count stops at 99, not 100.
        assertEquals(99, bar.getProgress());
        assertEquals("99%", text.getText().toString());
        assertTrue(splash.isFinishing());
    }

    private Intent tapStart(Startpage page) {
        // The looper clock then moves 2 s so delayed work runs. The first started activity is
        // returned and taken off the queue.
        page.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void startWithoutPermissionsOpensAppSettings() {
        Startpage page = Robolectric.buildActivity(Startpage.class).setup().get();
        // Startpage makes its window full screen.
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Intent settings = tapStart(page);
        // With no permissions, the tap leads to this package's app details settings and a toast,
        // after a runtime request whose first permission is READ_EXTERNAL_STORAGE.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + page.getPackageName(), settings.getDataString());
        assertEquals("Click on Permissions and Allow Permissions", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void startWithPermissionsOpensLauncher() {
        // Granted before the page is built, so the check made on tap sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Startpage page = Robolectric.buildActivity(Startpage.class).setup().get();
        Intent next = tapStart(page);
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        // The stand-in ad never loads, so the launcher opens once, after the permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(page).getNextStartedActivity().getAction());
        // No further activity follows, so the launcher is not started twice.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
