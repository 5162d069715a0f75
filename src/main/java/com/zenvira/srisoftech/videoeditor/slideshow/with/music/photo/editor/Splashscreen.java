/*
 * Fills a progress bar and a percentage label from 0 to 99 on a Timer, then opens Startpage and
 * finishes. Ticks start immediately and repeat every 20 ms on the timer's thread, so the 100 ticks
 * take about two seconds before the hand-off. Only the label text is posted to the UI thread.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.c;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class Splashscreen extends c {
    TextView progressText;
    private ProgressBar progressBar;
    private int progress = 0;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);
        progressBar = findViewById(R.id.ProgressBar01);
        progressBar.setProgress(0);
        progressText = findViewById(R.id.textView);
        progressText.setText("");
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // On the tick that finds progress at 100, the timer is cancelled first, so no
                // later tick opens Startpage again.
                if (progress < 100) {
                    // The label shows the value of this run, not whatever progress holds by then.
                    final int shown = progress;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressText.setText(String.valueOf(shown) + "%");
                        }
                    });
                    progressBar.setProgress(progress);
                    // Once scheduled, progress is changed only on the timer thread, counting 0, 1,
                    // … 100 across ticks.
                    progress++;
                } else {
                    timer.cancel();
                    Intent intent = new Intent(Splashscreen.this, Startpage.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 0, 20);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left before the end, the splash no longer opens Startpage.
        timer.cancel();
    }

}
