/*
 * Builds a tabbed search screen of three pages for one query, which newInstance stores in the
 * arguments bundle and onCreate reads back. onCreateView inflates and binds the layout, fills the
 * page and title lists in initData, links the TabLayout to the ViewPager and then attaches the
 * adapter, whose methods read both lists by position. The lists must therefore be filled before
 * the adapter is set and must have the same length, or getPageTitle would index past the end of
 * tabTitles.
 */
package com.obralio.freemusic.video.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralio.freemusic.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the search result pages in a ViewPager with tabs: SearchVideo titled "Music",
 * SearchChannel titled "Channel" and SearchPlaylist titled "Playlist", all for the same query.
 */
public class SearchResult extends Fragment {

    private static final String ARG_QUERY_KEY = "ARG_QUERY_KEY";
    @BindView(R.id.vp_chart)
    ViewPager mVpChart;
    @BindView(R.id.main_tab_layout)
    TabLayout mMainTabLayout;
    /**
     * Pages in tab order; entry i pairs with tabTitles entry i, and the size of this list is the
     * page count.
     */
    List<Fragment> fragments;
    List<String> tabTitles;
    TabLayout.Tab tab;

    private String query;

    public static SearchResult newInstance(String query) {
        SearchResult fragment = new SearchResult();
        Bundle args = new Bundle();
        args.putString(ARG_QUERY_KEY, query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, query stays null and each page is then created with a null query.
        if (getArguments() != null) {
            query = getArguments().getString(ARG_QUERY_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_search_result, container, false);
        ButterKnife.bind(this, rootView);

        initData();
        mMainTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mMainTabLayout.setupWithViewPager(mVpChart);
        SearchResultPagerAdapter mainPagerAdapter = new SearchResultPagerAdapter(getFragmentManager());
        mVpChart.setAdapter(mainPagerAdapter);
        // Tab 0 exists only because fragments holds pages. An empty list would make getTabAt(0)
        // return null here.
        tab = mMainTabLayout.getTabAt(0).setText(tabTitles.get(0));
        return rootView;
    }

    /**
     * Runs on every onCreateView, so a recreated view gets new page instances built with the query
     * already read in onCreate.
     */
    void initData() {
        fragments = new ArrayList<>();
        fragments.add(SearchVideo.newInstance(query));
        fragments.add(withQuery(new SearchChannel()));
        fragments.add(withQuery(new SearchPlaylist()));
        tabTitles = new ArrayList<>();
        tabTitles.add("Music");
        tabTitles.add("Channel");
        tabTitles.add("Playlist");
    }

    /** SearchChannel and SearchPlaylist read the query from ARG_QUERY_KEY, as SearchVideo does. */
    private Fragment withQuery(Fragment page) {
        Bundle args = new Bundle();
        args.putString(ARG_QUERY_KEY, query);
        page.setArguments(args);
        return page;
    }

    class SearchResultPagerAdapter extends FragmentStatePagerAdapter {
        public SearchResultPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance made in initData rather than creating one here.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }
}
