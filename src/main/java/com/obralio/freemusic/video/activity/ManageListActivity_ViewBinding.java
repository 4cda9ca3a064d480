/*
 * Fills ManageListActivity's eight view fields from the source view and wires the delete and
 * select-all rows to their handlers through debouncing listeners. The constructor does the lookups
 * and wiring; unbind nulls every field, detaches both listeners and refuses a second call.
 */
package com.obralio.freemusic.video.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class ManageListActivity_ViewBinding implements Unbinder {
  private ManageListActivity target;

  /**
   * Kept so unbind can detach the delete row's listener.
   */
  private View listDeleteView;

  /**
   * Kept so unbind can detach the select-all row's listener.
   */
  private View listSelectAllView;

  public ManageListActivity_ViewBinding(final ManageListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout or the view has the wrong
    // class.
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    // The delete row is looked up once and the same reference is both cast into mLlDelete and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onMLlDeleteClicked'");
    target.mLlDelete = Utils.castView(view, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
    listDeleteView = view;
    // Taps in quick succession are dropped, so one quick double tap runs the delete handler only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlDeleteClicked();
      }
    });
    target.mTvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    // The select-all row uses the same lookup-once pattern as the delete row, and debouncing keeps
    // a double tap from toggling the selection back.
    view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'mLlSelectAll' and method 'onMLlSelectAllClicked'");
    target.mLlSelectAll = Utils.castView(view, R.id.ll_select_all, "field 'mLlSelectAll'", LinearLayout.class);
    listSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlSelectAllClicked();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLlNothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'mLlNothing'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ManageListActivity target = this.target;
    // The first unbind nulls target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPlaylist = null;
    target.mIvDelete = null;
    target.mTvDelete = null;
    target.mLlDelete = null;
    target.mTvSelectAll = null;
    target.mLlSelectAll = null;
    target.mToolbar = null;
    target.mLlNothing = null;

    // Both listeners are cleared before the references are dropped, so the rows stop holding the
    // activity.
    this.listDeleteView.setOnClickListener(null);
    this.listDeleteView = null;
    this.listSelectAllView.setOnClickListener(null);
    this.listSelectAllView = null;
  }
}
