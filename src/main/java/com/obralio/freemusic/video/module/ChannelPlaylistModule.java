/*
 * Gson model for a paged list of a channel's playlists. It holds the next page's token and, for
 * each playlist, its id and a snippet with a title, a channel title and a medium thumbnail URL.
 * The classes are nested to match the JSON's nesting, and Gson fills them by field name.
 */
package com.obralio.freemusic.video.module;

import java.util.List;

/**
 * The Data API's playlists list response for one channel: the next page's token and each
 * playlist's id and snippet.
 */
public class ChannelPlaylistModule {
    /**
     * Gson leaves any field that is missing from the JSON null, so this token, items and any
     * nested object may all be null.
     */
    String nextPageToken;
    List<ChannelPlaylist> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<ChannelPlaylist> getItems() {
        return items;
    }

    public static class ChannelPlaylist {
        String id;
        Snippet snippet;

        public String getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }
    }

    public static class Snippet {
        String title;
        Thumbnail thumbnails;
        String channelTitle;

        public String getTitle() {
            return title;
        }

        public Thumbnail getThumbnails() {
            return thumbnails;
        }

        public String getChannelTitle() {
            return channelTitle;
        }
    }

    public static class Thumbnail {
        /**
         * Only the medium thumbnail size is mapped, and Gson skips the other sizes in the JSON.
         */
        Medium medium;

        public Medium getMedium() {
            return medium;
        }
    }

    public static class Medium {
        String url;

        public String getUrl() {
            return url;
        }
    }
}
