/*
 * Wires a HottestAdapter item holder to its row: the cover image and the three song text views are
 * looked up by id, and clicks on the rl_hot_item view call onHotItemClick. That view is kept in a
 * field so unbind can later remove the listener. unbind nulls the holder's four view fields and
 * drops the listener, so the row view no longer points back at the holder.
 */
package com.obralio.freemusic.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class HottestAdapter$HotItemViewHolder_ViewBinding implements Unbinder {
  private HottestAdapter.HotItemViewHolder target;

  private View viewHotItem;

  public HottestAdapter$HotItemViewHolder_ViewBinding(final HottestAdapter.HotItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mImageView'", ImageView.class);
    target.mTextViewOne = Utils.findRequiredViewAsType(source, R.id.tv_song_one, "field 'mTextViewOne'", TextView.class);
    target.mTextViewTwo = Utils.findRequiredViewAsType(source, R.id.tv_song_two, "field 'mTextViewTwo'", TextView.class);
    target.mTextViewThree = Utils.findRequiredViewAsType(source, R.id.tv_song_three, "field 'mTextViewThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hot_item, "method 'onHotItemClick'");
    viewHotItem = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHotItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    HottestAdapter.HotItemViewHolder target = this.target;
    if (target == null) {
      // A repeated unbind throws here, because target was nulled on the first call.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mImageView = null;
    target.mTextViewOne = null;
    target.mTextViewTwo = null;
    target.mTextViewThree = null;

    viewHotItem.setOnClickListener(null);
    viewHotItem = null;
  }
}
