package com.obralio.freemusic.video.adapter.callback;

import com.obralio.freemusic.video.adapter.LoadState;

/**
 * All three item methods receive the same T, while onLoadStateClick receives a LoadState instead.
 */
public interface ItemCallback<T> {
    void onItemClick(T item);
    void onItemSelected(boolean isChecked, T item);
    void onItemLongClick(T item);
    void onLoadStateClick(LoadState state);
}
