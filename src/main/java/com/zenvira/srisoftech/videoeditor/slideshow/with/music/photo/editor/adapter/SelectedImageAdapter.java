/*
 * Shows the application's selected images in order, each with a remove button, and can reorder
 * them by swapping two entries of the shared list. Every count and every item is read from the
 * application singleton, so this adapter holds no copy of the selection. Removing an image moves
 * app.minPos back and sets MyApplication.imagesChanged. It then removes the image through the
 * application, informs the optional listener and redraws the list.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.a.a.j_2;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MyApplication;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.R;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.model.MediaFolder;

import java.util.ArrayList;
import java.util.Collections;

public class SelectedImageAdapter extends RecyclerView.Adapter {

    private MyApplication app;
    private LayoutInflater inflater;
    private OnItemClickListener<Object> listener;
    private j_2 imageLoader;
    final int typePlaceholder = 1;
    final int typeImage = 0;

    public class SelectedImageViewHolder extends RecyclerView.ViewHolder {
        View root;
        private TextView numberText;
        private ImageView removeButton;
        private ImageView thumbnail;

        public SelectedImageViewHolder(View view) {
            super(view);
            this.root = view;
            this.numberText = view.findViewById(R.id.textNumber);
            // The position number stays hidden, even though bindHolder sets its text.
            this.numberText.setVisibility(View.INVISIBLE);
            this.thumbnail = view.findViewById(R.id.ivThumb);
            this.removeButton = view.findViewById(R.id.ivRemove);
        }
    }

    @Override
    public int getItemCount() {
        return this.app.getSelectedImages().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public SelectedImageViewHolder createHolder(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.grid_selected_item, viewGroup, false);
        SelectedImageViewHolder selectedImageViewHolder = new SelectedImageViewHolder(inflate);
        if (getItemViewType(i) == typePlaceholder) {
            inflate.setVisibility(View.INVISIBLE);
        } else {
            inflate.setVisibility(View.VISIBLE);
        }
        return selectedImageViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((SelectedImageViewHolder) viewHolder, i);
    }

    public void bindHolder(SelectedImageViewHolder selectedImageViewHolder, final int i) {
        // Every position here is a selected image, so each row is made visible.
        selectedImageViewHolder.root.setVisibility(View.VISIBLE);
        final MediaFolder item = getItem(i);
        this.imageLoader.a(item.imagePath).a(selectedImageViewHolder.thumbnail);
        // With two or fewer images the remove buttons are hidden, so removal through this adapter
        // stops at two.
        if (getItemCount() <= 2) {
            selectedImageViewHolder.removeButton.setVisibility(View.GONE);
        } else {
            selectedImageViewHolder.removeButton.setVisibility(View.VISIBLE);
        }
        // Numbering starts at 1, so position 0 shows "1".
        selectedImageViewHolder.numberText.setText(String.valueOf(i + 1));
        selectedImageViewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Never raises minPos and never drops it below 0. For example, minPos 4 with a
                // removal at 2 gives min(4, 1) = 1.
                SelectedImageAdapter.this.app.minPos = Math.min(SelectedImageAdapter.this.app.minPos, Math.max(0, i - 1));
                // Set on every removal, with no check of edit mode.
                MyApplication.imagesChanged = true;
                SelectedImageAdapter.this.app.removeSelectedImage(i);
                if (SelectedImageAdapter.this.listener != null) {
                    SelectedImageAdapter.this.listener.onItemClick(view, item);
                }
                SelectedImageAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public void setListener(OnItemClickListener<Object> onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public SelectedImageAdapter(Context context) {
        this.app = MyApplication.getInstance();
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = g_2.b(context);
    }

    /**
     * Synchronized on the adapter. Swaps the two entries in the application's shared list in
     * place, then calls a with the same positions; for example, swapping 0 and 2 in [A, B, C]
     * gives [C, B, A].
     */
    public synchronized void swapItems(int from, int to) {
        Collections.swap(this.app.getSelectedImages(), from, to);
        a(from, to);

    }

    /**
     * A position past the end of the selection returns a new empty MediaFolder.
     */
    public MediaFolder getItem(int i) {
        ArrayList<MediaFolder> images = this.app.getSelectedImages();
        if (images.size() <= i) {
            return new MediaFolder();
        }
        return images.get(i);
    }
}
