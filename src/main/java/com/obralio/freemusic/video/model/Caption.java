/*
 * Immutable holder for a subtitle string, set once in the constructor.
 */
package com.obralio.freemusic.video.model;

public class Caption {
    private String subtitle;

    public Caption(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

}
