/*
 * Implements the Unbinder for ChartsFragment. The constructor finds the two RecyclerViews and the
 * progress bar in the inflated view and writes them into the fragment's fields. unbind() drops its
 * own reference to the fragment before clearing those fields.
 */
package com.obralio.freemusic.video.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.obralio.freemusic.video.R;

/**
 * Binds the three view fields by id. unbind() clears them, and a second call throws
 * IllegalStateException, so unbind exactly once per bind.
 */
public class ChartsFragment_ViewBinding implements Unbinder {
  private ChartsFragment target;

  public ChartsFragment_ViewBinding(ChartsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name in its message when an id is
    // missing or the view has the wrong type, so all three ids must be in the layout.
    target.mRvHottest = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_hottest, "field 'mRvHottest'", RecyclerView.class);
    target.mRvGlobal = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_global, "field 'mRvGlobal'", RecyclerView.class);
    target.mProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChartsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHottest = null;
    target.mRvGlobal = null;
    target.mProgressBar = null;
  }
}
