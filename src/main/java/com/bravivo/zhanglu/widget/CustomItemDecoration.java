/*
 * RecyclerView spacing in which the one value given to the constructor becomes the bottom offset
 * of each row, so all rows are separated by the same gap.
 */
package com.bravivo.zhanglu.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds `height` pixels below every item, including the last.
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {

    private int height;

    public CustomItemDecoration(int height) {
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left, top and right stay 0, so rows keep their full width and only the bottom edge
        // grows.
        outRect.set(0, 0, 0, height);
    }
}
