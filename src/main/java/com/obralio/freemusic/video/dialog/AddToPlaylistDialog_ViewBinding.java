/*
 * Fills the dialog's title and playlist-list fields from the inflated layout, and clears them
 * again on unbind.
 */
package com.obralio.freemusic.video.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class AddToPlaylistDialog_ViewBinding implements Unbinder {
    private AddToPlaylistDialog target;

    public AddToPlaylistDialog_ViewBinding(AddToPlaylistDialog target, View source) {
        this.target = target;

        // Throws an exception naming the field if the layout lacks this id or the view has another
        // type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddToPlaylistDialog target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mRvPlaylist = null;
    }
}
