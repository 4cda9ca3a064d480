/*
 * Shows a playlist's videos in a paging RecyclerView, fetching more pages by scraping playlist web
 * pages. onCreate seeds musicList from the PlaylistBean argument, and onCreateView calls loadData.
 * loadData's OkHttp callback parses the page with jsoup, appends one MusicBean per row to
 * musicList, saves the next-page link and posts setupAdapter to the UI thread. setupAdapter builds
 * the adapter once and adds a scroll listener that fetches again when the footer row shows, unless
 * a fetch is running or listState says no pages remain. Taps hand musicList to MusicQueue and
 * start YTService; failures go through showNetworkError.
 */
package com.obralio.freemusic.video.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.ads.InterstitialHelper;
import com.obralio.freemusic.video.adapter.LoadState;
import com.obralio.freemusic.video.adapter.PagingAdapter;
import com.obralio.freemusic.video.adapter.holder.LoadStateHolder;
import com.obralio.freemusic.video.adapter.callback.ItemCallback;
import com.obralio.freemusic.video.util2.PlaylistCache;
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.dialog.BottomMoreDialog;
import com.obralio.freemusic.video.api.YoutubeParams;
import com.obralio.freemusic.video.module.MusicBean;
import com.obralio.freemusic.video.module.PlaylistBean;
import com.obralio.freemusic.video.player.MusicQueue;
import com.obralio.freemusic.video.player.YTService;
import com.obralio.freemusic.video.util.ChanceUtil;
import com.obralio.freemusic.video.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class TopListFragment extends Fragment {

    @BindView(R.id.top_recycler_view)
    RecyclerView mTopRecyclerView;

    /**
     * Bundle key shared by newInstance and onCreate for the PlaylistBean argument.
     */
    public static String PLAYLIST_KEY = "playlistbean";

    /**
     * Grows on the OkHttp callback thread as pages are parsed, and is read on the UI thread by the
     * adapter, by playAll and by the tap handler that fills the player queue.
     */
    private ArrayList<MusicBean> musicList = new ArrayList<>();

    private PagingAdapter<MusicBean> adapter;

    private String playlistId = null;
    private PlaylistBean playlist = null;
    /**
     * True from the start of a fetch until its result is handled on the UI thread; the scroll
     * listener checks it so that repeated onScrolled calls start only one request.
     */
    private boolean isLoading = false;
    private int pageSize = 50;
    /**
     * Site-relative path of the next page, taken from the load-more button; while empty or null,
     * the first-page URL is built from playlistId.
     */
    private String nextPageUrl;
    private boolean hasMore = true;
    Unbinder unbinder;
    /**
     * Set only when arguments are present; setupAdapter uses it to pick the row layout.
     */
    boolean isPlaylistMode = false;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.network_error_ll)
    LinearLayout mNetworkErrorLl;
    /**
     * Becomes YoutubeParams.noPage once a response has no next-page link; from then on the footer
     * shows NO_RESULT and scrolling no longer fetches.
     */
    public String listState;

    public static TopListFragment newInstance(PlaylistBean playlist) {
        Bundle args = new Bundle();
        args.putParcelable(PLAYLIST_KEY, playlist);
        TopListFragment topListFragment = new TopListFragment();
        topListFragment.setArguments(args);
        return topListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With arguments, the playlist's own items come first in musicList and fetched rows are
        // added after them.
        if (getArguments() != null) {
            playlist = getArguments().getParcelable(PLAYLIST_KEY);
            playlistId = playlist.getId();
            musicList.addAll(playlist.getMusicBeanList());
            isPlaylistMode = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgament_top, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The spinner stays visible until a successful page reaches setupAdapter or the load fails.
        mProgressBar.setVisibility(View.VISIBLE);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * An empty list is a no-op; otherwise the whole list becomes the queue and playback starts at
     * its first item.
     */
    public void playAll() {
        if (musicList == null || musicList.size() == 0) {
            return;
        }

        MusicQueue.getInstance().clear();
        MusicQueue queue = MusicQueue.getInstance();
        queue.setPlaylist(musicList, musicList.get(0));
        YTService.startPlayer(getActivity(), musicList.get(0));
    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new PagingAdapter<>(getContext(), mTopRecyclerView, new ItemCallback<MusicBean>() {
                @Override
                public void onItemClick(MusicBean item) {
                    if (ChanceUtil.rollPercent(50)) {
                        InterstitialHelper.getInstance(getActivity()).showIfReady();
                    }
                    // The queue gets the whole loaded list, with the tapped item marked as the one
                    // to play.
                    MusicQueue.getInstance().setPlaylist(musicList, item);
                    YTService.startPlayer(getActivity(), item);
                }

                @Override
                public void onLoadStateClick(LoadState state) {
                    // Tapping the footer after a failed later page switches it to LOADING and
                    // retries the same URL, because a failure leaves nextPageUrl unchanged.
                    adapter.setLoadState(LoadState.LOADING);
                    loadData();
                }

                @Override
                public void onItemSelected(boolean isChecked, MusicBean item) {
                    // The row's toggle mirrors favorites: turning it on adds the item and turning
                    // it off removes it.
                    if (isChecked) {
                        FolderManager.addToFavorites(item);
                    } else {
                        FolderManager.removeFromFavorites(item);
                    }
                }

                @Override
                public void onItemLongClick(MusicBean item) {
                    BottomMoreDialog.newInstance(item, false).show(getChildFragmentManager(), "dialog");
                }
            });
            // Playlist rows use a video or a live layout according to the playlist's type; the
            // list without arguments uses card rows.
            if (isPlaylistMode) {
                if ("video".equals(playlist.getType())) {
                    adapter.setLayoutRes(R.layout.game_video_item);
                } else {
                    adapter.setLayoutRes(R.layout.games_live_item);
                }
            } else {
                adapter.setLayoutRes(R.layout.card_song_list_item);
            }
            adapter.onLoadFinished(false, 0);
            adapter.appendItems(musicList);

            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            // vertical orientation
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // setupAdapter runs from a posted Runnable, and unbind() may already have nulled this
            // field if the view was destroyed in the meantime.
            if (mTopRecyclerView != null) {
                mTopRecyclerView.setAdapter(adapter);
                mTopRecyclerView.setLayoutManager(linearLayoutManager);
                mTopRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // 最后一个可见的position
                        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                        // A fetch starts when the last visible row is the footer's LoadStateHolder
                        // and no fetch is running, which means the user has scrolled to the end.
                        if ((mTopRecyclerView.findViewHolderForAdapterPosition(lastVisibleItemPosition) instanceof LoadStateHolder)
                                && !isLoading) {
                            // Past the last page the footer is set to NO_RESULT once; the state
                            // check keeps repeated scroll events from setting it again.
                            if (!YoutubeParams.noPage.equals(listState)) {
                                loadData();
                            } else {
                                if (adapter != null &&
                                        adapter.getLoadState() != LoadState.NO_RESULT) {
                                    adapter.setLoadState(LoadState.NO_RESULT);
                                }
                            }
                        }
                    }
                });
            }
        } else {
            // Later responses reuse the existing adapter and its scroll listener.
            adapter.appendItems(musicList);
        }
        // Also covers a first response that is already the last page, when no scroll has happened
        // yet to flag it.
        if (YoutubeParams.noPage.equals(listState)) {
            if (adapter != null &&
                    adapter.getLoadState() != LoadState.NO_RESULT) {
                adapter.setLoadState(LoadState.NO_RESULT);
            }
        }

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Retry from the full-screen error panel: the panel is hidden, the spinner is shown again and
     * the same URL is requested.
     */
    @OnClick(R.id.btn_retry)
    public void onViewClicked() {
        mNetworkErrorLl.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        loadData();
    }

    private void loadData() {
        fetchPlaylistPage();
    }

    private void fetchPlaylistPage() {
        // Set before the request and cleared on the UI thread once the page or its failure arrives.
        isLoading = true;
        // For example, playlistId PL1 gives youtubeSiteBase + /playlist?list=PL1; once a page has
        // supplied a next link, that path replaces this URL.
        String url = Constants.youtubeSiteBase + "/playlist?list=" + playlistId;
        if (!TextUtils.isEmpty(nextPageUrl)) {
            url = Constants.youtubeSiteBase + nextPageUrl;
        }
        PlaylistCache.loadPlaylist(url, new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Document searchPageDoc = null;
                    // The first page is a full HTML document; which parser is used depends on
                    // whether a next-page path is set when this callback runs.
                    if (TextUtils.isEmpty(nextPageUrl)) {
                        searchPageDoc = org.jsoup.Jsoup.parse(response.body().string());
                    } else {
                        // later pages come back as JSON holding the table rows as HTML
                        try {
                            JSONObject nextPageInfo = new JSONObject(response.body().string());
                            // The rows are wrapped in a table because the HTML parser drops
                            // table-row tags found outside one, and the wrapper lets the same row
                            // selectors match as on the full page.
                            searchPageDoc = org.jsoup.Jsoup.parseBodyFragment("<table id=\"pl-video-table\">"
                                    + nextPageInfo.getString("content_html") + "</table>");
                        } catch (Exception e) {
                            e.printStackTrace();
                            showNetworkError();
                            return;
                        }
                    }

                    try {
                        Elements loadMoreButtons = searchPageDoc.select(".yt-uix-button.yt-uix-button-size-"
                                + "default.yt-uix-button-default.load-more-button.yt-uix-load-more.browse-items-load-more-button");
                        // With no load-more button, first() returns null and attr() throws; the
                        // catch then clears nextPageUrl, which marks this as the last page.
                        nextPageUrl = loadMoreButtons.first().attr("data-uix-load-more-href");
                    } catch (Exception e) {
                        nextPageUrl = null;
                    }

                    // Each matched row becomes one MusicBean; jsoup's attr() and text() return
                    // empty strings for missing data rather than throwing.
                    Elements videosDoc = searchPageDoc.select(".pl-video.yt-uix-tile");
                    for (org.jsoup.nodes.Element el : videosDoc) {
                        String title;
                        try {
                            title = el.attr("data-title");
                        } catch (Exception e) {
                            e.printStackTrace();
                            title = null;
                        }
                        String videoId;
                        try {
                            videoId = el.attr("data-video-id");
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        String channelTitle;
                        try {
                            channelTitle = el.select(".pl-video-owner > a[data-sessionlink]").text();
                        } catch (Exception e) {
                            e.printStackTrace();
                            channelTitle = null;
                        }
                        String duration;
                        try {
                            duration = el.select(".timestamp > span").text();
                        } catch (Exception e) {
                            e.printStackTrace();
                            duration = null;
                        }
                        String thumbnail;
                        try {
                            thumbnail = el.select(".yt-thumb-clip > img[data-thumb]").attr("data-thumb");
                        } catch (Exception e) {
                            e.printStackTrace();
                            thumbnail = null;
                        }

                        MusicBean musicBean = new MusicBean();
                        musicBean.setTitle(title);
                        musicBean.setChannelTitle(channelTitle);
                        musicBean.setDuration(duration);
                        musicBean.setThumbnails(thumbnail);
                        musicBean.setVideoId(videoId);
                        musicList.add(musicBean);
                    }
                    // The response arrives on a background thread. UI work is posted to the
                    // activity only when isAdded() holds and an activity is present.
                    if (isAdded() && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mProgressBar != null) {
                                    mProgressBar.setVisibility(View.GONE);
                                }
                                isLoading = false;
                                // Together the two checks set noPage whenever no next-page link
                                // was found, whatever the list size.
                                if (musicList.size() == 0 && TextUtils.isEmpty(nextPageUrl)){
                                    listState = YoutubeParams.noPage;
                                }
                                if (musicList.size() != 0 && TextUtils.isEmpty(nextPageUrl)){
                                    listState = YoutubeParams.noPage;
                                }

                                // listState is updated before setupAdapter runs, so its
                                // end-of-list check sees the new state.
                                setupAdapter();
                            }
                        });
                    }
                } else {
                    // The success path consumes the body through string(); here it is closed
                    // explicitly to release the connection.
                    response.close();
                    showNetworkError();
                }
            }

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Transport failures, such as having no connection, land here and share the error
                // display with unsuccessful responses.
                showNetworkError();
            }
        });
    }

    /**
     * Stops the spinner; a failed first page shows the error panel with its retry button, a later
     * one the footer's failed row, which retries on a tap.
     */
    private void showNetworkError() {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cleared even when the view is gone, so a later fetch is not blocked.
                    isLoading = false;
                    if (mProgressBar == null) {
                        return;
                    }
                    mProgressBar.setVisibility(View.GONE);
                    if (adapter == null) {
                        mNetworkErrorLl.setVisibility(View.VISIBLE);
                    } else {
                        adapter.setLoadState(LoadState.FAILED);
                    }
                }
            });
        }
    }
}
