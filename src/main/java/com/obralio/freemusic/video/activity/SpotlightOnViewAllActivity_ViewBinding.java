/*
 * Binds SpotlightOnViewAllActivity's toolbar, list, progress bar, retry button and error panel
 * from its layout, routes retry clicks to onViewClicked, and releases all of it on unbind.
 */
package com.obralio.freemusic.video.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class SpotlightOnViewAllActivity_ViewBinding implements Unbinder {
  private SpotlightOnViewAllActivity target;

  /**
   * Kept so unbind can detach the retry button's click listener.
   */
  private View retryButtonView;

  public SpotlightOnViewAllActivity_ViewBinding(final SpotlightOnViewAllActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the view is missing or of the wrong
    // type.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The retry button is looked up once, stored in mBtnRetry and given a debounced listener that
    // drops repeat taps arriving before its posted reset runs.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'mBtnRetry' and method 'onViewClicked'");
    target.mBtnRetry = Utils.castView(view, R.id.btn_retry, "field 'mBtnRetry'", Button.class);
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mNetworkErrorLl = Utils.findRequiredViewAsType(source, R.id.network_error_ll, "field 'mNetworkErrorLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpotlightOnViewAllActivity target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mBtnRetry = null;
    target.mNetworkErrorLl = null;

    // Detaching the listener releases the anonymous listener's hold on the activity.
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
