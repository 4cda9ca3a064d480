/*
 * Builds javascript: URLs that call the matching global functions in the player page when passed
 * to WebPlayer.loadUrl.
 */
package com.obralio.freemusic.video.player;

public class JsCommands {

    /**
     * String.valueOf turns a null id into the text null, and backslashes are doubled before quotes
     * are escaped, so the backslash added before a quote is not doubled again.
     */
    public static String loadNextVideo2(String videoId) {
        // Escape the id so it cannot break out of the JavaScript string literal
        String escapedId = String.valueOf(videoId).replace("\\", "\\\\").replace("\"", "\\\"");
        return "javascript:loadNextVideo(\"" + escapedId + "\")";
    }

    public static String seekTo2(int progress) {
        return "javascript:seekTo(" + progress  + ")";
    }

    public static String stopVideo2() {
        return "javascript:stopVideo()";
    }

    public static String pauseVideo2() {
        return "javascript:pauseVideo()";
    }

    public static String playVideo2() {
        return "javascript:playVideo()";
    }
}
