/*
 * Shows the results for one channel. start packs a HomeChannel into the intent, and onCreate reads
 * it back, sets the toolbar title and adds a SearchResultForChannel fragment to the container.
 * Without a channel extra, the toolbar and the fragment are left unset.
 */
package com.obralio.freemusic.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.fragment.SearchResultForChannel;
import com.obralio.freemusic.video.home.HomeChannel;

public class ChannelActivity extends BaseActivity {

    @BindView(R.id.setting_toolbar)
    Toolbar mSettingToolbar;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    private static String channelExtraKey = "HomeChannel";
    HomeChannel channel;

    /**
     * Callers must pass a parcelable HomeChannel; onCreate reads it back under the same
     * channelExtraKey.
     */
    public static void start(Context context, HomeChannel channel) {
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra(channelExtraKey, channel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singel);
        ButterKnife.bind(this);
        if (getIntent() != null){
            channel = getIntent().getParcelableExtra(channelExtraKey);
        }
        if (channel != null){
            mSettingToolbar.setNavigationIcon(R.drawable.g1);
            // The title comes from getUrl() and the fragment gets getImage(); these getters are
            // used as they are named.
            mSettingToolbar.setTitle(channel.getUrl());
            setSupportActionBar(mSettingToolbar);
            FragmentManager fm = getSupportFragmentManager();
            // On recreation the fragment manager restores the earlier fragment, so a new one is
            // added only when the container is empty, which avoids a second copy.
            if (fm.findFragmentById(R.id.fragment_container) == null) {
                SearchResultForChannel fragment = SearchResultForChannel.newInstance(channel.getImage());
                fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
