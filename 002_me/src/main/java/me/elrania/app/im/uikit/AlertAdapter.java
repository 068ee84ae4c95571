/*
 * Backs a dialog's menu list whose rows are built once in the constructor in a fixed order: an
 * optional title, an optional note, one row per button and an optional cancel row. The constructor
 * also records where the button rows sit in buttonIndex, so getView can tell the first, last and
 * only button apart and give each a matching background shape. getView inflates a different layout
 * per row type, keeps the text view and its original colors in a ViewHolder tag for reuse, and
 * shows certain menu labels in red. DTAlert turns a clicked position back into a button index by
 * subtracting the title and note rows counted here.
 */
package me.elrania.app.im.uikit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.newprofile.Utils;

class AlertAdapter extends BaseAdapter {
    /**
     * Set only when the title or note is non-null and non-empty, which is also the only case in
     * which that row is added; getView and isEnabled read these flags to know what sits above the
     * buttons.
     */
    private boolean isTitle = false;
    private boolean isNote = false;
    private List<ItemModel> resources;
    private Context context;
    /**
     * Adapter positions of the button rows in ascending order. For example, a title, a note and
     * three buttons give {2, 3, 4}.
     */
    private int[] buttonIndex;

    public AlertAdapter(Context context, String title, String note, String[] buttonItems, String style, String cancelButton) {
        this(context, title, note, buttonItems, null, style, cancelButton);
    }

