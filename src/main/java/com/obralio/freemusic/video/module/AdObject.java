/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.obralio.freemusic.video.module;

public class AdObject {
}
