package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps what it makes on external storage: one folder per theme with one folder of
 * frames per transition, and the chosen frame overlay.
 */
public class FileNames {
    public static final String FOLDER_NAME = "Slideshow";
    public static File appFolder;
    /** The chosen frame overlay, a PNG of the slide size. */
    public static File frameFile;

    /** Points the names at the current external storage; called when the application starts. */
    public static void init() {
        appFolder = new File(Environment.getExternalStorageDirectory(), FOLDER_NAME);
        appFolder.mkdirs();
        frameFile = new File(appFolder, "frame.png");
    }

    /** The folder of one transition's frames, made when missing. */
    public static File slideFolder(String theme, int slide) {
        File folder = new File(new File(appFolder, theme), String.valueOf(slide));
        folder.mkdirs();
        return folder;
    }

    public static void deleteThemeFolder(String theme) {
        deleteFile(new File(appFolder, theme));
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
