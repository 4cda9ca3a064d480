package com.obralio.freemusic.video.module;

import java.util.List;

/**
 * The Data API's playlistItems list response: the next page's token and each item's video id.
 */
public class PlaylistItemModule {
    String nextPageToken;
    List<PlaylistItem> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<PlaylistItem> getItems() {
        return items;
    }

    public static class PlaylistItem {
        ContentDetail contentDetails;

        public ContentDetail getContentDetails() {
            return contentDetails;
        }
    }

    public static class ContentDetail {
        String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
