/*
 * Forwards its host's start, stop and destroy callbacks to a FragmentLifecycle, and low-memory
 * calls to an optional RequestManager. On attach it looks up the registry's fragment for f().f().
 * Unless that fragment is itself, it joins that fragment as a child, and it leaves again on
 * detach. Child links are kept in a HashSet, so each child is held only once.
 */
package com.manager.lifecycle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.h;

import com.loader.core.RequestManager;

import java.util.HashSet;

public class LifecycleFragment extends h {

    private final RequestManagerTreeNode treeNode = new NoOpTreeNode();
    private final FragmentLifecycle lifecycle;
    private final HashSet<LifecycleFragment> childFragments = new HashSet<>();
    private RequestManager requestManager;
    private LifecycleFragment parentFragment;

    public LifecycleFragment() {
        // Each fragment built this way gets its own new lifecycle, while the other constructor
        // lets a caller supply one.
        this(new FragmentLifecycle());
    }

    @SuppressLint("ValidFragment")
    public LifecycleFragment(FragmentLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    private void addChildFragment(LifecycleFragment child) {
        childFragments.add(child);
    }

    private void removeChildFragment(LifecycleFragment child) {
        childFragments.remove(child);
    }

    FragmentLifecycle getLifecycle() {
        return lifecycle;
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    // Attach: registers this fragment with the one kept for the activity's fragment manager.
    @Override
    public void a(Activity activity) {
        super.a(activity);
        // The registry can return this same fragment, so the check below stops it from becoming
        // its own child.
        parentFragment = LifecycleFragmentRegistry.getInstance().getFragment(f().f());
        if (parentFragment != this) {
            parentFragment.addChildFragment(this);
        }
    }

    public void setRequestManager(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public RequestManagerTreeNode getRequestManagerTreeNode() {
        return treeNode;
    }

    // Start: forwarded to the lifecycle.
    @Override
    public void l() {
        super.l();
        lifecycle.onStart();
    }

    // Stop: forwarded to the lifecycle.
    @Override
    public void o() {
        super.o();
        lifecycle.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The request manager is set only through setRequestManager, so it can still be null here.
        if (requestManager != null) {
            requestManager.onLowMemory();
        }
    }

    // Destroy: forwarded to the lifecycle.
    @Override
    public void q() {
        super.q();
        lifecycle.onDestroy();
    }

    // Detach: unregisters this fragment again.
    @Override
    public void s() {
        super.s();
        if (parentFragment != null) {
            parentFragment.removeChildFragment(this);
            // Clearing the link means a second detach does nothing instead of removing the child
            // again.
            parentFragment = null;
        }
    }

    /**
     * Declares no members of its own, and getRequestManagerTreeNode returns this single final
     * instance.
     */
    private class NoOpTreeNode implements RequestManagerTreeNode {
    }
}
