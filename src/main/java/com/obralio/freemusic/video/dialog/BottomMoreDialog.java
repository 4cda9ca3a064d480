/*
 * Bottom sheet of actions for one video: play it now, add it to the play queue, save it to a
 * playlist, remove it from a playlist, or share. newInstance stores the video, the delete flag
 * and, optionally, the playlist folder as arguments, and onCreate copies them into fields.
 * onAttach looks for a DeleteListener, and onViewCreated shows or hides the delete row according
 * to the flag. Each action dismisses the sheet once it has run.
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
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.database.local.bean.Folder;
import com.obralio.freemusic.video.module.MusicBean;
import com.obralio.freemusic.video.player.MusicQueue;
import com.obralio.freemusic.video.player.YTService;

public class BottomMoreDialog extends android.support.design.widget.BottomSheetDialogFragment {

    /**
     * Called after the video has been removed from its playlist, so the host can react to the
     * changed contents.
     */
    public interface DeleteListener {
        void onDeleted();
    }

    @BindView(R.id.ll_play_now)
    LinearLayout mLlPlayNow;
    @BindView(R.id.ll_add_queue)
    LinearLayout mLlAddQueue;
    @BindView(R.id.ll_add_playlist)
    LinearLayout mLlAddPlaylist;
    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;

    private MusicBean video;
    private Folder playlistFolder;
    private boolean containsDelete;
    private DeleteListener listener;
    Unbinder unbinder;


    /**
     * No folder is stored here, so onCreate reads playlistFolder back as null, since getParcelable
     * returns null for a missing key.
     */
    public static BottomMoreDialog newInstance(MusicBean video, boolean containsDelete) {
        BottomMoreDialog fragment = new BottomMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", video);
        bundle.putBoolean("contains_delete", containsDelete);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BottomMoreDialog newInstance(MusicBean video, boolean containsDelete, Folder folder) {
        BottomMoreDialog fragment = new BottomMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", video);
        bundle.putBoolean("contains_delete", containsDelete);
        // The key is "playlist_name", but the value stored is the Folder object itself.
        bundle.putParcelable("playlist_name", folder);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If getArguments() is null, video and playlistFolder stay null and containsDelete stays
        // false.
        if (getArguments() != null) {
            video = getArguments().getParcelable("video");
            containsDelete = getArguments().getBoolean("contains_delete");
            playlistFolder = getArguments().getParcelable("playlist_name");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A parent fragment takes precedence. When one exists, the activity is never checked, even
        // if the parent does not implement DeleteListener and the activity does.
        Fragment parentFragment = getParentFragment();
        // Check if parent is a fragment
        if (parentFragment != null) {
            if (parentFragment instanceof DeleteListener) {
                listener = (DeleteListener) parentFragment;
            }
        } else if (context instanceof DeleteListener) {
            // Check if parent is an activity
            listener = (DeleteListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom_playlist, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreate has read containsDelete. GONE also removes the row from the layout,
        // so the remaining rows close up.
        if (containsDelete) {
            mLlDelete.setVisibility(View.VISIBLE);
        } else {
            mLlDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.ll_play_now)
    public void onMLlPlayNowClicked() {
        // The video is added to the queue before the player service is started with it.
        MusicQueue.getInstance().add(video);
        YTService.startPlayer(getContext(), video);
        dismiss();
    }

    @OnClick(R.id.ll_add_queue)
    public void onMLlAddQueueClicked() {
        MusicQueue.getInstance().add(video);
        dismiss();
    }

    @OnClick(R.id.ll_add_playlist)
    public void onMLlAddPlaylistClicked() {
        try {
            // AddToPlaylistDialog is a framework DialogFragment, so it needs the activity's
            // framework fragment manager rather than a support one. Any failure is only printed,
            // and the sheet closes either way.
            AddToPlaylistDialog.newInstance(video).show(getActivity().getFragmentManager(), "add");
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    @OnClick(R.id.ll_delete)
    public void onMLlDeleteClicked() {
        // Removes the video from the folder passed to the three-argument newInstance, then tells
        // the listener.
        FolderManager.removeVideoFromFolder(video, playlistFolder);
        listener.onDeleted();
        dismiss();
    }

    @OnClick(R.id.ll_share)
    public void onMLlShareClicked() {
        // Only closes the sheet; nothing is shared from here.
        dismiss();
    }


}
