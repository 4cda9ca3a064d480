/*
 * Single-method callback that receives one value of type T.
 */
package com.obralio.freemusic.video.adapter;

public interface ValueCallback<T> {
    void accept(T t);
}
