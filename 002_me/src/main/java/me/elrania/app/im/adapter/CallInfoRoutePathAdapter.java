/*
 * Shows a list of call route entries as rows that cannot be selected, each reading as a server
 * name looked up from the entry's tag, a colon, then the entry's address. The list starts empty
 * and is swapped out whole by setArrayList, and getView reuses row views through a holder kept as
 * each view's tag.
 */
package me.elrania.app.im.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.call.CallRouteInfoItem;
import me.elrania.app.im.call.CallServerInfoItem;
import me.elrania.app.im.call.CallUtil;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;

public class CallInfoRoutePathAdapter extends BaseAdapter {
    private ArrayList<CallRouteInfoItem> m_route_path_list = new ArrayList<>();
    private ArrayList<CallServerInfoItem> m_arrayList = CallUtil.getServerList(DtAppInfo.getInstance().getBuildType() != 1);

    public class ViewHolder {
        TextView tv_route_tag;

        private ViewHolder() {}
    }

    @Override
    public int getCount() {
        return this.m_route_path_list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.m_route_path_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated from the application's base context with no parent, so layout
            // parameters from a parent list are not applied at inflation time.
            convertView = LayoutInflater.from(DTApplication.getInstance().getBaseContext()).inflate(R.layout.call_info_route_path, null);
            holder = new ViewHolder();
            holder.tv_route_tag = (TextView) convertView.findViewById(R.id.tv_route_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CallRouteInfoItem item = m_route_path_list.get(position);
        // Text is built as name plus ":" plus address, so an entry whose tag resolves to a server
        // name N with address A shows "N:A".
        holder.tv_route_tag.setText(new StringBuilder().append(CallUtil.get_server_name(item.getTag())).append(":").append(item.getAddress()).toString());
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false here and from areAllItemsEnabled makes every row display-only and never
        // clickable.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * A null argument is ignored and the previous list kept; a non-null one is used by reference,
     * not copied, and observers are not notified here.
     */
    public void setArrayList(ArrayList<CallRouteInfoItem> arrayList) {
        if (arrayList != null) {
            this.m_route_path_list = arrayList;
        }
    }
}
