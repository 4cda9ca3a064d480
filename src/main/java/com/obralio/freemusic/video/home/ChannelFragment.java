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
import com.obralio.freemusic.video.view.GridSpacingItemDecoration;

import io.reactivex.c.e;
import io.reactivex.h;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava2.g;

/**
 * Grid of channels found by searching "Music", loaded when LazyFragment calls loadData.
 */
public class ChannelFragment extends LazyFragment {

    @BindView(com.obralio.freemusic.video.R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(com.obralio.freemusic.video.R.id.rv_hottest)
    RecyclerView mRvChannel;

    retrofit2.m retrofit;
    YoutubeApi apiService;
    ChannelAdapter adapter;
    private List<HomeChannel> channels = new ArrayList<>();

    Unbinder unbinder;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.obralio.freemusic.video.R.layout.fragment_third, container, false);

        unbinder = ButterKnife.a(this, view);

        // The base URL must end with a slash so Retrofit can resolve relative endpoint paths.
        retrofit = new retrofit2.m.a_2().a("https://www.googleapis.com/youtube/v3/")
                .a(retrofit2.a.a.a_2.a())
                .a(g.a())
                .a();

        apiService = retrofit.a(YoutubeApi.class);

        return view;
    }

    void searchChannels(String query, String pageToken) {

        apiService.searchChannels("search", YoutubeParams.channelSearchParams(query, pageToken))
                .b(io.reactivex.f.a_2.b())
                .b(new e<SearchChannelModule, List<HomeChannel>>() {
                    @Override
                    public List<HomeChannel> a(SearchChannelModule searchChannelModule) throws Exception {
                        return ModuleConverter.toChannels(searchChannelModule);
                    }
                })
                .a(io.reactivex.a.b.a_2.a())
                .a(new h<List<HomeChannel>>() {
                    @Override
                    public void a_(List<HomeChannel> value) {
                        a(value);
                    }

                    public void a(List<HomeChannel> value) {
                        if (x()) {
                            // Results are appended, not replaced. setupRecycler then wraps the
                            // whole list in a new adapter.
                            channels.addAll(value);
                            mProgressBar.setVisibility(View.GONE);
                            setupRecycler();
                        }
                    }

                    @Override
                    public void a(Throwable e) {

                    }

                    @Override
                    public void a(io.reactivex.b.b d) {

                    }

                    @Override
                    public void x_() {

                    }
                });
    }


    /**
     * The 2 columns of the layout manager must match the span count given to
     * GridSpacingItemDecoration.
     */
    private void setupRecycler() {
        adapter = new ChannelAdapter<>(m(), mRvChannel, channels, "Global Music", new ValueCallback() {

            @Override
            public void accept(Object item) {
                // Clicks on items that are not HomeChannel are ignored.
                if (item instanceof HomeChannel) {
                    HomeChannel channel = (HomeChannel) item;
                    ChannelActivity.start(m(), channel);
                }
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(m(), 2);
        mRvChannel.setAdapter(adapter);
        mRvChannel.setLayoutManager(gridLayoutManager);
        mRvChannel.a(new GridSpacingItemDecoration(2, p().getDimensionPixelOffset(com.obralio.freemusic.video.R.dimen.home_item_margin), true));

    }

    @Override
    public void i() {
        super.i();

        // After this, the fields bound by ChannelFragment_ViewBinding are null, so later callbacks
        // must not touch the views.
        unbinder.a();
    }

    @Override
    public void loadData() {
        String someQuery = "Music";
        searchChannels(someQuery, null);
    }
}
