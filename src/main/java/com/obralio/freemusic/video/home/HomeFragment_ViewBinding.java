/*
 * Binds and releases HomeFragment's ViewPager and TabLayout fields, looked up by id and type.
 * unbind nulls both fields and throws if it is called a second time.
 */
package com.obralio.freemusic.video.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.obralio.freemusic.video.R;

public class HomeFragment_ViewBinding implements Unbinder {

    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mVpChart = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vp_chart, "field 'mVpChart'", ViewPager.class);
        target.mMainTabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mMainTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // target is nulled on the first unbind, so a repeated call reaches this branch and throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mVpChart = null;
        target.mMainTabLayout = null;
    }
}
