/*
 * Gives every RecyclerView item the same inset on all four sides. The size is taken in dp and
 * converted to pixels with the screen density on each layout pass.
 */
package com.renravia.mobilehotspot.features.HotspotAlarm;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spaceHeightDp;

    public SpaceItemDecoration(int spaceHeight) {

        this.spaceHeightDp = spaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = parent.getContext().getResources().getDisplayMetrics().density;
        // The cast truncates toward zero. For example, 8 dp at density 2.75 gives 22 px, and since
        // both neighbours add their own inset, adjacent items end up 44 px apart.
        int spaceInPx = (int) (spaceHeightDp * density);
        outRect.top = spaceInPx;
        outRect.bottom = spaceInPx;
        outRect.left = spaceInPx;
        outRect.right = spaceInPx;

    }
}
