/*
 * Stores an int position privately and offers no getter to read it.
 */
package com.obralio.freemusic.video.model.wrapper;

public class Position {
    private int position;

    public Position(int position) {
        this.position = position;
    }
}
