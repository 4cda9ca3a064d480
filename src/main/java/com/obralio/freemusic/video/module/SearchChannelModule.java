/*
 * Gson model for one page of channel search results. It holds the next page's token and, for each
 * channel, its id object and a snippet with a title, a channel title and a medium thumbnail URL.
 * The nesting mirrors the JSON, and Gson fills the fields by name.
 */
package com.obralio.freemusic.video.module;

import java.util.List;

/**
 * The Data API's search response for type=channel: the next page's token and each item's
 * id.channelId and snippet.
 */
public class SearchChannelModule {
    /**
     * Gson leaves any field that is missing from the JSON null, so the token, items and nested
     * objects may all be null.
     */
    String nextPageToken;
    List<SearchChannel> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<SearchChannel> getItems() {
        return items;
    }

    public static class SearchChannel {
        /**
         * Here id is an object wrapping channelId, unlike ChannelPlaylist, where id is a plain
         * string.
         */
        ChannelId id;
        Snippet snippet;

        public ChannelId getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }
    }

    public static class ChannelId {
        String channelId;

        /**
         * Returns the channelId field. Gson matches the JSON key channelId against the field's
         * name, not against this getter's name.
         */
        public String getId() {
            return channelId;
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
         * Only the medium thumbnail size is mapped, and Gson skips the other sizes.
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
