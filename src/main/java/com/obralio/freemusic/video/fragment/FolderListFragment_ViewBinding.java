/*
 * Sets FolderListFragment's mRvContent from the layout's rv_content view, failing if that view is
 * missing or is not a RecyclerView. unbind nulls the field and clears the stored target, so a
 * second unbind throws IllegalStateException.
 */
package com.obralio.freemusic.video.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class FolderListFragment_ViewBinding implements Unbinder {
  private FolderListFragment target;

  public FolderListFragment_ViewBinding(FolderListFragment target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FolderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
  }
}
