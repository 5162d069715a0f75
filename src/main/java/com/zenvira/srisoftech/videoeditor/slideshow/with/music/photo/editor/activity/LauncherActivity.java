package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.c;
import android.view.View;

import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.R;

/**
 * The home screen after the start page: opens the photo picker.
 */
public class LauncherActivity extends c {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        findViewById(R.id.btnCreate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LauncherActivity.this, ImageSelectionActivity.class));
            }
        });
    }
}
