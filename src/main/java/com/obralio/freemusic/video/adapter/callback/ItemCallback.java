package com.obralio.freemusic.video.adapter.callback;

import com.obralio.freemusic.video.adapter.LoadState;

/**
 * All three item methods receive the same T, while bindViewHolder receives a LoadState instead.
 */
public interface ItemCallback<T> {
    void onItemClick(T position);
    void onItemSelected(boolean isChecked, T position);
    void onItemLongClick(T position);
    void bindViewHolder(LoadState viewHolder);
}
