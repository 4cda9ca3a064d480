/*
 * Shows games in a three-column grid from a JSON list cached in AppPreferences. The list is
 * downloaded again from Firebase Storage when no copy is cached or the cached copy is a week old
 * or older. loadGames chooses between the cache and fetchGames. Both paths fill the games list
 * with PlaylistBean entries and call showGames if the fragment is still added. fetchGames saves
 * the raw download with the current time, so later views read the cache until that time is a week
 * old. Tapping a game opens TopListActivity, and when ChanceUtil.rollPercent(50) is true the host
 * MainActivity is asked to maybe show an ad.
 */
package com.obralio.freemusic.video.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.activity.TopListActivity;
import com.obralio.freemusic.video.adapter.PlaylistAdapter;
import com.obralio.freemusic.video.home.HomeClickListener;
import com.obralio.freemusic.video.main.MainActivity;
import com.obralio.freemusic.video.module.PlaylistBean;
import com.obralio.freemusic.video.settings.AppPreferences;
import com.obralio.freemusic.video.util.ChanceUtil;
import com.obralio.freemusic.video.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamesFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * Cleared and refilled by both the cache path and the download path, then handed to
     * PlaylistAdapter in showGames.
     */
    List<PlaylistBean> games = new ArrayList<>();
    private FirebaseStorage storage;
    private StorageReference storageRef;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_games, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadGames();
        return view;
    }

    private void loadGames() {
        // Null when nothing has been saved. TextUtils.isEmpty treats null and an empty string the
        // same way, and either one starts a download.
        String game = AppPreferences.getGame();
        if (TextUtils.isEmpty(game)) {
            fetchGames();
        } else {
            // Cached list is refreshed once it is a week old
            if (System.currentTimeMillis() - AppPreferences.getGameTime() >= 7*24*60*60*1000) {
                // The limit is 7*24*60*60*1000 = 604,800,000 ms. For example, a list saved at time
                // t is still used at t + 604,799,999 but is fetched again at t + 604,800,000.
                fetchGames();
            } else {
                try {
                    // Only id, thumbnail and title are read from each element, so the type of each
                    // bean stays unset.
                    JSONArray jsonArray = new JSONArray(game);
                    games.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String thumbnail = jsonObject.getString("thumbnail");
                        String title = jsonObject.getString("title");
                        PlaylistBean bean = new PlaylistBean();
                        bean.setId(id);
                        bean.setThumbnail(thumbnail);
                        bean.setTitle(title);
                        games.add(bean);
                    }
                    // The cache path runs inside onCreateView, where the fragment is already
                    // added, so showGames normally runs right away.
                    if (isAdded()) {
                        showGames();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void fetchGames() {
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference().child("games/game.json");
        final long MAX_DOWNLOAD_SIZE = Long.MAX_VALUE;
        storageRef.getBytes(MAX_DOWNLOAD_SIZE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                try {
                    String gameString = new String(bytes, "UTF-8");
                    long currentTimeMillis = System.currentTimeMillis();
                    // The raw text and the time are saved together before parsing, and loadGames
                    // checks its week limit against this time.
                    AppPreferences.saveGame(gameString, currentTimeMillis);
                    JSONArray jsonArray = new JSONArray(gameString);
                    games.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String thumbnail = jsonObject.getString("thumbnail");
                        String title = jsonObject.getString("title");
                        PlaylistBean bean = new PlaylistBean();
                        bean.setId(id);
                        bean.setThumbnail(thumbnail);
                        bean.setTitle(title);
                        games.add(bean);
                    }
                    // The download may finish after the fragment is gone, and showGames needs its
                    // context and views.
                    if (isAdded()) {
                        showGames();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // mProgressBar is null once the view has been unbound, so a late failure callback
                // must skip it.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showGames() {
        mProgressBar.setVisibility(View.GONE);
        // Rows use R.layout.game_item. Only playlist clicks do anything in this fragment.
        PlaylistAdapter adapter = new PlaylistAdapter(getContext(), new HomeClickListener() {
            @Override
            public void onSectionClick(String name) {

            }

            @Override
            public void onPlaylistClick(PlaylistBean playlist) {
                TopListActivity.startWithPlaylist(getContext(), playlist);
                if (ChanceUtil.rollPercent(50)) {
                    ((MainActivity)getActivity()).maybeShowAd();
                }
            }
        }, R.layout.game_item);
        // The item count and the items are set separately, both from the same games list.
        adapter.setItemCount(games.size());
        adapter.setItems(games);
        // Three columns. The spacing decoration is given the same span count and a pixel offset
        // from the games_item dimension, so gaps fit the grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mRvContent.addItemDecoration(new GridSpacingItemDecoration(3, getContext().getResources().getDimensionPixelOffset(R.dimen.games_item), true));
        mRvContent.setAdapter(adapter);
        mRvContent.setLayoutManager(layoutManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
