package com.obralio.freemusic.video.api;

import com.obralio.freemusic.video.module.ChannelPlaylistModule;
import com.obralio.freemusic.video.module.PlaylistItemModule;
import com.obralio.freemusic.video.module.SearchChannelModule;
import com.obralio.freemusic.video.module.SearchPlaylistModule;
import com.obralio.freemusic.video.module.VideoModule;

import io.reactivex.f_2;

import java.util.Map;

import retrofit2.b.f;
import retrofit2.b.s;
import retrofit2.b.u;

/**
 * Every method shares the one "{type}" template. The path argument selects the endpoint, and the
 * map, usually from YoutubeParams, supplies its query. Each declared result type must match what
 * the chosen endpoint returns.
 */
public interface YoutubeApi {

    @f(a = "{type}")
    f_2<VideoModule> fetchVideos(@s(a = "type") String path, @u  Map<String, String> queryMap);

    @f(a = "{type}")
    f_2<PlaylistItemModule> fetchPlaylistItems(@s(a = "type") String path, @u  Map<String, String> queryMap);

    @f(a = "{type}")
    f_2<SearchChannelModule> searchChannels(
            @s(a = "type") String path,
            @u Map<String, String> queryMap);

    @f(a = "{type}")
    f_2<SearchPlaylistModule> searchPlaylists(
            @s(a = "type") String path,
            @u Map<String, String> queryMap);

    @f(a = "{type}")
    f_2<ChannelPlaylistModule> fetchChannelPlaylists(
            @s(a = "type") String path,
            @u Map<String, String> queryMap);

}
