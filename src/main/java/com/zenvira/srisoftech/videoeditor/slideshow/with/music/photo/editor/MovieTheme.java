package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor;

import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.transition.Transitions.Frame;

import java.util.Arrays;
import java.util.List;

/**
 * The slideshow themes: each has a name, a thumbnail and the transition patterns it cycles through.
 */
public enum MovieTheme {
    SHINE("Shine", R.drawable.theme_shine, Frame.CIRCLE, Frame.DIAMOND),
    SLIDE("Slide", R.drawable.theme_slide, Frame.WIPE_RIGHT, Frame.WIPE_UP),
    BLINDS("Blinds", R.drawable.theme_blinds, Frame.BARS, Frame.BOX);

    private final String name;
    private final int themeDrawable;
    private final List<Frame> frames;

    MovieTheme(String name, int themeDrawable, Frame... frames) {
        this.name = name;
        this.themeDrawable = themeDrawable;
        this.frames = Arrays.asList(frames);
    }

    public String getName() {
        return name;
    }

    public int getThemeDrawable() {
        return themeDrawable;
    }

    public List<Frame> getFrames() {
        return frames;
    }
}
