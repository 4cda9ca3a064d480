/*
 * A stand-in for YouTube, which can't be reached here: a small local HTTP server that answers
 * every request the app makes from a catalogue file of videos, playlists and channels.
 *   /youtube/v3/search, videos, playlistItems, playlists   Data API v3 JSON (real query matching,
 *                                                          paging by maxResults and pageToken)
 *   /playlist?list=ID and /browse_ajax?list=ID&start=N     the playlist page and its load-more JSON
 *   /results?search_query=Q[&sp=TOKEN]                     the results page with its page buttons
 *   /complete/search?q=Q&jsonp=F                           suggestions for a prefix, as JSONP
 *   /thumbs/NAME                                           image files beside the catalogue
 * Start: java -cp ... youtube.YoutubeStandIn PORT CATALOGUE.json (see README).
 */
package youtube;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class YoutubeStandIn {

    /** The catalogue file's form. channel fields name a channel id; thumbnails are file names. */
    public static class Catalogue {
        List<Video> videos = new ArrayList<>();
        List<Playlist> playlists = new ArrayList<>();
        List<Channel> channels = new ArrayList<>();
    }

    public static class Video {
        String id, title, channel, thumbnail;
        int duration; // seconds
        long viewCount;
    }

    public static class Playlist {
        String id, title, channel, thumbnail;
        List<String> videos = new ArrayList<>();
    }

    public static class Channel {
        String id, title, thumbnail;
    }

    /** Rows on a playlist page and videos on a results page. */
    static final int PAGE_SIZE = 20;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Catalogue catalogue;
    private final File folder;
    private final HttpServer server;

    public YoutubeStandIn(int port, File catalogueFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(catalogueFile.toPath(), StandardCharsets.UTF_8)) {
            catalogue = gson.fromJson(reader, Catalogue.class);
        }
        folder = catalogueFile.getAbsoluteFile().getParentFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: YoutubeStandIn PORT CATALOGUE.json");
            System.exit(2);
        }
        YoutubeStandIn standIn = new YoutubeStandIn(Integer.parseInt(args[0]), new File(args[1]));
        standIn.start();
        System.out.println("YouTube stand-in on http://localhost:" + standIn.getPort() + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Parameters such as key and part are read only where a branch needs them, so nothing is
        // rejected for lacking them, whereas the Data API refuses a request without a valid key or
        // a part value.
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        try {
            if (path.startsWith("/thumbs/")) {
                File file = new File(folder, path.substring("/thumbs/".length()));
                if (!file.isFile()) {
                    send(exchange, 404, "text/plain", "no such image");
                } else {
                    send(exchange, 200, file.getName().endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file.toPath()));
                }
            } else if (path.startsWith("/youtube/v3/")) {
                send(exchange, 200, "application/json", gson.toJson(api(path.substring("/youtube/v3/".length()), q, base)));
            } else if (path.equals("/playlist")) {
                send(exchange, 200, "text/html", "<html><body><table id=\"pl-video-table\">"
                        + playlistRows(q.get("list"), 0, base) + "</table></body></html>");
            } else if (path.equals("/browse_ajax")) {
                Map<String, String> json = new HashMap<>();
                json.put("content_html", playlistRows(q.get("list"), Integer.parseInt(q.get("start")), base));
                send(exchange, 200, "application/json", gson.toJson(json));
            } else if (path.equals("/results")) {
                // sp is read as "p" plus a zero-based page number, the form pageButton writes; on
                // the site sp is an opaque token.
                String sp = q.get("sp");
                send(exchange, 200, "text/html", resultsPage(q.get("search_query"), sp == null ? 0 : Integer.parseInt(sp.substring(1)), base));
            } else if (path.equals("/complete/search")) {
                List<Object> reply = Arrays.asList(q.get("q"), suggestions(q.get("q")), new HashMap<>());
                send(exchange, 200, "text/javascript", q.get("jsonp") + "(" + gson.toJson(reply) + ")");
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            // Any runtime failure, such as a non-numeric number or an unknown endpoint, comes back
            // as a plain-text 400 holding the exception's text; the Data API reports errors as a
            // JSON error object.
            send(exchange, 400, "text/plain", String.valueOf(e));
        }
    }

    // ---- Data API v3 ----

    private Map<String, Object> api(String endpoint, Map<String, String> q, String base) {
        int max = q.containsKey("maxResults") ? Math.min(50, Integer.parseInt(q.get("maxResults"))) : 5;
        String token = q.get("pageToken");
        // Page tokens are "p" plus the offset of the page's first item, unlike the Data API's
        // opaque tokens; a client that only passes back nextPageToken sees no difference.
        int start = token == null ? 0 : Integer.parseInt(token.substring(1));
        List<Object> items = new ArrayList<>();
        List<?> all;
        switch (endpoint) {
            case "search":
                all = search(q.get("type"), q.get("q"));
                break;
            case "videos":
                List<Video> picked = new ArrayList<>();
                for (String id : q.getOrDefault("id", "").split(",")) {
                    Video video = video(id);
                    if (video != null) picked.add(video);
                }
                all = picked;
                break;
            case "playlistItems":
                Playlist playlist = playlist(q.get("playlistId"));
                all = playlist == null ? Collections.emptyList() : playlist.videos;
                break;
            case "playlists":
                List<Playlist> owned = new ArrayList<>();
                for (Playlist p : catalogue.playlists) {
                    // Only channelId selects playlists; an id or mine filter, which the Data API
                    // also takes, gives an empty list here.
                    if (p.channel != null && p.channel.equals(q.get("channelId"))) owned.add(p);
                }
                all = owned;
                break;
            default:
                throw new IllegalArgumentException("unknown endpoint " + endpoint);
        }
        for (Object o : all.subList(Math.min(start, all.size()), Math.min(start + max, all.size()))) {
            items.add(apiItem(endpoint, o, base));
        }
        // The response holds only nextPageToken and items, without the kind, etag, pageInfo and
        // prevPageToken the Data API adds.
        Map<String, Object> response = new LinkedHashMap<>();
        if (start + max < all.size()) response.put("nextPageToken", "p" + (start + max));
        response.put("items", items);
        return response;
    }

    private Map<String, Object> apiItem(String endpoint, Object o, String base) {
        Map<String, Object> item = new LinkedHashMap<>();
        if (endpoint.equals("playlistItems")) {
            // Playlist items carry only contentDetails.videoId, with no id or snippet as in the
            // Data API.
            item.put("contentDetails", Collections.singletonMap("videoId", o));
        } else if (o instanceof Video) {
            Video v = (Video) o;
            if (endpoint.equals("search")) {
                // Search ids lack the kind field that the Data API puts beside videoId, playlistId
                // or channelId.
                item.put("id", Collections.singletonMap("videoId", v.id));
            } else {
                item.put("id", v.id);
                item.put("contentDetails", Collections.singletonMap("duration", isoDuration(v.duration)));
                item.put("statistics", Collections.singletonMap("viewCount", String.valueOf(v.viewCount)));
            }
            item.put("snippet", snippet(v.title, v.thumbnail, channelTitle(v.channel), base));
        } else if (o instanceof Playlist) {
            Playlist p = (Playlist) o;
            item.put("id", endpoint.equals("search") ? Collections.singletonMap("playlistId", p.id) : p.id);
            item.put("snippet", snippet(p.title, p.thumbnail, channelTitle(p.channel), base));
        } else {
            Channel c = (Channel) o;
            item.put("id", Collections.singletonMap("channelId", c.id));
            item.put("snippet", snippet(c.title, c.thumbnail, c.title, base));
        }
        return item;
    }

    private Map<String, Object> snippet(String title, String thumbnail, String channelTitle, String base) {
        Map<String, Object> snippet = new LinkedHashMap<>();
        snippet.put("title", title);
        // Only a medium thumbnail is given; the Data API also lists default and high sizes.
        snippet.put("thumbnails", Collections.singletonMap("medium", Collections.singletonMap("url", thumbUrl(thumbnail, base))));
        snippet.put("channelTitle", channelTitle);
        return snippet;
    }

    /** Every word of the query must appear in the title or the channel's title, case aside. */
    private List<Object> search(String type, String query) {
        // Results come in catalogue order, channels, then playlists, then videos, and the order
        // parameter is ignored; the Data API sorts by relevance unless told otherwise.
        List<Object> found = new ArrayList<>();
        if (type == null || type.contains("channel")) {
            for (Channel c : catalogue.channels) if (matches(query, c.title)) found.add(c);
        }
        if (type == null || type.contains("playlist")) {
            for (Playlist p : catalogue.playlists) if (matches(query, p.title + " " + channelTitle(p.channel))) found.add(p);
        }
        if (type == null || type.contains("video")) {
            for (Video v : catalogue.videos) if (matches(query, v.title + " " + channelTitle(v.channel))) found.add(v);
        }
        return found;
    }

    private static boolean matches(String query, String text) {
        String haystack = String.valueOf(text).toLowerCase(Locale.ROOT);
        for (String word : String.valueOf(query).toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!haystack.contains(word)) return false;
        }
        return true;
    }

    // ---- Site pages ----

    /** PAGE_SIZE rows from start, followed by the load-more button while rows remain. */
    private String playlistRows(String listId, int start, String base) {
        Playlist playlist = playlist(listId);
        List<String> ids = playlist == null ? Collections.<String>emptyList() : playlist.videos;
        StringBuilder html = new StringBuilder();
        for (String id : ids.subList(Math.min(start, ids.size()), Math.min(start + PAGE_SIZE, ids.size()))) {
            Video v = video(id);
            if (v == null) continue;
            html.append("<tr class=\"pl-video yt-uix-tile\" data-title=\"").append(esc(v.title))
                    .append("\" data-video-id=\"").append(esc(v.id)).append("\">")
                    .append("<td class=\"pl-video-thumbnail\"><span class=\"yt-thumb-clip\"><img data-thumb=\"")
                    .append(esc(thumbUrl(v.thumbnail, base))).append("\"></span></td>")
                    .append("<td class=\"pl-video-title\"><div class=\"pl-video-owner\"><a data-sessionlink=\"ei\">")
                    .append(esc(channelTitle(v.channel))).append("</a></div></td>")
                    .append("<td class=\"pl-video-time\"><div class=\"timestamp\"><span>")
                    .append(clock(v.duration)).append("</span></div></td></tr>");
        }
        if (start + PAGE_SIZE < ids.size()) {
            html.append("<button class=\"yt-uix-button yt-uix-button-size-default yt-uix-button-default load-more-button")
                    .append(" yt-uix-load-more browse-items-load-more-button\" data-uix-load-more-href=\"/browse_ajax?list=")
                    .append(esc(listId)).append("&amp;start=").append(start + PAGE_SIZE).append("\">Load more</button>");
        }
        return html.toString();
    }

    /** One page of matching videos and, while there is more than one page, a button per other page. */
    private String resultsPage(String query, int page, String base) {
        List<Object> found = search("video", query);
        int pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        StringBuilder html = new StringBuilder("<html><body><ol class=\"item-section\">");
        for (Object o : found.subList(Math.min(page * PAGE_SIZE, found.size()), Math.min((page + 1) * PAGE_SIZE, found.size()))) {
            Video v = (Video) o;
            html.append("<li><div class=\"yt-lockup yt-lockup-tile yt-lockup-video vve-check clearfix\">")
                    .append("<div class=\"yt-lockup-thumbnail\"><span class=\"yt-thumb-simple\"><img src=\"")
                    .append(esc(thumbUrl(v.thumbnail, base))).append("\"></span><span class=\"video-time\">")
                    .append(clock(v.duration)).append("</span></div><div class=\"yt-lockup-content\">")
                    .append("<h3 class=\"yt-lockup-title\"><a href=\"/watch?v=").append(esc(v.id)).append("\" title=\"")
                    .append(esc(v.title)).append("\">").append(esc(v.title)).append("</a></h3>")
                    .append("<div class=\"yt-lockup-byline\"><a>").append(esc(channelTitle(v.channel))).append("</a></div>")
                    .append("<div class=\"yt-lockup-meta\"><ul class=\"yt-lockup-meta-info\"><li></li><li>").append(String.format(Locale.US, "%,d views", v.viewCount))
                    .append("</li></ul></div></div></div></li>");
        }
        html.append("</ol><div class=\"search-pager\">");
        for (int p = 0; p < pages && pages > 1; p++) {
            if (p != page) html.append(pageButton(query, p, String.valueOf(p + 1)));
        }
        if (page + 1 < pages) html.append(pageButton(query, page + 1, "Next »"));
        return html.append("</div></body></html>").toString();
    }

    private static String pageButton(String query, int page, String label) {
        return "<a class=\"yt-uix-button vve-check yt-uix-sessionlink yt-uix-button-default yt-uix-button-size-default\""
                + " href=\"/results?search_query=" + esc(query) + "&amp;sp=p" + page + "\">"
                + "<span class=\"yt-uix-button-content\">" + esc(label) + "</span></a>";
    }

    /** Titles of videos, playlists and channels that start with the prefix or hold a word that does. */
    private List<List<Object>> suggestions(String prefix) {
        String p = String.valueOf(prefix).toLowerCase(Locale.ROOT);
        Set<String> titles = new LinkedHashSet<>();
        for (Video v : catalogue.videos) titles.add(v.title);
        for (Playlist pl : catalogue.playlists) titles.add(pl.title);
        for (Channel c : catalogue.channels) titles.add(c.title);
        List<List<Object>> out = new ArrayList<>();
        for (String title : titles) {
            String t = String.valueOf(title).toLowerCase(Locale.ROOT);
            if (out.size() < 10 && (t.startsWith(p) || t.contains(" " + p))) out.add(Arrays.<Object>asList(t, 0));
        }
        return out;
    }

    // ---- Helpers ----

    private Video video(String id) {
        for (Video v : catalogue.videos) if (v.id.equals(id)) return v;
        return null;
    }

    private Playlist playlist(String id) {
        for (Playlist p : catalogue.playlists) if (p.id.equals(id)) return p;
        return null;
    }

    private String channelTitle(String channelId) {
        for (Channel c : catalogue.channels) if (c.id.equals(channelId)) return c.title;
        return channelId;
    }

    private static String thumbUrl(String thumbnail, String base) {
        if (thumbnail == null || thumbnail.startsWith("http")) return thumbnail;
        return base + "/thumbs/" + thumbnail;
    }

    static String isoDuration(int seconds) {
        return "PT" + (seconds >= 3600 ? seconds / 3600 + "H" : "") + (seconds % 3600 >= 60 ? seconds % 3600 / 60 + "M" : "")
                + (seconds % 60 > 0 || seconds == 0 ? seconds % 60 + "S" : "");
    }

    static String clock(int seconds) {
        String ms = String.format(Locale.US, "%02d:%02d", seconds % 3600 / 60, seconds % 60);
        return seconds >= 3600 ? seconds / 3600 + ":" + ms : ms.startsWith("0") ? ms.substring(1) : ms;
    }

    private static String esc(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
