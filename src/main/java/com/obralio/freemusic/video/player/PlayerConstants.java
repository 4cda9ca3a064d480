/*
 * Static size values shared across the process; each is 0 until some code assigns it.
 */
package com.obralio.freemusic.video.player;

public class PlayerConstants {

    public static int statusBarHeight;
    public static int navigationBarHeight;
    public static int screenWidth;
    public static int screenHeight;
}
