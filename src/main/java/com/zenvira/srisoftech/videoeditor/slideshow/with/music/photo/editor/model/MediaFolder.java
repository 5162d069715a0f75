package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.model;

/**
 * One photo found on storage: its path, the name of the folder it is in, and how many times it is
 * among the picked photos.
 */
public class MediaFolder {
    public String imagePath;
    public String folderName;
    public int selectedCount;
}
