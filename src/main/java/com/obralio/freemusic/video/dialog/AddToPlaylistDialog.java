/*
 * Shows a framework dialog that lists the user's folders, excluding history, and adds its video to
 * whichever folder is tapped. newInstance stores the video as a Parcelable argument. onCreateView
 * reads it back, loads the folder list once and hands that list to a vertical RecyclerView through
 * FolderAdapter.
 */
package com.obralio.freemusic.video.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.adapter.FolderAdapter;
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.database.local.bean.Folder;
import com.obralio.freemusic.video.module.MusicBean;

import java.util.List;

public class AddToPlaylistDialog extends DialogFragment {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only valid between
     * those two calls.
     */
    Unbinder unbinder;

    MusicBean video;
    List<Folder> folders;

    public static AddToPlaylistDialog newInstance(MusicBean video) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", video);

        AddToPlaylistDialog fragment = new AddToPlaylistDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.add_to_playlist, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Read again on every view creation from the arguments, so a recreated fragment still has
        // its video.
        video = getArguments().getParcelable("video");
        folders = FolderManager.getUserFoldersExceptHistory();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvPlaylist.setLayoutManager(layoutManager);
        mRvPlaylist.setAdapter(new FolderAdapter(folders, getActivity(), new FolderAdapter.FolderSelectListener() {
            @Override
            public void onFolderSelected(Folder folder) {
                // The video is saved into the chosen folder before the dialog closes, so each tap
                // adds it once.
                FolderManager.addVideoToFolder(video, folder);
                getDialog().dismiss();
            }
        }));

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
