package me.elrania.app.im.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The horizontal list of check-in days. A fling moves at most a third as fast as a plain
 * RecyclerView, so the list settles on a nearby day (HorizontalCheckinListView snaps it after the
 * scroll).
 */
public class CheckinHistoryRecyclerView extends RecyclerView {
    private static final int FLING_SCALE_DOWN = 3;

    public CheckinHistoryRecyclerView(Context context) {
        super(context);
    }

    public CheckinHistoryRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckinHistoryRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(velocityX / FLING_SCALE_DOWN, velocityY / FLING_SCALE_DOWN);
    }
}
