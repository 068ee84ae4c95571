/*
 * Draws a vertical index bar of 27 equal slots (topLabel, then A to Z) and scrolls a ListView to
 * the section under the finger. setListView must run before the first touch, since onTouchEvent
 * uses listView and its adapter's SectionIndexer; setTextView optionally adds a hint label.
 */
package me.elrania.app.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.CurrencyUtil;

public class CountrySideBar extends View {
    private String topLabel = "G20";
    private int itemHeight;
    private int textSize;
    /**
     * Slot order: a touch in slot i queries letters[i], and onDraw paints slot i from the same
     * array.
     */
    private char[] letters;
    private ListView listView;
    private SectionIndexer sectionIndexer = null;
    private TextView hintView;

    public CountrySideBar(Context context) {
        super(context);
        this.initResources(context);
    }

    public CountrySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initResources(context);
    }

    public CountrySideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initResources(context);
    }

    private void initResources(Context context) {
        Resources res = context.getResources();
        this.itemHeight = (int) res.getDimension(R.dimen.country_sidebar_ItemHeight);
        this.textSize = (int) res.getDimension(R.dimen.country_sidebar_TextSize);
        // '*' stands for the top label (G20)
        this.letters = new char[]{'*', 'A', 'B', 'C', 'D', 'E', 'F',
                'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
                'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
    }

    /**
     * For example, 27 slots at 40 px need 1080 px.
     */
    public int getSideBarHeight() {
        return itemHeight * this.letters.length;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        // The adapter must implement SectionIndexer or the cast throws; a null adapter leaves
        // sectionIndexer null until the first touch fills it.
        this.sectionIndexer = (SectionIndexer) listView.getAdapter();
    }

    public void setTextView(Activity ctx) {
        hintView = CurrencyUtil.getHintTextView(ctx);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        super.onTouchEvent(event);

        int y = (int) event.getY();
        // For example, itemHeight 40 and y 95 give slot 2, 'B'; drags past either end are clamped
        // to the first or last slot.
        int idx = y / itemHeight;

        if (idx >= letters.length) {
            idx = letters.length - 1;
        } else if (idx < 0) {
            idx = 0;
        }

        int position;
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (hintView != null) {
                hintView.setVisibility(View.VISIBLE);
            }

            if(this.sectionIndexer == null) {
                this.sectionIndexer = (SectionIndexer) listView.getAdapter();
            }

            if (idx < 1) {
                if (hintView != null) {
                    hintView.setText("" + topLabel);
                }
                // The char widens to its code, so the indexer gets 42 for '*' or 65 for 'A'.
                position = sectionIndexer.getPositionForSection(letters[idx]);
            } else {
                if (hintView != null) {
                    hintView.setText("" + letters[idx]);
                }
                position = sectionIndexer.getPositionForSection(letters[idx]);
            }

            // -1 means no matching section, so the list stays put.
            if (position != -1) {
                listView.setSelection(position);
            }
        } else {
            // Up, cancel and every other action hide the hint.
            if (hintView != null) {
                hintView.setVisibility(View.INVISIBLE);
            }
        }
        // Consuming every event keeps the drag's move and up events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(0xff595c61);
        paint.setTextSize(this.textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        float x = this.getMeasuredWidth() / 2;

        canvas.drawText(this.topLabel, x, this.itemHeight, paint);

        int len = this.letters.length;
        for (int index = 1; index < len; index++) {
            // Baseline sits at the bottom of the slot, e.g. with itemHeight 40 'A' is drawn at y
            // 80, matching touch slot 1 (y 40 to 79).
            canvas.drawText(String.valueOf(this.letters[index]), x, this.itemHeight + this.itemHeight * index, paint);
        }
        super.onDraw(canvas);
    }
}
