/*
 * Binds and releases FeaturedFragment's two view fields. The constructor looks up the RecyclerView
 * and ProgressBar by id and type; unbind nulls them and refuses a second call.
 */
package com.obralio.freemusic.video.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.obralio.freemusic.video.R;

public class FeaturedFragment_ViewBinding implements Unbinder {

  private FeaturedFragment target;

  public FeaturedFragment_ViewBinding(FeaturedFragment target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of the wrong type makes binding fail
    // instead of leaving the field null.
    target.mRvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FeaturedFragment target = this.target;
    // target is cleared on the first unbind, so a repeated call is caught here and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRvContent = null;
    target.mProgressBar = null;
  }
}
