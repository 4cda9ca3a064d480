/*
 * Builds the personal library screen: song counts for the history and favorites folders, a list of
 * default folders, a row that creates a new playlist, and a native ad placed in mLlSignin.
 * onCreateView binds the views and @OnClick handlers with ButterKnife and starts loading the ad.
 * onResume rebuilds the folder list and both counts from FolderManager whenever the screen
 * returns, so changes made in other screens appear. Tapping a folder opens FolderActivity for user
 * folders and TopListActivity for database folders.
 */
package com.obralio.freemusic.video.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.ads.AdReadyListener;
import com.obralio.freemusic.video.ads.AdUnitIds;
import com.obralio.freemusic.video.ads.NativeAdWithMediaLoader;
import com.obralio.freemusic.video.activity.FolderActivity;
import com.obralio.freemusic.video.activity.ManageListActivity;
import com.obralio.freemusic.video.activity.TopListActivity;
import com.obralio.freemusic.video.adapter.FolderAdapter2;
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.database.local.bean.Folder;
import com.obralio.freemusic.video.dialog.CreatePlaylistDialog;
import com.obralio.freemusic.video.dialog.PlaylistDialogCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyFragment extends Fragment {
    @BindView(R.id.iv_user_photo)
    CircleImageView mIvUserPhoto;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.btn_edit)
    TextView mBtnEdit;
    @BindView(R.id.rl_user_info)
    RelativeLayout mRlUserInfo;
    @BindView(R.id.iv_history)
    RelativeLayout mRlRecently;
    @BindView(R.id.tv_history_song_num)
    TextView mTvHistorySongNum;
    @BindView(R.id.iv_my_favorite)
    RelativeLayout mRlMyFavorite;
    @BindView(R.id.tv_favorite_song_num)
    TextView mTvFavoriteSongNum;
    @BindView(R.id.ll_signin)
    LinearLayout mLlSignin;
    @BindView(R.id.rlCreateFolderInLocal)
    RelativeLayout mRlCreateFolder;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    /**
     * Kept as a field so the loader lives as long as the fragment while the ad loads in the
     * background.
     */
    NativeAdWithMediaLoader adLoader;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.new_my_fragment, container, false);
        ButterKnife.bind(this, view);
        setupAd();
        return view;
    }

    private void setupAd() {
        adLoader = new NativeAdWithMediaLoader();
        // mLlSignin is the container the ad is placed in, with R.layout.admob_native_middle as its
        // layout. The container is shown only once the ad is ready.
        adLoader.loadNativeAdWithMedia(getContext(), AdUnitIds.nativeAdUnitId, mLlSignin, R.layout.admob_native_middle, new AdReadyListener() {
            @Override
            public void onAdReady() {
                try {
                    // The ad may arrive after the fragment has left its activity. In that case the
                    // container stays as it is.
                    if (isAdded()) {
                        mLlSignin.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.btn_edit)
    public void onViewClicked() {
        Intent manageListActivity = new Intent(getActivity(), ManageListActivity.class);
        startActivity(manageListActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so any folder created or deleted elsewhere is picked up.
        refreshPlaylists();
        // Each count loads all videos of the folder from FolderManager and shows the size of that
        // list.
        mTvHistorySongNum.setText(String.valueOf(FolderManager.getFolderVideos(FolderManager.getHistoryFolder()).size()));
        mTvFavoriteSongNum.setText(String.valueOf(FolderManager.getFolderVideos(FolderManager.getFavoritesFolder()).size()));
    }

    /**
     * Both are replaced on every refreshPlaylists call. Nothing else reads them.
     */
    List<Folder> folders;
    FolderAdapter2 adapter;

    @OnClick(R.id.iv_history)
    void OnRecently() {
        FolderActivity.start(getContext(), FolderManager.getHistoryFolder());
    }

    @OnClick(R.id.iv_my_favorite)
    void OnMyFavorite() {
        FolderActivity.start(getContext(), FolderManager.getFavoritesFolder());
    }

    @OnClick(R.id.rlCreateFolderInLocal)
    void onCreateFolder() {
        // Confirming the dialog rebuilds the list so the new playlist appears. Cancelling leaves
        // the list as it is.
        android.support.v7.app.AlertDialog dialog = CreatePlaylistDialog.createPlaylistDialog(getActivity(), new PlaylistDialogCallback() {
            @Override
            public void onConfirm() {
                refreshPlaylists();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    void refreshPlaylists() {
        // Builds a new adapter, and sets a new layout manager below, on every call, instead of
        // updating the existing ones.
        folders = FolderManager.getDefaultFolders();
        adapter = new FolderAdapter2(getContext(), folders, mRvPlaylist, new FolderAdapter2.FolderClickListener() {
            @Override
            public void onFolderClick(Folder folder) {
                // Folder types are compared as plain strings. A folder whose type is neither value
                // does nothing when tapped.
                if ("FOLDER_TYPE_USER".equals(folder.getFolder_type())) {
                    //open folder activity
                    FolderActivity.start(getContext(), folder);
                } else if ("FOLDER_TYPE_DATABASE".equals(folder.getFolder_type())) {
                    TopListActivity.startWithFolder(getContext(), folder);
                }
            }
        });
        mRvPlaylist.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvPlaylist.setAdapter(adapter);
    }

}
