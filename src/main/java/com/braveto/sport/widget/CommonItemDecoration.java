/*
 * Adds fixed spacing around each RecyclerView item by copying the four insets given at
 * construction into the item's offset rectangle. With the flag set, the item at adapter position 0
 * is left with no offsets. The fields are set only in the constructors, so every item gets the
 * same insets.
 */
package com.braveto.sport.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    private int spaceLeft;
    private int spaceRight;
    private int spaceTop;
    private int spaceBottom;
    /**
     * When true, position 0 gets zero offsets; the four-argument constructor leaves it false, so
     * every item is spaced.
     */
    private boolean isOneNo;

    /**
     * Arguments run left, top, right, bottom, as in Rect, not in field declaration order.
     */
    public CommonItemDecoration(int spaceLeft, int spaceTop, int spaceRight, int spaceBottom) {
        this.spaceTop = spaceTop;
        this.spaceBottom = spaceBottom;
        this.spaceLeft = spaceLeft;
        this.spaceRight = spaceRight;
    }

    public CommonItemDecoration(int spaceLeft, int spaceTop, int spaceRight, int spaceBottom, boolean isOneNo) {
        this.isOneNo = isOneNo;
        this.spaceTop = spaceTop;
        this.spaceBottom = spaceBottom;
        this.spaceLeft = spaceLeft;
        this.spaceRight = spaceRight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isOneNo) {
            // Skip spacing for the first item
            if (parent.getChildAdapterPosition(view) != 0) {
                // A view whose adapter position is NO_POSITION (-1), such as one being removed,
                // also passes the check and gets full spacing.
                outRect.left = spaceLeft;
                outRect.right = spaceRight;
                outRect.bottom = spaceBottom;
                outRect.top = spaceTop;
            }
        } else {
            outRect.left = spaceLeft;
            outRect.right = spaceRight;
            outRect.bottom = spaceBottom;
            outRect.top = spaceTop;
        }
    }
}
