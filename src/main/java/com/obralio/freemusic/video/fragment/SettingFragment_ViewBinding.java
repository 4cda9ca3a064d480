/*
 * Looks up each SettingFragment view by id in the inflated root and assigns it to the matching
 * field. For the five clickable rows it also installs a listener that calls the fragment's
 * handler. ButterKnife.bind in the fragment creates this object and returns it as the Unbinder.
 * Its unbind() nulls the fields and removes the listeners in one step.
 */
package com.obralio.freemusic.video.fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.obralio.freemusic.video.R;

/**
 * Binds SettingFragment's rows and click handlers to a given root view. unbind() undoes all of it.
 */
public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); null marks the binding as released.
     */
    private SettingFragment target;

    /**
     * Views that got a click listener are kept so unbind() can detach it. Views bound without a
     * listener are not stored here.
     */
    private View rateUsView;
    private View powerSavingView;
    private View aboutUsView;
    private View shareAppView;
    private View privacyView;

    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, naming the field and method
        // from this description string in its message.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rate_us, "field 'mRateUs' and method 'onMRateUsClicked'");
        // castView checks that the view is a RelativeLayout and throws with the field description
        // otherwise.
        target.mRateUs = butterknife.internal.Utils.castView(view, R.id.rate_us, "field 'mRateUs'", RelativeLayout.class);
        rateUsView = view;
        // The debouncing listener ignores a click that arrives before the previous click's
        // re-enable has run on the main thread, so a quick double tap triggers the handler once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMRateUsClicked();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.power_saving, "field 'mPowerSaving' and method 'onMPowerSavingClicked'");
        target.mPowerSaving = butterknife.internal.Utils.castView(view, R.id.power_saving, "field 'mPowerSaving'", RelativeLayout.class);
        powerSavingView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMPowerSavingClicked();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.about_us_rl, "field 'mAboutUsRl' and method 'onMAboutUsRlClicked'");
        target.mAboutUsRl = butterknife.internal.Utils.castView(view, R.id.about_us_rl, "field 'mAboutUsRl'", RelativeLayout.class);
        aboutUsView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMAboutUsRlClicked();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.share_app, "field 'mShareApp' and method 'onViewClicked'");
        target.mShareApp = butterknife.internal.Utils.castView(view, R.id.share_app, "field 'mShareApp'", RelativeLayout.class);
        shareAppView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // The lock switch and the sign-out row get no listener here; the fragment sets the
        // switch's click listener itself.
        target.mCbLock = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cb_lock, "field 'mCbLock'", SwitchCompat.class);
        target.mRlSignOut = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_sign_out, "field 'mRlSignOut'", RelativeLayout.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.privacy, "field 'mPrivacy' and method 'onPrivacy'");
        target.mPrivacy = butterknife.internal.Utils.castView(view, R.id.privacy, "field 'mPrivacy'", RelativeLayout.class);
        privacyView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrivacy();
            }
        });
        target.mRlLock = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_lock, "field 'mRlLock'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Read into a local and nulled before any clearing, so a second unbind() fails fast
        // instead of touching the views again.
        SettingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fields become null here, so fragment code that runs after onDestroyView must
        // null-check them.
        target.mRateUs = null;
        target.mPowerSaving = null;
        target.mAboutUsRl = null;
        target.mShareApp = null;
        target.mCbLock = null;
        target.mRlSignOut = null;
        target.mPrivacy = null;
        target.mRlLock = null;

        // Removing the listeners drops their references to the fragment, so a view that outlives
        // the binding does not keep the fragment alive.
        rateUsView.setOnClickListener(null);
        rateUsView = null;
        powerSavingView.setOnClickListener(null);
        powerSavingView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        shareAppView.setOnClickListener(null);
        shareAppView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
    }
}
