/*
 * Abstract RecyclerView holder that adds no behaviour of its own; SearchAdapter's row holder
 * extends it.
 */
package com.obralio.freemusic.video.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 对view holder 的基类
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
