/*
 * Callback that receives the clicked view and the item behind it.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.adapter;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, T item);
}
