/*
 * Builds SettingActivity under Robolectric for each test, taps one row and checks the intent,
 * dialog or stored preference that the tap produced. tap returns the next started intent, which is
 * null when the row started nothing. Screens reached from a row are built from that captured
 * intent, so they receive exactly what settings passed them.
 */
package com.obralio.freemusic.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.settings.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Settings as MainActivity's menu opens it: SettingActivity and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SettingActivity settings() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Intent tap(Activity activity, int row) {
        activity.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void lockSwitchStoresTheInverseOfItsState() {
        SettingActivity activity = settings();
        SwitchCompat lock = activity.findViewById(R.id.cb_lock);
        // The switch starts checked while nothing is stored, and turning it off stores the lock
        // screen as hidden: the switch shows the opposite of isLockScreenHidden.
        assertTrue(lock.isChecked());
        lock.performClick();
        assertTrue(AppPreferences.isLockScreenHidden(activity));

        // A new settings screen reads the stored value back, so the switch now starts unchecked,
        // and turning it on clears the hidden flag.
        SwitchCompat again = settings().findViewById(R.id.cb_lock);
        assertFalse(again.isChecked());
        again.performClick();
        assertFalse(AppPreferences.isLockScreenHidden(activity));
    }

    @Test
    public void powerSavingShowsItsDialog() {
        SettingActivity activity = settings();
        tap(activity, R.id.power_saving);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.power_saving_title), dialog.getTitleView().getText().toString());
        assertEquals(activity.getString(R.string.power_saving_content), dialog.getContentView().getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndHidesProgressOnTheConsentAnswer() {
        SettingActivity activity = settings();
        // The about row stays hidden until the personalised-user value is set; a new
        // SettingActivity is then built to pick that value up.
        assertEquals(View.GONE, activity.findViewById(R.id.about_us_rl).getVisibility());
        AppPreferences.setPersonalizedUserFrom(activity, true);
        activity = settings();
        Intent intent = tap(activity, R.id.about_us_rl);
        // Built with create() only, so the progress view is still visible until the looper runs
        // and the consent answer hides it.
        AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class, intent).create().get();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.ll_progress).getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, about.findViewById(R.id.ll_progress).getVisibility());
    }

    @Test
    public void shareOffersTheStoreLinkInAChooser() {
        SettingActivity activity = settings();
        Intent chooser = tap(activity, R.id.share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the end of the shared text is checked, so wording before the store link can change.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.obralio.freemusic.video"));
    }

    @Test
    public void rateOpensTheStoreAppElseTheWebListing() {
        SettingActivity activity = settings();
        // With no store app installed, the row falls back to an intent for the web listing.
        Intent web = tap(activity, R.id.rate_us);
        assertEquals("https://play.google.com/store/apps/details?id=com.obralio.freemusic.video", web.getDataString());

        // Registering a launcher activity for the store package makes the same tap build a market
        // intent aimed at that package instead.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, launcher);
        Intent app = tap(activity, R.id.rate_us);
        assertEquals("market://details?id=com.obralio.freemusic.video", app.getDataString());
        assertEquals("com.android.vending", app.getComponent().getPackageName());
    }

    @Test
    public void privacyLoadsTheBundledPage() throws Exception {
        SettingActivity activity = settings();
        Intent intent = tap(activity, R.id.privacy);
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView page = privacy.findViewById(R.id.web_view);
        // The page is loaded from the app's assets; the next check confirms that the asset is
        // bundled and has content.
        assertEquals("file:///android_asset/info.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(privacy.getAssets().open("info.html").available() > 0);
    }
}
