/*
 * Lets the user reorder the selected images in a two-column grid by dragging, then moves on to the
 * preview screen, possibly after an interstitial ad. onCreate records whether the screen was
 * opened from the preview, sets edit mode on the shared application object, builds the grid and
 * toolbar, shows or hides the banner container by connectivity and requests a banner. Each drag
 * swaps adapter items and records the lowest touched position and a reordered flag in shared
 * state. The done item (or back, when opened from the preview) clears edit mode and then either
 * returns RESULT_OK or opens the preview behind a progress dialog that onResume or onDestroy
 * dismisses.
 */
package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.c;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.am;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.MyApplication;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.R;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.Startpage;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.adapter.SelectedImageAdapter;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.utils.TypefaceUtil;
import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.view.EmptyRecyclerView;

public class ImageEditActivity extends c {
    RelativeLayout adContainer;
    TextView adLoadingText;
    private ProgressDialog progressDialog;
    private MyApplication app;
    private SelectedImageAdapter adapter;
    private EmptyRecyclerView albumList;
    private Toolbar toolbar;
    private AdView adView;
    /**
     * Drag callback bound to the grid in setupRecyclerView; it reads adapter and app, and onCreate
     * sets app before setupRecyclerView creates the adapter, so both are ready before any drag.
     */
    android.support.v7.widget.a.a_2.a_3 touchCallback = new ReorderCallback();

    /**
     * Set in onCreate from whether the "extra_from_preview" extra is present; when true, back and
     * done return to the caller with RESULT_OK instead of starting a new preview.
     */
    public boolean fromPreview = false;

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Must run after setContentView, since both views come from that layout.
     */
    private void findViews() {
        albumList = findViewById(R.id.rvVideoAlbum);
        toolbar = findViewById(R.id.toolbar);
    }

