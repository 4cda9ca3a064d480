/*
 * Parcelable holder for one playlist: six string fields and a list of MusicBean. Gson fills the
 * fields by name, and the Parcel constructor reads them back in the order writeToParcel writes
 * them, with the list coming last. CREATOR hands Parcel the protected constructor so a
 * PlaylistBean can pass through intents and bundles.
 */
package com.obralio.freemusic.video.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A playlist from the discover JSON, a Firestore document or a game entry. Gson fills the fields
 * by name. musicBeanList starts empty, so getMusicBeanList never returns null until a setter
 * stores null.
 */
public class PlaylistBean implements Parcelable {
    /**
     * Delegates to the protected Parcel constructor so the field reading lives in one place.
     */
    public static final Creator<PlaylistBean> CREATOR = new Creator<PlaylistBean>() {
        @Override
        public PlaylistBean createFromParcel(Parcel in) {
            return new PlaylistBean(in);
        }

        @Override
        public PlaylistBean[] newArray(int size) {
            return new PlaylistBean[size];
        }
    };
    String id;
    String title;
    String thumbnail;
    String type;
    String create_date;
    String update_date;
    /**
     * The initializer runs on new PlaylistBean() but not in the Parcel constructor, which replaces
     * the list with whatever was written.
     */
    List<MusicBean> musicBeanList = new ArrayList<>();

    public PlaylistBean() {
    }

    /**
     * Read order must match writeToParcel.
     */
    protected PlaylistBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        type = in.readString();
        create_date = in.readString();
        update_date = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a parceled bean
        // can come back with a null list.
        musicBeanList = in.createTypedArrayList(MusicBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(type);
        dest.writeString(create_date);
        dest.writeString(update_date);
        // Writes the list size, then each MusicBean through its own writeToParcel.
        // MusicBean.CREATOR must read back what that writes.
        dest.writeTypedList(musicBeanList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public List<MusicBean> getMusicBeanList() {
        return musicBeanList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes through the caller's reference
     * show up here.
     */
    public void setMusicBeanList(List<MusicBean> musicBeanList) {
        this.musicBeanList = musicBeanList;
    }
}
