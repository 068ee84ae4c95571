/*
 * Supplies a ListView as the refreshable content and tells the base view when the list sits at its
 * top or bottom edge, which gates the start of a pull in each direction.
 */
package me.elrania.app.im.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A ListView that refreshes when pulled down at its top or up at its bottom. */
public class PullToRefreshListView extends PullToRefreshBaseView<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // Gives the list the framework's list id, so lookups by android.R.id.list find it.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        // With no adapter or no items there is no edge to reach, so a pull is always allowed.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // At position 0 the first child's top must not be above the list's top. A partly
        // scrolled-off child has a negative top, which blocks the pull.
        if (mRefreshableView.getFirstVisiblePosition() == 0) {
            View first = mRefreshableView.getChildAt(0);
            return first != null && first.getTop() >= 0;
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int count = mRefreshableView.getCount();
        int lastVisible = mRefreshableView.getLastVisiblePosition();
        if (lastVisible >= count - 1) {
            // getChildAt counts only visible children, so the index is the adapter position minus
            // the first visible one. E.g. count 20, first visible 12 and last 19 give child 7,
            // which must end within the list's height.
            View last = mRefreshableView.getChildAt(lastVisible - mRefreshableView.getFirstVisiblePosition());
            return last != null && last.getBottom() <= mRefreshableView.getHeight();
        }
        return false;
    }
}
