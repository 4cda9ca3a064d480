/*
 * Plain holder for one folder row: eight nullable string fields with getters and setters, plus
 * Parcelable support. writeToParcel writes the fields in a fixed order, and CREATOR reads them
 * back in that same order into a new Folder. FolderDao fills and reads the same fields when it
 * moves a Folder to and from the database.
 */
package com.obralio.freemusic.video.database.local.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stored folder: a user playlist (Favorites, History, own lists) or a saved database playlist.
 * The ID is a UUID string set by FolderManager. Crosses intents and bundles as a Parcel.
 */
public class Folder implements Parcelable {
    /**
     * All eight fields are strings, the times included, and any of them may be null.
     * Parcel.writeString and readString carry a null through unchanged.
     */
    private String ID;
    private String folder_name;
    private String folder_type;
    private String db_type;
    private String unique_id;
    private String create_time;
    private String update_time;
    private String thumbnail;

    /**
     * Rebuilds a Folder by reading the fields in exactly the order writeToParcel writes them. If
     * one side is reordered without the other, every value shifts into the wrong field; for
     * example, folder_name would land in ID.
     */
    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel in) {
            Folder folder = new Folder();
            folder.ID = in.readString();
            folder.folder_name = in.readString();
            folder.folder_type = in.readString();
            folder.db_type = in.readString();
            folder.unique_id = in.readString();
            folder.create_time = in.readString();
            folder.update_time = in.readString();
            folder.thumbnail = in.readString();
            return folder;
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };

    public Folder() {
    }

    /**
     * The write order must stay in step with createFromParcel, and adding a field means adding it
     * at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(folder_name);
        dest.writeString(folder_type);
        dest.writeString(db_type);
        dest.writeString(unique_id);
        dest.writeString(create_time);
        dest.writeString(update_time);
        dest.writeString(thumbnail);
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public String getFolder_type() {
        return folder_type;
    }

    public void setFolder_type(String folder_type) {
        this.folder_type = folder_type;
    }

    public String getDb_type() {
        return db_type;
    }

    public void setDb_type(String db_type) {
        this.db_type = db_type;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
