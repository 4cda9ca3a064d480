/*
 * Holds the sections of a discover page: one banner block, four lists of playlists and one list of
 * music items, each read and replaced through a getter and setter pair. Every field starts
 * non-null, with a fresh HomeBanner and empty lists, so callers can iterate before anything is
 * set, though a setter may still store null.
 */
package com.obralio.freemusic.video.module;

import java.util.ArrayList;
import java.util.List;

public class DiscoverModule {
    HomeBanner home_banner = new HomeBanner();
    List<PlaylistBean> top_country = new ArrayList<>();
    List<PlaylistBean> spotlight_square = new ArrayList<>();
    List<PlaylistBean> genres = new ArrayList<>();
    List<PlaylistBean> artist = new ArrayList<>();
    List<MusicBean> latest_music = new ArrayList<>();

    public HomeBanner getHome_banner() {
        return home_banner;
    }

    public void setHome_banner(HomeBanner home_banner) {
        this.home_banner = home_banner;
    }

    public List<PlaylistBean> getArtist() {
        return artist;
    }

    /**
     * Setters keep the caller's list reference rather than a copy, so later changes to that list
     * show through the getters.
     */
    public void setArtist(List<PlaylistBean> artist) {
        this.artist = artist;
    }

    public List<PlaylistBean> getTop_country() {
        return top_country;
    }

    public void setTop_country(List<PlaylistBean> top_country) {
        this.top_country = top_country;
    }

    public List<PlaylistBean> getSpotlight_square() {
        return spotlight_square;
    }

    public void setSpotlight_square(List<PlaylistBean> spotlight_square) {
        this.spotlight_square = spotlight_square;
    }

    public List<PlaylistBean> getGenres() {
        return genres;
    }

    public void setGenres(List<PlaylistBean> genres) {
        this.genres = genres;
    }

    public List<MusicBean> getLatest_music() {
        return latest_music;
    }

    public void setLatest_music(List<MusicBean> latest_music) {
        this.latest_music = latest_music;
    }
}