    /**
     * When icons is non-null it must have at least as many entries as buttonItems, since each
     * button reads icons[i]. A null or empty title, note or cancel label adds no row.
     */
    public AlertAdapter(Context context, String title, String note, String[] buttonItems, int[] icons, String style, String cancelButton) {
        resources = new ArrayList<ItemModel>();
        this.context = context;
        if (title != null && !"".equals(title)) {
            isTitle = true;
            resources.add(new ItemModel(ItemModel.TYPE_TITLE, title));
        }

        if (note != null && !"".equals(note)) {
            isNote = true;
            resources.add(new ItemModel(ItemModel.TYPE_NOTE, note));
        }

        if (buttonItems != null && buttonItems.length > 0) {
            for (int i = 0; i < buttonItems.length; i++) {
                if (icons != null) {
                    resources.add(new ItemModel(ItemModel.TYPE_BUTTON, buttonItems[i], icons[i]));
                } else {
                    resources.add(new ItemModel(ItemModel.TYPE_BUTTON, buttonItems[i]));
                }
            }
        }

        if (cancelButton != null && !"".equals(cancelButton)) {
            resources.add(new ItemModel(ItemModel.TYPE_CANCEL, cancelButton));
        }

        // Scans the finished row list, so the stored positions already account for any title and
        // note rows before the buttons.
        List<Integer> posotionList = new ArrayList<Integer>();

        for (int i = 0; i < resources.size(); i++) {
            ItemModel item = resources.get(i);

            if (item.getType() == ItemModel.TYPE_BUTTON) {
                posotionList.add(i);
            }
        }

        buttonIndex = new int[posotionList.size()];

        for (int i = 0; i < posotionList.size(); i++) {
            buttonIndex[i] = posotionList.get(i);
        }

    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Object getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0. Clicks are resolved by position and getItem, not by id.
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only a title at row 0 is disabled. Note rows stay enabled here, and DTAlert's click
        // listener ignores them by type.
        if (position == 0 && isTitle) {
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View alertDialog;

        ViewHolder viewHolder;

        ItemModel itemModel = resources.get(position);
        int type = itemModel.getType();
        String title = itemModel.getName();

        // A recycled view is reused only if it was built for the same row type, because each type
        // inflates a different layout. Button rows are always rebuilt, because their background
        // and icon depend on the position.
        if (convertView != null && ((ViewHolder) convertView.getTag()).type == type && type != ItemModel.TYPE_BUTTON) {
            viewHolder = (ViewHolder) convertView.getTag();
            alertDialog = convertView;
        } else {
            viewHolder = new ViewHolder();

            if (type == ItemModel.TYPE_CANCEL) {
                if (Utils.isNewStyle(context)) {
                    alertDialog = View.inflate(context, R.layout.alert_dialog_menu_list_layout_cancel_new, null);
                } else {
                    alertDialog = View.inflate(context, R.layout.alert_dialog_menu_list_layout_cancel, null);
                }
            } else if (type == ItemModel.TYPE_BUTTON) {
                if (Utils.isNewStyle(context)) {
                    alertDialog = View.inflate(context, R.layout.alert_dialog_menu_list_layout_new, null);
                } else {
                    alertDialog = View.inflate(context, R.layout.alert_dialog_menu_list_layout, null);
                }
                RelativeLayout mRelat_listview_item = (RelativeLayout) alertDialog.findViewById(R.id.popup_layout_listview_item);
                View line = alertDialog.findViewById(R.id.dilive_line);

                // background depends on the item's place among the buttons
                if (position == buttonIndex[0]) {

                    // When a title or note sits above, the first button joins that group with a
                    // middle shape and a visible divider. Otherwise it starts the group with the
                    // top shape.
                    if (isTitle || isNote) {
                        mRelat_listview_item.setBackgroundResource(R.drawable.bg_white_table_mid);
                        line.setVisibility(View.VISIBLE);
                    } else {
                        mRelat_listview_item.setBackgroundResource(R.drawable.bg_white_table_top);
                    }

                } else if (position == buttonIndex[buttonIndex.length - 1]) {
                    mRelat_listview_item.setBackgroundResource(R.drawable.bg_white_table_bottom);
                    line.setVisibility(View.VISIBLE);
                } else {
                    mRelat_listview_item.setBackgroundResource(R.drawable.bg_white_table_mid);
                    line.setVisibility(View.VISIBLE);
                }

                // A single button overrides the choice above. For example, with a title and one
                // button, buttonIndex is {1}, so position 1 first gets the middle shape and is
                // then switched to the bottom shape. With no title or note, it gets the single
                // shape.
                if (buttonIndex.length == 1) {
                    if (isTitle || isNote) {
                        mRelat_listview_item.setBackgroundResource(R.drawable.bg_white_table_bottom);
                    } else {
                        mRelat_listview_item.setBackgroundResource(R.drawable.bg_white_table_single);
                    }
                }
                // In the new style, every button row uses one background, which replaces whatever
                // the position-based branches set.
                if (Utils.isNewStyle(context)) {
                    mRelat_listview_item.setBackgroundResource(R.drawable.bg_white_table_mid_new);
                }
                ImageView mImg_icon = (ImageView) alertDialog.findViewById(R.id.popup_icon);
                int resId = itemModel.getIcon();
                // An icon value of 0, the default from the two-argument ItemModel constructor,
                // leaves the icon view at its layout's default visibility.
                if (resId > 0) {
                    mImg_icon.setImageResource(resId);
                    mImg_icon.setVisibility(View.VISIBLE);
                }
            } else if (type == ItemModel.TYPE_TITLE) {
                if (Utils.isNewStyle(context)) {
                    alertDialog = View.inflate(context, R.layout.alert_dialog_menu_list_layout_title_new, null);
                } else {
                    alertDialog = View.inflate(context, R.layout.alert_dialog_menu_list_layout_title, null);
                }
                TextView titleView = (TextView) alertDialog.findViewById(R.id.popup_text);
                if (!Utils.isNewStyle(context)) {
                    titleView.setBackgroundResource(R.drawable.ellipse_bg_white_table_top);
                }
            } else if (type == ItemModel.TYPE_EXIT) {
                alertDialog = View.inflate(context, R.layout.alert_dialog_menu_list_layout_special, null);
            } else if (type == ItemModel.TYPE_NOTE) {
                alertDialog = View.inflate(context, R.layout.alert_dialog_menu_list_layout_note, null);
                TextView titleView = (TextView) alertDialog.findViewById(R.id.popup_text);
                // A note gets the top shape when no title is above it, and the middle shape when a
                // title is above it.
                titleView.setBackgroundResource(isTitle ? R.drawable.ellipse_bg_white_table_mid : R.drawable.ellipse_bg_white_table_top);
            } else {
                alertDialog = convertView;
            }

            viewHolder.text = (TextView) alertDialog.findViewById(R.id.popup_text);
            // The layout's own colors are saved so that a reused view can be returned to them
            // after it has shown red text.
            viewHolder.defaultColors = viewHolder.text.getTextColors();
            viewHolder.type = type;
            alertDialog.setTag(viewHolder);
        }

        viewHolder.text.setText(title);

        // Labels equal to the delete, recall or block strings are shown in red. Every other label
        // is reset to the saved colors, because a recycled view may still carry red from an
        // earlier row.
        if (context.getString(R.string.menu_delete).equals(title) || context.getString(R.string.menu_recall).equals(title)
                || context.getString(R.string.menu_block).equals(title)) {
            viewHolder.text.setTextColor(Color.parseColor("#FF3B30"));
        } else {
            viewHolder.text.setTextColor(viewHolder.defaultColors);
        }

        return alertDialog;
    }

    /**
     * Stored as the row view's tag. Its type field decides whether a recycled view can be reused
     * for a row.
     */
    public static class ViewHolder {

        TextView text;
        ColorStateList defaultColors;
        int type;
    }

}
