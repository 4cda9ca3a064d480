/*
 * Runs a subclass's loadData() only once the fragment is both visible to the user and past
 * onActivityCreated. Either callback can arrive second, so each one sets its flag and calls
 * lazyLoad(). isLoaded then blocks repeat loads unless lazyLoadIfReady(true) is called.
 */
package com.obralio.freemusic.video.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class LazyFragment extends Fragment {
    protected boolean isVisibleToUser;
    protected boolean isCreated;
    protected boolean isLoaded;

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        lazyLoad();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isCreated = true;
        lazyLoad();
    }

    public abstract void loadData();

    public boolean lazyLoad() {
        return lazyLoadIfReady(false);
    }

    // Loads once both visible and created; force reloads even if already loaded
    public boolean lazyLoadIfReady(final boolean force) {
        if (isVisibleToUser && isCreated && (!isLoaded || force)) {
            loadData();
            // Set only after loadData() returns, so a loadData() that throws leaves the fragment
            // unloaded.
            isLoaded = true;
            return true;
        }
        return false;
    }
}
