/*
 * Returns the same four offsets for every item, whatever its position, so two neighbours are
 * separated by the sum of their facing gaps: right 8 plus left 8 gives 16 pixels.
 */
package com.jk.click2cut.photocutbackground.Decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a fixed gap, in pixels, on each side of every grid item.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int left, top, right, bottom;

    public GridSpacingDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
