/*
 * Supplies the SingleActivity base with a new MyFragment instance and the tap_my_music string
 * resource as its toolbar title.
 */
package com.obralio.freemusic.video.activity;

import android.support.v4.app.Fragment;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.fragment.MyFragment;

public class MyMusicActivity extends SingleActivity {


    @Override
    public Fragment createFragment() {
        return MyFragment.newInstance();
    }

    @Override
    public String getToolbarTitle() {
        return getResources().getString(R.string.tap_my_music);
    }

}
