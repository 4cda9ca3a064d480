/*
 * rollPercent returns true with chance percent/100; for example, 30 passes for draws 1 to 30.
 */
package com.obralio.freemusic.video.util;

import java.util.Random;

public class ChanceUtil {
    public static boolean rollPercent(int percent) {
        Random random = new Random();
        return random.nextInt(100) + 1 <= percent;
    }
}
