/*
 * Horizontal scroller that fills its first child, a LinearLayout, with views from a
 * ShowGalleryAlert adapter and adds more while the user drags. fillItems must run first: it stores
 * the adapter, clears the row and adds the first initCount views. Each later ACTION_MOVE at or
 * past loadThreshold appends the next adapter view through addNextItem until the last position is
 * shown. viewIndexMap records each added view's adapter position.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.dialog.ShowGalleryAlert;

public class GalleryHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener{
    /**
     * Compared with getScrollX() on each move; with its default of 0, every move qualifies.
     */
    public int loadThreshold;
    public ShowGalleryAlert.HorizontalScrollViewAdapter adapter;
    public LinearLayout contentLayout;
    /**
     * currentIndex is the adapter position of the last added view, while loadedCount counts only
     * the views added by addNextItem.
     */
    public int currentIndex, loadedCount;
    public Map<View, Integer> viewIndexMap = new HashMap<>();

    public GalleryHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
    }

    public void addNextItem(){
        // Stops at the last position: with 5 items and initCount 3, currentIndex goes 2 → 3 → 4,
        // and further moves add nothing.
        if(currentIndex == adapter.getCount()-1) return;
        View item = adapter.getView(++currentIndex, null, contentLayout);
        item.setOnClickListener(this);
        contentLayout.addView(item);
        viewIndexMap.put(item, currentIndex);
        loadedCount++;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The cast requires the first child to be a LinearLayout.
        contentLayout = (LinearLayout) getChildAt(0);
    }

    public void fillItems(ShowGalleryAlert.HorizontalScrollViewAdapter adapter, int initCount){
        this.adapter = adapter;
        contentLayout = (LinearLayout) getChildAt(0);
        contentLayout.removeAllViews();
        viewIndexMap.clear();
        // With initCount 0 nothing is added and currentIndex stays at -1.
        currentIndex = -1;
        for (int i = 0; i < initCount; i++) {
            View item = adapter.getView(i, null, contentLayout);
            item.setOnClickListener(this);
            contentLayout.addView(item);
            viewIndexMap.put(item,i);
            currentIndex = i;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollX() >= loadThreshold) {
                    addNextItem();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
