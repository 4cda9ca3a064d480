/*
 * Immutable holder for a title string, set once in the constructor.
 */
package com.obralio.freemusic.video.model;

public class Title {
    private String title;

    public Title(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
