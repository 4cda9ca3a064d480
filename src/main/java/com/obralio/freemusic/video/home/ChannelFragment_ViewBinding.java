/*
 * Implements the Unbinder for ChannelFragment. The constructor finds the progress bar and the
 * channel grid in the inflated view and writes them into the fragment's package-visible fields,
 * and unbind() sets those fields back to null.
 */
package com.obralio.freemusic.video.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.obralio.freemusic.video.R;

/**
 * Binds both view fields by id. unbind() clears them; a second call throws IllegalStateException, so
 * unbind exactly once per bind.
 */
public class ChannelFragment_ViewBinding implements Unbinder {
  private ChannelFragment target;

  public ChannelFragment_ViewBinding(ChannelFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is absent or the view has another
    // type, so the layout must contain both ids.
    target.mProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRvChannel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_hottest, "field 'mRvChannel'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChannelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRvChannel = null;
  }
}
