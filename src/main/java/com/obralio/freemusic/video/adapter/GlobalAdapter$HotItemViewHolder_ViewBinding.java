/*
 * Attaches a GlobalAdapter item holder to its row view: the cover and title fields are looked up
 * by id, and the global_item view is kept so that unbind can remove its click listener along with
 * clearing the fields.
 */
package com.obralio.freemusic.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class GlobalAdapter$HotItemViewHolder_ViewBinding implements Unbinder {
  private GlobalAdapter.HotItemViewHolder target;

  private View viewGlobalItem;

  public GlobalAdapter$HotItemViewHolder_ViewBinding(final GlobalAdapter.HotItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mImageView'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.global_item, "method 'onItemClick'");
    viewGlobalItem = view;
    // Clicks reach onItemClick through a debouncing listener, which drops repeat clicks that
    // arrive before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    GlobalAdapter.HotItemViewHolder target = this.target;
    if (target == null) {
      // target serves as the bound flag: it is nulled on the first unbind, so a second one throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mImageView = null;
    target.mTextTitle = null;

    viewGlobalItem.setOnClickListener(null);
    viewGlobalItem = null;
  }
}
