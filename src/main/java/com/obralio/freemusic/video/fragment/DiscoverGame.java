/*
 * Downloads a JSON array of game entries from Firebase Storage every time the view is created and
 * shows them in a vertical RecyclerView. onCreateView binds the views with ButterKnife and then
 * calls loadDiscoverGames, so the views already exist when the download finishes. The success
 * callback turns each array element into a PlaylistBean in the shared playlists list and then
 * calls showGames, which installs a DiscoverAdapter that reads that list by position. After
 * onDestroyView unbinds the views they are null, which is why the callbacks check isAdded or the
 * progress bar before touching the UI.
 */
package com.obralio.freemusic.video.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.activity.TopListActivity;
import com.obralio.freemusic.video.utils.ImageLoader2;
import com.obralio.freemusic.video.main.MainActivity;
import com.obralio.freemusic.video.module.PlaylistBean;
import com.obralio.freemusic.video.util.ChanceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoverGame extends Fragment {


    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so it belongs to
     * the current view only.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    private FirebaseStorage storage;
    private StorageReference storageRef;
    /**
     * Read by position in DiscoverAdapter. It is cleared and refilled before a new adapter is
     * attached, so getItemCount always matches the list the adapter sees.
     */
    List<PlaylistBean> playlists = new ArrayList<>();
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * The framework recreates fragments through this no-argument constructor, so any state must
     * come from arguments or be loaded again, not from constructor parameters.
     */
    public DiscoverGame() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_discover_game, container, false);
        // Binding must happen before loadDiscoverGames, because its callbacks read mProgressBar
        // and mRvContent.
        unbinder = ButterKnife.bind(this, view);
        loadDiscoverGames();
        return view;
    }

    /**
     * Called from onCreateView, so each new view starts a fresh download whose results take the
     * place of those in playlists.
     */
    private void loadDiscoverGames() {
        storage = FirebaseStorage.getInstance();
        // A fresh reference is built on each load, so every new view downloads the file again with
        // no cache.
        storageRef = storage.getReference().child("games/discover.json");
        // Long.MAX_VALUE as the limit means no practical size cap, and the whole file is held in
        // memory as one byte array.
        final long MAX_DOWNLOAD_SIZE = Long.MAX_VALUE;
        storageRef.getBytes(MAX_DOWNLOAD_SIZE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                try {
                    // An UnsupportedEncodingException from this decoding falls into the catch
                    // below, like JSON errors do.
                    String discoverGameString = new String(bytes, "UTF-8");
                    JSONArray jsonArray = new JSONArray(discoverGameString);
                    // Clearing first keeps repeated loads from adding the same entries twice.
                    playlists.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // getString throws if an element lacks any of the four keys. That ends the
                        // loop, and entries added so far stay in the list, but showGames is
                        // skipped and only the progress bar is hidden.
                        String id = jsonObject.getString("id");
                        String thumbnail = jsonObject.getString("thumbnail");
                        String title = jsonObject.getString("title");
                        String type = jsonObject.getString("type");
                        PlaylistBean bean = new PlaylistBean();
                        bean.setId(id);
                        bean.setThumbnail(thumbnail);
                        bean.setTitle(title);
                        bean.setType(type);
                        playlists.add(bean);
                    }
                    // The download can finish after the fragment has left its activity. showGames
                    // needs getContext and the bound views, so it runs only while the fragment is
                    // added.
                    if (isAdded()) {
                        showGames();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // unbind sets mProgressBar to null after onDestroyView, so a late callback
                    // must not touch it.
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // A failed download only hides the spinner. The list stays empty, and no retry
                // happens until the view is created again.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds a new adapter each time it runs. The adapter shares the playlists list rather than
     * taking a snapshot of it.
     */
    private void showGames() {
        mProgressBar.setVisibility(View.GONE);
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        DiscoverAdapter adapter = new DiscoverAdapter();
        mRvContent.setAdapter(adapter);
        mRvContent.setLayoutManager(layout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Has a single view type that inflates R.layout.discover_game and takes its rows straight from
     * the outer playlists list.
     */
    private class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(DiscoverGame.this.getContext()).inflate(R.layout.discover_game, parent, false);
            return new DiscoverViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // Only one holder type is ever created, so this check always passes, and position i
            // indexes playlists directly.
            if (holder instanceof DiscoverViewHolder) {
                ((DiscoverViewHolder) holder).bind(playlists.get(i));
            }
        }

        @Override
        public int getItemCount() {
            return playlists.size();
        }

        class DiscoverViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            ImageView thumbnailView;
            TextView titleView;

            /**
             * Set on each bind. The click listener is attached once in the constructor and reads
             * this field, so a recycled holder opens the entry it currently shows.
             */
            PlaylistBean playlist;


            public void bind(PlaylistBean data) {
                playlist = data;

                // Image loading is left to ImageLoader2, using the thumbnail string exactly as it
                // came from the JSON.
                ImageLoader2.loadImage(DiscoverGame.this.getContext(), data.getThumbnail(), thumbnailView);
                titleView.setText(data.getTitle());
            }

            public DiscoverViewHolder(View itemView) {
                super(itemView);
                rootView = itemView.findViewById(R.id.root);
                thumbnailView = itemView.findViewById(R.id.ic_vover);
                titleView = itemView.findViewById(R.id.tv_title);

                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopListActivity.startWithPlaylist(DiscoverGame.this.getContext(), playlist);
                        // The cast requires the host activity to be MainActivity. maybeShowAd runs
                        // only when ChanceUtil.rollPercent(50) returns true.
                        if (ChanceUtil.rollPercent(50)) {
                            ((MainActivity) DiscoverGame.this.getActivity()).maybeShowAd();
                        }
                    }
                });

            }
        }
    }

}
