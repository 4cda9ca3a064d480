/*
 * Keeps width and height as strings and parses them on each get call. A null or non-integer value
 * prints a stack trace and yields 0; for example "720p" gives 0.
 */
package com.obralio.freemusic.video.model;

public class Resolution {
    private String width;
    private String height;

    public Resolution(String width, String height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        try {
            return Integer.parseInt(width);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getHeight() {
        try {
            return Integer.parseInt(height);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
