/*
 * Base for screens made of one toolbar and one fragment: subclasses supply the fragment and title,
 * and onCreate installs the toolbar as action bar and adds the fragment once.
 */
package com.obralio.freemusic.video.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralio.freemusic.video.R;

public abstract class SingleActivity extends BaseActivity {

    @BindView(R.id.setting_toolbar)
    Toolbar mSettingToolbar;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singel);
        ButterKnife.bind(this);

        mSettingToolbar.setNavigationIcon(R.drawable.g1);
        mSettingToolbar.setTitle(getToolbarTitle());
        setSupportActionBar(mSettingToolbar);

        FragmentManager fm = getSupportFragmentManager();
        // A recreated activity gets its fragment back from the fragment manager, so a new one is
        // made only when the container is empty.
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    public abstract Fragment createFragment();

    public abstract String getToolbarTitle();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's navigation icon arrives as the home item, which closes the screen; the
        // item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
