/*
 * Shows the folders from the application singleton's folder map as rows with a thumbnail, a name
 * and a check box, sorted by key without regard to case. The adapter keeps only the sorted keys.
 * Each row's image data and the selected folder are read from the application when the row is
 * bound. A tap stores the tapped folder as selected in the application and passes that folder's
 * first image to the optional listener. It then redraws every row, so only the new folder stays
 * checked. The constructor selects the first folder in sorted order, so a new list starts with one
 * checked row.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.a.a.j_2;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MyApplication;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.R;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.model.MediaFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FolderAdapter extends RecyclerView.Adapter {
    private MyApplication app = MyApplication.getInstance();
    /**
     * Copied from the map's keys once, at construction, so folders added to the map later appear
     * only in a new adapter.
     */
    private ArrayList<String> folderNames = new ArrayList<>(app.getFolderMap().keySet());
    j_2 imageLoader;
    private LayoutInflater inflater;
    private OnItemClickListener<Object> listener;

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        View root;
        CheckBox checkBox;
        ImageView thumbnail;
        TextView titleText;
        private View clickableView;

        public FolderViewHolder(View view) {
            super(view);
            this.root = view;
            this.checkBox = view.findViewById(R.id.cbSelect);
            this.thumbnail = view.findViewById(R.id.imageView1);
            this.titleText = view.findViewById(R.id.textView1);
            this.clickableView = view.findViewById(R.id.clickableView);
        }
    }

    /**
     * Raw Comparator that casts both arguments to String, so it fits only lists of strings; for
     * example "beach" sorts before "Camera" because case is ignored.
     */
    class NameComparator implements Comparator {
        public int compareNames(String first, String second) {
            return first.compareToIgnoreCase(second);
        }

        @Override
        public int compare(Object first, Object second) {
            return compareNames((String) first, (String) second);
        }
    }

    @Override
    public int getItemCount() {
        return this.folderNames.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public FolderViewHolder createHolder(ViewGroup viewGroup, int i) {
        return new FolderViewHolder(this.inflater.inflate(R.layout.items, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((FolderViewHolder) viewHolder, i);
    }

    public void setListener(OnItemClickListener<Object> onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public FolderAdapter(Context context) {
        this.imageLoader = g_2.b(context);
        try {
            // If sorting throws, the keys stay in map order and construction goes on.
            Collections.sort(this.folderNames, new NameComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needs at least one folder, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        this.app.setSelectedFolder(this.folderNames.get(0));
        this.inflater = LayoutInflater.from(context);
    }

    public void bindHolder(FolderViewHolder folderViewHolder, int i) {
        final String folderName = getFolderName(i);
        // Each folder must hold at least one image: that first image supplies both the row title
        // and the thumbnail path.
        final MediaFolder mediaFolder = this.app.getImagesByFolder(folderName).get(0);
        folderViewHolder.titleText.setSelected(true);
        folderViewHolder.titleText.setText(mediaFolder.folderName);
        this.imageLoader.a(mediaFolder.imagePath).a(folderViewHolder.thumbnail);
        // The checked state is taken from the application, not from the view, so a recycled row
        // matches the current selection.
        folderViewHolder.checkBox.setChecked(folderName.equals(this.app.getSelectedFolder()));
        folderViewHolder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FolderAdapter.this.app.setSelectedFolder(folderName);

                if (FolderAdapter.this.listener != null) {
                    FolderAdapter.this.listener.onItemClick(view, mediaFolder);
                }
                // Rebinding every row unchecks the old folder and checks the new one.
                FolderAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public String getFolderName(int i) {
        return this.folderNames.get(i);
    }
}
