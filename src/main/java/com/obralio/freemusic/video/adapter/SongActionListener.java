/*
 * Callbacks for a song row: one for tapping the row, one for its more icon.
 */
package com.obralio.freemusic.video.adapter;

import com.obralio.freemusic.video.module.MusicBean;

/**
 * item 中 more icon点击事件监听器
 */
public interface SongActionListener {
    void onSongClick(MusicBean song);
    void onSongMore(MusicBean song);


}
