/*
 * Holds one visibility flag, set in the constructor and read through getVisible.
 */
package com.obralio.freemusic.video.model;

public class ToggleState {
    boolean visible;

    public ToggleState(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }

}
