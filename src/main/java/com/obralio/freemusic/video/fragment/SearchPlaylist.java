/*
 * Lists playlists that match a search query and loads more pages as the user scrolls. loadData
 * starts the first request through search. requestPage calls the API on an io thread, records the
 * next page token in the map step and delivers the converted list on the main thread. onPlaylists
 * adds the results to the playlists field, and setupAdapter either builds the PagingAdapter with
 * its scroll listener or appends to the existing one. The loading flag and the noPage token stop
 * overlapping requests and requests past the last page. showError resets loading and marks the
 * list FAILED so that a tap can retry.
 */
package com.obralio.freemusic.video.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.activity.TopListActivity;
import com.obralio.freemusic.video.adapter.LoadState;
import com.obralio.freemusic.video.adapter.PagingAdapter;
import com.obralio.freemusic.video.adapter.callback.ItemCallback;
import com.obralio.freemusic.video.adapter.holder.LoadStateHolder;
import com.obralio.freemusic.video.api.ModuleConverter;
import com.obralio.freemusic.video.api.YoutubeApi;
import com.obralio.freemusic.video.api.YoutubeParams;
import com.obralio.freemusic.video.home.HomePlaylist;
import com.obralio.freemusic.video.module.SearchPlaylistModule;
import com.obralio.freemusic.video.utils.Constants;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class SearchPlaylist extends LazyFragment {

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    Unbinder unbinder;
    /**
     * Collects the playlists from every page delivered since the view was created.
     */
    private List<HomePlaylist> playlists = new ArrayList<>();
    String query;
    /**
     * Null before the first page, then the response's token, or YoutubeParams.noPage when the
     * response has none, which ends paging.
     */
    private String nextPageToken;
    /**
     * True from search until results are shown or an error is handled; while true, scrolling and
     * taps request nothing.
     */
    private boolean loading;
    Retrofit retrofit;
    YoutubeApi api;
    private PagingAdapter<HomePlaylist> adapter;
    /**
     * The subscription of the latest request, disposed in onDestroyView.
     */
    private Disposable request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The query comes from the ARG_QUERY_KEY argument; without arguments it stays null
            // until search is called.
            query = getArguments().getString("ARG_QUERY_KEY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searc_result, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Cleared on every view creation, so a recreated view does not carry over previously
        // loaded playlists; it loads again from the first page with a new adapter.
        playlists.clear();
        adapter = null;
        // Resets the inherited isLoaded flag together with the page state, so a recreated view
        // starts its paging over.
        isLoaded = false;
        nextPageToken = null;
        // A Retrofit client with Gson conversion and RxJava 2 call adaptation is built each time
        // the view is created.
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.youtubeApiBase)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        api = retrofit.create(YoutubeApi.class);
        Logger.d("onCreateView SearchPlaylist");
        return view;
    }


    public void search(String query) {
        Logger.d("loadAllResult--------------->" + query);
        this.query = query;
        loading = true;
        // Passes the stored token, which is null on the first call, so repeated calls move forward
        // page by page.
        requestPage(query, nextPageToken);
    }

    void requestPage(String query, String nextPage) {
        api.searchPlaylists("search", YoutubeParams.playlistSearchParams(query, nextPage))
                .subscribeOn(Schedulers.io())
                .map(new Function<SearchPlaylistModule, List<HomePlaylist>>() {
                    @Override
                    public List<HomePlaylist> apply(SearchPlaylistModule listResponse) throws Exception {
                        // This map step runs on the io thread before onNext, so the token is
                        // already updated when the results reach the main thread.
                        nextPageToken = listResponse.getNextPageToken();
                        if (nextPageToken == null) {
                            nextPageToken = YoutubeParams.noPage;
                        }
                        return ModuleConverter.toSearchPlaylists(listResponse);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<HomePlaylist>>() {
                    @Override
                    public void onNext(List<HomePlaylist> results) {
                        onPlaylists(results);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        request = d;
                    }

                    // Results are appended and loading cleared only when isVisible() passes.
                    // Otherwise loading stays true and no further page is requested.
                    public void onPlaylists(List<HomePlaylist> list) {
                        // While not visible, results are dropped and loading stays true, so no
                        // further page is requested.
                        if (isVisible()) {
                            playlists.addAll(list);
                            loading = false;
                            setupAdapter();
                        }
                    }

                });
    }

    private void setupAdapter() {
        // The first delivery builds the adapter, the layout manager and the scroll listener; later
        // deliveries only append.
        if (adapter == null) {
            adapter = new PagingAdapter<>(getContext(), mRvContent, new ItemCallback<HomePlaylist>() {
                @Override
                public void onLoadStateClick(LoadState state) {
                    // A tap on the failed row requests the page again.
                    if (!loading && !YoutubeParams.noPage.equals(nextPageToken)) {
                        search(query);
                        adapter.setLoadState(LoadState.LOADING);
                    }
                }

                @Override
                public void onItemClick(HomePlaylist homePlaylist) {
                    TopListActivity.startWithPlaylist(getContext(), homePlaylist);
                }

                @Override
                public void onItemSelected(boolean add, HomePlaylist homePlaylist) {

                }

                @Override
                public void onItemLongClick(HomePlaylist homePlaylist) {

                }
            });
            adapter.setLayoutRes(R.layout.playlist_item_playlist);
            adapter.onLoadFinished(true, 0);
            adapter.appendItems(playlists);
            LinearLayoutManager llManager = new LinearLayoutManager(getContext());
            llManager.setOrientation(LinearLayoutManager.VERTICAL);
            // mRvContent is null after the views are unbound; the adapter is then created but
            // never attached.
            if (mRvContent != null) {
                mRvContent.setAdapter(adapter);
                mRvContent.setLayoutManager(llManager);
                mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Checks whether the last visible row is the load-state row, which means
                        // the user has scrolled to the end of the list.
                        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                        RecyclerView.ViewHolder viewHolder = mRvContent.findViewHolderForAdapterPosition(lastVisibleItem);
                        if (viewHolder instanceof LoadStateHolder) {
                            // The loading check keeps continuous scrolling from starting a second
                            // request while one is in flight.
                            if (!loading) {
                                if (!YoutubeParams.noPage.equals(nextPageToken)) {
                                    SearchPlaylist.this.search(query);
                                } else {
                                    Logger.d("no more result!");
                                    // When no page is left, the load-state row shows NO_RESULT
                                    // instead of triggering a request.
                                    adapter.setLoadState(LoadState.NO_RESULT);
                                }
                            }

                        }
                    }
                });
            }
        } else {
            if (adapter != null) {
                adapter.appendItems(playlists);
            }
        }
        // The progress bar is hidden once any page has been delivered to the adapter.
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Clears loading, shows a snackbar, marks the list FAILED and hides the progress bar.
     * Exceptions are swallowed, for example when an error arrives after the views were unbound.
     */
    private void showError(Throwable e) {
        Logger.d("网络请求失败" + e.getMessage());
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // loading is cleared before the UI work, so a later tap on the FAILED row or a
                    // scroll can request the page again even if the snackbar call throws.
                    loading = false;
                    try {
                        Snackbar.make(mRvContent, R.string.network_failed, Snackbar.LENGTH_SHORT).show();
                        if (adapter != null) {
                            adapter.setLoadState(LoadState.FAILED);
                        }
                        if (mProgressBar != null)
                            mProgressBar.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A page still in flight is dropped; a recreated view loads again.
        if (request != null) request.dispose();
    }

    @Override
    public void loadData() {
        // Searches with the query from the arguments and the current page token.
        search(query);
    }
}