    private void setupRecyclerView() {
        // Two columns; the remaining arguments are passed as given.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, 1, false);
        adapter = new SelectedImageAdapter(this);
        albumList.setLayoutManager(layoutManager);
        albumList.setItemAnimator(new am());
        // The list_empty view is handed to the grid to stand in when the adapter has no items.
        albumList.setEmptyView(findViewById(R.id.list_empty));
        albumList.setAdapter(adapter);
        // Binds touchCallback to the grid so that drag gestures reach ReorderCallback.
        new android.support.v7.widget.a.a_2(touchCallback).a(albumList);

        a(toolbar);
        g().c(true);
        // The title goes into the toolbar's own title view and gets the app font from
        // TypefaceUtil.
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.arrange_images));
        g().b(false);
        g().c(true);
        g().a(true);
        TypefaceUtil.setFont(this, toolbarTitle);
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }

    /**
     * Edit mode is cleared first, so it is off on every path out of this method. From the preview,
     * the method only sets RESULT_OK and finishes, with no ad. Otherwise, when an interstitial
     * exists, a listener is installed whose c() opens the preview, bumps adShownCount, restarts
     * adTimer and requests the next ad.
     */
    private void proceedToPreview() {
        app.editModeActive = false;
        if (fromPreview) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (Startpage.interstitialAd != null) {
            Startpage.interstitialAd.a(new com.google.android.gms.ads.a_2() {
                @Override
                public void c() {
                    super.c();
                    ImageEditActivity.this.openPreview();
                    Startpage.adShownCount++;
                    Startpage.adTimer.start();
                    c_2 adRequest = new c_2.a_2()
                            .b("C04B1BFFB0774708339BC273F8A43708")
                            .a();

                    Startpage.interstitialAd.a(adRequest);
                }
            });
        } else {
            openPreview();
            return;
        }
        // Show the interstitial only on its allowed turns; otherwise go straight to the preview
        if (!Startpage.adTimerExpired && Startpage.adShownCount == 0
                || Startpage.adTimerExpired && Startpage.adShownCount > 0) {
            // Without an ad, the else branch above has already opened the preview and returned.
            if (Startpage.interstitialAd == null) {
                return;
            }

            // On this branch the preview is not opened here; only the listener's c() opens it.
            if (Startpage.interstitialAd.a()) {
                Startpage.interstitialAd.b();
                return;
            }
        }
        // Reached when the turn rule fails or a() returns false. For example, with the timer not
        // expired and adShownCount 1, the condition is false and the preview opens directly.
        openPreview();
    }

    /**
     * Each call creates a new dialog and replaces the field reference. The dialog stays up while
     * this screen is in the background and is dismissed in onResume on return, or in onDestroy.
     */
    private void openPreview() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        progressDialog.show();
        startActivity(new Intent(this, PreviewActivity.class));
    }

    /**
     * A banner is requested even when offline, because onCreate only hides the container. The
     * listener's a() hides the loading text, so adLoadingText must already be found. The other
     * callbacks add nothing beyond their defaults.
     */
    public void loadAds() {
        adView = findViewById(R.id.adView);
        c_2 adRequest = new c_2.a_2()
                .b("B3EEABB8EE11C2BE770B684D95219ECB")
                .b("C04B1BFFB0774708339BC273F8A43708")
                .a();

        adView.setAdListener(new com.google.android.gms.ads.a_2() {
            @Override
            public void a() {
                adLoadingText.setVisibility(View.GONE);
            }

            @Override
            public void a(int i) {
            }

            @Override
            public void b() {
                super.b();
            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }
        });
        adView.a(adRequest);
    }

    /**
     * When opened from the preview, back works like done, so the caller still gets RESULT_OK;
     * otherwise the default back behaviour applies.
     */
    @Override
    public void onBackPressed() {
        if (fromPreview) {
            proceedToPreview();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_album1);
        fromPreview = getIntent().hasExtra("extra_from_preview");
        app = MyApplication.getInstance();
        // Only proceedToPreview clears this flag, so leaving through the default back path leaves
        // it set.
        app.editModeActive = true;
        findViews();
        setupRecyclerView();
        // Looked up before loadAds, whose listener uses adLoadingText.
        adContainer = findViewById(R.id.ad);
        adLoadingText = findViewById(R.id.adload);
        if (isNetworkAvailable()) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        loadAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        // The clear item from the shared selection menu does not apply to this screen.
        menu.removeItem(R.id.menu_clear);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, so the toolbar's up action matches the back key. Both
        // cases still fall through to the superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_done:
                proceedToPreview();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the preview, its loading dialog is done.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The adapter is null only if onCreate never reached setupRecyclerView.
        if (adapter != null) {
            adapter.c();
        }
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Allows drags in all four directions and accepts every move. Its two-argument a() does
     * nothing. Each completed move swaps the adapter items and updates shared application state.
     */
    class ReorderCallback extends android.support.v7.widget.a.a_2.a_3 {
        @Override
        public int a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Drag state (2) in the up, down, start and end directions (51)
            return b(2, 51);
        }

        @Override
        public boolean b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                         RecyclerView.ViewHolder target) {
            // Returns true for every pair of holders.
            return true;
        }

        @Override
        public void a(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void a(RecyclerView recyclerView,
                                      RecyclerView.ViewHolder viewHolder,
                                      int fromPos,
                                      RecyclerView.ViewHolder target,
                                      int toPos,
                                      int x,
                                      int y) {
            // Swaps by the holders' adapter positions, then lowers app.minPos to the smaller moved
            // position. Example: with minPos 5, a move from 3 to 4 gives min(5, 3) = 3; a later
            // move from 6 to 7 leaves it at 3.
            adapter.swapItems(viewHolder.e(), target.e());
            app.minPos = Math.min(app.minPos, Math.min(fromPos, toPos));
            MyApplication.imagesReordered = true;
        }

        @Override
        public void b(RecyclerView.ViewHolder viewHolder, int actionState) {
            // 0 is the idle state, reached when the drag ends
            if (actionState == 0) {
                adapter.c();
            }
        }

    }
}
