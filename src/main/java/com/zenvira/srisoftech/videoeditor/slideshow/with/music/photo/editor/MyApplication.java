package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor;

import android.app.Application;
import android.os.Environment;

import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.model.MediaFolder;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.util.FileNames;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The app's shared state: the photos on storage by folder, the picked photos in their order, the
 * chosen theme, and the frames rendered for it.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    /** The slide size, in pixels. */
    public static int width = 320;
    public static int height = 320;
    /** Set when the preview is left, so a running render stops. */
    public static volatile boolean cancelled;
    public static boolean imagesReordered;
    public static boolean imagesChanged;

    /** Held while the picked photos are being arranged or edited; the render waits meanwhile. */
    public volatile boolean editModeActive;
    /** Lowest position the arranging touched, 10000 meaning none. */
    public volatile int minPos = 10000;
    /** The rendered frames in playing order. */
    public final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    public MovieTheme selectedTheme = MovieTheme.values()[0];
    private String currentTheme = selectedTheme.toString();
    private final ArrayList<MediaFolder> selectedImages = new ArrayList<>();
    private HashMap<String, ArrayList<MediaFolder>> folderMap;
    private String selectedFolder;
    private MessageListener listener;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        cancelled = false;
        imagesReordered = false;
        imagesChanged = false;
        FileNames.init();
    }

    /** Before each render: no frames, nothing arranged, not cancelled. */
    public void reset() {
        paths.clear();
        minPos = 10000;
        cancelled = false;
    }

    public void setCurrentTheme(String theme) {
        currentTheme = theme;
    }

    public String getCurrentTheme() {
        return currentTheme;
    }

    public MessageListener getListener() {
        return listener;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public ArrayList<MediaFolder> getSelectedImages() {
        return selectedImages;
    }

    /** Picks a photo; the same photo may be picked more than once. */
    public void addSelectedImage(MediaFolder image) {
        selectedImages.add(image);
        image.selectedCount++;
    }

    public void removeSelectedImage(int position) {
        selectedImages.remove(position).selectedCount--;
    }

    /** Folder name to its photos, found on external storage the first time it is asked for. */
    public HashMap<String, ArrayList<MediaFolder>> getFolderMap() {
        if (folderMap == null) {
            folderMap = new HashMap<>();
            scan(Environment.getExternalStorageDirectory());
        }
        return folderMap;
    }

    private void scan(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                // Hidden folders and the app's own output are no photos to pick.
                if (!name.startsWith(".") && !file.equals(FileNames.appFolder)) {
                    scan(file);
                }
            } else if (name.toLowerCase().matches(".*\\.(jpe?g|png)")) {
                MediaFolder image = new MediaFolder();
                image.imagePath = file.getAbsolutePath();
                image.folderName = folder.getName();
                ArrayList<MediaFolder> images = folderMap.get(image.folderName);
                if (images == null) {
                    images = new ArrayList<>();
                    folderMap.put(image.folderName, images);
                }
                images.add(image);
            }
        }
    }

    public ArrayList<MediaFolder> getImagesByFolder(String folderName) {
        ArrayList<MediaFolder> images = getFolderMap().get(folderName);
        return images == null ? new ArrayList<MediaFolder>() : images;
    }

    public void setSelectedFolder(String folderName) {
        selectedFolder = folderName;
    }

    public String getSelectedFolder() {
        return selectedFolder;
    }
}
