/*
 * Holders for a videos list reply, read from the top down: items, then for each item its id, a
 * snippet with title, channel and medium thumbnail url, contentDetails with duration, and
 * statistics with view count. Every leaf is kept as the raw string the reply sent, so the reader
 * must parse the duration and the view count itself.
 */
package com.obralio.freemusic.video.module;

import java.util.List;

/**
 * The Data API's videos list response, as far as ModuleConverter reads it. Gson fills the fields
 * by the names the API sends.
 */
public class VideoModule {
    List<VideoItem> items;

    public List<VideoItem> getItems() {
        return items;
    }

    public static class VideoItem {
        /**
         * Unlike the search reply's holders, the video id here is a plain string on the item, not
         * a nested object.
         */
        String id;
        Snippet snippet;
        ContentDetail contentDetails;
        Statistic statistics;

        public String getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }

        public ContentDetail getContentDetails() {
            return contentDetails;
        }

        public Statistic getStatistics() {
            return statistics;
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

    public static class ContentDetail {
        String duration;

        public String getDuration() {
            return duration;
        }
    }

    public static class Statistic {
        String viewCount;

        public String getViewCount() {
            return viewCount;
        }
    }
}
