package com.obralio.freemusic.video.player;

public class PlayerConstants {

    /**
     * All four start at 0 until assigned and are shared across the process.
     */
    public static int codeA;
    public static int codeB;
    public static int codeC;
    public static int codeD;
}
