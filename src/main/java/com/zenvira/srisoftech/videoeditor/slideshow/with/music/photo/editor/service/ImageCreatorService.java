/*
 * Renders the transition frames between consecutive selected slides as JPEG files and records
 * their paths in the shared application object. A started intent supplies the theme;
 * generateImages then loads each pair of slides, masks the start image with each frame of the
 * chosen transition, draws it over the end image and saves the result. Progress goes to the
 * application's listener on the main thread. Work stops when the current theme no longer matches
 * the intent's theme or when MyApplication.cancelled is set, and an edit mode on the application
 * can pause the loop and move it to another slide.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.a.a.g_2;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MessageListener;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MyApplication;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.model.MediaFolder;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.util.FileNames;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.transition.Transitions;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.graphics.BitmapScaler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageCreatorService extends IntentService
{

    /**
     * Static completion flag, cleared when a run starts and set when the loop ends or a cancel
     * arrives during edit mode.
     */
    public static boolean finished = false;
    MyApplication app;
    ArrayList<MediaFolder> slides;
    private String themeName;
    /**
     * Slide total captured at the start of a run, used by reportProgress as the base of its
     * percentage.
     */
    int slideCount;

    public ImageCreatorService()
    {
        super(ImageCreatorService.class.getName());
    }

    public ImageCreatorService(String name)
    {
        super(name);
    }

    // Will be called asynchronously by Android
    @Override
    protected void onHandleIntent(Intent intent)
    {
        // app is assigned in onCreate, which the service lifecycle runs before this method.
        themeName = intent.getStringExtra("selected_theme");
        this.slides = app.getSelectedImages();
        app.reset();
        finished = false;
        try
        {
            generateImages();
        }
        catch (Exception ex)
        {
            // Exceptions are only printed, so a run that throws leaves finished false.
            ex.printStackTrace();
        }
    }

    /**
     * Generates images using transitions.
     */
    private void generateImages()
    {
        Bitmap bmStart = null, bmEnd = null, outBitmap = null;
        slideCount = slides.size();

        int currentSlide = 0;


        // The loop runs once per adjacent pair, so n slides give n-1 transitions and a single
        // slide writes no frames.
        while (currentSlide < slides.size() - 1 && isSameTheme() && !MyApplication.cancelled)
        {
            File outPath = FileNames.slideFolder(app.selectedTheme.toString(), currentSlide);
            Bitmap original = null;
            Bitmap scaled;
            // The first slide has no previous end image to reuse, so it is always loaded here; the
            // intermediate bitmaps are recycled once the result exists.
            if (currentSlide == 0)
            {
                original = BitmapScaler.loadBitmap(slides.get(currentSlide).imagePath);
                scaled = BitmapScaler.scale(original, MyApplication.width, MyApplication.height);
                bmStart = BitmapScaler.blend(original, scaled, MyApplication.width, MyApplication.height, 1.0f, 0.0f);
                scaled.recycle();
                original.recycle();
                System.gc();
            }
            else if (bmStart == null || bmStart.isRecycled())
            {
                // On later slides bmStart is normally the previous bmEnd, so the image is reloaded
                // only if that reference is missing or already recycled.
                original = BitmapScaler.loadBitmap(slides.get(currentSlide).imagePath);
                scaled = BitmapScaler.scale(original, MyApplication.width, MyApplication.height);
                bmStart = BitmapScaler.blend(original, scaled, MyApplication.width, MyApplication.height, 1.0f, 0.0f);
                scaled.recycle();
                original.recycle();
            }
            // The next slide becomes the end image of this transition and, after the loop, the
            // start image of the next one.
            original = BitmapScaler.loadBitmap(slides.get(currentSlide + 1).imagePath);
            scaled = BitmapScaler.scale(original, MyApplication.width, MyApplication.height);
            bmEnd = BitmapScaler.blend(original, scaled, MyApplication.width, MyApplication.height, 1.0f, 0.0f);
            scaled.recycle();
            original.recycle();
            System.gc();
            Transitions.prepare();

            // Transition frames cycle through the theme: with 3 frames, slide 4 uses index 4 % 3 =
            // 1.
            Transitions.Frame transition = app.selectedTheme.getFrames().get(currentSlide % app.selectedTheme.getFrames().size());

            for (int i = 0; i < Transitions.frameCount && isSameTheme() && !MyApplication.cancelled; i++)
            {
                Bitmap bmOverlay = Bitmap.createBitmap(MyApplication.width,
                        MyApplication.height, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_OUT erases the start image wherever the transition frame is opaque, letting
                // the end image show through those areas in the output.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                Canvas canvas = new Canvas(bmOverlay);
                canvas.drawBitmap(bmStart, 0, 0, null);
                Bitmap frameBitmap = transition.renderFrame(MyApplication.width, MyApplication.height, i);
                canvas.drawBitmap(frameBitmap, 0, 0, paint);
                // Draw the masked start image over the end image
                outBitmap = Bitmap.createBitmap(MyApplication.width,
                        MyApplication.height, Bitmap.Config.ARGB_8888);
                Canvas outCanvas = new Canvas(outBitmap);
                outCanvas.drawBitmap(bmEnd, 0, 0, null);
                outCanvas.drawBitmap(bmOverlay, 0, 0, new Paint());
                if (isSameTheme())
                {
                    // Names run img00, img01 and so on inside this slide's folder, and an existing
                    // file is deleted before rewriting.
                    File out = new File(outPath, String.format("img%02d.jpg", i));
                    try
                    {
                        if (out.exists())
                        {
                            out.delete();
                        }
                        OutputStream fOut = new FileOutputStream(out);
                        try
                        {
                            outBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        }
                        finally
                        {
                            fOut.close();
                        }
                    }
                    catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    // While app.editModeActive stays true this loop spins without sleeping until
                    // edit mode ends or a cancel arrives.
                    boolean changed = false;
                    // Waits here while app.editModeActive is set. A minPos other than the 10000
                    // sentinel moves the loop to that slide, and cancellation stops the service.
                    while (app.editModeActive)
                    {
                        if (app.minPos != 10000)
                        {
                            currentSlide = app.minPos;
                            changed = true;
                        }
                        if (MyApplication.cancelled)
                        {
                            finished = true;
                            stopSelf();
                            return;
                        }
                    }
                    // After a jump, paths are cut to the transitions before the new slide:
                    // currentSlide 3 keeps at most 90. The current frame loop still finishes with
                    // the bitmaps already loaded, and the outer increment then advances from the
                    // new index.
                    if (changed)
                    {
                        ArrayList<String> previousPaths = new ArrayList<String>();
                        previousPaths.addAll(app.paths);
                        app.paths.clear();
                        // The 30 paths of each transition before the resumed slide are kept.
                        int count = Math.min(previousPaths.size(), currentSlide * 30);
                        for (int index = 0; index < count; index++)
                        {
                            app.paths.add(previousPaths.get(index));
                        }
                        app.minPos = 10000;
                    }
                    if (!isSameTheme() || MyApplication.cancelled)
                    {
                        break;
                    }
                    // Each frame path is added once, and the final frame of a transition is added
                    // 8 more times, so the last image is listed 9 times in a row.
                    app.paths.add(out.getAbsolutePath());
                    if (i == Transitions.frameCount - 1)
                    {
                        for (int c = 0; c < 8 && isSameTheme() && !MyApplication.cancelled; c++)
                        {
                            app.paths.add(out.getAbsolutePath());
                        }
                    }
                    // Sent after every frame, using the path count rather than the frame index.
                    reportProgress(currentSlide, i);
                }
            }
            currentSlide++;
            // The end image is carried over so the next transition needs only one new load.
            bmStart = bmEnd;
        }
        g_2.a(this).i();
        // Reached on normal completion and on any theme change or cancel that ends the loops.
        finished = true;
        stopSelf();
    }

    private void reportProgress(final int currentSlide, int frameIndex)
    {
        // Assumes 30 paths per transition: with 5 slides the base is 4 * 30 = 120, so 60 paths
        // give 50.
        final int progress = (int) (app.paths.size() * 100f / ((slideCount - 1) * 30));
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Posted to the main looper so the listener runs on the UI thread; a listener missing at
        // run time drops the update.
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                MessageListener listener = app.getListener();
                if (listener != null)
                {
                    listener.onStatus(progress);
                }
            }
        });
    }

    /**
     * Checks if the slideshow being created is of same theme. This is used to signal cancellation.
     */
    private boolean isSameTheme()
    {
        // Compares the theme from the starting intent with the application's current one; a null
        // themeName makes this call throw.
        return themeName.equals(app.getCurrentTheme());
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Only the started form is supported; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Cached once per service instance and shared by every method that reads slides, paths or
        // edit state.
        app = MyApplication.getInstance();
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
    }


}
