/*
 * Callback contract that receives an int status, an int failure flag or a text message.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor;

public interface MessageListener {
    public void onStatus(int status);

    public void onFailed(int flag);

    public void onMessage(String message);


}
