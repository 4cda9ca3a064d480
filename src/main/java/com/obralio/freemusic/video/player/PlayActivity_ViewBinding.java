/*
 * Connects PlayActivity's view fields and click handlers to the inflated layout and can undo that
 * once. The constructor looks each id up in source and fails through Utils when a required view is
 * missing or of the wrong type. It wraps the eight clickable views in DebouncingOnClickListener,
 * each forwarding to its PlayActivity method. unbind nulls the activity's view fields and detaches
 * those listeners, and a second call throws IllegalStateException.
 */
package com.obralio.freemusic.video.player;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class PlayActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null value marks this binding as already released.
     */
    private PlayActivity target;
    /**
     * Views that carry listeners are kept so unbind can detach those listeners later.
     */
    private View playerCoverView;
    private View shareView;
    private View optionsView;
    private View playmodeView;
    private View previousView;
    private View playView;
    private View nextView;
    private View favouriteView;

    /**
     * source is the view tree searched by id; the quoted strings only feed the error message for a
     * missing or mistyped view.
     */
    public PlayActivity_ViewBinding(final PlayActivity target, View source) {
        this.target = target;

        target.mRootParent = Utils.findRequiredViewAsType(source, R.id.root_parent, "field 'mRootParent'", LinearLayout.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'mPlayerContainer'", FrameLayout.class);
        // For clickable views the plain View is found first, then cast to the field's type, then
        // given a listener, so one lookup serves both the field and the click.
        playerCoverView = Utils.findRequiredView(source, R.id.player_cover, "field 'mPlayerCover' and method 'onViewClicked'");
        target.mPlayerCover = Utils.castView(playerCoverView, R.id.player_cover, "field 'mPlayerCover'", LinearLayout.class);
        // DebouncingOnClickListener ignores a click that follows another before its reset runs, so
        // a fast double tap calls the handler once.
        playerCoverView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        shareView = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onMBtnShareClicked'");
        target.mBtnShare = Utils.castView(shareView, R.id.btn_share, "field 'mBtnShare'", ImageButton.class);
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnShareClicked();
            }
        });
        target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
        target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'mTvAlbum'", TextView.class);
        optionsView = Utils.findRequiredView(source, R.id.btn_options, "field 'mBtnOptions' and method 'onMBtnOptionsClicked'");
        target.mBtnOptions = Utils.castView(optionsView, R.id.btn_options, "field 'mBtnOptions'", ImageButton.class);
        optionsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnOptionsClicked();
            }
        });
        target.mDurationStart = Utils.findRequiredViewAsType(source, R.id.duration_start, "field 'mDurationStart'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", AppCompatSeekBar.class);
        target.mDurationEnd = Utils.findRequiredViewAsType(source, R.id.duration_end, "field 'mDurationEnd'", TextView.class);
        playmodeView = Utils.findRequiredView(source, R.id.btn_playmode, "field 'mBtnPlaymode' and method 'onMBtnPlaymodeClicked'");
        target.mBtnPlaymode = Utils.castView(playmodeView, R.id.btn_playmode, "field 'mBtnPlaymode'", ImageButton.class);
        playmodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnPlaymodeClicked();
            }
        });
        previousView = Utils.findRequiredView(source, R.id.btn_previous, "field 'mBtnPrevious' and method 'onMBtnPreviousClicked'");
        target.mBtnPrevious = Utils.castView(previousView, R.id.btn_previous, "field 'mBtnPrevious'", ImageButton.class);
        previousView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnPreviousClicked();
            }
        });
        playView = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onMBtnPlayClicked'");
        target.mBtnPlay = Utils.castView(playView, R.id.btn_play, "field 'mBtnPlay'", ImageButton.class);
        playView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnPlayClicked();
            }
        });
        nextView = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onMBtnNextClicked'");
        target.mBtnNext = Utils.castView(nextView, R.id.btn_next, "field 'mBtnNext'", ImageButton.class);
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnNextClicked();
            }
        });
        // PlayActivity's onCreate later sets its own listener on this same view, which replaces
        // this forwarding one.
        favouriteView = Utils.findRequiredView(source, R.id.btn_favourite, "field 'mBtnFavourite' and method 'onMBtnFavouriteClicked'");
        target.mBtnFavourite = Utils.castView(favouriteView, R.id.btn_favourite, "field 'mBtnFavourite'", ImageView.class);
        favouriteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnFavouriteClicked();
            }
        });
        // The song list gets only a field and no listener; PlayActivity sets its layout manager
        // and adapter itself.
        target.mRvSongList = Utils.findRequiredViewAsType(source, R.id.song_list, "field 'mRvSongList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Read into a local and cleared before anything else, so a repeated call stops at the null
        // check without touching the views.
        PlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the field references keeps the activity from holding views after unbinding.
        target.mRootParent = null;
        target.mToolBar = null;
        target.mPlayerContainer = null;
        target.mPlayerCover = null;
        target.mBtnShare = null;
        target.mTvSongName = null;
        target.mTvAlbum = null;
        target.mBtnOptions = null;
        target.mDurationStart = null;
        target.mSeekBar = null;
        target.mDurationEnd = null;
        target.mBtnPlaymode = null;
        target.mBtnPrevious = null;
        target.mBtnPlay = null;
        target.mBtnNext = null;
        target.mBtnFavourite = null;
        target.mRvSongList = null;

        // Removing each listener drops the reference it holds to target, and nulling the view
        // fields releases the views themselves.
        playerCoverView.setOnClickListener(null);
        playerCoverView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        optionsView.setOnClickListener(null);
        optionsView = null;
        playmodeView.setOnClickListener(null);
        playmodeView = null;
        previousView.setOnClickListener(null);
        previousView = null;
        playView.setOnClickListener(null);
        playView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        favouriteView.setOnClickListener(null);
        favouriteView = null;
    }
}
