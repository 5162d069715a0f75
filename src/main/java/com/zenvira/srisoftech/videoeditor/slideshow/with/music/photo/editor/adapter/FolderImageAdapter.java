/*
 * Shows the images of the folder currently selected in the application singleton as a grid of
 * thumbnails. Each thumbnail is labelled with that image's selectedCount. The count and the items
 * are looked up from the application on every call, so this adapter keeps no list of its own.
 * After the selected folder changes, a refresh shows the new folder. A tap on a thumbnail that has
 * a drawable adds the image to the application's selection, calls c with the tapped position and
 * passes the image to the optional listener.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.g_2;
import com.a.a.j_2;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MyApplication;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.R;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.model.MediaFolder;

public class FolderImageAdapter extends RecyclerView.Adapter {
    private MyApplication app = MyApplication.getInstance();
    private LayoutInflater inflater;
    private OnItemClickListener<Object> listener;
    private j_2 imageLoader;

    public class FolderImageViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView titleText;
        View clickableView;
        View root;

        public FolderImageViewHolder(View view) {
            super(view);
            this.root = view;
            this.thumbnail = view.findViewById(R.id.imageView1);
            this.titleText = view.findViewById(R.id.textView1);
            this.clickableView = view.findViewById(R.id.clickableView);
        }
    }

    @Override
    public int getItemCount() {
        // Recomputed from the selected folder on each call, so positions hold only while that
        // folder stays selected.
        return this.app.getImagesByFolder(this.app.getSelectedFolder()).size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public FolderImageViewHolder createHolder(ViewGroup viewGroup, int i) {
        return new FolderImageViewHolder(this.inflater.inflate(R.layout.items_by_folder, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((FolderImageViewHolder) viewHolder, i);
    }

    public MediaFolder getFolder(int i) {
        // Uses the same lookup as getItemCount, so the position must be below that count.
        return this.app.getImagesByFolder(this.app.getSelectedFolder()).get(i);
    }

    public void setListener(OnItemClickListener<Object> onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public FolderImageAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = g_2.b(context);
    }

    public void bindHolder(final FolderImageViewHolder folderImageViewHolder, final int i) {
        final MediaFolder folder = getFolder(i);
        folderImageViewHolder.titleText.setSelected(true);
        // A count of 0 leaves the label empty; a count of 3 shows "3".
        folderImageViewHolder.titleText.setText(folder.selectedCount == 0 ? "" : String.valueOf(folder.selectedCount));
        this.imageLoader.a(folder.imagePath).a(folderImageViewHolder.thumbnail);
        folderImageViewHolder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An image that could not be loaded is not selectable
                if (folderImageViewHolder.thumbnail.getDrawable() == null) {
                    Toast.makeText(FolderImageAdapter.this.app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
                    return;
                }
                FolderImageAdapter.this.app.addSelectedImage(folder);
                // The position passed here is the one captured when the row was bound.
                FolderImageAdapter.this.c(i);
                if (FolderImageAdapter.this.listener != null) {
                    FolderImageAdapter.this.listener.onItemClick(view, folder);
                }
            }
        });
    }
}
