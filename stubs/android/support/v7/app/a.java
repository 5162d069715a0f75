package android.support.v7.app;

import android.app.ActionBar;

/**
 * Stand-in for the support library's action bar as the app's code names it; hands on to the
 * framework action bar.
 */
public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(boolean homeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void b(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void c(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }
}
