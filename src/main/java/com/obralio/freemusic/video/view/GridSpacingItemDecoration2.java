package com.obralio.freemusic.video.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing like GridSpacingItemDecoration for a grid whose items may span several columns
 * (such as a footer over the whole row): the column comes from the item's span index, and an
 * item spanning all spanCount columns gets no horizontal spacing.
 */
public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration2(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        int spanSize = 1;
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            column = params.getSpanIndex();
            spanSize = params.getSpanSize();
        }
        if (spanSize < spanCount) {
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + spanSize) * spacing / spanCount;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + spanSize) * spacing / spanCount;
            }
        }
        if (includeEdge && position < spanCount && position == column) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
