/*
 * Lists call servers for a settings screen and highlights one as selected. The list is fetched
 * once in the constructor from CallUtil.getServerList, with a flag that is true when the build
 * type is not 1. initPositionByServerIP maps an address to a row index, putServerIp appends an
 * unknown address and selects it, and getView draws the selected row differently from the rest.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.call.CallServerInfoItem;
import me.elrania.app.im.call.CallUtil;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;

public class CallSettingServerListAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<CallServerInfoItem> m_arrayList;
	/**
	 * Defaults to 0, so the first row is highlighted until setSelectedIndex is called.
	 */
	private int mSelectedIndex;
	public CallSettingServerListAdapter(Context context){
		m_arrayList=CallUtil.getServerList(DtAppInfo.getInstance().getBuildType() != 1);
		this.mContext=context;
	}
	public int getCount() {
		return m_arrayList.size();
	}
	public Object getItem(int position) {
		return m_arrayList.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	public class ViewHolder{
		ImageView imageview;
		TextView tv_server_name;
		TextView tv_server_ip;
		TextView tv_server_domain;
		TextView tv_server_domain_label;
		RelativeLayout tv_server_info_item;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null ){
			LayoutInflater inflater=LayoutInflater.from(mContext);
			convertView=inflater.inflate(R.layout.call_setting_server_list_item, null);
			holder=new ViewHolder();
			holder.imageview = (ImageView) convertView.findViewById(R.id.call_setting_server_list_item_selected);
			holder.tv_server_name = (TextView) convertView.findViewById(R.id.tv_server_name);
			holder.tv_server_ip = (TextView) convertView.findViewById(R.id.tv_server_ip);
			holder.tv_server_domain = (TextView) convertView.findViewById(R.id.tv_server_domain);
			holder.tv_server_domain_label = (TextView) convertView.findViewById(R.id.tv_server_domain_label);
			holder.tv_server_info_item = (RelativeLayout)convertView.findViewById(R.id.tv_server_info_item);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder)convertView.getTag();
		}
		Resources r = DTApplication.getInstance().getResources();
		// Both branches set the icon, the text colors and the background, because a recycled row
		// may carry the other state.
		if(position == mSelectedIndex){
			holder.imageview.setVisibility(View.VISIBLE);
			holder.tv_server_domain.setTextColor(r.getColor(R.color.white));
			holder.tv_server_domain_label.setTextColor(r.getColor(R.color.white));
			holder.tv_server_info_item.setBackgroundColor(r.getColor(R.color.blue_light));
		}else{
			holder.imageview.setVisibility(View.GONE);
			holder.tv_server_domain.setTextColor(r.getColor(R.color.gray));
			holder.tv_server_domain_label.setTextColor(r.getColor(R.color.gray));
			holder.tv_server_info_item.setBackgroundColor(r.getColor(R.color.white));
		}
		CallServerInfoItem item = m_arrayList.get(position);
		holder.tv_server_name.setText(item.getServerDescription());
		holder.tv_server_ip.setText(item.getServer());
		// A missing domain name is shown as "--".
		if(item.getServerDomainName()!=null){
			holder.tv_server_domain.setText(item.getServerDomainName());
		}else{
			holder.tv_server_domain.setText("--");
		}
		return convertView;
	}
	
	/**
	 * Returns the index of the first server whose address equals serverIP, or 0 when none matches,
	 * so an unknown address falls back to the first row. The selection is left unchanged.
	 */
	public int initPositionByServerIP(String serverIP) {
		for (int i = 0; i < m_arrayList.size(); i++) {
			CallServerInfoItem serverInfo = m_arrayList.get(i);
			if (serverInfo.getServer().equals(serverIP)) {
				return i;
			}
		}
		return 0;
	}

    /**
     * An address already in the list returns early, with no change to the selection and no
     * refresh. A new address is appended, selected as the last index, and the list is redrawn.
     */
    public void putServerIp(String ip) {
        for (int i = 0; i < m_arrayList.size(); i++) {
            if (m_arrayList.get(i).getServer().equals(ip)) {
                return;
            }
        }
        CallServerInfoItem item = new CallServerInfoItem();
        item.setServer(ip);
        item.setServerDescription("My new ip");
        item.setServerDomainName("--");
        m_arrayList.add(item);
        setSelectedIndex(m_arrayList.size() - 1);

        notifyDataSetChanged();
    }
    /**
     * Does not redraw the list; call notifyDataSetChanged afterwards to move the highlight.
     */
    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }
}
