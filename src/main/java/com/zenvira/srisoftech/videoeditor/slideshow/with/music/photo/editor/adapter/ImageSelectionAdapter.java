/*
 * Shows the images selected so far, held in the application singleton, as items with a remove
 * button each. Unless showAll is set, 20 invisible placeholder slots follow the images.
 * getItemViewType tells images from placeholders, and both createHolder and bindHolder set the
 * view's visibility from it. Removing an image goes through the application, informs the optional
 * listener and redraws the whole list. In edit mode, removal can also move app.minPos back, and
 * the remove buttons hide once three or fewer images remain.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.a.a.g_2;
import com.a.a.j_2;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MyApplication;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.R;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.activity.ImageSelectionActivity;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.model.MediaFolder;

import java.util.ArrayList;

public class ImageSelectionAdapter extends RecyclerView.Adapter {

    private MyApplication app;
    private LayoutInflater inflater;
    private OnItemClickListener<Object> listener;
    private j_2 imageLoader;
    /**
     * When true, the list holds exactly the selected images, with no placeholders. The flag is
     * read on each call, so changing it takes effect only after the adapter is refreshed.
     */
    public boolean showAll = false;
    final int typePlaceholder = 1;
    final int typeImage = 0;
    ImageSelectionActivity activity;

    public class ImageSelectionViewHolder extends RecyclerView.ViewHolder {
        View root;
        private ImageView removeButton;
        private ImageView thumbnail;
        private View clickableView;

        public ImageSelectionViewHolder(View view) {
            super(view);
            this.root = view;
            this.thumbnail = view.findViewById(R.id.ivThumb);
            this.removeButton = view.findViewById(R.id.ivRemove);
            this.clickableView = view.findViewById(R.id.clickableView);
        }
    }

    @Override
    public int getItemCount() {
        ArrayList<MediaFolder> images = this.app.getSelectedImages();
        if (this.showAll) {
            return images.size();
        }
        // 20 extra placeholder slots after the selected images
        return images.size() + 20;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public ImageSelectionViewHolder createHolder(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.grid_selected_item, viewGroup, false);
        ImageSelectionViewHolder imageSelectionViewHolder = new ImageSelectionViewHolder(inflate);
        // This only sets a starting visibility, because bindHolder sets the root's visibility
        // again on every bind.
        if (getItemViewType(i) == typePlaceholder) {
            inflate.setVisibility(View.INVISIBLE);
        } else {
            inflate.setVisibility(View.VISIBLE);
        }
        return imageSelectionViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((ImageSelectionViewHolder) viewHolder, i);
    }

    public void setListener(OnItemClickListener<Object> onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * A position past the end of the selection returns a new empty MediaFolder instead of
     * throwing.
     */
    public MediaFolder getItem(int i) {
        ArrayList<MediaFolder> images = this.app.getSelectedImages();
        if (images.size() <= i) {
            return new MediaFolder();
        }
        return images.get(i);
    }

    public ImageSelectionAdapter(ImageSelectionActivity imageSelectionActivity) {
        this.activity = imageSelectionActivity;
        this.app = MyApplication.getInstance();
        this.inflater = LayoutInflater.from(imageSelectionActivity);
        this.imageLoader = g_2.a(imageSelectionActivity);
    }

    public void bindHolder(ImageSelectionViewHolder imageSelectionViewHolder, final int i) {
        // A placeholder slot past the selected images keeps its place in the layout but stays
        // invisible, with no image or listener.
        if (getItemViewType(i) == typePlaceholder) {
            imageSelectionViewHolder.root.setVisibility(View.INVISIBLE);
            return;
        }
        imageSelectionViewHolder.root.setVisibility(View.VISIBLE);
        final MediaFolder item = getItem(i);
        this.imageLoader.a(item.imagePath).a(imageSelectionViewHolder.thumbnail);
        // In edit mode with three or fewer images, no remove button is offered.
        if (isMinimumReached()) {
            imageSelectionViewHolder.removeButton.setVisibility(View.GONE);
        } else {
            imageSelectionViewHolder.removeButton.setVisibility(View.VISIBLE);
        }
        imageSelectionViewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("ShowToast")
            public void onClick(View view) {
                if (ImageSelectionAdapter.this.activity.isEditMode) {
                    // Moves minPos back to one before the removed position, never below 0, and
                    // never raises it. For example, minPos 5 with a removal at 3 gives min(5, 2) =
                    // 2, and a removal at 0 gives 0.
                    ImageSelectionAdapter.this.app.minPos = Math.min(ImageSelectionAdapter.this.app.minPos, Math.max(0, i - 1));
                }
                // i is the position captured at bind time. Redrawing the whole list afterwards
                // rebinds the later rows with their shifted positions.
                ImageSelectionAdapter.this.app.removeSelectedImage(i);
                if (ImageSelectionAdapter.this.listener != null) {
                    ImageSelectionAdapter.this.listener.onItemClick(view, item);
                }
                // Checked after the removal, so the toast appears when this removal leaves three
                // or fewer images in edit mode.
                if (ImageSelectionAdapter.this.isMinimumReached()) {
                    Toast.makeText(ImageSelectionAdapter.this.activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_SHORT).show();
                }
                ImageSelectionAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * True only in edit mode with three or fewer images. Outside edit mode the remove buttons stay
     * visible whatever the count.
     */
    private boolean isMinimumReached() {
        return this.app.getSelectedImages().size() <= 3 && this.activity.isEditMode;
    }

    @Override
    public int getItemViewType(int i) {
        // Positions below the selected-image count are real items (typeImage). With showAll, every
        // position is a real item.
        if (this.showAll || i < this.app.getSelectedImages().size()) {
            return this.typeImage;
        }
        return this.typePlaceholder;
    }
}
