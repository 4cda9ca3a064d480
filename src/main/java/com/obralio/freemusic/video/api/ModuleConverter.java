/*
 * Converts YouTube Data API response modules into the app's display beans, and formats the strings
 * those beans show. toVideoBeans walks each video item and copies the fields that are present. It
 * runs the raw ISO 8601 duration through parseDuration and the raw view count through formatCount.
 * The playlist and channel converters do the same null-guarded copying for search results and
 * channel listings. extractVideoIds gathers ids from a playlist-items response, and joinIds builds
 * the comma-separated id value that videoListParams sends. All methods are static and share only
 * the suffix table, which is filled once in the static initializer.
 */
package com.obralio.freemusic.video.api;

import com.obralio.freemusic.video.home.HomeChannel;
import com.obralio.freemusic.video.home.HomePlaylist;
import com.obralio.freemusic.video.module.ChannelPlaylistModule;
import com.obralio.freemusic.video.module.MusicBean;
import com.obralio.freemusic.video.module.PlaylistItemModule;
import com.obralio.freemusic.video.module.SearchChannelModule;
import com.obralio.freemusic.video.module.SearchPlaylistModule;
import com.obralio.freemusic.video.module.VideoModule;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class ModuleConverter {

    /**
     * Maps each power of 1000 to its unit letter. formatCount uses floorEntry to pick the largest
     * unit not above the value, so 2_500_000 picks 1_000_000 and "M".
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Turns an ISO 8601 duration such as "PT4M13S" into a clock string, choosing the shape from
     * the letters present: with H the result is h:mm:ss, otherwise m:ss, and null gives "00:00".
     * The input must start with a two-character prefix like "PT", because hours or minutes are
     * read from index 2. A non-numeric minutes or seconds part throws NumberFormatException.
     */
    public static String parseDuration(String duration) {
        String hour = "00";
        String minute = "00";
        String second = "00";
        String[] data;
        // Only the length of this array is used: 3 selects the output with hours, 2 the output
        // without. Its contents are never read.
        if (duration == null) {
            data = new String[]{"00", "00"};
        } else if (duration.contains("H")) {
            data = new String[]{"00", "00", "00"};
        } else if (duration.contains("M")) {
            data = new String[]{"00", "00"};
        } else {
            data = new String[]{"00", "00"};
        }

        if (duration != null) {
            // Minutes-and-seconds case: "PT4M13S" gives minute "4" and seconds 13 padded to "13",
            // so "4:13". "PT4M" gives "4:00", and minutes are not padded here.
            if (data.length == 2 && duration.contains("M")) {
                minute = duration.substring(2, duration.indexOf("M"));
                if (duration.contains("S")) {
                    long seconds = Long.parseLong(duration.substring(duration.indexOf("M") + 1, duration.indexOf("S")));
                    second = new DecimalFormat("00").format(seconds);
                } else {
                    second = "00";
                }
            } else if (data.length == 3) {
                hour = duration.substring(2, duration.indexOf("H"));
                if (duration.contains("M")) {
                    long minutes = Long.parseLong(duration.substring(duration.indexOf("H") + 1, duration.indexOf("M")));
                    minute = new DecimalFormat("00").format(minutes);
                } else {
                    minute = "00";
                }
                if (duration.contains("S")) {
                    if (duration.contains("M")) {
                        long seconds = Long.parseLong(duration.substring(duration.indexOf("M") + 1, duration.indexOf("S")));
                        second = new DecimalFormat("00").format(seconds);
                    } else {
                        long seconds = Long.parseLong(duration.substring(duration.indexOf("H") + 1, duration.indexOf("S")));
                        second = new DecimalFormat("00").format(seconds);
                    }
                } else {
                    second = "00";
                }
            } else {
                minute = "00";
                if (duration.contains("S")) {
                    long seconds = Long.parseLong(duration.substring(duration.indexOf("T") + 1, duration.indexOf("S")));
                    second = new DecimalFormat("00").format(seconds);
                } else {
                    second = "00";
                }
            }
        }
        String dur = "";
        String durationWithHours = "";
        if (data.length == 2) {
            dur = minute + ":" + second;
        }
        if (data.length == 3) {
            durationWithHours = hour + ":" + minute + ":" + second;
        }
        // Strips everything up to and including a T left in the leading field. This happens when
        // text sits between index 2 and the T: "P1DT2M" reads minute "DT2", and "DT2:00" becomes
        // "2:00".
        if (dur.contains("T")) {
            dur = dur.replace(dur.substring(0, dur.indexOf("T") + 1), "");
        }
        if (durationWithHours.contains("T")) {
            durationWithHours = durationWithHours.replace(durationWithHours.substring(0, durationWithHours.indexOf("T") + 1), "");
        }
        if (data.length == 2) {
            return dur;
        } else if (data.length == 3) {
            return durationWithHours;
        } else {
            return dur;
        }
    }

    /**
     * Formats a count: 1k, 10k, etc.
     *
     * @param value The number
     * @return The formatted count
     */
    public static String formatCount(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        // Negative values format their magnitude and prefix a minus sign, so -1500 gives "-1.5k".
        if (value < 0) return "-" + formatCount(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // The value is at least 1000 here, so floorEntry always finds an entry.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Keeps one extra digit for a single decimal place: 1234 with divisor 1000 gives 1234 /
        // 100 = 12, and 15_000 gives 150.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the integer part is one digit and the tenth is non-zero. 12
        // gives "1.2k"; 10 gives "1k" because 1.0 equals 1; 150 gives "15k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Joins at most the first 50 ids with commas and no spaces, so ["a","b"] gives "a,b". A single
     * id is returned as is, an empty list gives "" and null gives null.
     */
    public static String joinIds(List<String> ids) {
        if (ids != null) {
            // join at most 50 ids
            int size = Math.min(ids.size(), 50);

            if (size == 1) {
                return ids.get(0);
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    // The comma follows every id except the last, so there is no trailing
                    // separator.
                    if (i != (size - 1)) {
                        stringBuilder.append(ids.get(i));
                        stringBuilder.append(",");
                    } else {
                        stringBuilder.append(ids.get(i));
                    }
                }

                return stringBuilder.toString();
            }
        } else {
            return null;
        }
    }

    /**
     * Collects the contentDetails video id of each playlist item, in order, and skips items that
     * lack content details or an id. A null module or null item list yields an empty list, never
     * null.
     */
    public static List<String> extractVideoIds(PlaylistItemModule module) {
        List<String> videoIds = new ArrayList<>();
        if (module != null) {
            List<PlaylistItemModule.PlaylistItem> items = module.getItems();
            if (items != null) {
                for (PlaylistItemModule.PlaylistItem item : items) {
                    // The size is checked before each add, so collection stops once the list holds
                    // 51 ids. joinIds then uses only the first 50.
                    if (videoIds.size() > 50) {
                        break;
                    }
                    PlaylistItemModule.ContentDetail contentDetail = item.getContentDetails();
                    if (contentDetail != null) {
                        String videoId = contentDetail.getVideoId();
                        if (videoId != null) {
                            videoIds.add(videoId);
                        }
                    }
                }
            }
        }
        return videoIds;
    }

    /**
     * Builds one MusicBean per video item, in response order, even when the item carries no usable
     * fields. Each setter runs only when its value and every object on the path to it are
     * non-null; otherwise that setter is not called. A null module or null item list gives an
     * empty list.
     */
    public static List<MusicBean> toVideoBeans(VideoModule module) {
        List<MusicBean> beans = new ArrayList<>();

        if (module != null) {
            List<VideoModule.VideoItem> items = module.getItems();
            if (items != null) {
                for (VideoModule.VideoItem item : items) {
                    MusicBean bean = new MusicBean();
                    String id = item.getId(); // get id
                    if (id != null) {
                        bean.setVideoId(id);
                    }

                    VideoModule.Snippet snippet = item.getSnippet(); // get snippet
                    if (snippet != null) {
                        String title = snippet.getTitle(); // get title
                        if (title != null) {
                            bean.setTitle(title);
                        }

                        VideoModule.Thumbnail thumbnail = snippet.getThumbnails();
                        if (thumbnail != null) {
                            VideoModule.Medium medium = thumbnail.getMedium();
                            if (medium != null) {
                                String url = medium.getUrl(); // get medium url
                                if (url != null) {
                                    bean.setThumbnails(url);
                                }
                            }
                        }

                        String channelTitle = snippet.getChannelTitle(); // get channel title
                        if (channelTitle != null) {
                            bean.setChannelTitle(channelTitle);
                        }
                    }

                    VideoModule.ContentDetail contentDetail = item.getContentDetails();
                    if (contentDetail != null) {
                        String duration = contentDetail.getDuration();
                        if (duration != null) {
                            // parseDuration can throw on strings it does not expect, so any
                            // exception is caught. The bean then gets no duration and the loop
                            // moves on to the next item.
                            try {
                                bean.setDuration(parseDuration(duration));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }


                    VideoModule.Statistic statistic = item.getStatistics();
                    if (statistic != null) {
                        String viewsCount = statistic.getViewCount();
                        if (viewsCount != null) {
                            // The count arrives as a string and is parsed to a long before
                            // formatting, so "1234567" becomes "1.2M". Non-numeric text is caught
                            // below and leaves the view count unset.
                            try {
                                bean.setViewCount(formatCount(Long.parseLong(viewsCount)));
                            } catch (NumberFormatException nbrException) {
                                nbrException.printStackTrace();
                            }
                        }
                    }

                    beans.add(bean);
                }
            }
        }
        return beans;
    }

    /**
     * Maps playlist search results to HomePlaylist objects, passing the nested playlist id, title,
     * medium thumbnail url and channel title to the setters below. A playlist is added only when
     * its snippet is present, and a null module gives an empty list.
     */
    public static List<HomePlaylist> toSearchPlaylists(SearchPlaylistModule module) {
        List<HomePlaylist> playlists = new ArrayList<>();
        if (module != null) {
            List<SearchPlaylistModule.SearchPlaylist> items = module.getItems();
            for (SearchPlaylistModule.SearchPlaylist item : items) {
                HomePlaylist playlist = new HomePlaylist();
                SearchPlaylistModule.PlaylistId playlistId = item.getId();
                if (playlistId != null) {
                    String id = playlistId.getId();
                    if (id != null) {
                        playlist.setUrl(id);
                    }
                }

                SearchPlaylistModule.Snippet snippet = item.getSnippet();
                if (snippet != null) {
                    String title = snippet.getTitle();
                    if (title != null) {
                        playlist.setTitle(title);
                    }

                    SearchPlaylistModule.Thumbnail thumbnail = snippet.getThumbnails();
                    if (thumbnail != null) {
                        SearchPlaylistModule.Medium medium = thumbnail.getMedium();
                        if (medium != null) {
                            String url = medium.getUrl();
                            if (url != null) {
                                playlist.setSubtitle(url);
                            }
                        }
                    }

                    String channelTitle = snippet.getChannelTitle();
                    if (channelTitle != null) {
                        playlist.setImage(channelTitle);
                    }

                    playlists.add(playlist);
                }
            }
        }
        return playlists;
    }

    /**
     * Performs the same mapping as toSearchPlaylists, for a channel's playlist listing. Here the
     * id is a plain string on the item rather than a nested id object.
     */
    public static List<HomePlaylist> toChannelPlaylists(ChannelPlaylistModule module) {
        List<HomePlaylist> playlists = new ArrayList<>();
        if (module != null) {
            List<ChannelPlaylistModule.ChannelPlaylist> items = module.getItems();
            for (ChannelPlaylistModule.ChannelPlaylist item : items) {
                HomePlaylist playlist = new HomePlaylist();
                String id = item.getId();
                if (id != null) {
                    playlist.setUrl(id);
                }

                ChannelPlaylistModule.Snippet snippet = item.getSnippet();
                if (snippet != null) {
                    String title = snippet.getTitle();
                    if (title != null) {
                        playlist.setTitle(title);
                    }

                    ChannelPlaylistModule.Thumbnail thumbnail = snippet.getThumbnails();
                    if (thumbnail != null) {
                        ChannelPlaylistModule.Medium medium = thumbnail.getMedium();
                        if (medium != null) {
                            String url = medium.getUrl();
                            if (url != null) {
                                playlist.setSubtitle(url);
                            }
                        }
                    }

                    String channelTitle = snippet.getChannelTitle();
                    if (channelTitle != null) {
                        playlist.setImage(channelTitle);
                    }
                    playlists.add(playlist);
                }
            }
        }
        return playlists;
    }

    /**
     * Maps channel search results to HomeChannel objects, passing the nested channel id, title,
     * medium thumbnail url and channel title to the setters below. As in the playlist converters,
     * only items with a snippet are kept, and a null module gives an empty list.
     */
    public static List<HomeChannel> toChannels(SearchChannelModule module) {
        List<HomeChannel> channels = new ArrayList<>();
        if (module != null) {
            List<SearchChannelModule.SearchChannel> items = module.getItems();
            for (SearchChannelModule.SearchChannel item : items) {
                HomeChannel channel = new HomeChannel();
                SearchChannelModule.ChannelId id = item.getId();
                if (id != null) {
                    String channelId = id.getId();
                    if (channelId != null) {
                        channel.setImage(channelId);
                    }
                }

                SearchChannelModule.Snippet snippet = item.getSnippet();
                if (snippet != null) {
                    String title = snippet.getTitle();
                    if (title != null) {
                        channel.setId(title);
                    }

                    SearchChannelModule.Thumbnail thumbnail = snippet.getThumbnails();
                    if (thumbnail != null) {
                        SearchChannelModule.Medium medium = thumbnail.getMedium();
                        if (medium != null) {
                            String url = medium.getUrl();
                            if (url != null) {
                                channel.setTitle(url);
                            }
                        }
                    }

                    String channelTitle = snippet.getChannelTitle();
                    if (channelTitle != null) {
                        channel.setUrl(channelTitle);
                    }
                    channels.add(channel);
                }
            }
        }
        return channels;
    }

}
