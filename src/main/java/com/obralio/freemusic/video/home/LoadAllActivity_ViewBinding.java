/*
 * Binds LoadAllActivity's Toolbar and RecyclerView fields, looked up by id and type. unbind nulls
 * both fields and throws on a second call.
 */
package com.obralio.freemusic.video.home;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.obralio.freemusic.video.R;

public class LoadAllActivity_ViewBinding implements Unbinder {

  private LoadAllActivity target;

  public LoadAllActivity_ViewBinding(LoadAllActivity target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of another type makes binding fail rather
    // than leave the field null.
    target.mToolBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LoadAllActivity target = this.target;
    // Clearing target on the first call turns any repeated unbind into this IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerView = null;
  }
}
