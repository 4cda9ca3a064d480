/*
 * Fills two playlist lists from Firestore: a vertical list and a three-column grid. loadData
 * starts two asynchronous queries through loadPlaylists. Each success stores its documents in
 * playlistsByKey under its key and then calls setupHottest or setupGlobal, chosen by that key;
 * both read their data back from the map. loadedCount, shared by the callbacks, decides when the
 * progress bar goes away. The setup methods use the bound RecyclerViews and getView(), so the view
 * must exist when a success callback runs.
 */
package com.obralio.freemusic.video.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.activity.TopListActivity;
import com.obralio.freemusic.video.adapter.GlobalAdapter;
import com.obralio.freemusic.video.adapter.HottestAdapter;
import com.obralio.freemusic.video.adapter.ValueCallback;
import com.obralio.freemusic.video.fragment.LazyFragment;
import com.obralio.freemusic.video.view.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two lists filled from Firestore queries chosen by key. The progress bar hides once two loads
 * have reached the success branch, or once a load fails.
 */
public class ChartsFragment extends LazyFragment {

    @BindView(R.id.rv_hottest)
    RecyclerView mRvHottest;
    @BindView(R.id.rv_global)
    RecyclerView mRvGlobal;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Each successful query writes its list here, and a later success for the same key replaces
     * the earlier list.
     */
    Map<String, List<HomePlaylist>> playlistsByKey = new HashMap<>();

    /**
     * Created once, because setupHottest skips its work when this is already set; a later result
     * for the same key updates the map but not this adapter.
     */
    HottestAdapter<HomePlaylist> hottestAdapter;

    GlobalAdapter<HomePlaylist> globalAdapter;

    /**
     * Counts successful loads. It lives on the fragment, not the view, so it is not reset when the
     * view is recreated.
     */
    private int loadedCount = 0;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second, container, false);

        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    public void loadPlaylists(final String key) {

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        if (db == null) {
            return;
        }

        // Reads the subcollection under the document named by key, sorted ascending by each
        // document's date field.
        db.collection("null").document(key).collection("null")
                .orderBy("date").get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {

                        // With no executor given, Firestore delivers this listener on the main
                        // thread, so views can be touched directly.
                        if (task.isSuccessful()) {
                            // Results for a fragment that is no longer added to its activity are
                            // dropped.
                            if (isAdded()) {
                                List<HomePlaylist> tempList = new ArrayList<>();
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    // toObject maps document fields onto HomePlaylist properties
                                    // by name, which requires HomePlaylist to have a no-argument
                                    // constructor.
                                    HomePlaylist homePlaylist = document.toObject(HomePlaylist.class);
                                    tempList.add(homePlaylist);
                                }
                                playlistsByKey.put(key, tempList);
                                // Only the key "null" goes to the vertical list; any other key
                                // builds the grid.
                                if ("null".equals(key)) {
                                    setupHottest();
                                } else {
                                    setupGlobal();
                                }
                                // Incremented only on success. With two loads the count goes 1 and
                                // then 2, and on the second the check passes and the bar hides.
                                loadedCount++;
                                if (loadedCount >= 2) {
                                    mProgressBar.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            // A failure hides the bar at once, even if the other load is still
                            // running, and stores nothing in the map for its key.
                            Log.d("ChartsFragment", "Error getting documents: " + key + "--->", task.getException());
                            if (mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void setupHottest() {
        // Makes the setup run once per fragment instance, not once per view.
        if (hottestAdapter == null) {

            hottestAdapter = new HottestAdapter<>(getContext(), mRvHottest, playlistsByKey.get("null"), "Hottest Music", new ValueCallback() {
                @Override
                public void accept(Object item) {
                    if (item instanceof HomePlaylist) {
                        HomePlaylist homePlaylist = (HomePlaylist) item;
                        TopListActivity.startWithPlaylist(getContext(), homePlaylist);
                    }
                }
            });


            // The lambda reads the map when tapped, so LoadAllActivity receives whatever list is
            // stored for "null" at that moment.
            getView().findViewById(R.id.tv_view_all).setOnClickListener(v -> LoadAllActivity.start(getContext(), "null", playlistsByKey.get("null")));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            // Nested scrolling is switched off, so this RecyclerView does not take part in nested
            // scrolling with its parent.
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvHottest.setAdapter(hottestAdapter);
            mRvHottest.setLayoutManager(linearLayoutManager);
            mRvHottest.setNestedScrollingEnabled(false);
        }
    }


    /**
     * Runs in full on every call: each call builds a new adapter and adds one more
     * SpacingItemDecoration to mRvGlobal.
     */
    void setupGlobal() {

        globalAdapter = new GlobalAdapter<>(getContext(), mRvHottest, playlistsByKey.get("null"), "Global Music", new ValueCallback() {

            @Override
            public void accept(Object item) {
                if (item instanceof HomePlaylist) {
                    HomePlaylist homePlaylist = (HomePlaylist) item;
                    TopListActivity.startWithPlaylist(getContext(), homePlaylist);
                }
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

        // Position 0 takes all 3 spans and so fills its own row, while every later item takes 1
        // span. For example, items 1 to 3 share the second row and item 4 starts the third.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 3;
                }
                return 1;
            }
        });
        mRvGlobal.setAdapter(globalAdapter);
        mRvGlobal.setLayoutManager(gridLayoutManager);
        mRvGlobal.addItemDecoration(new SpacingItemDecoration(3, getResources().getDimensionPixelOffset(R.dimen.home_item_margin_small)));
        mRvGlobal.setNestedScrollingEnabled(false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound views, so callbacks that land afterwards see null fields.
        unbinder.unbind();
    }

    @Override
    public void loadData() {
        // Both queries run at once, and their completion order is not fixed.
        loadPlaylists("null");
        loadPlaylists("null");
    }
}
