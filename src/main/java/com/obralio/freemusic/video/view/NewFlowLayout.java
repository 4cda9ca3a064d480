/*
 * Arranges children in rows that wrap. onMeasure and onLayout make the same walk over the visible
 * children: each child's width plus its margins is added to the current row, and a new row starts
 * when that sum would pass the available width. Both methods must keep the same wrap rule, or
 * children would land outside the measured size. Each row is as tall as its tallest child. One
 * listener is shared by all children, and bindChild attaches it both when the listener is set and
 * when children are added later.
 */
package com.obralio.freemusic.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lays its children out left to right, starting a new row when the next child does not fit.
 * setOnItemClickListener reports a click on any child; a text child without a tag gets its
 * text as tag, so the listener reads the item's text from getTag().
 */
public class NewFlowLayout extends ViewGroup {
    private View.OnClickListener onItemClickListener;

    public NewFlowLayout(Context context) {
        super(context);
    }

    public NewFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        onItemClickListener = listener;
        // Binds the children already present, so a listener set after inflation still reaches
        // them; a null listener clears their click handlers.
        for (int i = 0; i < getChildCount(); i++) {
            bindChild(getChildAt(i));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Before any listener is set nothing is bound; setOnItemClickListener binds those children
        // later.
        if (onItemClickListener != null) {
            bindChild(child);
        }
    }

    private void bindChild(View child) {
        // A tag that is already set is kept, so a caller can tag a child with its own value; the
        // copied text is the text at bind time, not any later change.
        if (child.getTag() == null && child instanceof TextView) {
            child.setTag(((TextView) child).getText().toString());
        }
        child.setOnClickListener(onItemClickListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0, rowHeight = 0, usedWidth = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The rowWidth > 0 check puts a child wider than maxWidth alone on its own row instead
            // of leaving an empty row before it. Example: with maxWidth 300 and children 120, 120
            // and 100 wide, the third makes 340 > 300, so row one is 240 wide and the third child
            // starts row two.
            if (rowWidth > 0 && rowWidth + w > maxWidth) {
                height += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += w;
            rowHeight = Math.max(rowHeight, h);
            usedWidth = Math.max(usedWidth, rowWidth);
        }
        // The last row is never closed inside the loop, so its height is added here; with no
        // visible children the height stays 0.
        height += rowHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows wrap against the width actually laid out, not the maxWidth used in onMeasure, so if
        // the parent gives a different width than was measured, rows break in different places.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
