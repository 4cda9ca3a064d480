/*
 * Wraps one MusicBean, set in the constructor and returned unchanged by getMusic; null is
 * accepted.
 */
package com.obralio.freemusic.video.model.wrapper;

import com.obralio.freemusic.video.module.MusicBean;

public class MusicItem {
    MusicBean music;

    public MusicItem(MusicBean music) {
        this.music = music;
    }

    public MusicBean getMusic() {
        return music;
    }
}
