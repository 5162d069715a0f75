package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MyApplication;

/**
 * Turns a photo into a slide of the slideshow's size.
 */
public class BitmapScaler {
    /** Decodes a photo, brought down by powers of two while it still covers a slide. */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= MyApplication.width
                && options.outHeight / (sample * 2) >= MyApplication.height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Scales to fit inside width x height, keeping the aspect ratio. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }

    /**
     * A width x height slide: the source cropped to fill it, drawn with opacity sourceAlpha, and
     * the scaled photo centred over it with opacity scaledAlpha.
     */
    public static Bitmap blend(Bitmap source, Bitmap scaled, int width, int height,
                               float sourceAlpha, float scaledAlpha) {
        Bitmap slide = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(slide);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        float cover = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int cropWidth = Math.round(width / cover);
        int cropHeight = Math.round(height / cover);
        int left = (source.getWidth() - cropWidth) / 2;
        int top = (source.getHeight() - cropHeight) / 2;
        paint.setAlpha(Math.round(sourceAlpha * 255));
        canvas.drawBitmap(source, new Rect(left, top, left + cropWidth, top + cropHeight),
                new Rect(0, 0, width, height), paint);
        paint.setAlpha(Math.round(scaledAlpha * 255));
        canvas.drawBitmap(scaled, (width - scaled.getWidth()) / 2f, (height - scaled.getHeight()) / 2f, paint);
        return slide;
    }
}
