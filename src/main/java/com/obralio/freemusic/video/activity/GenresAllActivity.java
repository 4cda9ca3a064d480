/*
 * Shows one category of playlists read from Firestore, picked by the "type_name" intent extra:
 * "Genres", "Top Charts", or any other value, which is treated as artists. onCreate sets the
 * toolbar title from that type, gets a Firebase Storage root reference and starts loadPlaylists. A
 * successful query fills the shared playlists list, then setupRecyclerView attaches the adapter;
 * an empty result or a failure shows the error panel instead. The same type string picks the
 * Firestore document, the column count, the row layout and whether titles go through a
 * country-name lookup, so the four branching points must stay in step. The retry button hides the
 * error panel and runs the query again.
 */
package com.obralio.freemusic.video.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.utils.CountryUtils;
import com.obralio.freemusic.video.utils.ImageLoader2;
import com.obralio.freemusic.video.module.PlaylistBean;
import com.obralio.freemusic.video.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GenresAllActivity extends BaseActivity {


    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.network_error)
    ImageView mNetworkError;
    @BindView(R.id.text_error)
    TextView mTextError;
    @BindView(R.id.btn_retry)
    Button mBtnRetry;
    @BindView(R.id.network_error_ll)
    LinearLayout mNetworkErrorLl;
    /**
     * Firebase Storage handle, kept only to derive storageRef below.
     */
    private FirebaseStorage storage;
    /**
     * Root Storage reference that item holders use to resolve thumbnails given as file names
     * rather than URLs; it is set in onCreate before any row can bind.
     */
    private StorageReference storageRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_genres);
        ButterKnife.bind(this);

        // The intent must carry this extra, and it must be read here before loadPlaylists runs,
        // because the query, the layout manager, the row layout and title formatting all branch on
        // it with equals.
        type = getIntent().getStringExtra("type_name");
        String title;
        // Any value other than the two known names gets the "Artist" title, matching the artist
        // branches elsewhere.
        if(type.equals("Genres")){
            title = "Genres";
        }else if(type.equals("Top Charts")){
            title="Top Charts";
        }else{
            title = "Artist";
        }

        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolBar.setNavigationIcon(R.drawable.g1);

        getSupportActionBar().setTitle(title);

        storage = FirebaseStorage.getInstance();
        // Create a storage reference from our app
        storageRef = storage.getReference();


        loadPlaylists();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, and the event is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Filled only by the query success callback and read directly by the adapter; documents are
     * appended in the order the query returns them.
     */
    private List<PlaylistBean> playlists = new ArrayList<>();
    String  type;

    private void loadPlaylists() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        CollectionReference playlistRef;
        // Each type reads the playlist_list subcollection under a different document of the same
        // top-level collection, and the final else branch serves artists.
        if (type.equals("Genres")) {
            playlistRef =
                    db.collection("music_db_201905")
                            .document("genres")
                            .collection("playlist_list");
        } else if(type.equals("Top Charts")){
            playlistRef =
                    db.collection("music_db_201905")
                            .document("country_topvideo")
                            .collection("playlist_list");

        }else{
            playlistRef =
                    db.collection("music_db_201905")
                            .document("artist")
                            .collection("playlist_list");
        }

        Query query = playlistRef;
        // Fetches at most 200 documents sorted by their title field; the Task listeners run on the
        // main thread, so the callbacks may touch views directly.
        query.limit(200)
                .orderBy("title")
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot documentSnapshots) {
                        // An empty result is handled the same way as a failed request, so the user
                        // gets the retry panel instead of a blank list.
                        if (documentSnapshots.getDocuments().size() == 0) {
                            showNetworkError();

                            return;
                        }


                        for (DocumentSnapshot documentSnapshot : documentSnapshots.getDocuments()) {
                            // toObject maps each document's fields onto PlaylistBean properties by
                            // name.
                            PlaylistBean playlist = documentSnapshot.toObject(PlaylistBean.class);
                            playlists.add(playlist);
                        }

                        // The progress bar is hidden only after the list is filled, just before
                        // the adapter is attached.
                        mProgressBar.setVisibility(View.GONE);

                        setupRecyclerView();

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showNetworkError();

                    }
                });

    }

    private void setupRecyclerView() {
        // The adapter reads the playlists field directly, so it is created only after the query
        // has filled it.
        RecyclerView.Adapter mAdapter = new GenresPlaylistAdapter();
        LinearLayoutManager layoutManager;
        int numberOfColumns;

        // "Genres" gets a 3-column grid and "Top Charts" a 2-column grid, both spaced by
        // global_item_margin; every other type gets a plain vertical list. GridLayoutManager
        // extends LinearLayoutManager, which is why one variable holds either kind.
        if(type.equals("Genres")) {
            numberOfColumns = 3;
            layoutManager = new GridLayoutManager(this, 3);
            mRecyclerView.addItemDecoration(
                    new GridSpacingItemDecoration(numberOfColumns, getResources().getDimensionPixelOffset(R.dimen.global_item_margin), true));
        }else if(type.equals("Top Charts")) {
            numberOfColumns = 2;
            layoutManager = new GridLayoutManager(this, 2);
            mRecyclerView.addItemDecoration(
                    new GridSpacingItemDecoration(numberOfColumns, getResources().getDimensionPixelOffset(R.dimen.global_item_margin), true));
        }else{
            layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
        }

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);

    }


    /**
     * Uses a single view type whose row layout is chosen by type, and it reads rows straight from
     * playlists.
     */
    private class GenresPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if(type.equals("Genres"))
                view = LayoutInflater.from(GenresAllActivity.this).inflate(R.layout.home_grid_item, parent, false);
            else if(type.equals("Top Charts"))
                view = LayoutInflater.from(GenresAllActivity.this).inflate(R.layout.country_item_playlist, parent, false);
            else
                view = LayoutInflater.from(GenresAllActivity.this).inflate(R.layout.artist_item_simple, parent, false);

            return new GenresItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The check always passes, because onCreateViewHolder only creates GenresItemHolder.
            if (holder instanceof GenresItemHolder) {
                final PlaylistBean playlist = playlists.get(position);
                ((GenresItemHolder) holder).bind(playlist);
            }


        }

        @Override
        public int getItemCount() {
            return playlists.size();
        }


        private class GenresItemHolder extends RecyclerView.ViewHolder {

            View root;
            ImageView cover;
            TextView title;

            /**
             * The playlist most recently bound to this holder; the click listener reads it at
             * click time.
             */
            PlaylistBean playlist;

            public GenresItemHolder(View itemView) {
                super(itemView);
                root = itemView.findViewById(R.id.root);
                cover = itemView.findViewById(R.id.iv_cover);
                title = itemView.findViewById(R.id.tv_title);



                // The listener is attached once per holder and reads the playlist field when
                // clicked, so a recycled row opens whichever playlist was bound to it last.
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopListActivity.startWithPlaylist(GenresAllActivity.this, playlist);
                    }
                });

            }

            public void bind(PlaylistBean playlist) {
                this.playlist = playlist;
                String imageUrl = playlist.getThumbnail();
                // A thumbnail containing "http" is loaded as a URL. Any other value is treated as
                // a Storage file name under music/utunes_image/ with ".png" swapped for ".webp";
                // for example, "rock.png" becomes music/utunes_image/rock.webp.
                if(imageUrl.contains("http")) {
                    ImageLoader2.loadImage(getApplicationContext(), imageUrl, cover);
                }else {
                    String force_webp = imageUrl.replace(".png", ".webp");


                    StorageReference imageRef = storageRef.child("music/utunes_image/" + force_webp);
                    ImageLoader2.loadStorageImage(getApplicationContext(), imageRef, cover);
                }
                String titleplay = playlist.getTitle();

                // Top Charts titles go through CountryUtils.getCountryName, and an empty lookup
                // falls back to the raw title. For example, if the lookup gives nothing for
                // "GLOBAL", the fallback yields "GLOBAL", which is then shown as "Global".
                if(type.equals("Top Charts")) {
                    titleplay = CountryUtils.getCountryName(titleplay);

                    if (TextUtils.isEmpty(titleplay)) {
                        titleplay = playlist.getTitle();
                    }
                    if(titleplay.equals("GLOBAL")){
                        titleplay="Global";
                    }

                }


                title.setText(titleplay);

            }
        }
    }

    /**
     * Used for both an empty result and a failed request; it swaps the spinner for the retry
     * panel.
     */
    private void showNetworkError() {
        mProgressBar.setVisibility(View.GONE);
        mNetworkErrorLl.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the loading state that showNetworkError hid, then queries again.
     */
    @OnClick(R.id.btn_retry)
    public void onViewClicked() {
        mProgressBar.setVisibility(View.VISIBLE);
        mNetworkErrorLl.setVisibility(View.GONE);
        loadPlaylists();
    }
}
