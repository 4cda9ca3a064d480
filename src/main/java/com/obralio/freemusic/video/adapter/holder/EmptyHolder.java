/*
 * A holder that binds no data; recycle has an empty body.
 */
package com.obralio.freemusic.video.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyHolder extends RecyclerView.ViewHolder {

    public EmptyHolder(View itemView) {
        super(itemView);
    }

    public void recycle() {
    }
}
