/*
 * Builds the settings screen: onCreateView inflates the layout, binds views with ButterKnife,
 * syncs the lock switch with AppPreferences and decides whether the about row is shown. The
 * @OnClick handlers are wired by the binding class and open the store page, a power-saving dialog,
 * the about or privacy screen, or a share chooser. The unbinder from onCreateView is released in
 * onDestroyView, after which the bound fields are null.
 */
package com.obralio.freemusic.video.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.activity.AboutusActivity;
import com.obralio.freemusic.video.activity.PrivacyActivity;
import com.obralio.freemusic.video.settings.AppPreferences;

public class SettingFragment extends Fragment {


    @BindView(R.id.rate_us)
    RelativeLayout mRateUs;
    @BindView(R.id.power_saving)
    RelativeLayout mPowerSaving;
    @BindView(R.id.about_us_rl)
    RelativeLayout mAboutUsRl;
    @BindView(R.id.share_app)
    RelativeLayout mShareApp;
    @BindView(R.id.cb_lock)
    SwitchCompat mCbLock;
    @BindView(R.id.rl_sign_out)
    RelativeLayout mRlSignOut;
    @BindView(R.id.privacy)
    RelativeLayout mPrivacy;
    @BindView(R.id.rl_lock)
    RelativeLayout mRlLock;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_setting, container, false);
        // Binding has to happen before the bound fields are used below. The returned unbinder is
        // released in onDestroyView().
        unbinder = ButterKnife.bind(this, view);

        // The switch shows the inverse of the stored flag: checked means the lock screen is not
        // hidden.
        mCbLock.setChecked(!AppPreferences.isLockScreenHidden(getContext()));
        mCbLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A SwitchCompat toggles its state before the click listener runs, so isChecked()
                // here is already the new state, which is stored inverted.
                AppPreferences.setLockScreenHidden(getContext(), !mCbLock.isChecked());
            }
        });

        if (AppPreferences.getBaseInfoFlag(getContext())) {
            mRlLock.setVisibility(View.GONE);
        } else {
            mRlLock.setVisibility(View.GONE);
        }

        // The about row is shown only when isPersonalizedUserFrom returns true.
        if (AppPreferences.isPersonalizedUserFrom(getContext())) {
            mAboutUsRl.setVisibility(View.VISIBLE);
        } else {
            mAboutUsRl.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.rate_us)
    public void onMRateUsClicked() {
        openPlayStore(getActivity());
    }

    @OnClick(R.id.power_saving)
    public void onMPowerSavingClicked() {
        // The dialog only informs: its single confirm button closes it and nothing else happens.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.power_saving_title)
                .content(R.string.power_saving_content)
                .positiveText(R.string.dialog_confirm)
                .show();
    }

    @OnClick(R.id.about_us_rl)
    public void onMAboutUsRlClicked() {
        Intent startIntent = new Intent(getActivity(), AboutusActivity.class);
        startActivity(startIntent);
    }

    @OnClick(R.id.share_app)
    public void onViewClicked() {
        Intent sendIntent = new Intent();

        // The store link is built from the running app's package name, so it matches whatever
        // package this build is installed under.
        String shareBody = "Here's an app for you... \"Max Live\", a third-party client that lets you stream unlimited game online from YouTube for FREE.\n"
                + "https://play.google.com/store/apps/details?id="
                + getActivity().getApplicationContext().getPackageName();

        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sendIntent.setType("text/plain");

        // Wrapping the intent in a chooser makes the system list every app that accepts plain
        // text, rather than silently using a default.
        startActivity(Intent.createChooser(sendIntent, "Share link using"));
    }

    /**
     * Static so other screens can open the store page for this app; a null activity, as
     * getActivity() gives after detach, makes it a no-op.
     */
    public static void openPlayStore(Activity activity) {
        if (activity == null) {
            return;
        }
        String packageName = activity.getPackageName();
        try {
            // getLaunchIntentForPackage returns null when the store app is not installed, so the
            // next line throws and the catch opens the web page instead.
            Intent launchIntent =
                    activity.getPackageManager().getLaunchIntentForPackage(
                            "com.android.vending");
            // The explicit component makes the market URI open in the store app's own URL handler
            // rather than in a chooser.
            launchIntent.setComponent(new ComponentName("com.android.vending",
                    "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            launchIntent.setData(Uri.parse("market://details?id=" + packageName));
            activity.startActivity(launchIntent);
        } catch (Exception e) {
            // Play Store app missing or not launchable: fall back to the web page
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @OnClick(R.id.privacy)
    public void onPrivacy() {
        Intent startIntent = new Intent(getActivity(), PrivacyActivity.class);
        startActivity(startIntent);
    }

}
