package me.elrania.app.im.view.drag;

import android.view.View;
import android.widget.AbsListView;

/**
 * Whether a list is scrolled to its very top, so a drag down may open the view above it.
 */
public class AttachUtil {

    public static boolean isAdapterViewAttach(AbsListView listView) {
        if (listView == null) {
            return false;
        }
        if (listView.getChildCount() == 0) {
            return true;
        }
        View first = listView.getChildAt(0);
        return listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
    }
}
