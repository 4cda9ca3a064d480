/*
 * Connects a ChannelAdapter row holder to its row view: the constructor fills the holder's cover
 * image and title fields by id and sends clicks on the global_item view to onItemClick. unbind
 * undoes both, so the holder and the view stop referring to each other.
 */
package com.obralio.freemusic.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class ChannelAdapter$HotItemViewHolder_ViewBinding implements Unbinder {
  private ChannelAdapter.HotItemViewHolder target;

  private View viewGlobalItem;

  public ChannelAdapter$HotItemViewHolder_ViewBinding(
      final ChannelAdapter.HotItemViewHolder target, View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mImageView'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.global_item, "method 'onItemClick'");
    viewGlobalItem = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChannelAdapter.HotItemViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of clearing
    // twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mImageView = null;
    target.mTextTitle = null;

    viewGlobalItem.setOnClickListener(null);
    viewGlobalItem = null;
  }
}
