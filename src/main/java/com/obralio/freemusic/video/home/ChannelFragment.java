/*
 * Shows a two-column grid of channels found by a search on the YouTube API. onCreateView binds the
 * views and builds the Retrofit client that searchChannels needs, so apiService is null until the
 * view exists. loadData starts a search with a fixed query. The request and its conversion run on
 * an IO thread, and the result comes back on the main thread. showChannels appends the result to
 * the shared channels list, and setupRecycler then builds a new adapter over that list.
 */
package com.obralio.freemusic.video.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obralio.freemusic.video.activity.ChannelActivity;
import com.obralio.freemusic.video.adapter.ChannelAdapter;
import com.obralio.freemusic.video.adapter.ValueCallback;
import com.obralio.freemusic.video.api.ModuleConverter;
import com.obralio.freemusic.video.api.YoutubeApi;
import com.obralio.freemusic.video.api.YoutubeParams;
import com.obralio.freemusic.video.fragment.LazyFragment;
import com.obralio.freemusic.video.module.SearchChannelModule;
import com.obralio.freemusic.video.utils.Constants;
import com.obralio.freemusic.video.view.GridSpacingItemDecoration;

import io.reactivex.functions.Function;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ChannelFragment extends LazyFragment {

    @BindView(com.obralio.freemusic.video.R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(com.obralio.freemusic.video.R.id.rv_hottest)
    RecyclerView mRvChannel;

    /**
     * Built fresh on every onCreateView, so a recreated view also gets a new client.
     */
    retrofit2.Retrofit retrofit;
    YoutubeApi apiService;
    ChannelAdapter adapter;
    /**
     * Grows across searches because each response is appended and nothing here clears it, so a
     * second search adds to the first results rather than replacing them.
     */
    private List<HomeChannel> channels = new ArrayList<>();

    /**
     * Set by ButterKnife.bind and released in onDestroyView; the binding throws if unbind runs
     * twice.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.obralio.freemusic.video.R.layout.fragment_third, container, false);

        // Fills mProgressBar and mRvChannel from the inflated view, so this must come before any
        // code that touches them.
        unbinder = ButterKnife.bind(this, view);

        // Gson turns the JSON body into SearchChannelModule, and the RxJava2 adapter lets
        // YoutubeApi methods return Observables.
        retrofit = new retrofit2.Retrofit.Builder().baseUrl(Constants.youtubeApiBase)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        apiService = retrofit.create(YoutubeApi.class);

        return view;
    }

    void searchChannels(String query, String pageToken) {

        // map comes before observeOn, so ModuleConverter.toChannels also runs on the IO scheduler.
        // Only the Observer callbacks move to the main thread, where views may be touched.
        apiService.searchChannels("search", YoutubeParams.channelSearchParams(query, pageToken))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<SearchChannelModule, List<HomeChannel>>() {
                    @Override
                    public List<HomeChannel> apply(SearchChannelModule searchChannelModule) throws Exception {
                        return ModuleConverter.toChannels(searchChannelModule);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<HomeChannel>>() {
                    @Override
                    public void onNext(List<HomeChannel> value) {
                        showChannels(value);
                    }

                    public void showChannels(List<HomeChannel> value) {
                        // A response that lands while the fragment is not visible is dropped
                        // rather than stored.
                        if (isVisible()) {
                            channels.addAll(value);
                            mProgressBar.setVisibility(View.GONE);
                            // Builds a whole new adapter over the full list instead of notifying
                            // the existing one about the appended range.
                            setupRecycler();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The null check covers an error arriving after onDestroyView has cleared
                        // the field. No retry is made, so the grid stays empty.
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void setupRecycler() {
        // The adapter wraps the same channels list object. A tap opens ChannelActivity for a
        // HomeChannel, and taps on items of any other type are ignored.
        adapter = new ChannelAdapter<>(getContext(), mRvChannel, channels, "Global Music", new ValueCallback() {

            @Override
            public void accept(Object item) {
                if (item instanceof HomeChannel) {
                    HomeChannel channel = (HomeChannel) item;
                    ChannelActivity.start(getContext(), channel);
                }
            }
        });

        // Two spans, matching the span count given to GridSpacingItemDecoration below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRvChannel.setAdapter(adapter);
        mRvChannel.setLayoutManager(gridLayoutManager);
        mRvChannel.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelOffset(com.obralio.freemusic.video.R.dimen.home_item_margin), true));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound views, so any callback that arrives later sees null fields.
        unbinder.unbind();
    }

    @Override
    public void loadData() {
        String someQuery = "Music";
        // loadData passes a null pageToken.
        searchChannels(someQuery, null);
    }
}
