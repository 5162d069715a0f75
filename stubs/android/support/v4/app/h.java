package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;

/**
 * Stand-in for the support library's fragment as the app's code names it: a framework
 * fragment whose attach, start, stop, destroy and detach reach a(Activity), l(), o(), q() and s().
 */
public class h extends Fragment {
    public void a(Activity activity) {
    }

    public void l() {
    }

    public void o() {
    }

    public void q() {
    }

    public void s() {
    }

    /** The host activity. */
    public i f() {
        return (i) getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        l();
    }

    @Override
    public void onStop() {
        super.onStop();
        o();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        q();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        s();
    }
}
