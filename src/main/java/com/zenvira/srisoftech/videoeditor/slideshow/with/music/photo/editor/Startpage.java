/*
 * Asks for storage permissions, plays a zoom animation on a start image and, on a tap, routes to
 * LauncherActivity, sometimes after calling interstitialAd.b(). loadAds runs from onCreate and
 * builds the shared interstitialAd object, its listener, fresh requests and a 60-second countdown.
 * The tap handler then reads adShownCount and adTimerExpired to choose the route. Because these
 * fields are static, the count and the cooldown carry over across Startpage instances for the life
 * of the process.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.a_2;
import android.support.v7.app.c;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.g;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.activity.LauncherActivity;

@SuppressLint("Registered")
public class Startpage extends c {
    /**
     * Replaced on each loadAds call, and every listener in this class reads this static field, so
     * callbacks always reach the newest object.
     */
    public static g interstitialAd;
    /**
     * Incremented only in the c() callbacks below and never reset in this class.
     */
    public static int adShownCount = 0;
    /**
     * Starts out false and becomes true only when adTimer runs its full 60 s. Every tick of a
     * restarted timer sets it back to false.
     */
    public static boolean adTimerExpired;
    public static CountDownTimer adTimer;
    private com.google.android.gms.ads.c_2 adRequest;
    ImageView startImage;

    private void requestStoragePermission() {
        // If a_2.a returns true for either permission, the request is made again with request code
        // 0. Otherwise the app's system details screen opens so the user can grant access there.
        if (a_2.a(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) || a_2.a(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            a_2.a(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            Intent viewIntent = new Intent();
            viewIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            viewIntent.addCategory("android.intent.category.DEFAULT");
            viewIntent.setData(Uri.parse("package:" + this.getPackageName()));
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack
            // once it is left, and out of the recents list.
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            this.startActivity(viewIntent);
            Toast.makeText(this, "Click on Permissions and Allow Permissions", Toast.LENGTH_LONG).show();
        }
    }

    public void loadAds() {

        adRequest = new com.google.android.gms.ads.c_2.a_2()
                .b("C04B1BFFB0774708339BC273F8A43708")
                .a();
        interstitialAd = new g(this);
        interstitialAd.a(getString(R.string.interstitial_full_screen));
        interstitialAd.a(adRequest);
        interstitialAd.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void a() {

            }

            @Override
            public void a(int errorCode) {
                adRequest = new com.google.android.gms.ads.c_2.a_2()
                        .b("C04B1BFFB0774708339BC273F8A43708")
                        .a();
                interstitialAd.a(adRequest);
            }

            // Counts the event, restarts the 60-second cooldown and passes a fresh request.
            // adTimerExpired stays false until the countdown ends.
            public void c() {
                adShownCount++;
                adTimer.start();
                adRequest = new com.google.android.gms.ads.c_2.a_2()
                        .b("C04B1BFFB0774708339BC273F8A43708")
                        .a();
                interstitialAd.a(adRequest);
            }
        });

        // Runs 60000 ms in 50 ms ticks. onTick only clears the flag, so calling start() again
        // re-arms the cooldown.
        adTimer = new CountDownTimer(60000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                adTimerExpired = false;
            }

            @Override
            public void onFinish() {
                adTimerExpired = true;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Android framework requires requestWindowFeature before setContentView and throws
        // otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        a.a.a.a.c.a(this, new com.crashlytics.android.a_2());
        setContentView(R.layout.startpage);
        loadAds();

        // The permission request is made on every onCreate, before any tap, and the tap handler
        // checks the result again.
        a_2.a(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        Animation mAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        startImage = findViewById(R.id.start);
        startImage.startAnimation(mAnimation);
        startImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation mAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clickanim);
                startImage.startAnimation(mAnimation);
                mAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Runtime permissions apply from API 23, so below that level the check is
                        // skipped. If either permission is missing, requestStoragePermission runs
                        // and no screen is opened.
                        if (Build.VERSION.SDK_INT >= 23 && (a_2.a(Startpage.this.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || a_2.a(Startpage.this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                            requestStoragePermission();
                        } else {
                            if (interstitialAd != null) {
                                // This listener opens LauncherActivity only when its c() fires,
                                // then repeats the count, cooldown and fresh-request steps of the
                                // loadAds listener.
                                interstitialAd.a(new com.google.android.gms.ads.a_2() {
                                    @Override
                                    public void c() {
                                        super.c();
                                        Intent intent = new Intent(Startpage.this,
                                                LauncherActivity.class);
                                        startActivity(intent);
                                        adShownCount++;
                                        adTimer.start();
                                        com.google.android.gms.ads.c_2 adRequest = new com.google.android.gms.ads.c_2.a_2()
                                                .b("C04B1BFFB0774708339BC273F8A43708")
                                                .a();
                                        interstitialAd.a(adRequest);
                                    }
                                });

                            } else {
                                Intent intent = new Intent(Startpage.this,
                                        LauncherActivity.class);
                                startActivity(intent);
                            }
                            // Show the interstitial before any ad was shown, or again once the cooldown timer has finished
                            if ((!adTimerExpired && adShownCount == 0)
                                    || (adTimerExpired && adShownCount > 0)) {
                                // Example: on the first tap, count 0 and flag false give true. On
                                // a tap within 60 s after a c(), count 1 and flag false give
                                // false, so LauncherActivity opens directly. After the countdown
                                // finishes, the flag is true and the check passes again.
                                if (interstitialAd == null) {

                                } else if (interstitialAd.a()) {


                                    // Opening LauncherActivity is then left to the c() callback of
                                    // the listener set above.
                                    interstitialAd.b();
                                } else {

                                    Intent intent = new Intent(Startpage.this,
                                            LauncherActivity.class);
                                    startActivity(intent);

                                }
                            } else {

                                Intent intent = new Intent(Startpage.this,
                                        LauncherActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        });
    }
}
