package android.support.v7.app;

import android.support.v4.app.i;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's compat activity as the app's code names it: a framework
 * activity whose Toolbar becomes the framework action bar.
 */
public class c extends i {
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a g() {
        return new a(getActionBar());
    }
}
