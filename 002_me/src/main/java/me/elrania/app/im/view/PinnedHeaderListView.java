/*
 * ListView that draws a section header over its top, showing the catalog of the first visible row.
 * onScroll gets that catalog through getCatalog, plus an offset that slides the header up as the
 * next section's first row arrives. dispatchDraw then paints the header after the rows. The header
 * is a TextView that is never added as a child, so it is measured and laid out by hand. The list
 * listens to its own scrolling and forwards each event to any listener given through
 * setOnScrollListener.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import me.elrania.app.im.adapter.ContactAddFriendsAdapter;
import me.elrania.app.im.adapter.MergeAdapter;
import me.elrania.app.im.adapter.SectionCatelogInterface;
import me.elrania.app.im.core.R;
import me.elrania.app.im.util.Global;

public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
    private TextView mHeader;
    private int mWidthMode;
    private ListAdapter mAdapter;
    private int mDefaultHeaderHeight;
    private float mHeaderOffset;
    private String mCurrentPinnedHeadStr = "";
    private AbsListView.OnScrollListener mOnScrollListener;


    public PinnedHeaderListView(final Context context) {
        this(context, null);
    }

    public PinnedHeaderListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Registers the list itself on the superclass, because the overridden setOnScrollListener
        // only stores the caller's listener for forwarding.
        super.setOnScrollListener(this);
        initHeadView();
    }

    /**
     * Reads a row's catalog from whichever supported adapter type is set; it returns an empty
     * string for an out-of-range position, another adapter type or a null result.
     */
    private String getCatalog(final int position) {
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return "";
        }
        String catalog = null;
        if (mAdapter instanceof MergeAdapter) {
            catalog = ((MergeAdapter) mAdapter).getCatalog(position);
        }else if(mAdapter instanceof ContactAddFriendsAdapter) {
            // The first two rows of this adapter have no catalog
            if (position < 2) {
                catalog = "";
            }else{
                catalog = ((ContactAddFriendsAdapter)mAdapter).getCatalog(position - 2);
            }
        }else if (mAdapter instanceof SectionCatelogInterface) {
            catalog = ((SectionCatelogInterface)mAdapter).getCatalog(position);
        }

        if (catalog == null) {
            catalog = "";
        }
        return catalog;
    }

    private void initHeadView() {
        mHeader = new TextView(getContext());
        mHeader.setTextColor(getResources().getColor(R.color.color_gray_999999));
        mHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.contact_item_title_text_size));
        mHeader.setBackgroundColor(getResources().getColor(R.color.white));
        mHeader.setPadding((int) (Global.ScaledDensity * 16), 0, 0, 0);
        mHeader.setGravity(Gravity.CENTER_VERTICAL);
        mHeader.setSingleLine();
        mDefaultHeaderHeight = getResources().getDimensionPixelSize(R.dimen.pinned_head_height);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mDefaultHeaderHeight);
        mHeader.setLayoutParams(layoutParams);

        // Runs from the constructor, so the measured width and mWidthMode are still 0 here; the
        // layout call then fixes the header's bounds at Global.WidthPixels by
        // mDefaultHeaderHeight.
        int w = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), mWidthMode);
        int h = View.MeasureSpec.makeMeasureSpec(mHeader.getLayoutParams().height, View.MeasureSpec.EXACTLY);
        mHeader.measure(w, h);
        mHeader.layout(0, 0, Global.WidthPixels, mDefaultHeaderHeight);
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn for an empty adapter, or when the first visible row has no catalog.
        if (mAdapter != null && mAdapter.getCount() != 0 && mHeader != null && !TextUtils.isEmpty(mCurrentPinnedHeadStr)) {
            int saveCount = canvas.save();
            // Shifting up by mHeaderOffset and clipping to the header's height let the next
            // section's row push the header out of view.
            canvas.translate(0, -mHeaderOffset);
            canvas.clipRect(0, 0, getWidth(), mHeader.getMeasuredHeight());
            mHeader.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (mHeader == null) {
            return;
        }
        String catalog = getCatalog(firstVisibleItem);

        if (!TextUtils.isEmpty(catalog) && !mCurrentPinnedHeadStr.equals(catalog)) {
            mHeader.setText(catalog);
        }
        // Updated even to an empty catalog, which hides the header in dispatchDraw.
        mCurrentPinnedHeadStr = catalog;

        mHeaderOffset = 0;

        // Push the pinned header up when the next section starts
        String nextCatalog = getCatalog(firstVisibleItem + 1);
        // Within one section the header stays fully shown at offset 0.
        if (nextCatalog.equals(catalog)) {
            invalidate();
            return;
        }
        // At a section boundary the second visible child is the next section's first row, and the
        // header moves up by the part of it that overlaps that row. For example, height 60 and top
        // 45 give 15, while a top below the header clamps to 0.
        final View childView = getChildAt(1);
        if (childView != null) {
            int top = childView.getTop();
            mHeaderOffset = mDefaultHeaderHeight - top;
            if (mHeaderOffset < 0) {
                mHeaderOffset = 0;
            }
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Kept for getCatalog, which branches on the adapter's type.
        mAdapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(final AbsListView.OnScrollListener l) {
        mOnScrollListener = l;
    }


}
