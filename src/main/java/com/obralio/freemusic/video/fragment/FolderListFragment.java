/*
 * Shows the songs of one folder, passed in through the arguments Bundle, as a vertical list. From
 * the list the user can play one song, play all of them, or open a more-options dialog.
 * newInstance stores the song list and the folder, onCreate reads them back, and onCreateView
 * binds the view and builds the adapter with setupList. onSongMore stores the tapped song's
 * position in selectedIndex, and when the dialog reports a delete through onDeleted, that position
 * is removed from both songs and the adapter.
 */
package com.obralio.freemusic.video.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.adapter.SongActionListener;
import com.obralio.freemusic.video.adapter.SongListAdapter;
import com.obralio.freemusic.video.database.local.bean.Folder;
import com.obralio.freemusic.video.dialog.BottomMoreDialog;
import com.obralio.freemusic.video.module.MusicBean;
import com.obralio.freemusic.video.player.MusicQueue;
import com.obralio.freemusic.video.player.YTService;

import java.util.ArrayList;
import java.util.List;

public class FolderListFragment extends Fragment implements BottomMoreDialog.DeleteListener {


    Unbinder unbinder;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * Null when no arguments were given. setupList and playAll then return early, and no adapter
     * is created.
     */
    List<MusicBean> songs;
    Folder folder;
    SongListAdapter adapter;


    /**
     * Position in songs of the last song whose more-options dialog was opened. onDeleted uses it
     * to remove that song.
     */
    int selectedIndex;


    public FolderListFragment() {
        // Required empty public constructor
    }

    /**
     * "param1" and "param2" are the keys read back in onCreate, so both places must stay in step.
     */
    public static FolderListFragment newInstance(ArrayList<MusicBean> songs, Folder folder) {
        FolderListFragment fragment = new FolderListFragment();
        Bundle args = new Bundle();
        // putParcelableArrayList takes an ArrayList of Parcelable items, which is why the
        // parameter is an ArrayList and not a List.
        args.putParcelableArrayList("param1", songs);
        args.putParcelable("param2", folder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            songs = getArguments().getParcelableArrayList("param1");
            folder = getArguments().getParcelable("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_song_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        setupList();
        return view;
    }

    public void setupList() {
        // With no songs, adapter stays null and the RecyclerView gets no layout manager or
        // adapter, so the screen stays blank.
        if (songs == null || songs.size() == 0) {
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);
        adapter = new SongListAdapter(getContext(), songs, mRvContent, new SongActionListener() {
            @Override
            public void onSongClick(MusicBean song) {
                // The queue gets the whole folder list with the tapped song as the current one,
                // and then the player service starts on that song.
                MusicQueue.getInstance().setPlaylist(songs, song);
                YTService.startPlayer(getActivity(), song);
            }

            @Override
            public void onSongMore(MusicBean song) {
                BottomMoreDialog.newInstance(song,true, folder).show(getChildFragmentManager(), "dialog");
                // indexOf matches with equals and returns the first match, so if the list holds
                // duplicates, the first copy's position is stored.
                selectedIndex = songs.indexOf(song);
            }
        });
        mRvContent.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    public void playAll() {
        if (songs == null || songs.size() == 0) {
            return;
        }
        // The queue is cleared before the whole list is set, starting from the first song.
        // songs.get(0) is safe because of the empty check above.
        MusicQueue.getInstance().clear();
        MusicQueue.getInstance().setPlaylist(songs, songs.get(0));
        YTService.startPlayer(getContext(), songs.get(0));
    }

    @Override
    public void onDeleted() {
        // adapter is null when setupList returned early, and then there is nothing to remove.
        if (adapter != null) {
            // The same index is removed from the list and from the adapter, so the adapter's
            // positions stay in line with songs.
            songs.remove(selectedIndex);
            adapter.removeItem(selectedIndex);
        }
    }
}
