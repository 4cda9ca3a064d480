/*
 * Writes the on-disk data the home-page tests load, then points the app at it and starts YouTube.
 * start writes a catalogue JSON of videos, playlists and channels, and a Firebase folder of JSON
 * documents for charts, categories, games and the discover page. It also copies two cover images
 * from stubs/firebase-data and sets Constants.firebaseDataDir. Tests must call start before
 * building any activity. The package-level helpers map, write and playlist let tests overwrite a
 * single document afterwards.
 */
package com.obralio.freemusic.video.home;

import com.google.gson.Gson;
import com.obralio.freemusic.video.StandIns;
import com.obralio.freemusic.video.utils.Constants;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import youtube.YoutubeStandIn;

/**
 * A Firebase data folder and a YouTube catalogue written for the home-page tests: a playlist of 25
 * videos (two site pages), a short one of 3, a "Music" channel holding both, 12 charts, sections,
 * games and 45 spotlight playlists (pages of 20, 20 and 5).
 */
public final class HomeData {

    /**
     * One Gson instance serves every write. LinkedHashMap inputs keep keys in insertion order in
     * the written JSON.
     */
    private static final Gson GSON = new Gson();

    private HomeData() {
    }

    /** Writes the folder and catalogue under dir, points the app at them, starts YouTube. */
    public static YoutubeStandIn start(File dir) throws IOException {
        List<Object> videos = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // Produces videos v0 to v24, each titled "Band - Song i (Official)", with its id also
        // collected for the playlists.
        for (int i = 0; i < 25; i++) {
            ids.add("v" + i);
            videos.add(map("id", "v" + i, "title", "Band - Song " + i + " (Official)", "channel", "UC_a", "duration", 200));
        }
        // PL_long lists all 25 ids; PL_short lists only v0, v1 and v2 through a subList view of
        // the same id list.
        Object playlists = Arrays.asList(
                map("id", "PL_long", "title", "Long Mix", "channel", "UC_a", "videos", ids),
                map("id", "PL_short", "title", "Short Mix", "channel", "UC_a", "videos", ids.subList(0, 3)));
        Object channels = Arrays.asList(map("id", "UC_a", "title", "Music Channel A"));
        write(new File(dir, "catalogue.json"), map("videos", videos, "playlists", playlists, "channels", channels));

        Map<String, Object> charts = new LinkedHashMap<>();
        // Writes charts c1 to c12 with rank and date both equal to i, and all of them point at
        // PL_short through url.
        for (int i = 1; i <= 12; i++) {
            charts.put("c" + i, map("id", "c" + i, "title", "Chart " + i, "subtitle", "cover.png", "rank", i, "date", i, "url", "PL_short"));
        }
        Map<String, Object> spotlight = new LinkedHashMap<>();
        // Starting i at 10 gives 45 documents, Spot 10 to Spot 54, each with a two-digit day. The
        // highest i is the newest, which is why Spot 54 lists first.
        for (int i = 10; i < 55; i++) {
            spotlight.put("s" + i, playlist("Spot " + i, "spotlight_square", "2019-05-" + i));
        }
        File data = new File(dir, "firebase");
        write(new File(data, "null/null/null.json"), charts);
        write(new File(data, "music_db_201905/spotlighton/playlist_list.json"), spotlight);
        write(new File(data, "music_db_201905/genres/playlist_list.json"), map("g", playlist("Jazz", "genres", "")));
        // An empty map, so the artist category has no playlists at all.
        write(new File(data, "music_db_201905/artist/playlist_list.json"), map());
        write(new File(data, "music_db_201905/country_topvideo/playlist_list.json"), map("t", playlist("GLOBAL", "top_country", "")));
        write(new File(data, "games/game.json"), Arrays.asList(playlist("Game One", null, null)));
        write(new File(data, "games/discover.json"), Arrays.asList(playlist("Game Two", "game", null)));
        // The discover document feeds the Top page. It has a banner block with two banners and a
        // hot chart, section lists of 4, 4, 6 and 9 playlists, and one latest song, v0.
        write(new File(data, "music/discover/discover_us.json"), map(
                "home_banner", map("banner_list", sections("Banner", "home_banner", 2), "hot_charts", playlist("Hot", "home_banner", "")),
                "top_country", sections("Country", "top_country", 4),
                "spotlight_square", sections("Spot", "spotlight_square", 4),
                "artist", sections("Artist", "artist", 6),
                "genres", sections("Genre", "genres", 9),
                "latest_music", Arrays.asList(map("mVideoId", "v0", "mTitle", "Song 0", "mThumbnails", ""))));
        // Files.copy does not create parent folders, so the folder is made first. The copy would
        // throw if the target already existed, which the fresh temporary folder rules out.
        new File(data, "music/utunes_image").mkdirs();
        Files.copy(new File("stubs/firebase-data/music/utunes_image/cover.png").toPath(), new File(data, "music/utunes_image/cover.png").toPath());
        Files.copy(new File("stubs/firebase-data/music/utunes_image/cover.webp").toPath(), new File(data, "music/utunes_image/cover.webp").toPath());

        // Set before YouTube starts, so any screen built afterwards reads this folder.
        Constants.firebaseDataDir = data.getAbsolutePath();
        return StandIns.startYoutube(new File(dir, "catalogue.json"));
    }

    /** A playlist document on the long playlist. */
    static Map<String, Object> playlist(String title, String type, String updated) {
        // Every playlist document shares id PL_long, so tapping any section, spotlight or genre
        // cell opens the 25-video playlist.
        return map("id", "PL_long", "title", title, "thumbnail", "cover.png", "type", type, "update_date", updated);
    }

    private static List<Object> sections(String title, String type, int count) {
        // Produces count playlists titled "title 0" to "title count-1".
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(playlist(title + " " + i, type, ""));
        }
        return list;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Takes alternating key and value arguments. An odd count throws
        // ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a
        // repeated key keeps its last value.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static void write(File file, Object json) throws IOException {
        // Creates missing parent folders, and Files.write with no options replaces any existing
        // file, which is how tests overwrite one document.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }
}
