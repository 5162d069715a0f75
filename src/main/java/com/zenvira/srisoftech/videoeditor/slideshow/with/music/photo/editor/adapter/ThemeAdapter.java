/*
 * Lists every MovieTheme constant with its drawable and name, and checks the row whose theme is
 * the application's selectedTheme. Tapping a different theme first discards the old theme's data.
 * Its folder is deleted on a background thread and app.paths is cleared. The tapped theme then
 * becomes both the selected and the current theme, and the preview activity is reset. Finally
 * ImageCreatorService is started with the new current theme under the "selected_theme" extra, and
 * all rows are redrawn so the check moves.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MyApplication;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MovieTheme;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.R;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.activity.PreviewActivity;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.util.FileNames;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.service.ImageCreatorService;

import java.util.ArrayList;
import java.util.Arrays;

public class ThemeAdapter extends RecyclerView.Adapter {
    private PreviewActivity activity;
    private MyApplication app = MyApplication.getInstance();
    private LayoutInflater inflater;
    private ArrayList<MovieTheme> themes;

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        private ImageView thumbnail;
        private TextView titleText;
        private View clickableView;
        private View root;

        public ThemeViewHolder(View view) {
            super(view);
            this.checkBox = view.findViewById(R.id.cbSelect);
            this.thumbnail = view.findViewById(R.id.ivThumb);
            this.titleText = view.findViewById(R.id.tvThemeName);
            this.clickableView = view.findViewById(R.id.clickableView);
            this.root = view;
        }
    }

    /**
     * The deletion runs on a new thread so the caller does not block. Nothing waits for it, so it
     * may still be running when the service for the new theme starts.
     */
    private void deleteThemeFolder(final String theme) {
        new Thread() {
            @Override
            public void run() {
                FileNames.deleteThemeFolder(theme);
            }
        }.start();
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public ThemeViewHolder createHolder(ViewGroup viewGroup, int i) {
        return new ThemeViewHolder(this.inflater.inflate(R.layout.movie_theme_items, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((ThemeViewHolder) viewHolder, i);
    }

    public void bindHolder(final ThemeViewHolder themeViewHolder, final int i) {
        MovieTheme movieTheme = this.themes.get(i);
        g_2.b(this.app).a(movieTheme.getThemeDrawable()).a(themeViewHolder.thumbnail);
        themeViewHolder.titleText.setText(movieTheme.getName());
        // Comparing references is enough, because each enum constant exists only once.
        themeViewHolder.checkBox.setChecked(movieTheme == this.app.selectedTheme);
        themeViewHolder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the theme that is already selected does nothing.
                if (ThemeAdapter.this.themes.get(i) != ThemeAdapter.this.app.selectedTheme) {
                    // The old theme's name is read before selectedTheme is replaced; its folder is
                    // named by the enum's toString.
                    deleteThemeFolder(ThemeAdapter.this.app.selectedTheme.toString());
                    ThemeAdapter.this.app.paths.clear();
                    ThemeAdapter.this.app.selectedTheme = ThemeAdapter.this.themes.get(i);
                    // Stores the enum's toString, which is the same string that goes into the
                    // service's extra below.
                    ThemeAdapter.this.app.setCurrentTheme(ThemeAdapter.this.app.selectedTheme.toString());
                    ThemeAdapter.this.activity.reset();
                    // Regenerate the slideshow images for the new theme
                    Intent intent = new Intent(ThemeAdapter.this.app, ImageCreatorService.class);
                    intent.putExtra("selected_theme", ThemeAdapter.this.app.getCurrentTheme());
                    ThemeAdapter.this.app.startService(intent);
                    ThemeAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    public ThemeAdapter(PreviewActivity previewActivity) {
        this.activity = previewActivity;
        // Holds all enum constants in declaration order, fixed when the adapter is built.
        this.themes = new ArrayList<>(Arrays.asList(MovieTheme.values()));
        this.inflater = LayoutInflater.from(previewActivity);
    }
}
