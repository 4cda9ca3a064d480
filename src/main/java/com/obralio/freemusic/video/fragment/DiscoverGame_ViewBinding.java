/*
 * Connects DiscoverGame's two @BindView fields to views in the inflated layout and clears them
 * again. The constructor finds rv_content and progress_bar and fails if either is missing or has
 * the wrong type. unbind nulls both fields and may run only once: a second call throws
 * IllegalStateException.
 */
package com.obralio.freemusic.video.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class DiscoverGame_ViewBinding implements Unbinder {
  private DiscoverGame target;

  public DiscoverGame_ViewBinding(DiscoverGame target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DiscoverGame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.mProgressBar = null;
  }
}
