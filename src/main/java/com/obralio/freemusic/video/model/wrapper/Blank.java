/*
 * Declares no fields or methods, so instances differ only by type.
 */
package com.obralio.freemusic.video.model.wrapper;

public class Blank {
}
