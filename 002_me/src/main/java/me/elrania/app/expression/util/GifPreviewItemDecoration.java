/*
 * Gives each item of a RecyclerView a top offset of spacing and a left offset of zero when its
 * layout manager is a GridLayoutManager; with any other layout manager, or none, the offsets stay
 * at zero.
 */
package me.elrania.app.expression.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GifPreviewItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public GifPreviewItemDecoration(int spanCount, int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            outRect.top = spacing;
            outRect.left = 0;
        }

    }
}
