package com.obralio.freemusic.video.view;

/**
 * Equal spacing between the cells of a grid of spanCount columns where every item takes one
 * column. With includeEdge the outer edges get the same spacing as the gaps between items.
 * Every item taking one column, this is GridSpacingItemDecoration2's spacing.
 */
public class GridSpacingItemDecoration extends GridSpacingItemDecoration2 {

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
