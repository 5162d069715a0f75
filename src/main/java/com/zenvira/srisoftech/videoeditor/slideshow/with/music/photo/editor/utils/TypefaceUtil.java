package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The typeface the screens' titles use.
 */
public class TypefaceUtil {
    public static void setFont(Context context, TextView textView) {
        textView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    }
}
