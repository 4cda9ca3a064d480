/*
 * Lists Spotlight playlists from Firestore in a two-column grid, fetched newest-first by
 * update_date in pages of pageSize. loadPlaylists runs a page query, appends the documents to
 * playlists and remembers a follow-up query starting after the last document; showPlaylists then
 * creates the adapter on the first page or announces the new rows. A scroll listener asks for the
 * next page when the footer row becomes visible, and the loading flag keeps it from starting a
 * second fetch while one runs. Once a page comes back short, cursorState is set to endState and no
 * further query is made.
 */
package com.obralio.freemusic.video.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.module.PlaylistBean;
import com.obralio.freemusic.video.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SpotlightOnViewAllActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.btn_retry)
    Button mBtnRetry;
    @BindView(R.id.network_error_ll)
    LinearLayout mNetworkErrorLl;

    /**
     * Rebuilt on every loadPlaylists call; it always reads the first page.
     */
    Query query;
    /**
     * Null until a page with documents arrives; then the query for the page after it.
     */
    Query lastQuery;

    /**
     * Null while more pages may exist; set to endState when a short or empty page arrives after
     * rows are already loaded.
     */
    public String cursorState;

    private List<PlaylistBean> playlists = new ArrayList<>();
    /**
     * True from query start until a successful page is shown; the scroll listener loads nothing
     * while it is set.
     */
    private boolean loading = false;
    public String endState = "end";
    /**
     * Created on the first successful page; showPlaylists uses its null state to tell the first
     * page apart.
     */
    PlaylistAdapter adapter;
    /**
     * Rows per query, and the count showPlaylists assumes each non-final page added.
     */
    public final int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_spot_light_all);
        ButterKnife.bind(this);

        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationIcon(R.drawable.g1);
        getSupportActionBar().setTitle("Spotlight Square");

        // GridLayoutManager extends LinearLayoutManager, which the scroll listener relies on when
        // it casts to read the last visible position.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        loadPlaylists();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by the failed-query path and the empty-first-page path.
     */
    private void showNetworkError() {
        mNetworkErrorLl.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_retry)
    public void onViewClicked() {
        mNetworkErrorLl.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        loadPlaylists();
    }

    private void loadPlaylists() {
        // Once the last page has arrived, no further query runs.
        if (cursorState != null) {
            if (cursorState.equals(endState)) {
                return;
            }
        }
        final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        query = firestore.collection("music_db_201905").document("spotlighton").collection("playlist_list").limit(pageSize)
                .orderBy("update_date", Query.Direction.DESCENDING);
        // The first page uses the base query, later pages continue after the last loaded document.
        Query currentQuery = lastQuery == null ? query : lastQuery;
        loading = true;
        currentQuery.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    List<DocumentSnapshot> list = task.getResult().getDocuments();
                    // Only after rows exist is a short page taken as the end: a first page of 20
                    // then a second of 7 gives 27 rows and sets endState; a first page of 5 is not
                    // marked, and the next query, returning 0, ends it.
                    if (playlists.size() != 0) {
                        if (list.size() == 0 || list.size() < pageSize) {
                            cursorState = endState;
                            if (!isFinishing()) {
                                if (adapter != null) {
                                    adapter.showLoadingMore();
                                }
                            }
                        }
                    }
                    // An empty result with nothing loaded yet shows the network error view, the
                    // same as a failed query.
                    if (playlists.size() == 0 && list.size() == 0) {
                        if (!endState.equals(cursorState)) {
                            showNetworkError();
                            return;
                        }
                    }
                    for (DocumentSnapshot document : list) {
                        PlaylistBean playlist = document.toObject(PlaylistBean.class);
                        playlists.add(playlist);

                    }
                    if (list.size() > 0) {
                        // The next page starts after this document under the same ordering and
                        // limit.
                        DocumentSnapshot lastVisible = list.get(list.size() - 1);
                        lastQuery = firestore.collection("music_db_201905").document("spotlighton").collection("playlist_list").limit(pageSize)
                                .orderBy("update_date", Query.Direction.DESCENDING).startAfter(lastVisible);
                    }
                    // If the activity is already finishing, views are left alone and loading stays
                    // true.
                    if (!isFinishing()) {
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        loading = false;
                        showPlaylists();
                    }
                } else {
                    showNetworkError();
                }
            }
        });
    }

    private void showPlaylists() {
        if (adapter == null) {
            adapter = new PlaylistAdapter();
            // Added only when the adapter is first created, since each addItemDecoration call
            // would add the spacing again.
            mRecyclerView.addItemDecoration(
                    new GridSpacingItemDecoration(2, getResources().getDimensionPixelOffset(R.dimen.home_item_margin_new),
                            true));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Position playlists.size() is the footer row, so reaching it means the user
                    // has scrolled past the loaded rows.
                    int max = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    if (max == playlists.size()) {
                        if (!loading) {
                            if (!endState.equals(cursorState)) {
                                loadPlaylists();
                            } else if (!adapter.isLoadingMore()) {
                                adapter.showLoadingMore();
                            }

                        }

                    }
                }
            });
        } else if (!endState.equals(cursorState)) {
            // Only a full page leaves the end unknown, so pageSize rows came in before the footer.
            adapter.notifyItemRangeInserted(playlists.size() - pageSize, pageSize);
        }

    }

    private class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View types: typeItem for playlist cells, typeLoadMore for the single footer row.
         */
        private int typeItem = 1;
        private int typeLoadMore = 2;
        /**
         * Becomes true once the last page is known and is never set back.
         */
        private boolean loadingMore = false;

        PlaylistAdapter() {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == typeItem) {
                View itemView =
                        LayoutInflater.from(SpotlightOnViewAllActivity.this).inflate(R.layout.spot_playlist_item2, parent, false);
                return new PlaylistViewHolder(itemView);
            }
            // Any other view type gets the footer holder.
            View loadMoreView =
                    LayoutInflater.from(SpotlightOnViewAllActivity.this).inflate(R.layout.list_load_more, parent, false);
            return new LoadMoreViewHolder(loadMoreView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PlaylistViewHolder) {
                ((PlaylistViewHolder) holder).bindData(position);
            } else if (holder instanceof LoadMoreViewHolder) {
                ((LoadMoreViewHolder) holder).setLoading(loadingMore);
            }
        }

        @Override
        public int getItemCount() {
            // No footer is shown while the list is empty; otherwise one extra row follows the
            // playlists, so 20 playlists give 21 items.
            if (playlists.size() == 0) {
                return playlists.size();
            }
            return playlists.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == playlists.size()) {
                return typeLoadMore;
            }
            return typeItem;
        }

        public void showLoadingMore() {
            loadingMore = true;
            // Posting defers the full refresh until after the current scroll or layout pass, since
            // showLoadingMore can be called from onScrolled.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        public boolean isLoadingMore() {
            return loadingMore;
        }
    }

    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }

        // A true flag means no further pages remain, so the spinner is hidden.
        public void setLoading(boolean loading) {
            if (loading) {
                // INVISIBLE keeps the footer row's height while hiding the spinner.
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }

        }

    }

    private class PlaylistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView coverImage;
        TextView titleView;
        View rootView;
        /**
         * Adapter position captured at bind time and read by the click handler.
         */
        int position;

        PlaylistViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root);
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            rootView.setOnClickListener(this);
        }

        void bindData(int position) {
            this.position = position;
            String title = playlists.get(position).getTitle();
            titleView.setText(title);
            // Glide loads the thumbnail into the cover, tied to this activity's lifecycle.
            Glide.with(SpotlightOnViewAllActivity.this).load(playlists.get(position).getThumbnail()).into(coverImage);
        }

        @Override
        public void onClick(View v) {
            // Opens TopListActivity for the playlist at the bound position.
            TopListActivity.startWithPlaylist(SpotlightOnViewAllActivity.this, playlists.get(position));
        }
    }
}
