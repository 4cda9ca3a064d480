/*
 * Carries one Action, DISPLAY or DISMISS, in a public field that can be reassigned.
 */
package com.obralio.freemusic.video.model;

public class VisibilityEvent {

    public enum Action {
        DISPLAY, DISMISS
    }

    public Action action;

    public VisibilityEvent(Action action) {
        this.action = action;
    }

}
