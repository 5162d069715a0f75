package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.transition;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Random;

/**
 * The transition patterns. Each frame of a transition is a mask, opaque where the next slide
 * shows, growing from nothing to the whole slide over frameCount frames.
 */
public class Transitions {
    public static final int frameCount = 22;
    private static final Random random = new Random();
    /** Where the next transition opens from, as fractions of the slide. */
    private static float centerX = 0.5f;
    private static float centerY = 0.5f;

    /** Readies the next transition: picks the point it opens from. */
    public static void prepare() {
        centerX = 0.25f + random.nextFloat() / 2;
        centerY = 0.25f + random.nextFloat() / 2;
    }

    public enum Frame {
        CIRCLE, WIPE_RIGHT, WIPE_UP, BARS, DIAMOND, BOX;

        /** The mask for step i of frameCount in a width x height slide. */
        public Bitmap renderFrame(int width, int height, int i) {
            Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mask);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            float f = (i + 1f) / frameCount;
            float cx = centerX * width;
            float cy = centerY * height;
            if (f >= 1) {
                canvas.drawColor(Color.BLACK);
                return mask;
            }
            switch (this) {
                case CIRCLE:
                    float radius = (float) Math.hypot(Math.max(cx, width - cx), Math.max(cy, height - cy));
                    canvas.drawCircle(cx, cy, f * radius, paint);
                    break;
                case WIPE_RIGHT:
                    canvas.drawRect(0, 0, f * width, height, paint);
                    break;
                case WIPE_UP:
                    canvas.drawRect(0, height - f * height, width, height, paint);
                    break;
                case BARS:
                    for (int bar = 0; bar < 8; bar++) {
                        float top = bar * height / 8f;
                        canvas.drawRect(0, top, width, top + f * height / 8f, paint);
                    }
                    break;
                case DIAMOND:
                    float reach = f * (width + height) / 2f;
                    Path path = new Path();
                    path.moveTo(width / 2f - reach, height / 2f);
                    path.lineTo(width / 2f, height / 2f - reach);
                    path.lineTo(width / 2f + reach, height / 2f);
                    path.lineTo(width / 2f, height / 2f + reach);
                    path.close();
                    canvas.drawPath(path, paint);
                    break;
                default:
                    canvas.drawRect(cx - f * cx, cy - f * cy, cx + f * (width - cx), cy + f * (height - cy), paint);
                    break;
            }
            return mask;
        }
    }
}
