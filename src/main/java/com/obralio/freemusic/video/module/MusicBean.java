/*
 * Describes one video track by string fields (id, title, thumbnail, channel, duration, view count,
 * playlist, date) and lets it pass between Android components as a Parcelable. It can be built
 * empty, from a video id and playlist id, from a cached VideoCache row, or rebuilt from a Parcel
 * through CREATOR. Equality and hashing use only the video id, so collections treat two beans with
 * the same id as one item.
 */
package com.obralio.freemusic.video.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.obralio.freemusic.video.database.local.bean.VideoCache;

public class MusicBean implements Parcelable {
    /**
     * Android uses this factory to rebuild beans, and arrays of beans, when reading them back from
     * a Parcel.
     */
    public static final Creator<MusicBean> CREATOR = new Creator<MusicBean>() {
        @Override
        public MusicBean createFromParcel(Parcel in) {
            return new MusicBean(in);
        }

        @Override
        public MusicBean[] newArray(int size) {
            return new MusicBean[size];
        }
    };
    private String mVideoId, mTitle, mThumbnails, mChannelTitle, mDuration, mViewCount, mPlaylistId;
    /**
     * The date is never written to or read from a Parcel, so it comes back null after a parcel
     * round trip; the VideoCache constructor leaves it unset too.
     */
    private String mDate;

    public MusicBean(String videoId, String playlistId) {
        mVideoId = videoId;
        mPlaylistId = playlistId;
    }

    public MusicBean() {
    }

    public MusicBean(VideoCache mVideoBean){
        mVideoId = mVideoBean.getMVideoId();
        mTitle = mVideoBean.getMTitle();
        mThumbnails = mVideoBean.getMThumbnails();
        mChannelTitle = mVideoBean.getMChannelTitle();
        mDuration = mVideoBean.getMDuration();
        mViewCount = mVideoBean.getMViewCount();
        mPlaylistId = mVideoBean.getMPlaylistId();
    }

    /**
     * Reads the seven strings in the exact order writeToParcel writes them; adding, removing or
     * reordering a field in one method without the other shifts every later value.
     */
    protected MusicBean(Parcel in) {
        mVideoId = in.readString();
        mTitle = in.readString();
        mThumbnails = in.readString();
        mChannelTitle = in.readString();
        mDuration = in.readString();
        mViewCount = in.readString();
        mPlaylistId = in.readString();
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getThumbnails() {
        return mThumbnails;
    }

    public void setThumbnails(String thumbnails) {
        mThumbnails = thumbnails;
    }

    public String getChannelTitle() {
        return mChannelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        mChannelTitle = channelTitle;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public String getViewCount() {
        return mViewCount;
    }

    public void setViewCount(String viewCount) {
        mViewCount = viewCount;
    }

    public String getPlaylistId() {
        return mPlaylistId;
    }

    public void setPlaylistId(String playlistId) {
        mPlaylistId = playlistId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mVideoId);
        dest.writeString(mTitle);
        dest.writeString(mThumbnails);
        dest.writeString(mChannelTitle);
        dest.writeString(mDuration);
        dest.writeString(mViewCount);
        dest.writeString(mPlaylistId);
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not a MusicBean, including null, is unequal; otherwise only the two
        // video ids are compared, so differing titles or playlists are ignored.
        if (obj instanceof MusicBean) {
            return ((MusicBean) obj).getVideoId().equals(getVideoId());
        }
        return false;
    }

    /**
     * Hashes the video id alone, so beans equal by id hash alike.
     */
    @Override
    public int hashCode() {
        return mVideoId == null ? 0 : mVideoId.hashCode();
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }
}
