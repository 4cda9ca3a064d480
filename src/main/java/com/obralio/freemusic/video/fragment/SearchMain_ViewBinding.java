/*
 * Binds the rv_content RecyclerView to SearchMain.mRvContent and clears the field on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.obralio.freemusic.video.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class SearchMain_ViewBinding implements Unbinder {
    private SearchMain target;

    public SearchMain_ViewBinding(SearchMain target, View source) {
        this.target = target;

        // Fails at bind time if rv_content is missing or is not a RecyclerView.
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchMain target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvContent = null;
    }
}
