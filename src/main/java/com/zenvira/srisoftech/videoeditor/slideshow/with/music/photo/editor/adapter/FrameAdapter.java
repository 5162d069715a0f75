/*
 * Lets the user pick a frame for the slideshow preview from a list of drawables, with -1 meaning
 * no frame. The preview activity holds the chosen frame, and each row's check box compares its own
 * frame with that value. Choosing a different frame stores it on the activity. For a real frame,
 * the drawable is then decoded, scaled to MyApplication.width by MyApplication.height and written
 * as a PNG to FileNames.frameFile, which replaces the earlier file. If writing fails, the
 * activity's frame goes back to -1.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.activity.PreviewActivity;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.util.FileNames;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.graphics.BitmapScaler;

import java.io.FileOutputStream;

public class FrameAdapter extends RecyclerView.Adapter {

    private MyApplication app;
    private LayoutInflater inflater;
    private j_2 imageLoader;

    /**
     * These are the values compared with and passed to the preview's frame, and -1 means no frame.
     * They are indexed by the same position as thumbnailIds, so both arrays must keep the same
     * length and order.
     */
    private int[] defaultFrames = {
            -1,
            R.drawable.loveframe1,
            R.drawable.loveframe2,
            R.drawable.loveframe3,
            R.drawable.loveframe4,
            R.drawable.loveframe5,
            R.drawable.loveframe6,
            R.drawable.loveframe7,
            R.drawable.loveframe8,
            R.drawable.loveframe9,
            R.drawable.loveframe10,
            R.drawable.loveframe11,
            R.drawable.loveframe12
    };

    /**
     * Rows read this array. The constructor points it at defaultFrames, so the row count and each
     * row's frame come from that array.
     */
    private int[] frames = {
            -1,
            R.drawable.loveframe1,
            R.drawable.loveframe2,
            R.drawable.loveframe3,
            R.drawable.loveframe4,
            R.drawable.loveframe5,
            R.drawable.loveframe6,
            R.drawable.loveframe7,
            R.drawable.loveframe8,
            R.drawable.loveframe9,
            R.drawable.loveframe10,
            R.drawable.loveframe11,
            R.drawable.loveframe12
    };
    /**
     * Read at the same positions as frames. Position 0 shows a separate no-frame picture, while
     * its frame value is -1.
     */
    private int[] thumbnailIds = {
            R.drawable.no_frame,
            R.drawable.loveframe1,
            R.drawable.loveframe2,
            R.drawable.loveframe3,
            R.drawable.loveframe4,
            R.drawable.loveframe5,
            R.drawable.loveframe6,
            R.drawable.loveframe7,
            R.drawable.loveframe8,
            R.drawable.loveframe9,
            R.drawable.loveframe10,
            R.drawable.loveframe11,
            R.drawable.loveframe12
    };

    /**
     * Row chosen last; starts at 0, the no-frame row. It is passed to c together with the newly
     * tapped row.
     */
    int selectedPosition = 0;
    PreviewActivity previewActivity;

    public FrameAdapter(PreviewActivity previewActivity) {
        this.frames = defaultFrames;
        this.previewActivity = previewActivity;
        this.app = MyApplication.getInstance();
        this.inflater = LayoutInflater.from(previewActivity);
        this.imageLoader = g_2.a(previewActivity);
    }

    @Override
    public int getItemCount() {
        return this.frames.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public FrameViewHolder createHolder(ViewGroup viewGroup, int i) {
        return new FrameViewHolder(this.inflater.inflate(R.layout.movie_framee_items, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((FrameViewHolder) viewHolder, i);
    }

    public void bindHolder(final FrameViewHolder frameViewHolder, final int i) {
        final int frame = getFrame(i);
        frameViewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        // thumbnailIds must be at least as long as frames. Otherwise binding a late row throws
        // ArrayIndexOutOfBoundsException.
        g_2.b(this.app).a(this.thumbnailIds[i]).a(frameViewHolder.thumbnail);
        // While the activity's frame is -1, only row 0 is checked.
        frameViewHolder.checkBox.setChecked(frame == this.previewActivity.getFrame());
        frameViewHolder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the frame that is already chosen does nothing.
                if (frame != FrameAdapter.this.previewActivity.getFrame()) {
                    FrameAdapter.this.previewActivity.setFrame(frame);
                    FrameAdapter.this.c(selectedPosition);
                    FrameAdapter.this.c(i);
                    selectedPosition = i;
                    if (frame != -1) {
                        FrameAdapter.this.c(selectedPosition);
                        FrameAdapter.this.c(i);
                        selectedPosition = i;
                        // The old file is deleted first, so a failed write below cannot leave an
                        // earlier frame in place.
                        FileNames.deleteFile(FileNames.frameFile);
                        // Scale the frame to the video size and store it as PNG
                        try {
                            // The drawable is decoded at its resource size and then scaled to the
                            // application's output width and height, so the overlay matches the
                            // video.
                            Bitmap scaledBitmap = BitmapScaler.scale(BitmapFactory.decodeResource(FrameAdapter.this.previewActivity.getResources(),
                                    frame), MyApplication.width, MyApplication.height);
                            FileOutputStream fileOutputStream = new FileOutputStream(FileNames.frameFile);
                            try {
                                // PNG keeps the frame's transparency. PNG is lossless, so Android
                                // ignores the quality value of 100.
                                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                fileOutputStream.flush();
                            } finally {
                                // The stream is closed even when compress or flush throws, and the
                                // exception then reaches the catch below.
                                fileOutputStream.close();
                            }
                            // Only the file is needed after this point, so the scaled bitmap's
                            // memory is released at once.
                            scaledBitmap.recycle();
                            System.gc();
                        } catch (Exception ex) {
                            // No frame file was written, so the preview shows no frame and a retap
                            // tries again.
                            FrameAdapter.this.previewActivity.setFrame(-1);
                            // Row 0 matches the -1 frame just set, and i is the row whose write
                            // failed.
                            FrameAdapter.this.c(0);
                            FrameAdapter.this.c(i);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns -1 at position 0 and a drawable resource id at every other position.
     */
    public int getFrame(int i) {
        return this.frames[i];
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        private ImageView thumbnail;
        private TextView titleText;
        private View clickableView;
        private View root;

        public FrameViewHolder(View view) {
            super(view);
            this.checkBox = view.findViewById(R.id.cbSelect);
            this.thumbnail = view.findViewById(R.id.ivThumb);
            this.titleText = view.findViewById(R.id.tvThemeName);
            this.clickableView = view.findViewById(R.id.clickableView);
            this.root = view;
        }
    }

}
