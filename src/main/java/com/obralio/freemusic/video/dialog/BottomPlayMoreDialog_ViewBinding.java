/*
 * Connects BottomPlayMoreDialog's play, delete and add-to-playlist rows to its fields and click
 * handlers. Each row is also kept in a private field, so unbind can detach its listener after
 * clearing the dialog's references.
 */
package com.obralio.freemusic.video.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class BottomPlayMoreDialog_ViewBinding implements Unbinder {
    private BottomPlayMoreDialog target;

    private View viewPlayNow;

    private View viewDelete;

    private View viewAddPlaylist;

    public BottomPlayMoreDialog_ViewBinding(final BottomPlayMoreDialog target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view that is not a LinearLayout, throws here with an exception naming
        // the field and handler.
        view = Utils.findRequiredView(source, R.id.ll_play_now, "field 'mLlPlayNow' and method 'onMLlPlayNowClicked'");
        target.mLlPlayNow = Utils.castView(view, R.id.ll_play_now, "field 'mLlPlayNow'", LinearLayout.class);
        viewPlayNow = view;
        // Debounced, so quick repeated taps do not fire the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlPlayNowClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onMLlDeleteClicked'");
        target.mLlDelete = Utils.castView(view, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlDeleteClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_playlist, "field 'mLlAddPlaylist' and method 'onMLlAddPlaylistClicked'");
        target.mLlAddPlaylist = Utils.castView(view, R.id.ll_add_playlist, "field 'mLlAddPlaylist'", LinearLayout.class);
        viewAddPlaylist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlAddPlaylistClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BottomPlayMoreDialog target = this.target;
        // Bindings can be released only once; a second call throws, because the first set target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlPlayNow = null;
        target.mLlDelete = null;
        target.mLlAddPlaylist = null;

        // The listeners are removed so these rows no longer call into the dialog after its views
        // are gone.
        viewPlayNow.setOnClickListener(null);
        viewPlayNow = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewAddPlaylist.setOnClickListener(null);
        viewAddPlaylist = null;
    }
}
