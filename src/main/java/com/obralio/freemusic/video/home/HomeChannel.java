/*
 * Holds a home channel's id, title, image and url as plain strings and moves them through a
 * Parcel, so instances can travel in Intents or Bundles. writeToParcel and the Parcel constructor
 * must keep the same field order, because Parcel values are read back by position, not by name.
 */
package com.obralio.freemusic.video.home;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeChannel implements Parcelable {
    String id;
    String title;
    String image;
    String url;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HomeChannel() {
    }

    /**
     * The read order id, title, image, url mirrors writeToParcel. Reordering only one side would
     * shift every later value into the wrong field.
     */
    protected HomeChannel(Parcel in) {
        id = in.readString();
        title = in.readString();
        image = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<HomeChannel> CREATOR = new Parcelable.Creator<HomeChannel>() {
        @Override
        public HomeChannel createFromParcel(Parcel in) {
            return new HomeChannel(in);
        }

        @Override
        public HomeChannel[] newArray(int size) {
            return new HomeChannel[size];
        }
    };
}
