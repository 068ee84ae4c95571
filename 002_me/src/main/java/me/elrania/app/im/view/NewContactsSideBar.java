/*
 * Vertical index bar that stacks the entries of catalogs in equal rows centered in the view and
 * maps touches back to a row. dispatchTouchEvent updates choose, notifies the listener and shows
 * the optional pop-up text view. onDraw draws each entry, with a circle behind the one at choose.
 * showCatalog highlights an entry from outside, and waits for the finger to lift while a touch is
 * in progress. Touches map to rows through offset, which only onDraw sets.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;

public class NewContactsSideBar extends View {
    private static final int DEFAULT_CATALOG_COLOR = 0xff6b6b6b;
    private static final int SELECTED_CATALOG_COLOR = 0xffffffff;
    private static final int SELECTED_CATALOG_BG_COLOR = 0xff222222;
    private float bgRadius;
    private String favouriteStr;

    /**
     * Default index: the search entry, the favourites mark that showCatalog maps favouriteStr to,
     * A to Z and "#", 29 rows in all; setCatalogs and addFirstCatalog replace it.
     */
    public String[] catalogs = new String[]{
            "\ud83d\udd0d", "\u2729", "A", "B", "C", "D",
            "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y",
            "Z", "#"};
    /**
     * Highlighted row, or -1 for none; a touch only notifies the listener when its row differs
     * from this one.
     */
    private int choose = -1;
    private Paint textPaint = new Paint();
    private float textHeight;
    private Paint bgPaint = new Paint();
    private float firstHeight;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private float offset;
    private boolean onTouch = false;
    private TextView popTextView;

    public NewContactsSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        Resources res = context.getResources();
        int textSize = (int) res.getDimension(R.dimen.contacts_sidebar_TextSize);
        bgRadius = res.getDimension(R.dimen.contacts_sidebar_radius);
        // Each row is as tall as the highlight circle's diameter, so the circle fills the row.
        textHeight = bgRadius * 2;
        textPaint.setColor(DEFAULT_CATALOG_COLOR);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(SELECTED_CATALOG_BG_COLOR);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Distance from the baseline to the middle of the glyph box, negative since top lies above
        // the baseline; onDraw subtracts it from a row's center to center the text, e.g. top -30
        // and bottom 8 give -11, so the baseline sits 11 px below the center.
        firstHeight = (fontMetrics.bottom - fontMetrics.top) / 2 + fontMetrics.top;

        favouriteStr = DTApplication.getInstance().getResources().getString(R.string.catalog_name_favorites);
    }

    /**
     * Takes every touch itself and always returns true. The row is (y - offset) / textHeight,
     * written as a share of the whole bar times the row count: with textHeight 40, offset 20 and y
     * 105 it is 85 / 1160 * 29 = 2.1, so row 2. A touch outside the bar leaves c at -1, which the
     * default branch ignores.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        int c = -1;

        if (!(y < offset || y > (this.getHeight() - offset))) {
            c = (int) ((y - offset) / ((catalogs.length * textHeight)) * catalogs.length);
        }

        switch (action) {
            case MotionEvent.ACTION_UP:
                onTouch = false;
                if (popTextView != null) {
                    popTextView.setVisibility(View.GONE);
                }
                // A catalog asked for through showCatalog during the touch takes over once the
                // finger lifts.
                if (chooseAutoAdapter != -1) {
                    choose = chooseAutoAdapter;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                onTouch = false;
                choose = -1;
                invalidate();
                break;
            // Falls through to the default branch so a press also selects its row; clearing
            // chooseAutoAdapter first drops any earlier deferred request.
            case MotionEvent.ACTION_DOWN:
                chooseAutoAdapter = -1;
            default:
                onTouch = true;
                if (oldChoose != c) {
                    if (c >= 0 && c < catalogs.length) {
                        if (onTouchingLetterChangedListener != null) {
                            onTouchingLetterChangedListener.onTouchingLetterChanged(catalogs[c]);
                        }
                        if (popTextView != null) {
                            popTextView.setText(catalogs[c]);
                            popTextView.setVisibility(View.VISIBLE);
                        }
                        choose = c;
                        invalidate();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * The text view that shows the letter being touched; it hides when the finger lifts.
     */
    public void setTextView(TextView popTextView) {
        this.popTextView = popTextView;
    }

    /**
     * @return the catalogs
     */
    public String[] getCataLogs() {
        return catalogs;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        // Centers the block of rows vertically; dispatchTouchEvent reuses this value to map y back
        // to a row.
        offset = (height - ((textHeight) * catalogs.length)) / 2;
        for (int i = 0; i < catalogs.length; i++) {
            String catalog = catalogs[i];
            float textWidth = textPaint.measureText(catalog);
            float x = width / 2.0F - textWidth / 2;
            float y = textHeight * i + textHeight / 2 - firstHeight + offset;

            if (i == choose) {
                textPaint.setColor(SELECTED_CATALOG_COLOR);
                // The search entry only gets a highlight circle while being touched
                if (onTouch || !"\ud83d\udd0d".equals(catalogs[i])) {
                    canvas.drawCircle(width / 2.0F, textHeight * i + textHeight / 2 + offset, bgRadius, bgPaint);
                }
            } else {
                textPaint.setColor(DEFAULT_CATALOG_COLOR);
            }

            canvas.drawText(catalogs[i], x, y, textPaint);
        }
    }

    /**
     * @param catalogs the catalogs to set
     */
    public void setCatalogs(String[] catalogs) {
        setCatalogs(catalogs, false);
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public NewContactsSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewContactsSideBar(Context context) {
        super(context);
        init(context);
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Prepends name as a new first row in a larger array; a null or empty index is left unchanged.
     */
    public void addFirstCatalog(String name) {
        String[] oldOne = catalogs;
        if (oldOne != null && oldOne.length != 0) {
            String[] newOne = new String[oldOne.length + 1];
            catalogs = newOne;
            catalogs[0] = name;
            System.arraycopy(oldOne, 0, newOne, 1, oldOne.length);
        }
    }

    /**
     * Row asked for by showCatalog, or -1 when that catalog was not found or a new press cleared
     * it; it is applied at once when untouched, otherwise on ACTION_UP.
     */
    private int chooseAutoAdapter = -1;

    /**
     * Does nothing while no row is chosen or the chosen row already shows catalog. A catalog
     * missing from the index yields -1, which clears the highlight when no touch is in progress.
     */
    public void showCatalog(String catalog) {
        if (favouriteStr.equals(catalog)) {
            catalog = "\u2729";
        }
        if (choose < 0 || choose >= catalogs.length || TextUtils.equals(catalog, catalogs[choose])) {
            return;
        }
        chooseAutoAdapter = -1;
        for (int i = 0; i < catalogs.length; i++) {
            if (catalogs[i].equals(catalog)) {
                chooseAutoAdapter = i;
                break;
            }
        }
        if (!onTouch) {
            choose = chooseAutoAdapter;
            invalidate();
        }
    }

    /**
     * Null or empty input is ignored. With withSearch, the search entry goes first in a new array;
     * otherwise the caller's own array is kept, so later changes to it show in the bar.
     */
    public void setCatalogs(String[] catalogs, boolean withSearch) {
        if (catalogs == null || catalogs.length == 0) {
            return;
        }
        if (withSearch) {
            this.catalogs = new String[catalogs.length + 1];
            this.catalogs[0] = "\ud83d\udd0d";
            System.arraycopy(catalogs, 0, this.catalogs, 1, catalogs.length);
        } else {
            this.catalogs = catalogs;
        }
        invalidate();
    }
}
