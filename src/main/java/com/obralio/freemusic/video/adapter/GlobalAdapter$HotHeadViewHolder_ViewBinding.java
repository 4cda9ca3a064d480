/*
 * Copies the tv_head view of a GlobalAdapter header row into the holder's mTextView, and unbind
 * clears that field. target is nulled on the first unbind, so a second unbind throws
 * IllegalStateException instead of clearing twice.
 */
package com.obralio.freemusic.video.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class GlobalAdapter$HotHeadViewHolder_ViewBinding implements Unbinder {
  private GlobalAdapter.HotHeadViewHolder target;

  public GlobalAdapter$HotHeadViewHolder_ViewBinding(GlobalAdapter.HotHeadViewHolder target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GlobalAdapter.HotHeadViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTextView = null;
  }
}
