/*
 * Plain data holder for a playlist's name, thumbnail, creation date and type, with a no-argument
 * constructor and a getter and setter for each of the four fields.
 */
package com.obralio.freemusic.video.database.cloudstore.bean;

import java.util.Date;

public class UserPlaylist {
    private String mPlaylistName;
    private String mThumbnail;
    private Date mCreateDate;
    private String mType;

    /**
     * The empty constructor leaves every field null, so callers filling the object through setters
     * must set each field they later read.
     */
    public UserPlaylist() {

    }

    public UserPlaylist(
            String playlistName,
            String thumbnail,
            Date createDate,
            String type
    ) {
        this.mPlaylistName = playlistName;
        this.mThumbnail = thumbnail;
        this.mCreateDate = createDate;
        this.mType = type;
    }

    public String getPlaylistName() {
        return this.mPlaylistName;
    }

    public void setPlaylistName(String playlistName) {
        this.mPlaylistName = playlistName;
    }

    public String getThumbnail() {
        return this.mThumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.mThumbnail = thumbnail;
    }

    /**
     * The Date is returned as stored, so a caller that changes it also changes this object's
     * creation date.
     */
    public Date getCreateDate() {
        return this.mCreateDate;
    }

    public void setCreateDate(Date createDate) {
        this.mCreateDate = createDate;
    }

    public String getType() {
        return this.mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

}
