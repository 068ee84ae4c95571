/*
 * Turns a list of maps into a settings-style list with two row kinds, section titles and key/value
 * content rows. Each map's "Type" entry picks the layout and "Key" gives the label. For content
 * rows, "Value" decides the right side: nothing when null, the image when it is a List, otherwise
 * the text in a colour chosen by its value. updateData swaps the backing list without notifying,
 * so the caller must call notifyDataSetChanged.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import me.elrania.app.im.core.R;

public class ConfigAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Each element must be a Map holding an Integer "Type" and a non-null "Key"; the raw List from
     * the constructor is not checked.
     */
    private List<Map<String, Object>> mConfigList;

    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_TITLE = 1;



    public ConfigAdapter(Context context, List data) {
        this.mContext = context;
        this.mConfigList = data;
    }

    @Override public int getCount() {
        return mConfigList.size();
    }

    @Override public Object getItem(int position) {
        return mConfigList.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    /**
     * Two view types make the list recycle title rows and content rows separately, which keeps the
     * tag casts in getView valid.
     */
    @Override public int getViewTypeCount() {
        return 2;
    }

    @Override public int getItemViewType(int position) {
        Map<String, Object> map = mConfigList.get(position);
        // The cast unboxes, so the entry must be present and be 0 or 1, within the count given by
        // getViewTypeCount.
        return (int) map.get("Type");
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_CONTENT:
                ViewHolderContent holderContent;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.config_item, null);
                    holderContent = new ViewHolderContent();
                    holderContent.tv_key = (TextView) convertView.findViewById(R.id.tv_config_key);
                    holderContent.tv_value = (TextView) convertView.findViewById(R.id.tv_config_value);
                    holderContent.iv_array = (ImageView) convertView.findViewById(R.id.iv_config_array);
                    convertView.setTag(holderContent);
                } else {
                    holderContent  = (ViewHolderContent) convertView.getTag();
                }
                holderContent.tv_key.setText(mConfigList.get(position).get("Key").toString());
                if (mConfigList.get(position).get("Value") != null) {
                    // A List value shows only the image, with no text; other values show their
                    // text and hide the image.
                    if (mConfigList.get(position).get("Value") instanceof List) {
                        holderContent.tv_value.setVisibility(View.GONE);
                        holderContent.iv_array.setVisibility(View.VISIBLE);
                    } else {
                        holderContent.tv_value.setVisibility(View.VISIBLE);
                        // String concatenation renders non-String values too, such as an Integer 5
                        // shown as "5".
                        holderContent.tv_value.setText("" + mConfigList.get(position).get("Value"));
                        // The colour is always set, black included, because a recycled row would
                        // otherwise keep the previous row's green or red; for example "on" gives
                        // green and "off" gives red.
                        if("on".equals(mConfigList.get(position).get("Value")) || "在黑名单".equals(mConfigList.get(position).get("Value"))) {
                            holderContent.tv_value.setTextColor(Color.GREEN);
                        } else if("off".equals(mConfigList.get(position).get("Value"))) {
                            holderContent.tv_value.setTextColor(Color.RED);
                        } else {
                            holderContent.tv_value.setTextColor(Color.BLACK);
                        }
                        holderContent.iv_array.setVisibility(View.GONE);
                    }
                } else {
                    holderContent.tv_value.setVisibility(View.GONE);
                    holderContent.iv_array.setVisibility(View.GONE);
                }
                break;
            case TYPE_TITLE:
                ViewHolderTitle holderTitle;
                if(convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.config_item_title, null);
                    holderTitle = new ViewHolderTitle();
                    holderTitle.tv_key = (TextView) convertView.findViewById(R.id.tv_config_title);
                    convertView.setTag(holderTitle);
                } else {
                    holderTitle = (ViewHolderTitle) convertView.getTag();
                }
                // Title rows show only the key; any "Value" entry is ignored.
                holderTitle.tv_key.setText(mConfigList.get(position).get("Key").toString());
                break;
        }

        return convertView;
    }

    public void updateData(List data){
        // Replaces the list reference only; the caller must call notifyDataSetChanged for the
        // visible rows to change.
        this.mConfigList = data;
    }

    public class ViewHolderContent {
        TextView tv_key;
        TextView tv_value;
        ImageView iv_array;
    }
    public class ViewHolderTitle {
        TextView tv_key;
    }
}
