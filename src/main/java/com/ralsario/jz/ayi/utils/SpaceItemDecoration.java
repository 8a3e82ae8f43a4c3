/*
 * Gives every RecyclerView item mSpace pixels of offset on its left, right and bottom, and the
 * item at adapter position 0 the same on top. With space 8, neighbours sit 8 apart and the first
 * item has 8 above it.
 */
package com.ralsario.jz.ayi.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    int mSpace;
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left  = mSpace;
        outRect.right  = mSpace;
        outRect.bottom = mSpace;
        // 第一项顶部也留出间距
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mSpace;
        }
    }
    public SpaceItemDecoration(int space) {
        this.mSpace = space;
    }

}
