package com.obralio.freemusic.video.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.activity.MyMusicActivity;
import com.obralio.freemusic.video.activity.SearchActivity;
import com.obralio.freemusic.video.activity.SettingActivity;
import com.obralio.freemusic.video.ads.InterstitialHelper;
import com.obralio.freemusic.video.fragment.DiscoverGame;
import com.obralio.freemusic.video.fragment.GamesFragment;
import com.obralio.freemusic.video.fragment.SearchFragment;
import com.obralio.freemusic.video.home.HomeFragment;
import com.obralio.freemusic.video.settings.AppPreferences;

/**
 * The main screen: the home pager as main content, the search page while the toolbar's search
 * field is in use, the games and discover pages, and menu items for my music, settings and search.
 * Pages opened over the home pager go on the back stack, so Back returns to it.
 */
public class MainActivity extends AppCompatActivity {

    AutoCompleteTextView tvSearch;
    ImageView searchClean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvSearch = findViewById(R.id.tv_search);
        searchClean = findViewById(R.id.search_clean);
        tvSearch.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                showSearch();
            }
        });
        tvSearch.setOnClickListener(view -> showSearch());
        // The answer decides whether Settings shows the About row (users from the consent region);
        // its success is the base-info flag that lets the player's close open ShowAd.
        ConsentManager consentManager = new ConsentManager(this);
        consentManager.setCallback(new ConsentManager.ConsentCallback() {
            @Override
            public void onSuccess() {
                AppPreferences.setBaseInfoFlag(MainActivity.this, true);
            }

            @Override
            public void onFailure() {
                AppPreferences.setBaseInfoFlag(MainActivity.this, false);
            }
        });
        consentManager.checkConsentStatus();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new HomeFragment()).commit();
        }
    }

    public AutoCompleteTextView getTvSearch() {
        return tvSearch;
    }

    public ImageView getSearchClean() {
        return searchClean;
    }

    /**
     * Shows the interstitial when one is ready.
     */
    public void maybeShowAd() {
        InterstitialHelper.getInstance(this).showIfReady();
    }

    private void showSearch() {
        if (!(getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SearchFragment)) {
            showPage(new SearchFragment());
        }
    }

    private void showPage(Fragment page) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, page).addToBackStack(null).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_games:
                showPage(new GamesFragment());
                return true;
            case R.id.menu_discover:
                showPage(new DiscoverGame());
                return true;
            case R.id.menu_my_music:
                startActivity(new Intent(this, MyMusicActivity.class));
                return true;
            case R.id.menu_settings:
                startActivity(new Intent(this, SettingActivity.class));
                return true;
            case R.id.menu_search:
                startActivity(new Intent(this, SearchActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
