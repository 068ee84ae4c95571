/*
 * Backs the caller-ID picker list with one row per phone number in buttonItems. Each row shows the
 * formatted number followed by the display text that PrivatePhoneDataMgr holds for it, with
 * direction and alignment set through RTLUtil. A row can also show an optional icon and, when
 * enabled and the number counts as a package number, a premium notice. Views are recycled through
 * a ViewHolder tag, and every value that depends on position is set again on each getView call, so
 * a reused row never keeps another row's state.
 */
package me.elrania.app.im.uikit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.newprofile.Utils;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.RTLUtil;
import me.syvovik.app.im.log.TZLog;

class AlertAdapterForCallerId extends BaseAdapter {
    private String[] buttonItems;
    private int icons[];
    /**
     * The premium notice appears only when this is true and the row's number passes the
     * package-number check.
     */
    private boolean showPremiumNumberText;
    private Context context;

    public AlertAdapterForCallerId(Context context, String[] buttonItems, int[] icons, boolean showPremiumNumberText) {
        this.context = context;
        this.buttonItems = buttonItems;
        this.icons = icons;
        this.showPremiumNumberText = showPremiumNumberText;
    }

    @Override
    public int getCount() {
        // buttonItems must be non-null, and its length is the row count.
        return buttonItems.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, so click handlers work with the position alone; DTAlert
        // passes that position straight to the caller.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View alertDialog;
        ViewHolder holder;
        // Only a new view is inflated and tagged. The background set during inflation is replaced
        // below on every call.
        if (convertView == null) {
            holder = new ViewHolder();
            if (Utils.isNewStyle(context)) {
                alertDialog = View.inflate(context, R.layout.alert_dialog_menu_list_layout_for_callerid_setting_new, null);
            } else {
                alertDialog = View.inflate(context, R.layout.alert_dialog_menu_list_layout_for_callerid_setting, null);
            }
            RelativeLayout mRelat_listview_item = (RelativeLayout) alertDialog.findViewById(R.id.popup_layout_listview_item);
            View line = alertDialog.findViewById(R.id.dilive_line);
            mRelat_listview_item.setBackgroundResource(R.drawable.bg_white_table_mid);
            line.setVisibility(View.VISIBLE);
            TextView mItem_text = (TextView) alertDialog.findViewById(R.id.popup_text);
            ImageView mItem_image = (ImageView) alertDialog.findViewById(R.id.popup_icon);
            holder.premiumNumber = (TextView) alertDialog.findViewById(R.id.tv_premium_number);
            holder.text = mItem_text;
            holder.image = mItem_image;
            holder.itemLayout = mRelat_listview_item;
            alertDialog.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            alertDialog = convertView;
        }

        // the last item gets the bottom background
        if (position == buttonItems.length - 1) {
            holder.itemLayout.setBackgroundResource(R.drawable.bg_white_table_bottom);
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.bg_white_table_mid);
        }

        // The new style uses one background for every row, overriding the shape chosen above.
        if (Utils.isNewStyle(context)) {
            holder.itemLayout.setBackgroundResource(R.drawable.bg_white_table_mid_new);
        }


        // The label is the formatted number joined directly to the display text looked up for the
        // raw number.
        RTLUtil.INSTANCE.setTextViewDirectionAndAlignmentForPhoneText(
                holder.text, DtUtil.getFormatedPrivatePhoneNumber(buttonItems[position]) + PrivatePhoneDataMgr.getInstance().findDisplayInMap(buttonItems[position]));

        // When icons is non-null it must cover every position. A value of 0 or less hides the
        // image, which also clears an icon left on a recycled view.
        if (icons != null && icons[position] > 0) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setBackgroundResource(icons[position]);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        // Visibility is set in both branches, so a recycled row never keeps a notice shown for an
        // earlier number.
        if (showPremiumNumberText && PrivatePhoneNumberBuyMethodModel.INSTANCE.isPackageNumberFromPrivatePhoneList(buttonItems[position])) {
            holder.premiumNumber.setText(R.string.callerId_premium_notice);
            holder.premiumNumber.setVisibility(View.VISIBLE);
            TZLog.d("TEST", "package number " + buttonItems[position]);
        } else {
            TZLog.d("TEST", "not package number" + buttonItems[position]);
            holder.premiumNumber.setVisibility(View.GONE);
        }

        return alertDialog;
    }

    public static class ViewHolder {

        TextView text;
        ImageView image;
        RelativeLayout itemLayout;
        TextView premiumNumber;
    }

}
