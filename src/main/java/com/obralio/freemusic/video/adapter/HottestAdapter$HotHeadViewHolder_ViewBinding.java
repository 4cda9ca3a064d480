/*
 * Copies the tv_head view of a HottestAdapter header row into the holder's mTextView, and unbind
 * clears it again. Because target is nulled on the first unbind, a repeated call throws
 * IllegalStateException instead of clearing twice.
 */
package com.obralio.freemusic.video.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class HottestAdapter$HotHeadViewHolder_ViewBinding implements Unbinder {
  private HottestAdapter.HotHeadViewHolder target;

  public HottestAdapter$HotHeadViewHolder_ViewBinding(HottestAdapter.HotHeadViewHolder target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HottestAdapter.HotHeadViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTextView = null;
  }
}
