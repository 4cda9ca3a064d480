/*
 * Shows an HTML page bundled in the app's assets inside a WebView, under a toolbar whose up arrow
 * closes the screen.
 */
package com.obralio.freemusic.video.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralio.freemusic.video.R;

public class PrivacyActivity extends AppCompatActivity {



    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);


        // Needs only mWebView, which ButterKnife.bind has just assigned; the toolbar is set up
        // afterwards.
        loadPage();

        mToolBar.setNavigationIcon(R.drawable.g1);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, and the event still reaches the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    void loadPage(){
        // The android_asset scheme reads the page from the APK's assets folder, so no network is
        // involved.
        mWebView.loadUrl("file:///android_asset/info.html");
    }
}
