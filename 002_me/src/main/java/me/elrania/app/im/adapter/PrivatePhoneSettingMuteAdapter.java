/*
 * Lists phone numbers with the matching system contact name and a delete button per row. A fixed
 * placeholder number is shown as the anonymous callers label instead of a number. Tapping delete
 * posts a BlockedNumbersOperateEvent carrying that row's number on the default EventBus; the
 * adapter itself changes no data on a tap, so the list changes only through setListData. The last
 * row hides its divider.
 */
package me.elrania.app.im.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.BlockedNumbersOperateEvent;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.util.DtUtil;

public class PrivatePhoneSettingMuteAdapter extends BaseAdapter {

	private DTActivity mActivity;
	/**
	 * Owned by the adapter: setListData copies into it rather than keeping the caller's list.
	 */
	private ArrayList<String> mList = new ArrayList<String>(); 

	public PrivatePhoneSettingMuteAdapter(DTActivity mActivity,
			ArrayList<String> datalist) {
		this.mActivity = mActivity;
		setListData(datalist);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public String getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder viewHolder;
		
		if( null == convertView )
		{
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.activity_private_phone_setting_mute_item, null);
			viewHolder = new ViewHolder();
			viewHolder.itemNumber = (TextView) convertView.findViewById(R.id.item_number);
			viewHolder.itemName = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.itemDelete = (ImageView) convertView.findViewById(R.id.item_delete);
			viewHolder.itemDivider = convertView.findViewById(R.id.item_divider);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Final so the delete listener created below can capture it.
		final String itemNum = mList.get(position);
        
        // placeholder number used for anonymous callers
        if ("99999999999".equals(itemNum)) {
        	viewHolder.itemNumber.setText(R.string.anonymous_callers);
        	// Cleared because a recycled row may still hold an earlier contact name.
        	viewHolder.itemName.setText("");
        } else {
        	viewHolder.itemNumber.setText(DtUtil.getFormatedPrivatePhoneNumber(itemNum));
            // A contact lookup runs on every bind, on the UI thread; when no system contact
            // matches, the name line is left empty.
            ContactListItemModel contactModel = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(itemNum);
            if (null != contactModel) {
            	String nameStr = contactModel.getDisplayName();
            	viewHolder.itemName.setText(nameStr);
            } else {
            	viewHolder.itemName.setText("");
            }
        }
		
		//点击删除
		viewHolder.itemDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event carries only the raw stored number, e.g. the placeholder string for
				// the anonymous row, not the row position.
				BlockedNumbersOperateEvent tmpEvent = new BlockedNumbersOperateEvent();
				tmpEvent.setPhoneNumber(itemNum);
				EventBus.getDefault()
						.post(tmpEvent);
			}
		});
		
		// Recomputed from getCount on every bind since rows are recycled; e.g. with 3 numbers only
		// position 2 hides its divider.
		if(position == getCount() - 1){
			viewHolder.itemDivider.setVisibility(View.GONE);
		}else{
			viewHolder.itemDivider.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	/**
	 * Clears first, so a null list leaves the adapter empty instead of throwing.
	 */
	public void setListData(ArrayList<String> list) {
		mList.clear();
		if( null != list )
			mList.addAll(list);
	}

	public static class ViewHolder {
		TextView itemNumber;
		TextView itemName;
		ImageView itemDelete;
		View itemDivider;
	}
}
