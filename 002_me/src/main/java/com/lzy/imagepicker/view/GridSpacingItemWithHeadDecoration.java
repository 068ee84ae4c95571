package com.lzy.imagepicker.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.adapter.CommonImageRecyclerWithHeadAdapter;

public class GridSpacingItemWithHeadDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public GridSpacingItemWithHeadDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no adapter attached, or on a header row, the offsets stay at zero.
        int position = parent.getChildAdapterPosition(view);
        CommonImageRecyclerWithHeadAdapter adapter = (CommonImageRecyclerWithHeadAdapter) parent.getAdapter();
        // Header rows get no spacing
        if (adapter != null && !adapter.isHeader(position)) {
            // Spaced items get a gap only on their left and below, never above or to the right.
            outRect.left = spacing;
            outRect.bottom = spacing;
        }
    }
}
