package com.obralio.freemusic.video.api;

import android.text.TextUtils;

import com.obralio.freemusic.video.app.AppContext;
import com.obralio.freemusic.video.util2.KeyProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds query maps for YouTube Data API requests. Every map carries the key from KeyProvider. The
 * part and fields values limit each response to what ModuleConverter reads; any field left out of
 * the mask arrives null and is skipped there.
 */
public class YoutubeParams {

    private static String partParam = "part";
    private static String fieldsParam = "fields";
    private static String keyParam = "key";
    /**
     * 50 is the largest page size the YouTube Data API accepts. It also matches the 50-id cap in
     * ModuleConverter.joinIds.
     */
    private static String defaultMaxResults = "50";
    private static String maxResultsParam = "maxResults";
    private static String pageTokenParam = "pageToken";
    private static String idParam = "id";
    private static String playlistIdParam = "playlistId";
    private static String queryParam = "q";
    private static String typeParam = "type";
    private static String channelIdParam = "channelId";

    public static String noPage = "no page";

    /**
     * Default videos query params
     */
    public static Map<String, String> videoListParams(List<String> ids) {
        // joinIds keeps only the first 50 ids. A null list puts a null id value into the map.
        Map<String, String> params = new HashMap<>();
        // add key value
        params.put(keyParam, KeyProvider.getLocalKey(AppContext.getAppContext()));
        // add id param
        params.put(idParam, ModuleConverter.joinIds(ids));
        // add part param
        params.put(partParam, "snippet,contentDetails,statistics");
        // add fields param
        params.put(fieldsParam, "items(id,snippet(title,thumbnails(medium(url)),channelTitle),contentDetails(duration),statistics(viewCount))");
        // add max result param
        params.put(maxResultsParam, defaultMaxResults);

        return params;

    }

    /**
     * Unlike the other builders, page size here comes from the caller. Only the video ids and
     * nextPageToken are requested: extractVideoIds reads the ids, and the token fetches the next
     * page.
     */
    public static Map<String, String> playlistItemsParams(String playlistId, String pageToken, int maxResults) {
        Map<String, String> params = new HashMap<>();

        // add key value
        params.put(keyParam, KeyProvider.getLocalKey(AppContext.getAppContext()));

        // add playlist id param
        params.put(playlistIdParam, playlistId);

        // add part param
        params.put(partParam, "contentDetails");

        // add fields param
        params.put(fieldsParam, "nextPageToken,items(contentDetails(videoId))");

        // add max result param
        params.put(maxResultsParam, "" + maxResults);

        // add page token param
        if (!TextUtils.isEmpty(pageToken)) {
            // A null or empty token means the first page, so the parameter is left out rather than
            // sent blank.
            params.put(pageTokenParam, pageToken);
        }

        return params;
    }

    /**
     * Search restricted to playlists. The fields mask keeps id.playlistId plus the snippet parts
     * that toSearchPlaylists reads.
     */
    public static Map<String, String> playlistSearchParams(String query, String pageToken) {
        Map<String, String> params = new HashMap<>();

        // add key value
        params.put(keyParam, KeyProvider.getLocalKey(AppContext.getAppContext()));

        // add type param
        params.put(typeParam, "playlist");

        // add part param
        params.put(partParam, "snippet");

        // add query param
        params.put(queryParam, query);

        // add fields param
        params.put(fieldsParam, "nextPageToken,items(id(playlistId),snippet(title,thumbnails(medium(url)),channelTitle))");

        // add max result param
        params.put(maxResultsParam, defaultMaxResults);

        // add page token param
        if (!TextUtils.isEmpty(pageToken)) {
            params.put(pageTokenParam, pageToken);
        }

        return params;
    }

    /**
     * Search restricted to channels. The fields mask keeps id.channelId plus the snippet parts
     * that toChannels reads.
     */
    public static Map<String, String> channelSearchParams(String query, String pageToken) {
        Map<String, String> params = new HashMap<>();

        // add key value
        params.put(keyParam, KeyProvider.getLocalKey(AppContext.getAppContext()));

        // add type param
        params.put(typeParam, "channel");

        // add part param
        params.put(partParam, "snippet");

        // add query param
        params.put(queryParam, query);

        // add fields param
        params.put(fieldsParam, "nextPageToken,items(id(channelId),snippet(title,thumbnails(medium(url)),channelTitle))");

        // add max result param
        params.put(maxResultsParam, defaultMaxResults);

        // add page token param
        if (!TextUtils.isEmpty(pageToken)) {
            params.put(pageTokenParam, pageToken);
        }

        return params;
    }

    /**
     * Lists one channel's playlists by channelId. Here the item id is a plain string, which
     * toChannelPlaylists reads directly.
     */
    public static Map<String, String> channelPlaylistParams(String channel, String pageToken) {
        Map<String, String> params = new HashMap<>();

        // add key value
        params.put(keyParam, KeyProvider.getLocalKey(AppContext.getAppContext()));

        // add part param
        params.put(partParam, "snippet,contentDetails");

        // add channelId param
        params.put(channelIdParam, channel);

        // add fields param
        params.put(fieldsParam, "nextPageToken,items(id,snippet(title,thumbnails(medium(url)),channelTitle))");

        // add max result param
        params.put(maxResultsParam, defaultMaxResults);

        // add page token param
        if (!TextUtils.isEmpty(pageToken)) {
            params.put(pageTokenParam, pageToken);
        }

        return params;
    }

}
