/*
 * Keeps one ordered list of MusicBean items for the whole process, created on the first
 * getInstance call. Adding an item and replacing the list post a Status event so subscribers can
 * react, while remove and clear change the list without posting.
 */
package com.obralio.freemusic.video.player;

import com.obralio.freemusic.video.model.Status;
import com.obralio.freemusic.video.module.MusicBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MusicQueue {

    private static MusicQueue instance;

    private ArrayList<MusicBean> items;

    private MusicQueue() {
        items = new ArrayList<MusicBean>();
    }

    public static MusicQueue getInstance() {
        if (instance == null) {
            instance = new MusicQueue();
        }
        return instance;
    }

    /**
     * Returns the backing list itself, so a caller's changes alter the queue directly.
     */
    public ArrayList<MusicBean> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
    }

    public void add(MusicBean item) {
        // Duplicates are found by equals and skipped, but the event below is posted either way.
        if (!items.contains(item)) {
            items.add(item);
        }
        EventBus.getDefault().post(new Status(false, 0));
    }
    
    public void setPlaylist(List<MusicBean> playlist, MusicBean startOn) {
        // Keeps the current list when startOn has the same index in both lists: queue [A,B],
        // playlist [A,B,C] and startOn B give 1 == 1, so nothing changes. A startOn missing from
        // both lists also matches, as -1 == -1.
        if (indexOf(startOn) == playlist.indexOf(startOn)) {
            return;
        }
        items.clear();
        items.addAll(playlist);
        EventBus.getDefault().post(new Status(true, 0));
    }

    public void remove(MusicBean songInfo) {
        items.remove(songInfo);
    }

    public MusicBean getItem(int pos) {
        // An index out of range yields null instead of throwing.
        try {
            return items.get(pos);
        } catch (Exception e) {
            return null;
        }
    }

    public int indexOf(MusicBean item) {
        return items.indexOf(item);
    }

    public int size() {
        return items.size();
    }
}
