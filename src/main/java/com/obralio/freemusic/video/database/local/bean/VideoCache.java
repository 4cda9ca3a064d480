/*
 * Plain entity for one video stored in a folder. It has nine fields and two ways to build it: with
 * every value given, or from a MusicBean with ID and folder ID left null. Its getters and setters
 * use M-prefixed names built from the field names, for example getMFolderId for mFolderId.
 */
package com.obralio.freemusic.video.database.local.bean;

import com.obralio.freemusic.video.module.MusicBean;

/**
 * A video stored in a folder: the MusicBean fields plus the folder's ID. ID is the row key,
 * assigned by SQLite on insert.
 */
public class VideoCache {
    /**
     * The boxed Long allows null, which a primitive long could not hold before a key exists.
     */
    private Long ID;
    /**
     * Holds the string ID of a Folder, matching Folder.ID's type, and is the only link from a
     * video to its folder.
     */
    private String mFolderId;
    private String mVideoId;
    private String mTitle;
    private String mThumbnails;
    private String mChannelTitle;
    private String mDuration;
    private String mViewCount;
    private String mPlaylistId;

    /**
     * The arguments run in field order, with ID first and mPlaylistId last. Passing two strings in
     * swapped places compiles without error, because all of them but ID are String.
     */
    public VideoCache(Long ID, String mFolderId, String mVideoId, String mTitle, String mThumbnails,
                      String mChannelTitle, String mDuration, String mViewCount, String mPlaylistId) {
        this.ID = ID;
        this.mFolderId = mFolderId;
        this.mVideoId = mVideoId;
        this.mTitle = mTitle;
        this.mThumbnails = mThumbnails;
        this.mChannelTitle = mChannelTitle;
        this.mDuration = mDuration;
        this.mViewCount = mViewCount;
        this.mPlaylistId = mPlaylistId;
    }

    /**
     * The folder ID stays null until the caller sets it.
     */
    public VideoCache(MusicBean musicBean) {
        // Copies the seven MusicBean values unconverted, with duration and view count kept as
        // strings, and passes null for both ID and folder ID.
        this(null, null, musicBean.getVideoId(), musicBean.getTitle(), musicBean.getThumbnails(),
                musicBean.getChannelTitle(), musicBean.getDuration(), musicBean.getViewCount(), musicBean.getPlaylistId());
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getMFolderId() {
        return mFolderId;
    }

    public void setMFolderId(String mFolderId) {
        this.mFolderId = mFolderId;
    }

    public String getMVideoId() {
        return mVideoId;
    }

    public void setMVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    public String getMTitle() {
        return mTitle;
    }

    public void setMTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getMThumbnails() {
        return mThumbnails;
    }

    public void setMThumbnails(String mThumbnails) {
        this.mThumbnails = mThumbnails;
    }

    public String getMChannelTitle() {
        return mChannelTitle;
    }

    public void setMChannelTitle(String mChannelTitle) {
        this.mChannelTitle = mChannelTitle;
    }

    public String getMDuration() {
        return mDuration;
    }

    public void setMDuration(String mDuration) {
        this.mDuration = mDuration;
    }

    public String getMViewCount() {
        return mViewCount;
    }

    public void setMViewCount(String mViewCount) {
        this.mViewCount = mViewCount;
    }

    public String getMPlaylistId() {
        return mPlaylistId;
    }

    public void setMPlaylistId(String mPlaylistId) {
        this.mPlaylistId = mPlaylistId;
    }
}
