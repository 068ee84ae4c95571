package com.lzy.imagepicker.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.adapter.CommonImageRecyclerWithHeadAdapter;

public class GridSpacingItemWithHeadDecoration extends RecyclerView.ItemDecoration {

    public int a;

    public GridSpacingItemWithHeadDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.a = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no adapter attached, or on a header row, the offsets stay at zero.
        int p = parent.getChildAdapterPosition(view);
        CommonImageRecyclerWithHeadAdapter adapter = (CommonImageRecyclerWithHeadAdapter) parent.getAdapter();
        // Header rows get no spacing
        if (adapter != null && !adapter.isHeader(p)) {
            // Spaced items get a gap only on their left and below, never above or to the right.
            outRect.left = a;
            outRect.bottom = a;
        }
    }
}
