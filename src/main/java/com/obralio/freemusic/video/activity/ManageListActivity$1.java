package com.obralio.freemusic.video.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.obralio.freemusic.video.utils.ImageLoader2;
import com.obralio.freemusic.video.home.HomePlaylist;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Shows the first HomePlaylist of a list: its subtitle is loaded as the cover image and its title
 * is set as text. cover, title and activity must be assigned before onNext runs.
 */
class ManageListActivity$1 implements Observer<List<HomePlaylist>> {
        ImageView cover;
        TextView title;
        ManageListActivity activity;

        @Override
        public void onNext(List<HomePlaylist> homePlaylists) {
            bindPlaylist(homePlaylists);
        }

        public void bindPlaylist(final List<HomePlaylist> s) {
            // The list must hold at least one item, because get(0) throws on an empty list.
            HomePlaylist playlist = s.get(0);
            ImageLoader2.loadImage(activity, playlist.getSubtitle(), cover);

            title.setText(playlist.getTitle());
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onComplete() {

        }
    }
