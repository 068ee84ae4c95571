package me.elrania.app.im.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup menu of rows, each an icon and a label, shown under a view or at a place on the
 * screen. A tap on a row goes to the item click listener with the row's position; the listener
 * dismisses the menu when it is done with it.
 */
public class ContextMenuBuilder {

    private final Activity activity;
    private final ListView listView;
    private final PopupWindow popupWindow;
    private String[] labels = new String[0];
    private int[] iconIds = new int[0];
    private int selectedIndex = -1;
    private int backgroundColor = Color.DKGRAY;

    public ContextMenuBuilder(Activity activity) {
        this.activity = activity;
        listView = new ListView(activity);
        listView.setAdapter(new MenuAdapter());
        popupWindow = new PopupWindow(listView, dp(200), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(backgroundColor));
    }

    /**
     * labels and iconIds go in the same order; an icon id of 0 leaves the row without an icon.
     */
    public void setItems(String[] labels, int[] iconIds) {
        this.labels = labels;
        this.iconIds = iconIds;
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        popupWindow.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * The row at index is drawn as chosen; -1 marks none.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    public void show(View anchor) {
        if (!activity.isFinishing()) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void showAtView(View anchor) {
        show(anchor);
    }

    /**
     * gravity is the horizontal side (Gravity.LEFT, Gravity.RIGHT); the menu sits y pixels above
     * the bottom of parent's window.
     */
    public void showAtLocation(View parent, int gravity, int y) {
        if (!activity.isFinishing()) {
            popupWindow.showAtLocation(parent, gravity | Gravity.BOTTOM, 0, y);
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            return labels[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            row.setText(labels[position]);
            row.setTextColor(Color.WHITE);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(dp(48));
            row.setPadding(dp(12), 0, dp(12), 0);
            row.setCompoundDrawablePadding(dp(10));
            int icon = position < iconIds.length ? iconIds[position] : 0;
            row.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            row.setBackgroundColor(position == selectedIndex ? 0x33FFFFFF : Color.TRANSPARENT);
            return row;
        }
    }
}
