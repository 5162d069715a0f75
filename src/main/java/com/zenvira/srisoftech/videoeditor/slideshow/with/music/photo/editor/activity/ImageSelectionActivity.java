package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.c;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MyApplication;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.R;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.adapter.FolderAdapter;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.adapter.FolderImageAdapter;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.adapter.ImageSelectionAdapter;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.adapter.OnItemClickListener;

/**
 * Picks the slideshow's photos: the folders, the selected folder's photos, and the picked photos.
 * Opened from the preview (edit mode) it holds the render while open and returns there.
 */
public class ImageSelectionActivity extends c {
    public boolean isEditMode;
    private MyApplication app;
    private FolderImageAdapter folderImageAdapter;
    private ImageSelectionAdapter selectionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        app = MyApplication.getInstance();
        isEditMode = getIntent().hasExtra("extra_from_preview");
        if (isEditMode) {
            app.editModeActive = true;
        }
        a(findViewById(R.id.toolbar));

        FolderAdapter folderAdapter = new FolderAdapter(this);
        folderImageAdapter = new FolderImageAdapter(this);
        selectionAdapter = new ImageSelectionAdapter(this);
        folderAdapter.setListener(new OnItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object item) {
                folderImageAdapter.notifyDataSetChanged();
            }
        });
        OnItemClickListener<Object> picksChanged = new OnItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object item) {
                if (isEditMode) {
                    MyApplication.imagesChanged = true;
                }
                folderImageAdapter.notifyDataSetChanged();
                selectionAdapter.notifyDataSetChanged();
            }
        };
        folderImageAdapter.setListener(picksChanged);
        selectionAdapter.setListener(picksChanged);

        showList(R.id.rvFolders, folderAdapter, 1, 0);
        showList(R.id.rvFolderImages, folderImageAdapter, 3, 1);
        showList(R.id.rvSelected, selectionAdapter, 1, 0);
    }

    private void showList(int id, RecyclerView.Adapter adapter, int span, int orientation) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new GridLayoutManager(this, span, orientation, false));
        list.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // From the preview, back keeps the edited picks like done does, and lets the render go on.
        if (isEditMode) {
            app.editModeActive = false;
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_done:
                if (isEditMode) {
                    onBackPressed();
                } else {
                    startActivity(new Intent(this, ImageEditActivity.class));
                }
                return true;
            case R.id.menu_clear:
                while (!app.getSelectedImages().isEmpty()) {
                    app.removeSelectedImage(0);
                }
                folderImageAdapter.notifyDataSetChanged();
                selectionAdapter.notifyDataSetChanged();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
