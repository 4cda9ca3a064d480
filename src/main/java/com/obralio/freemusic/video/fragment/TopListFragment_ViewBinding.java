/*
 * Connects TopListFragment's list, spinner and error panel fields to views in the inflated root
 * and routes the retry button to onViewClicked(). unbind() reverses both and throws if it is
 * called twice.
 */
package com.obralio.freemusic.video.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.obralio.freemusic.video.R;

/**
 * Binds TopListFragment's list, spinner, error view and retry button to a root view. unbind()
 * undoes it.
 */
public class TopListFragment_ViewBinding implements Unbinder {
    private TopListFragment target;

    /**
     * The retry button has no field in the fragment, so it is kept here only to remove its
     * listener in unbind().
     */
    private View retryView;

    public TopListFragment_ViewBinding(final TopListFragment target, View source) {
        this.target = target;

        View view;
        target.mTopRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_recycler_view, "field 'mTopRecyclerView'", RecyclerView.class);
        target.mProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mNetworkErrorLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.network_error_ll, "field 'mNetworkErrorLl'", LinearLayout.class);
        // findRequiredView and findRequiredViewAsType throw if the id is missing, so a layout
        // without any of these views fails at bind time.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_retry, "method 'onViewClicked'");
        retryView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TopListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Once these are null, the fragment's null checks on mTopRecyclerView and mProgressBar are
        // what keep late network callbacks from crashing.
        target.mTopRecyclerView = null;
        target.mProgressBar = null;
        target.mNetworkErrorLl = null;

        retryView.setOnClickListener(null);
        retryView = null;
    }
}
