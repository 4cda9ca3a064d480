/*
 * Shows every playlist of one chart in a two-column grid. start() puts the already loaded
 * playlists and the chart title into the Intent, and onCreate shows them at once. Scrolling to the
 * trailing load-state row fetches further pages from Firestore. The loading and hasMore flags gate
 * those fetches: only one request runs at a time, and a page shorter than ten ends paging and
 * switches the footer to NO_RESULT. The title also picks the item layout and names the Firestore
 * document that is queried.
 */
package com.obralio.freemusic.video.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.activity.BaseActivity;
import com.obralio.freemusic.video.activity.TopListActivity;
import com.obralio.freemusic.video.adapter.LoadState;
import com.obralio.freemusic.video.adapter.PagingAdapter;
import com.obralio.freemusic.video.adapter.callback.ItemCallback;
import com.obralio.freemusic.video.adapter.holder.LoadStateHolder;
import com.obralio.freemusic.video.view.GridSpacingItemDecoration2;

import java.util.ArrayList;
import java.util.List;

public class LoadAllActivity extends BaseActivity {
  // Extras used by this Activity
  private static String EXTRA_PLAY_LIST = "PLAY_LIST";
  /**
   * Also serves as the Firestore document id in loadNextPage and as the toolbar title.
   */
  private static String EXTRA_BAR_TITLE = "BAR_TITLE";

  @BindView(R.id.tool_bar)
  Toolbar mToolBar;
  /**
   * Set at the start of loadNextPage and cleared only in its completion callback, so scroll events
   * during a request start no second one.
   */
  boolean loading = false;
  /**
   * Becomes false once a page returns fewer than ten documents; after that, reaching the end only
   * sets NO_RESULT.
   */
  boolean hasMore = true;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  String title;

  /**
   * Filled from the Intent in onCreate and grown by each page. Its last entry's rank is the cursor
   * for the next query.
   */
  private ArrayList<HomePlaylist> playlists = new ArrayList<>();
  PagingAdapter<HomePlaylist> adapter;

  /** Opens the "all" page of a chart: its key names the Firestore document, its loaded playlists come first. */
  public static void start(Context context, String title, List<HomePlaylist> playlists) {
    Intent intent = new Intent(context, LoadAllActivity.class);
    intent.putParcelableArrayListExtra(EXTRA_PLAY_LIST, new ArrayList<>(playlists));
    intent.putExtra(EXTRA_BAR_TITLE, title);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_load_all_playlist);
    ButterKnife.bind(this);

    playlists = getIntent().getParcelableArrayListExtra(EXTRA_PLAY_LIST);
    title = getIntent().getStringExtra(EXTRA_BAR_TITLE);
    setSupportActionBar(mToolBar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    mToolBar.setNavigationIcon(R.drawable.g1);
    getSupportActionBar().setTitle(title);

    int layout = R.layout.home_grid_item;

    // A title containing "Activities" anywhere, for example "Party Activities", uses the
    // alternative grid item layout.
    if (title.contains("Activities")) {
      layout = R.layout.home_grid_new_item;
    }

    adapter = new PagingAdapter<HomePlaylist>(this, mRecyclerView, new ItemCallback<HomePlaylist>() {
      @Override
      public void onItemClick(HomePlaylist playlist) {
        TopListActivity.startWithPlaylist(LoadAllActivity.this, playlist);
      }

      @Override
      public void onItemSelected(boolean isSelected, HomePlaylist playlist) {

      }

      @Override
      public void onItemLongClick(HomePlaylist playlist) {

      }

      @Override
      public void onLoadStateClick(LoadState state) {

      }

    });
    adapter.setLayoutRes(layout);
    adapter.appendItems(playlists);

    GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);

    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Position playlists.size(), one past the last playlist, spans both columns. With 10
        // playlists, positions 0 to 9 take one column each and position 10 takes two.
        return position == playlists.size() ? 2 : 1;
      }
    });

    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(gridLayoutManager);
    mRecyclerView.addItemDecoration(new GridSpacingItemDecoration2(2,
            getResources().getDimensionPixelOffset(R.dimen.home_item_margin), true));


    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so the cast holds for the manager set
        // above.
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(lastVisible);
        // Another page is considered only when the last visible row is the load-state holder, that
        // is, when the user has reached the end of the grid.
        if (holder instanceof LoadStateHolder) {
          if (!loading) {
            if (hasMore) {
              loadNextPage();
            } else if (adapter.getLoadState() != LoadState.NO_RESULT){
              adapter.setLoadState(LoadState.NO_RESULT);
            }
          }
        }
      }
    });
  }


  private void loadNextPage() {
    loading = true;
    com.google.firebase.firestore.FirebaseFirestore db;
    db = com.google.firebase.firestore.FirebaseFirestore.getInstance();
    if(db==null) return;
    // Defaults to 1 when no playlists were passed in; otherwise the last playlist's rank becomes
    // the cursor.
    Integer lastRank = 1;
    if (playlists != null && playlists.size() != 0) {
      lastRank = playlists.get(playlists.size() - 1).getRank();
    }
    // Reads the chart's documents ordered by rank, strictly after lastRank, at most 10 at a time.
    // If the last shown rank is 20, the request asks for up to ten documents ranked after 20.
    db.collection("null")
            .document(title)
            .collection("null")
            .limit(10L)
            .orderBy("rank")
            .startAfter(new Object[]{lastRank})
            .get()
            .addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<QuerySnapshot>() {
              @Override
              public void onComplete(com.google.android.gms.tasks.Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                  int size = task.getResult().getDocuments().size();
                  Logger.d("get data size = " + size);
                  // Fewer than the page limit of 10 means the end was reached. hasMore set to
                  // false stops further requests.
                  if (size < 10) {
                    hasMore = false;
                    if (adapter.getLoadState() != LoadState.NO_RESULT) {
                      adapter.setLoadState(LoadState.NO_RESULT);
                    }
                  }

                  // Each document is mapped onto HomePlaylist and added to the shared list, which
                  // moves the rank cursor for the next call.
                  for (QueryDocumentSnapshot document : task.getResult()) {
                    HomePlaylist item = document.toObject(HomePlaylist.class);
                    playlists.add(item);
                  }

                  adapter.appendItems(playlists);
                  adapter.notifyDataSetChanged();
                } else {
                    Log.d("LoadAllActivity", "Error getting documents: " + task.getException());
                }
                // Cleared on both success and failure, so a failed page can be retried by
                // scrolling to the end again.
                loading = false;
              }
            });
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow arrives as android.R.id.home and closes this screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
}
