/*
 * Holds one mutable static key string shared across the process, read first by KeyProvider.
 */
package com.obralio.freemusic.video.util2;

public class KeyHolder {
	 public static String key = "";
}
