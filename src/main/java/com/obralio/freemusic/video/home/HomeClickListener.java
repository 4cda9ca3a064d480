/*
 * Callbacks from the home list: a section's name for its view-all link, or the playlist that was
 * tapped.
 */
package com.obralio.freemusic.video.home;

import com.obralio.freemusic.video.module.PlaylistBean;

public interface HomeClickListener {

    void onSectionClick(String stype);

    void onPlaylistClick(PlaylistBean playlist);

}
