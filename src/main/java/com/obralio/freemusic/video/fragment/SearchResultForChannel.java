/*
 * Shows the playlists of one channel as a list that loads more as it scrolls. The channel id comes
 * from newInstance's arguments; onCreateView resets the paging state, builds a Retrofit client for
 * the YouTube API and asks for the first page. Each request runs on the io scheduler, stores the
 * next page token in its map step, converts the response into HomePlaylist items and delivers them
 * on the main thread, where they join playlists and are shown. The loading flag, nextPageToken and
 * the scroll listener together decide when the next page is requested.
 */
package com.obralio.freemusic.video.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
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
import com.obralio.freemusic.video.module.ChannelPlaylistModule;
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

public class SearchResultForChannel extends Fragment {
    private static final String ARG_CHANNEL_ID = "ARG_CHANNEL_ID";
    /**
     * Channel being listed; set from the arguments and again by each loadChannel call.
     */
    String channelId;
    YoutubeApi api;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    Unbinder unbinder;
    Retrofit retrofit;
    /**
     * Created when the first page arrives and reused for later pages; set back to null when the
     * view is recreated.
     */
    PagingAdapter<HomePlaylist> adapter;
    private boolean loading;
    private Disposable request;

    /**
     * Token sent with the next request; YoutubeParams.noPage once a response carries no next
     * token, which stops further requests.
     */
    private String nextPageToken = "";

    /**
     * Every playlist received since the view was created, in arrival order.
     */
    private List<HomePlaylist> playlists = new ArrayList<>();

    public static SearchResultForChannel newInstance(String channelId) {
        SearchResultForChannel fragment = new SearchResultForChannel();
        Bundle args = new Bundle();
        args.putString(ARG_CHANNEL_ID, channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channelId = getArguments().getString(ARG_CHANNEL_ID);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_searc_result, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // A recreated view loads again from the first page with a new adapter.
        playlists.clear();
        adapter = null;
        nextPageToken = "";
        // Rebuilt on each onCreateView, with Gson for response bodies and the RxJava 2 adapter so
        // fetchChannelPlaylists can be subscribed to as an Observable.
        retrofit = new Retrofit.Builder().baseUrl(Constants.youtubeApiBase).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        api = retrofit.create(YoutubeApi.class);
        // Uses the nextPageToken just reset, so this request asks for the first page.
        loadChannel(channelId);
        return rootView;
    }

    /**
     * Requests the page named by nextPageToken; used for the first page, by the scroll listener
     * and by the retry tap on the failed row.
     */
    public void loadChannel(String id) {
        Logger.d("loadAllResult--------------->" + id);
        channelId = id;
        // loading is cleared in handleItems, after a page arrives, or when the request fails.
        // While it is set, the scroll listener sends no request.
        loading = true;
        requestPlaylists(id, nextPageToken);
    }

    /**
     * The token arrives as a parameter, while the field of the same name is updated in the map
     * step before the items reach the main thread, so by the time loading is cleared the field
     * already holds the following page's token.
     */
    void requestPlaylists(String channelId, String nextPageToken) {
        Log.d("SearchPlaylist", "reqPlaylistByChannel: ================================");
        api.fetchChannelPlaylists("playlists", YoutubeParams
                .channelPlaylistParams(channelId, nextPageToken))
                .subscribeOn(Schedulers.io())
                .map(new Function<ChannelPlaylistModule, List<HomePlaylist>>() {
                    @Override
                    public List<HomePlaylist> apply(ChannelPlaylistModule channelPlaylistModule) throws Exception {
                        // No token means this was the last page; noPage records that so no further
                        // request is sent.
                        SearchResultForChannel.this.nextPageToken = channelPlaylistModule.getNextPageToken();
                        if (SearchResultForChannel.this.nextPageToken == null)
                            SearchResultForChannel.this.nextPageToken = YoutubeParams.noPage;
                        return ModuleConverter.toChannelPlaylists(channelPlaylistModule);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<HomePlaylist>>() {

                    @Override
                    public void onError(Throwable e) {
                        // showError clears loading and marks the list row as failed so the page
                        // can be asked for again.
                        showError(e);
                    }

                    @Override
                    public void onNext(List<HomePlaylist> list) {
                        handleItems(list);
                    }

                    public void handleItems(List<HomePlaylist> list) {
                        playlists.addAll(list);
                        loading = false;
                        setupRecyclerView();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so onDestroyView can dispose of a request still running.
                        request = disposable;
                    }

                    @Override
                    public void onComplete() {
                        Log.d("SearchPlaylist", "onComplete: ");
                    }
                });
    }

    /**
     * On the first page, creates the adapter with its click callbacks, gives it everything
     * received so far and attaches it with a vertical layout and a scroll listener; on later
     * pages, hands playlists to the existing adapter. The progress bar is hidden in both cases.
     */
    private void setupRecyclerView() {
        if (adapter == null) {
            adapter = new PagingAdapter<HomePlaylist>(getContext(), mRvContent, new ItemCallback<HomePlaylist>() {

                @Override
                public void onItemClick(HomePlaylist item) {
                    TopListActivity.startWithPlaylist(getContext(), item);
                }

                @Override
                public void onLoadStateClick(LoadState loadState) {
                    // A tap on the failed row requests the page again.
                    if (!loading && !YoutubeParams.noPage.equals(nextPageToken)) {
                        loadChannel(channelId);
                        adapter.setLoadState(LoadState.LOADING);
                    }
                }

                @Override
                public void onItemSelected(boolean status, HomePlaylist item) {
                }

                @Override
                public void onItemLongClick(HomePlaylist item) {
                }
            });
            adapter.setLayoutRes(R.layout.playlist_item_playlist);
            adapter.appendItems(playlists);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // The bound view is null once unbind has run; the adapter is then created but not
            // attached.
            if (mRvContent != null) {
                mRvContent.setAdapter(adapter);
                mRvContent.setLayoutManager(linearLayoutManager);
                // Runs on every scroll; when the last visible holder is a LoadStateHolder, the
                // next page is requested, or the row is switched to NO_RESULT once nextPageToken
                // is noPage.
                mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        //最后一条可见的item的位置
                        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .findLastVisibleItemPosition();
                        //判断是否滑到最后
                        if (mRvContent.findViewHolderForAdapterPosition(lastVisibleItemPosition) instanceof LoadStateHolder) {
                            // Without this check every scroll event while that row stays visible
                            // would start another request.
                            if (!loading) {
                                if (!YoutubeParams.noPage.equals(nextPageToken)) {
                                    loadChannel(channelId);
                                } else {
                                    Logger.d("no more result!");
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
        // Hidden once any page has been shown; null after unbind.
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A page still in flight is dropped; a recreated view loads again.
        if (request != null) request.dispose();
        // unbind nulls the bound views, which setupRecyclerView checks and showError catches.
        unbinder.unbind();
    }

    /**
     * Posts its view work to the UI thread through the activity; with no activity attached nothing
     * runs and loading stays set, so no further page is requested.
     */
    private void showError(Throwable e) {
        Logger.d("网络请求失败" + e.getMessage());
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cleared before the view calls, so a later scroll or retry tap can request
                    // again even if those calls throw.
                    loading = false;
                    try {
                        // Snackbar.make throws when mRvContent has been cleared by unbind; the
                        // catch keeps that from crashing the app.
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
}
