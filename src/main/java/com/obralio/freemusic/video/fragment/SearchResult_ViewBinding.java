/*
 * Assigns a SearchResult's ViewPager and TabLayout fields from the views with ids vp_chart and
 * main_tab_layout, failing if either is missing; unbind sets both back to null.
 */
package com.obralio.freemusic.video.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class SearchResult_ViewBinding implements Unbinder {
  private SearchResult target;

  public SearchResult_ViewBinding(SearchResult target, View source) {
    this.target = target;

    target.mVpChart = Utils.findRequiredViewAsType(source, R.id.vp_chart, "field 'mVpChart'", ViewPager.class);
    target.mMainTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mMainTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    SearchResult target = this.target;
    // target is nulled on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpChart = null;
    target.mMainTabLayout = null;
  }
}
