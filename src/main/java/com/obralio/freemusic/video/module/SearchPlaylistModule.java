/*
 * Holders for a playlist search reply, with fields named as the reply's keys. The top level
 * carries the next page token and a list of results. Each result nests an id holder and a snippet,
 * and the snippet's thumbnails lead to a medium image url. Callers walk the getters from the top
 * down, and any level the reply left out stays null.
 */
package com.obralio.freemusic.video.module;

import java.util.List;

/**
 * The Data API's search response for type=playlist: the next page's token and each item's
 * id.playlistId and snippet.
 */
public class SearchPlaylistModule {
    String nextPageToken;
    List<SearchPlaylist> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<SearchPlaylist> getItems() {
        return items;
    }

    public static class SearchPlaylist {
        PlaylistId id;
        Snippet snippet;

        public PlaylistId getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }
    }

    public static class PlaylistId {
        String playlistId;

        /**
         * Named getId though it returns the playlistId field, so callers write getId().getId() to
         * reach the playlist's id string.
         */
        public String getId() {
            return playlistId;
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
