/*
 * Searches YouTube channels for a query and shows them in a RecyclerView that pages in more
 * results as the user scrolls. onCreate takes the query from the arguments, and onCreateView binds
 * the views, resets the paging state and builds the YoutubeApi client. loadData then calls search,
 * which marks a request as running and hands the query and current page token to requestSearch.
 * That request runs on an io thread, where map stores the next page token; on the main thread
 * onNext appends the channels to homeChannels and calls updateList. updateList builds the adapter
 * and a scroll listener on the first page, the listener calls search again for later pages, and
 * failures go to showError.
 */
package com.obralio.freemusic.video.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.activity.ChannelActivity;
import com.obralio.freemusic.video.adapter.LoadState;
import com.obralio.freemusic.video.adapter.PagingAdapter;
import com.obralio.freemusic.video.adapter.callback.ItemCallback;
import com.obralio.freemusic.video.adapter.holder.LoadStateHolder;
import com.obralio.freemusic.video.api.ModuleConverter;
import com.obralio.freemusic.video.api.YoutubeApi;
import com.obralio.freemusic.video.api.YoutubeParams;
import com.obralio.freemusic.video.home.HomeChannel;
import com.obralio.freemusic.video.module.SearchChannelModule;
import com.obralio.freemusic.video.utils.Constants;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class SearchChannel extends LazyFragment {
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    Unbinder unbinder;

    Retrofit retrofit;
    YoutubeApi apiService;
    String query;

    /**
     * Null before the first response, so the first request asks for page one; afterwards it holds
     * the response's next token, or YoutubeParams.noPage when the response had none, which the
     * scroll and retry handlers read as the end of the results.
     */
    private String nextPageToken;
    /**
     * Stops the scroll listener from starting a second request while one is outstanding. It is set
     * in search and cleared in onNext or when the request fails.
     */
    private boolean loading;

    /**
     * Built lazily by updateList from the first delivered page; onCreateView resets it to null so
     * each new view gets an adapter attached to its own RecyclerView.
     */
    private PagingAdapter<HomeChannel> adapter;


    /**
     * Holds the channels of every page received so far. It is cleared each time the view is
     * created, and the new view loads again from the first page with a new adapter.
     */
    private List<HomeChannel> homeChannels = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // query stays null when getArguments() is null, until search is called with a value.
        if (getArguments() != null) {
            query = getArguments().getString("ARG_QUERY_KEY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searc_result, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Clearing the list, adapter and token together makes a recreated view start again from
        // the first page instead of adding to the old results.
        homeChannels.clear();
        adapter = null;
        isLoaded = false;
        nextPageToken = null;
        // Retrofit and apiService are rebuilt for each new view; requestSearch needs apiService,
        // so search can only run after onCreateView.
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.youtubeApiBase)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(YoutubeApi.class);
        Logger.d("onCreateView SearchChannel");
        return view;
    }

    @Override
    public void loadData() {
        search(query);
    }

    public void search(String query) {
        Logger.d("loadAllResult--------------->" + query);
        // The stored query is what later page requests from the scroll listener and the retry row
        // send.
        this.query = query;
        loading = true;
        // Sends the token kept from the last response, e.g. null on the first call and the
        // returned next token on the scroll-triggered second call.
        requestSearch( query, nextPageToken);
    }

    void requestSearch( String query, String nextToken) {
        Log.d("SearchChannel", "reqSearchChannel: ================================");
        apiService.searchChannels("search",YoutubeParams.channelSearchParams(query, nextToken))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<SearchChannelModule, List<HomeChannel>>() {
                    @Override
                    public List<HomeChannel> apply(SearchChannelModule searchChannelModule) throws Exception {
                        // map runs on the io thread, so the token is updated before onNext
                        // delivers the page; a response with no token stores noPage, and the next
                        // footer sighting then sets NO_RESULT instead of requesting.
                        nextPageToken = searchChannelModule.getNextPageToken();
                        if (nextPageToken == null) {
                            nextPageToken = YoutubeParams.noPage;
                        }
                        return ModuleConverter.toChannels(searchChannelModule);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<HomeChannel>>() {
                    @Override
                    public void onNext(List<HomeChannel> channels) {
                        // Results that arrive while isVisible() is false are dropped.
                        if (isVisible()) {
                            homeChannels.addAll(channels);
                            loading = false;
                            updateList();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // loading is cleared inside showError on the UI thread, which lets the
                        // scroll listener and the retry row request again.
                        showError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateList() {
        if (adapter == null) {
            // The first page creates the adapter, fills it with every channel received so far and
            // wires up the RecyclerView; later pages take the else branch.
            adapter = new PagingAdapter<>(getContext(), mRvContent, new ItemCallback<HomeChannel>() {
                @Override
                public void onItemClick(HomeChannel data) {
                    ChannelActivity.start(getContext(), data);
                }

                @Override
                public void onItemSelected(boolean selected, HomeChannel data) {

                }

                @Override
                public void onItemLongClick(HomeChannel data) {

                }

                @Override
                public void onLoadStateClick(LoadState state) {
                    // A tap on the failed row requests the page again.
                    if (!loading && !YoutubeParams.noPage.equals(nextPageToken)) {
                        search(query);
                        adapter.setLoadState(LoadState.LOADING);
                    }
                }
            });
            adapter.setLayoutRes(R.layout.playlist_item_channel);
            adapter.onLoadFinished(true, 0);
            adapter.appendItems(homeChannels);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            // mRvContent is null when no view is bound; the adapter is then built but not
            // attached.
            if (mRvContent != null) {
                mRvContent.setAdapter(adapter);
                mRvContent.setLayoutManager(mLayoutManager);
                mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // The cast holds because the layout manager set above is a
                        // LinearLayoutManager; with the !loading check below, repeated scroll
                        // events over the visible footer start at most one request at a time.
                        int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        // Request the next page once the load-state footer is reached
                        if (mRvContent.findViewHolderForAdapterPosition(lastPosition) instanceof LoadStateHolder && !loading) {
                            if (!YoutubeParams.noPage.equals(nextPageToken)) {
                                search(query);
                            } else {
                                Logger.d("no more result!");
                                adapter.setLoadState(LoadState.NO_RESULT);
                            }
                        }
                    }
                });
            }

        } else if (adapter != null) {
            adapter.appendItems(homeChannels);
        }

        // The progress bar is hidden after every page that reaches updateList.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Clears loading, shows a snackbar, marks the footer FAILED and hides the progress bar on the
     * UI thread. Nothing is shown when getActivity() is null. Exceptions inside the block are only
     * printed, for example when mRvContent has already been unbound.
     */
    private void showError(Throwable t) {
        Logger.d("网络请求失败" + t.getMessage());
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                    try {
                        Snackbar.make(mRvContent, R.string.network_failed, Snackbar.LENGTH_SHORT).show();
                        if (adapter != null) {
                            adapter.setLoadState(LoadState.FAILED);
                        }
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
