/*
 * Connects MyFragment's view fields to the views of its inflated layout and sends clicks on four
 * of those views to the fragment's handler methods. The constructor looks up each required view by
 * id, casts it to the field's type and stores it on the target. For the four clickable views it
 * also keeps the view in a private field and installs a debouncing click listener. unbind reverses
 * this by nulling every target field and detaching the four listeners, and may run only once per
 * binding.
 */
package com.obralio.freemusic.video.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * The four clickable views are held here only so unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View viewMyFavorite;

  private View viewRecently;

  private View viewCreateFolder;

  private View viewEdit;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_recently, "field 'mRlRecently' and method 'OnRecently'");
    target.mRlRecently = Utils.castView(view, R.id.rl_recently, "field 'mRlRecently'", RelativeLayout.class);
    viewRecently = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap normally reaches OnRecently once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnRecently();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_favorite, "field 'mRlMyFavorite' and method 'OnMyFavorite'");
    target.mRlMyFavorite = Utils.castView(view, R.id.rl_my_favorite, "field 'mRlMyFavorite'", RelativeLayout.class);
    viewMyFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnMyFavorite();
      }
    });
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
    target.mTvHistorySongNum = Utils.findRequiredViewAsType(source, R.id.tv_history_song_num, "field 'mTvHistorySongNum'", TextView.class);
    target.mTvFavoriteSongNum = Utils.findRequiredViewAsType(source, R.id.tv_favorite_song_num, "field 'mTvFavoriteSongNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_create_folder, "field 'mRlCreateFolder' and method 'onCreateFolder'");
    target.mRlCreateFolder = Utils.castView(view, R.id.rl_create_folder, "field 'mRlCreateFolder'", RelativeLayout.class);
    viewCreateFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateFolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onViewClicked'");
    target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mLlSignin = Utils.findRequiredViewAsType(source, R.id.ll_signin, "field 'mLlSignin'", LinearLayout.class);
    target.mIvUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'mIvUserPhoto'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mRlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'mRlUserInfo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRecently = null;
    target.mRlMyFavorite = null;
    target.mRvPlaylist = null;
    target.mTvHistorySongNum = null;
    target.mTvFavoriteSongNum = null;
    target.mRlCreateFolder = null;
    target.mBtnEdit = null;
    target.mLlSignin = null;
    target.mIvUserPhoto = null;
    target.mTvUserName = null;
    target.mRlUserInfo = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, which they
    // hold through the captured target parameter.
    viewRecently.setOnClickListener(null);
    viewRecently = null;
    viewMyFavorite.setOnClickListener(null);
    viewMyFavorite = null;
    viewCreateFolder.setOnClickListener(null);
    viewCreateFolder = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
  }
}
