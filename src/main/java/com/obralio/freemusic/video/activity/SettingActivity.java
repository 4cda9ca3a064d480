/*
 * Settings screen built on SingleActivity, which hosts the SettingFragment created here under a
 * toolbar titled with the settings string resource.
 */
package com.obralio.freemusic.video.activity;

import android.support.v4.app.Fragment;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.fragment.SettingFragment;

public class SettingActivity extends SingleActivity {
    @Override
    public Fragment createFragment() {
        return new SettingFragment();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.settings);
    }
}
