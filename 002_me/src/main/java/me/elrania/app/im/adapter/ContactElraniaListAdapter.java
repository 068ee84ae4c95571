/*
 * Draws the rows of the inherited mContactList, where each row holds either a contact or a group.
 * A row shows a catalog header only when its catalog differs from the previous row's, so each
 * catalog run is headed once. The radio button mirrors isContactSelected for that position.
 * Scrolling updates the side bar with the catalog of the first visible row.
 * getCatalogFromThreadLocal returns null.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.ContactAndGroupModel;
import me.elrania.app.im.headimg.HeadImgMgr;

/**
 * Selection list of Elrania contacts and groups, with catalog headers and a side bar index.
 */
public class ContactElraniaListAdapter extends ContactsListAdapter {

	/**
	 * The divider field is never filled in by this adapter.
	 */
	public static class ViewHolder {
		ImageView ivPhoto;
		ImageView facebookImageView;
		TextView tvName;
		TextView tvNum;
		RadioButton rbRadio;
		TextView itemCatelog;
		LinearLayout divider;
	}
	
	public ContactElraniaListAdapter(Context context, ArrayList<ContactAndGroupModel> list) {
		super(context, list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.messages_compose_elrania_users_item, null);
			holder = new ViewHolder();
			holder.ivPhoto = (ImageView)convertView.findViewById(R.id.messages_elrania_item_photo);
			holder.facebookImageView = (ImageView)convertView.findViewById(R.id.messages_elrania_item_photo_iv_fb);
			holder.tvName = (TextView)convertView.findViewById(R.id.messages_elrania_item_name);
			holder.tvNum = (TextView)convertView.findViewById(R.id.messages_elrania_item_num);
			holder.rbRadio = (RadioButton)convertView.findViewById(R.id.messages_elrania_item_radio);
			
			// The header lives inside each row's layout, so showing or hiding it replaces a
			// separate header view type.
			holder.itemCatelog = (TextView) convertView.findViewById(R.id.contact_header_text);
						
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		final ContactAndGroupModel contactAndGroupModel = mContactList.get(position);
		String catalog = getCatalog(position);

		// The first row always shows its header. For catalogs A, A, B, rows 0 and 2 show headers
		// and row 1 hides its own because it matches row 0.
		if (position == 0) {
			holder.itemCatelog.setVisibility(View.VISIBLE);
			holder.itemCatelog.setText(catalog);
		} else {
			String lastCatalog = getCatalog(position - 1);
			if (catalog.equals(lastCatalog)) {
				holder.itemCatelog.setVisibility(View.GONE);
			} else {
				holder.itemCatelog.setVisibility(View.VISIBLE);
				holder.itemCatelog.setText(catalog);
			}					
		}
		
		// When a row holds both, the contact is used and the group is ignored.
		if (null != contactAndGroupModel.contactModel) {
		
			HeadImgMgr.getInstance().displayHeadImage(contactAndGroupModel.contactModel.getContactId(), contactAndGroupModel.contactModel.getUserId(), contactAndGroupModel.contactModel.getSocialID(), contactAndGroupModel.contactModel.getPhotoUrl(), holder.ivPhoto);
			// A social id above zero shows the small badge over the photo. Zero or a negative
			// value hides it.
			if (contactAndGroupModel.contactModel.getSocialID() > 0) {
				holder.facebookImageView.setVisibility(View.VISIBLE);
			} else {
				holder.facebookImageView.setVisibility(View.GONE);
			}
			holder.tvName.setText(contactAndGroupModel.contactModel.getDisplayName());
		} else if (null != contactAndGroupModel.groupModel) {
			
			// Groups never show the social badge, and their image comes from the group head image
			// lookup.
			HeadImgMgr.getInstance().displayGroupHeadImage(contactAndGroupModel.groupModel.getGroupId(), HeadImgMgr.HeaderType.Elrania, holder.ivPhoto);
			holder.facebookImageView.setVisibility(View.GONE);
			holder.tvName.setText(contactAndGroupModel.groupModel.getGroupName());
		}
		
		holder.tvName.setTextColor(mContext.getResources().getColor(R.color.black));
		
		// Setting the radio button on every bind keeps a recycled row from showing another
		// position's selection.
		if (isContactSelected(position)) {
			holder.rbRadio.setChecked(true);
		} else {
			holder.rbRadio.setChecked(false);
		}
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The side bar catalog updates only while the bar exists and is on screen.
		if (mSideBar != null && mSideBar.isShown()) {
			mSideBar.showCatalog(getCatalog(firstVisibleItem));
		}
	}
	
	@Override
	public String getCatalogFromThreadLocal(int position) {
		return null;
	}
}
