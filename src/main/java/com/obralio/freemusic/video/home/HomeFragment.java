/*
 * Hosts the three home tabs. initPages builds parallel lists of fragments and titles, and the
 * ViewPager's adapter serves pages and titles from them by position. The TabLayout mirrors the
 * pager, and its labels are then set by index. The pager's off-screen limit of three keeps all
 * three pages alive once created.
 */
package com.obralio.freemusic.video.home;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obralio.freemusic.video.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    @BindView(R.id.vp_chart)
    ViewPager mVpChart;
    /**
     * Index-aligned with titles: the adapter and the tab setup both read the two lists by the same
     * position.
     */
    List<Fragment> pages;
    @BindView(R.id.main_tab_layout)
    TabLayout mMainTabLayout;
    List<String> titles;
    Unbinder unbinder;
    TabLayout.Tab topTab, chartsTab, hotTab;


    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_chart,container,false);
        unbinder = ButterKnife.bind(this, view);
        // Must run before the adapter is set and the tabs are read, since both use pages and
        // titles.
        initPages();
        mMainTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mMainTabLayout.setupWithViewPager(mVpChart);
        // Uses the host's fragment manager, via getFragmentManager(), rather than
        // getChildFragmentManager().
        mVpChart.setAdapter(new HomePagerAdapter(getFragmentManager()));
        mVpChart.setOffscreenPageLimit(3);

        // The tabs exist because the TabLayout is linked to the pager and fills its tabs from the
        // pager's adapter. With fewer than three pages, getTabAt would return null here and this
        // line would throw. setText returns the tab, which is what gets stored.
        topTab = mMainTabLayout.getTabAt(0).setText(titles.get(0));
        chartsTab = mMainTabLayout.getTabAt(1).setText(titles.get(1));
        hotTab = mMainTabLayout.getTabAt(2).setText(titles.get(2));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    void initPages() {
        pages = new ArrayList<>();
        pages.add(FeaturedFragment.newInstance());
        pages.add(new ChartsFragment());
        pages.add(new ChannelFragment());
        titles = new ArrayList<>();
        titles.add("Top");
        titles.add("Charts");
        titles.add("Hot");
    }

    class HomePagerAdapter extends FragmentPagerAdapter{

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
