package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * Stand-in for the support library's fragment-hosting activity as the app's code names it:
 * a framework activity whose f() is its FragmentManager.
 */
public class i extends Activity {
    public FragmentManager f() {
        return getFragmentManager();
    }
}
