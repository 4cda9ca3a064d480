/*
 * Connects TopListActivity's bound fields to views found under a source view, and routes clicks on
 * the play-all icon and text to onViewClicked. The constructor fills the fields and attaches the
 * listeners. unbind nulls every field and detaches both listeners, and calling it a second time
 * throws.
 */
package com.obralio.freemusic.video.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class TopListActivity_ViewBinding implements Unbinder {
  private TopListActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View btnPlayAllView;
  private View tvPlayAllView;

  public TopListActivity_ViewBinding(TopListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and uses
    // the description string to name the field in the error.
    target.mGenresToolbar = Utils.findRequiredViewAsType(source, R.id.genres_toolbar, "field 'mGenresToolbar'", Toolbar.class);
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // Finding the view and casting it are separate steps because the same view also receives the
    // click listener below.
    view = Utils.findRequiredView(source, R.id.btn_play_all, "field 'mBtnPlayAll' and method 'onViewClicked'");
    target.mBtnPlayAll = Utils.castView(view, R.id.btn_play_all, "field 'mBtnPlayAll'", ImageView.class);
    btnPlayAllView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click through the
    // same mechanism is still pending, so a double tap starts play-all once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'mRlBackground'", RelativeLayout.class);
    target.mCtl = Utils.findRequiredViewAsType(source, R.id.ctl_, "field 'mCtl'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_all, "field 'mTvPlayAll' and method 'onViewClicked'");
    target.mTvPlayAll = Utils.castView(view, R.id.tv_play_all, "field 'mTvPlayAll'", TextView.class);
    tvPlayAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", CoordinatorLayout.class);
    target.mLoveCb = Utils.findRequiredViewAsType(source, R.id.love_cb, "field 'mLoveCb'", CheckBox.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mRlPlayall = Utils.findRequiredViewAsType(source, R.id.rl_playall, "field 'mRlPlayall'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TopListActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later call fails at the check above.
    this.target = null;

    target.mGenresToolbar = null;
    target.mIvAlbum = null;
    target.mTvTitle = null;
    target.mBtnPlayAll = null;
    target.mRlBackground = null;
    target.mCtl = null;
    target.mAppBarLayout = null;
    target.mFragmentContainer = null;
    target.mTvToolbarTitle = null;
    target.mTvPlayAll = null;
    target.mRootLayout = null;
    target.mLoveCb = null;
    target.mContainer = null;
    target.mRlPlayall = null;

    // Removing the listeners drops the anonymous classes that still reference the activity through
    // target.
    btnPlayAllView.setOnClickListener(null);
    btnPlayAllView = null;
    tvPlayAllView.setOnClickListener(null);
    tvPlayAllView = null;
  }
}
