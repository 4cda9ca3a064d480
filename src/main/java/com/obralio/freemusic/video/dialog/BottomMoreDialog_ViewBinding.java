/*
 * Connects BottomMoreDialog to its layout. For each of the five action rows, it finds the view,
 * stores it in the dialog's field and sends its clicks to the matching handler. The same views are
 * also kept in private fields. This lets unbind clear the dialog's fields and then still reach the
 * views to remove their click listeners, so that neither side keeps a reference to the other.
 */
package com.obralio.freemusic.video.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class BottomMoreDialog_ViewBinding implements Unbinder {
    private BottomMoreDialog target;

    /**
     * Kept only so unbind can detach the listeners after the dialog's own fields have been set to
     * null.
     */
    private View viewPlayNow;

    private View viewAddQueue;

    private View viewAddPlaylist;

    private View viewDelete;

    private View viewShare;

    public BottomMoreDialog_ViewBinding(final BottomMoreDialog target, View source) {
        this.target = target;

        View view;
        // The view is looked up once as a plain View and then cast, so one reference serves both
        // the field and the listener. A missing id, or a view that is not a LinearLayout, throws
        // here with the quoted description.
        view = Utils.findRequiredView(source, R.id.ll_play_now, "field 'mLlPlayNow' and method 'onMLlPlayNowClicked'");
        target.mLlPlayNow = Utils.castView(view, R.id.ll_play_now, "field 'mLlPlayNow'", LinearLayout.class);
        viewPlayNow = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target here is the final constructor parameter, not the field, so the callback
                // keeps working after unbind sets the field to null, until the listener is
                // removed.
                target.onMLlPlayNowClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_queue, "field 'mLlAddQueue' and method 'onMLlAddQueueClicked'");
        target.mLlAddQueue = Utils.castView(view, R.id.ll_add_queue, "field 'mLlAddQueue'", LinearLayout.class);
        viewAddQueue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlAddQueueClicked();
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
        view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onMLlDeleteClicked'");
        target.mLlDelete = Utils.castView(view, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlDeleteClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onMLlShareClicked'");
        target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlShareClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BottomMoreDialog target = this.target;
        // Bindings can be released only once; a second call throws, because the first set target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlPlayNow = null;
        target.mLlAddQueue = null;
        target.mLlAddPlaylist = null;
        target.mLlDelete = null;
        target.mLlShare = null;

        // The listeners are removed so these views no longer call into a dialog whose views have
        // been released.
        viewPlayNow.setOnClickListener(null);
        viewPlayNow = null;
        viewAddQueue.setOnClickListener(null);
        viewAddQueue = null;
        viewAddPlaylist.setOnClickListener(null);
        viewAddPlaylist = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
