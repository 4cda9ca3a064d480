/*
 * Declares the Retrofit GET endpoints for fetching videos, playlist items and channel playlists,
 * and for searching channels and playlists. Each method puts its first argument in as the whole
 * relative URL and sends the map, such as one built by YoutubeParams, as query parameters. The
 * response body is parsed into the named module type and delivered through an RxJava Observable.
 */
package com.obralio.freemusic.video.api;

import com.obralio.freemusic.video.module.ChannelPlaylistModule;
import com.obralio.freemusic.video.module.PlaylistItemModule;
import com.obralio.freemusic.video.module.SearchChannelModule;
import com.obralio.freemusic.video.module.SearchPlaylistModule;
import com.obralio.freemusic.video.module.VideoModule;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface YoutubeApi {

    /**
     * Retrofit URL-encodes the path value by default, so it must be a single segment relative to
     * the base URL.
     */
    @GET("{type}")
    Observable<VideoModule> fetchVideos(@Path("type") String path, @QueryMap  Map<String, String> queryMap);

    @GET("{type}")
    Observable<PlaylistItemModule> fetchPlaylistItems(@Path("type") String path, @QueryMap  Map<String, String> queryMap);

    @GET("{type}")
    Observable<SearchChannelModule> searchChannels(
            @Path("type") String path,
            @QueryMap Map<String, String> queryMap);

    @GET("{type}")
    Observable<SearchPlaylistModule> searchPlaylists(
            @Path("type") String path,
            @QueryMap Map<String, String> queryMap);

    @GET("{type}")
    Observable<ChannelPlaylistModule> fetchChannelPlaylists(
            @Path("type") String path,
            @QueryMap Map<String, String> queryMap);

}
