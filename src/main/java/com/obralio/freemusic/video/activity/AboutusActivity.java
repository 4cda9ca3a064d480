/*
 * Shows an about screen. It binds the views, makes the toolbar the action bar with an up arrow,
 * prints the app version, and starts a consent check; success and failure both hide the progress
 * layout. The up arrow finishes the activity.
 */
package com.obralio.freemusic.video.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.utils.FormatUtils;
import com.obralio.freemusic.video.main.ConsentManager;

public class AboutusActivity extends BaseActivity {

    @BindView(R.id.about_toolbar)
    Toolbar mAboutToolbar;
    @BindView(R.id.version)
    TextView mVersion;
    @BindView(R.id.ll_progress)
    LinearLayout mLlProgress;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        ButterKnife.bind(this);
        // toolbar is looked up by the same id as mAboutToolbar, so both fields hold the same
        // Toolbar.
        toolbar = findViewById(R.id.about_toolbar);
        toolbar.setNavigationIcon(R.drawable.g1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The version name gets a "V" prefix, so a version name of 2.1 shows as V2.1.
        mVersion.setText("V" + FormatUtils.getVersionName(this));
            ConsentManager consentManager = new ConsentManager(this);
            consentManager.checkConsentStatus();
            // Both callbacks do the same thing, so the progress layout is hidden whatever the
            // consent outcome.
            consentManager.setCallback(new ConsentManager.ConsentCallback() {
                @Override
                public void onSuccess() {
                    mLlProgress.setVisibility(View.GONE);
                }

                @Override
                public void onFailure() {
                    mLlProgress.setVisibility(View.GONE);
                }
            });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // finish() closes the screen, but the event is still passed to the superclass, and its
            // result is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
