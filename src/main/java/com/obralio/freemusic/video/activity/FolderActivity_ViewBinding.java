/*
 * Wires the eight view fields of FolderActivity to views found by id in the source view and
 * attaches the play-all click to onViewClicked. unbind sets the fields to null and detaches the
 * click listener.
 */
package com.obralio.freemusic.video.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class FolderActivity_ViewBinding implements Unbinder {
  private FolderActivity target;

  /**
   * Kept so that unbind can remove the click listener from the play-all view after the target
   * fields are cleared.
   */
  private View playAllView;

  public FolderActivity_ViewBinding(final FolderActivity target, View source) {
    this.target = target;

    View view;
    target.mGenresToolbar = Utils.findRequiredViewAsType(source, R.id.genres_toolbar, "field 'mGenresToolbar'", Toolbar.class);
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The play-all view is fetched once without a type for the listener, then cast for the field;
    // the message names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.btn_play_all, "field 'mBtnPlayAll' and method 'onViewClicked'");
    target.mBtnPlayAll = Utils.castView(view, R.id.btn_play_all, "field 'mBtnPlayAll'", ImageView.class);
    playAllView = view;
    // DebouncingOnClickListener drops a click that comes right after an accepted one, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'mRlBackground'", RelativeLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mLoveCb = Utils.findRequiredViewAsType(source, R.id.love_cb, "field 'mLoveCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FolderActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGenresToolbar = null;
    target.mIvAlbum = null;
    target.mTvTitle = null;
    target.mBtnPlayAll = null;
    target.mRlBackground = null;
    target.mAppBarLayout = null;
    target.mTvToolbarTitle = null;
    target.mLoveCb = null;

    // Removing the listener stops a later tap from calling onViewClicked on an activity that is no
    // longer bound.
    playAllView.setOnClickListener(null);
    playAllView = null;
  }
}
