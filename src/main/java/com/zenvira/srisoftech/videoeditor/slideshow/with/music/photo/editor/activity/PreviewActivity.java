package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.c;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MessageListener;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MyApplication;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.R;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.adapter.FrameAdapter;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.adapter.ThemeAdapter;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.service.ImageCreatorService;

/**
 * Plays the frames being rendered for the chosen theme, with the chosen frame on top, and offers
 * the themes, the frames, and going back to arrange or edit the photos.
 */
public class PreviewActivity extends c implements MessageListener {
    /** Time each rendered frame shows, in milliseconds. */
    private static final int FRAME_TIME = 100;
    private MyApplication app;
    private final Handler handler = new Handler();
    private ImageView slideView;
    private ImageView frameView;
    private ProgressBar progressBar;
    private TextView progressText;
    private int frame = -1;
    private int playPosition;
    private final Runnable player = new Runnable() {
        @Override
        public void run() {
            // The render adds to and empties the list meanwhile.
            synchronized (app.paths) {
                if (playPosition >= app.paths.size()) {
                    playPosition = 0;
                }
                if (!app.paths.isEmpty()) {
                    slideView.setImageBitmap(BitmapFactory.decodeFile(app.paths.get(playPosition++)));
                }
            }
            handler.postDelayed(this, FRAME_TIME);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        app = MyApplication.getInstance();
        app.setListener(this);
        slideView = findViewById(R.id.ivSlide);
        frameView = findViewById(R.id.ivFrame);
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.tvProgress);
        showList(R.id.rvThemes, new ThemeAdapter(this));
        showList(R.id.rvFrames, new FrameAdapter(this));
        findViewById(R.id.btnArrange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit(ImageEditActivity.class);
            }
        });
        findViewById(R.id.btnEditPhotos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit(ImageSelectionActivity.class);
            }
        });
        startRender();
        handler.post(player);
    }

    private void showList(int id, RecyclerView.Adapter adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new GridLayoutManager(this, 1, 0, false));
        list.setAdapter(adapter);
    }

    private void edit(Class<?> screen) {
        startActivityForResult(new Intent(this, screen).putExtra("extra_from_preview", true), 1);
    }

    private void startRender() {
        Intent intent = new Intent(this, ImageCreatorService.class);
        intent.putExtra("selected_theme", app.getCurrentTheme());
        startService(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A render still running takes the changes in itself; a finished one is started again.
        if (ImageCreatorService.finished && (MyApplication.imagesReordered || MyApplication.imagesChanged)) {
            MyApplication.imagesReordered = false;
            MyApplication.imagesChanged = false;
            startRender();
        }
        reset();
    }

    /** The theme changed: play from the start, progress back to 0. */
    public void reset() {
        playPosition = 0;
        onStatus(0);
    }

    /** The chosen frame overlay's drawable id, -1 for none. */
    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
        if (frame == -1) {
            frameView.setImageDrawable(null);
        } else {
            frameView.setImageResource(frame);
        }
    }

    @Override
    public void onStatus(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    @Override
    public void onFailed(int flag) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(player);
        MyApplication.cancelled = true;
        if (app.getListener() == this) {
            app.setListener(null);
        }
    }
}
