/*
 * Holds an enabled flag and a count, readable only inside this package.
 */
package com.obralio.freemusic.video.model;

public class Status {
    boolean enabled = false;
    int count;

    public Status(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }
}
