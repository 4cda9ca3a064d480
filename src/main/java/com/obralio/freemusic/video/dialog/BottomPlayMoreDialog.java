/*
 * Bottom sheet for one video with three actions: play it now, delete it through the host, or save
 * it to a playlist. newInstance puts the video in the arguments and onCreate reads it. onAttach
 * takes a PlayDeleteListener from the parent fragment or, when there is no parent fragment, from
 * the activity. Here playing does not touch the queue, and deleting does not touch the folder
 * database; removal is left entirely to the listener.
 */
package com.obralio.freemusic.video.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.module.MusicBean;
import com.obralio.freemusic.video.player.YTService;

public class BottomPlayMoreDialog extends android.support.design.widget.BottomSheetDialogFragment {

    /**
     * Receives the video to delete; the dialog removes nothing itself.
     */
    public interface PlayDeleteListener {
        void onDelete(MusicBean video);
    }

    @BindView(R.id.ll_play_now)
    LinearLayout mLlPlayNow;
    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;
    @BindView(R.id.ll_add_playlist)
    LinearLayout mLlAddPlaylist;

    private MusicBean video;
    private PlayDeleteListener listener;
    Unbinder unbinder;

    public static BottomPlayMoreDialog newInstance(MusicBean video) {
        BottomPlayMoreDialog fragment = new BottomPlayMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", video);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments without a null check, so instances are expected to come from
        // newInstance.
        video = getArguments().getParcelable("video");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // When a parent fragment exists it is the only candidate, even if it does not implement
        // the listener.
        Fragment parentFragment = getParentFragment();
        // Check if parent is a fragment
        if (parentFragment != null) {
            if (parentFragment instanceof PlayDeleteListener) {
                listener = (PlayDeleteListener) parentFragment;
            }
        } else if (context instanceof PlayDeleteListener) {
            // Check if parent is an activity
            listener = (PlayDeleteListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.player_bottom_sheet, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.ll_play_now)
    public void onMLlPlayNowClicked() {
        // Starts the player with the video directly; nothing is added to MusicQueue here.
        YTService.startPlayer(getContext(), video);
        dismiss();
    }

    @OnClick(R.id.ll_delete)
    public void onMLlDeleteClicked() {
        listener.onDelete(video);
        dismiss();
    }

    @OnClick(R.id.ll_add_playlist)
    public void onMLlAddPlaylistClicked() {
        try {
            // Uses the activity's framework fragment manager because AddToPlaylistDialog is a
            // framework DialogFragment. Errors are printed, and the sheet closes either way.
            AddToPlaylistDialog.newInstance(video).show(getActivity().getFragmentManager(), "add");
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }
}
