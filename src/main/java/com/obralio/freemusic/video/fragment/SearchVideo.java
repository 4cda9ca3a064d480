/*
 * Lists video results for one query by downloading the YouTube results page with OkHttp and
 * reading its markup with Jsoup. Each fetch asks for the page numbered by page, adding that page's
 * sp token when one has been scraped; the first response with pagination buttons fills pageTokens,
 * keyed by button label. Parsed videos become MusicBean items that are added to musicBeans on the
 * UI thread, after which page is incremented and the adapter is created or updated. The loading
 * flag keeps the scroll listener and the retry tap from starting a second fetch while one runs,
 * and comparing page with the number of tokens decides when no pages are left.
 */
package com.obralio.freemusic.video.fragment;

import android.net.Uri;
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

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.adapter.LoadState;
import com.obralio.freemusic.video.adapter.PagingAdapter;
import com.obralio.freemusic.video.adapter.callback.ItemCallback;
import com.obralio.freemusic.video.adapter.holder.LoadStateHolder;
import com.obralio.freemusic.video.api.YoutubeParams;
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.dialog.BottomMoreDialog;
import com.obralio.freemusic.video.module.MusicBean;
import com.obralio.freemusic.video.player.MusicQueue;
import com.obralio.freemusic.video.player.YTService;
import com.obralio.freemusic.video.utils.Constants;
import com.obralio.freemusic.video.utils.FormatUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SearchVideo extends LazyFragment {

    private static final String ARG_QUERY_KEY = "ARG_QUERY_KEY";

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    Unbinder unbinder;
    /**
     * Created by setupAdapter when the first page arrives; set back to null when the view is
     * recreated.
     */
    PagingAdapter<MusicBean> adapter;
    /**
     * Set to YoutubeParams.noPage once page goes past the number of scraped page tokens.
     */
    private String nextToken = "";
    /**
     * Every video received since the view was created; the full list is also handed to MusicQueue
     * on a click.
     */
    private List<MusicBean> musicBeans = new ArrayList<>();
    String query;
    /**
     * Number of the next page to fetch, starting at 1; advanced only after a page's items reach
     * the UI thread.
     */
    public int page = 1;
    // pagination button label -> "sp" token scraped from the results page
    Map<String, String> pageTokens = new HashMap<>();

    /**
     * Set while a fetch is running; cleared when its items are added or when it fails.
     */
    private boolean loading;

    public static SearchVideo newInstance(String query) {
        SearchVideo fragment = new SearchVideo();
        Bundle args = new Bundle();
        args.putString(ARG_QUERY_KEY, query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            query = getArguments().getString(ARG_QUERY_KEY);
        }

    }

    /**
     * Starts the first fetch; later pages come from the scroll listener and the retry tap.
     */
    @Override
    public void loadData() {
        loadMore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_searc_result, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // A recreated view starts again from the first page with a new adapter, as the list is
        // cleared.
        musicBeans.clear();
        adapter = null;
        isLoaded = false;
        // pageTokens is not cleared here, so tokens scraped earlier are reused for the same query.
        page = 1;
        nextToken = "";
        return rootView;
    }

    /**
     * Shared by loadData, the scroll listener and the retry tap.
     */
    public void loadMore() {
        loading = true;
        fetchResults();
    }

    /**
     * Builds the results address from the encoded query, e.g. a query "a b" gives
     * search_query=a%20b, and queues the call on OkHttp's own threads, so both callbacks run off
     * the UI thread.
     */
    private void fetchResults() {
        String addr = Constants.youtubeSiteBase + "/results?search_query=" + Uri.encode(query);
        // The key is page as a string, e.g. page 2 uses the token stored under the button label
        // "2"; a page with no stored token is requested without sp.
        if (pageTokens.containsKey("" + page))
            addr += "&sp=" + pageTokens.get("" + page);

        new OkHttpClient().newCall(new Request.Builder().url(addr).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that is not successful adds no items and is shown as a failure.
                if (response.isSuccessful()) {
                    // body().string() reads the whole page and closes the body.
                    Document doc = Jsoup.parse(response.body().string());
                    // Each match is taken as one video tile; other tiles are not selected.
                    Elements items = doc.select(".yt-lockup.yt-lockup-tile.yt-lockup-video.vve-check.clearfix");

                    // The page tokens are collected only once, from the first page that has them
                    if (pageTokens.size() == 0) {
                        // Each pagination button stores its visible label as key and the part of
                        // its link after the final '=' as token; a repeated label keeps the token
                        // seen last.
                        for (Element button : doc.select("" +
                                ".yt-uix-button.vve-check.yt-uix-sessionlink.yt-uix-button-default.yt-uix-button-size-default")) {

                            String text = button.select(".yt-uix-button-content").text();
                            String href = button.attr("href");
                            // For a link ending in sp=abc the token is abc; a link with no '=' is
                            // stored whole, since lastIndexOf then gives -1.
                            String token = href.substring(href.lastIndexOf("=") + 1);

                            pageTokens.put(text, token);
                        }
                    }


                    final List<MusicBean> found = new ArrayList<>();
                    for (Element item : items) {
                        // Each field is read in its own try, so an exception while reading one
                        // leaves only that field null and the item is still added.
                        String title = null, link = null, duration = null, thumb = null, channel = null, views = null;
                        try {
                            title = item.select(".yt-lockup-title > a[title]").attr("title");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            link = item.select(".yt-lockup-title > a[title]").attr("href");
                            // Tiles whose link is not a watch link are skipped entirely.
                            if (!link.contains("/watch?v="))
                                continue;
                            // For /watch?v=abc&list=xyz the id is abc, the text between the first
                            // '=' and '&list='; for /watch?v=abc it is everything after the first
                            // '='.
                            if (link.contains("&list="))
                                link = link.substring(link.indexOf("=") + 1, link.lastIndexOf("&list="));
                            else
                                link = link.substring(link.indexOf("=") + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            channel = item.select(".yt-lockup-byline > a").text();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            duration = item.select(".video-time").text();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            thumb = item.select(".yt-thumb-simple > img").attr("src");

                            // A src that ends in .gif or has no http in it is not used; the
                            // data-thumb attribute is read instead.
                            if (thumb.endsWith(".gif") || !thumb.contains("http"))
                                thumb = item.select(".yt-thumb-simple > img").attr("data-thumb");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // The second meta entry is read as the view count; with fewer than two
                            // entries get(1) throws and views stays null.
                            views = item.select(".yt-lockup-meta-info > li").get(1).text();

                            try {
                                // All non-digits are removed before parsing, e.g. "1,234 views"
                                // becomes 1234; if no digits remain, parseLong throws and views
                                // keeps the unformatted text.
                                views = FormatUtils.formatCount(Long.parseLong(Pattern.compile("[^0-9]")
                                        .matcher(views).replaceAll("").trim()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MusicBean musicBean = new MusicBean();
                        musicBean.setVideoId(link);
                        musicBean.setTitle(title);
                        musicBean.setChannelTitle(channel);
                        musicBean.setDuration(duration);
                        musicBean.setThumbnails(thumb);
                        musicBean.setViewCount(views);
                        found.add(musicBean);
                    }
                    // If this check fails, the parsed items are dropped, loading stays true and
                    // page does not advance.
                    if (isAdded() && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading = false;
                                musicBeans.addAll(found);
                                setupAdapter();
                                // page advances only after the items are added, so a failed fetch
                                // is retried with the same page number.
                                page++;
                            }
                        });
                    }
                } else {
                    // The body is closed here because string() was never called on it.
                    response.close();
                    showError(new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * On the first page, creates the adapter with its click callbacks, gives it everything
     * received so far and attaches it with a vertical layout and a scroll listener; later pages
     * hand musicBeans to the existing adapter. It then keeps the row at NO_RESULT once the end is
     * reached and hides the progress bar.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new PagingAdapter<MusicBean>(getContext(), mRvContent, new ItemCallback<MusicBean>() {

                @Override
                public void onItemClick(MusicBean musicBeen) {
                    // The queue receives the full received list, not only the tapped video.
                    MusicQueue.getInstance().setPlaylist(musicBeans, musicBeen);
                    YTService.startPlayer(getActivity(), musicBeen);
                }

                @Override
                public void onLoadStateClick(LoadState loadState) {
                    // A tap on the failed row fetches the page again, under the same conditions
                    // as the scroll listener.
                    if (!loading && page <= pageTokens.size()) {
                        loadMore();
                        adapter.setLoadState(LoadState.LOADING);
                    }
                }

                @Override
                public void onItemSelected(boolean status, MusicBean musicBeen) {
                    if (status) {
                        //添加到本地收藏
                        FolderManager.addToFavorites(musicBeen);
                    } else {
                        //删除本地收藏
                        FolderManager.removeFromFavorites(musicBeen);
                    }
                }

                @Override
                public void onItemLongClick(MusicBean musicBeen) {
                    // Shown through the child fragment manager, so the dialog is tied to this
                    // fragment.
                    BottomMoreDialog.newInstance(musicBeen, false).show(getChildFragmentManager(), "dialog");
                }
            });
            adapter.setLayoutRes(R.layout.card_song_list_item);
            adapter.onLoadFinished(true, 0);
            adapter.appendItems(musicBeans);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            if (mRvContent != null) {
                mRvContent.setAdapter(adapter);
                mRvContent.setLayoutManager(linearLayoutManager);
                mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        //最后一条可见的item的位置
                        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .findLastVisibleItemPosition();
                        //判断是否滑到最后
                        if (mRvContent.findViewHolderForAdapterPosition(lastVisibleItemPosition) instanceof LoadStateHolder) {
                            if (!loading) {
                                // With three scraped tokens, for example, pages 1 to 3 are fetched
                                // and a scroll when page is 4 marks the end instead; if no tokens
                                // were scraped, only the first page is ever fetched.
                                if (page <= pageTokens.size()) {
                                    loadMore();
                                } else {
                                    // Recorded so setupAdapter also keeps the row at NO_RESULT.
                                    nextToken = YoutubeParams.noPage;
                                    // Checked first because the listener fires on every scroll
                                    // while the row stays visible.
                                    if (adapter != null && adapter.getLoadState() != LoadState.NO_RESULT) {
                                        adapter.setLoadState(LoadState.NO_RESULT);
                                    }
                                }
                            }

                        }
                    }

                });
            }
        } else {
            if (adapter != null) {
                adapter.appendItems(musicBeans);

            }

        }
        // Once the end has been reached, later appends leave the row at NO_RESULT.
        if (YoutubeParams.noPage.equals(nextToken)) {
            if (adapter != null && adapter.getLoadState() != LoadState.NO_RESULT) {
                adapter.setLoadState(LoadState.NO_RESULT);
            }
        }
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Called from the OkHttp callbacks off the UI thread, so the view work is posted. Clearing
     * loading lets the next scroll fetch the page again. The try covers a Snackbar whose view may
     * already be cleared.
     */
    private void showError(Throwable e) {
        // With no activity attached, nothing is posted and loading stays set.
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
