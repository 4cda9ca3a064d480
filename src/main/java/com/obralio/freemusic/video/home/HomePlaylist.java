/*
 * Holds one playlist card for the home screens and parcels it so lists of cards can travel in
 * Intents. The no-args constructor allows reflective creation, as Firestore's toObject does in
 * LoadAllActivity. In the Parcel, the boxed timestamp and rank are each written as a flag byte (0
 * for null, 1 for present), followed by the value only when present, so the reader knows whether a
 * value follows.
 */
package com.obralio.freemusic.video.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePlaylist implements Parcelable {
    private String id;

    /**
     * Boxed so that an absent value can be told apart from 0; the Parcel code keeps that
     * distinction.
     */
    private Long timestamp;

    private String title;

    private String subtitle;

    private String image;

    /**
     * LoadAllActivity pages its Firestore queries by this field. It is null when the source had no
     * rank.
     */
    private Integer rank;

    private String url;

    private List<String> tags;



    /**
     * No args constructor for use in serialization
     *
     */
    public HomePlaylist() {
    }

    protected HomePlaylist(Parcel in) {
        id = in.readString();
        // A 0 flag means writeToParcel stored null and wrote no long after it, so nothing more is
        // read for timestamp.
        if (in.readByte() == 0) {
            timestamp = null;
        } else {
            timestamp = in.readLong();
        }
        title = in.readString();
        subtitle = in.readString();
        image = in.readString();
        if (in.readByte() == 0) {
            rank = null;
        } else {
            rank = in.readInt();
        }
        url = in.readString();
        // Pairs with writeStringList, the last write in writeToParcel; the order of all reads must
        // match those writes.
        tags = in.createStringArrayList();
    }



    /**
     *
     * @return
     * The title
     */
    public String getTitle() {
        return title;
    }

    /**
     *
     * @param title
     * The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     *
     * @return
     * The subtitle
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     *
     * @param subtitle
     * The subtitle
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     *
     * @return
     * The image
     */
    public String getImage() {
        return image;
    }

    /**
     *
     * @param image
     * The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     *
     * @return
     * The rank
     */
    public Integer getRank() {
        return rank;
    }


    /**
     *
     * @return
     * The url
     */
    public String getUrl() {
        return url;
    }

    /**
     *
     * @param url
     * The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     *
     * @return
     * The tags
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Parcel rebuilds instances through this public static CREATOR, for example when
     * getParcelableArrayListExtra restores the list in LoadAllActivity.
     */
    public static final Creator<HomePlaylist> CREATOR = new Creator<HomePlaylist>() {
        @Override
        public HomePlaylist createFromParcel(Parcel in) {
            return new HomePlaylist(in);
        }

        @Override
        public HomePlaylist[] newArray(int size) {
            return new HomePlaylist[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // Example: a null timestamp writes only the byte 0, while a timestamp of 1500 writes 1 and
        // then 1500, which the constructor reads back the same way.
        if (timestamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(timestamp);
        }
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(image);
        if (rank == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(rank);
        }
        dest.writeString(url);
        dest.writeStringList(tags);
    }
}
