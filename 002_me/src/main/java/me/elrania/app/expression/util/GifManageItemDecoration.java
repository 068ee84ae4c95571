/*
 * Spaces the items of a RecyclerView laid out by a GridLayoutManager: each item gets spacing below
 * it and, outside the first column, on its left. Other layout managers get no offsets.
 */
package me.elrania.app.expression.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GifManageItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The first column gets no left spacing
            if (parent.getChildAdapterPosition(view) % ((GridLayoutManager) layoutManager).getSpanCount() != 0) {
                outRect.left = spacing;
            }

            outRect.bottom = spacing;
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }
}
