/*
 * Shows contacts in a group-add picker. The constructor asks FavoriteManager to copy entries from
 * the given list into mElraniaList, and that list alone is what getCount, getItem and getView
 * read. Each row shows a head image, a social-account marker, a name and an optional number. The
 * radio state comes from the choosed array by display position.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.view.RecyclingImageView;

/**
 * Lists Elrania contacts for adding to a group. In single-select mode the radio button is hidden.
 */
public class GroupAddElraniaAdapter extends BaseAdapter {
	private ArrayList<ContactListItemModel> mElraniaList = new ArrayList<ContactListItemModel>();
	private Context mContext;
	/**
	 * Package-visible, so other code in this package can set entries. getView shows a change only
	 * when the row is bound again.
	 */
	boolean[] choosed;
	private boolean mMultiSelect;

	public GroupAddElraniaAdapter(Context context,
			ArrayList<ContactListItemModel> data, boolean multiSelect) {
		super();
		mContext = context;
		// Only this call fills mElraniaList; data itself is not kept.
		FavoriteManager.getInstance().addElraniaContactByFavorite(data,
				mElraniaList);
		mMultiSelect = multiSelect;
		// Sized from data, not from mElraniaList, and read by display position in getView. It
		// starts all false.
		choosed = new boolean[data.size()];
	}

	public int getCount() {
		return mElraniaList.size();
	}

	public Object getItem(int pos) {
		return mElraniaList.get(pos);
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.contacts_group_add_members_item, null);
			viewHolder = new ViewHolder();
			viewHolder.photoImageView = (RecyclingImageView) convertView
					.findViewById(R.id.add_members_item_photo);
			viewHolder.facebookImageView = (ImageView) convertView
					.findViewById(R.id.add_members_item_photo_iv_fb);
			viewHolder.nameTextView = (TextView) convertView
					.findViewById(R.id.add_members_item_name);
			viewHolder.numTextView = (TextView) convertView
					.findViewById(R.id.add_members_item_num);
			viewHolder.radioButton = (RadioButton) convertView
					.findViewById(R.id.add_members_item_radio);
			// mMultiSelect is fixed for the adapter's life, so hiding the radio once at inflation
			// stays right for every recycled row.
			if (!mMultiSelect)
				viewHolder.radioButton.setVisibility(View.GONE);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		ContactListItemModel data = mElraniaList.get(position);
	
		HeadImgMgr.getInstance().displayHeadImage(data.getContactId(), data.getUserId(), data.getSocialID(), data.getPhotoUrl(), viewHolder.photoImageView);
		
		// Both branches set visibility, because a recycled row may still show the marker from
		// another contact.
		if (data.getSocialID()>0){
			viewHolder.facebookImageView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.facebookImageView.setVisibility(View.GONE);
		}
		
		viewHolder.nameTextView.setText(data.getContactNameForUI());
		// The number line is shown only when the model asks for it, and it is hidden again on
		// recycled rows.
		if(data.isNeedShowNum()){
			viewHolder.numTextView.setVisibility(View.VISIBLE);
			viewHolder.numTextView.setText(data.getContactShowNumString());
		}else{
			viewHolder.numTextView.setVisibility(View.GONE);
		}
		
		// Both states are set so that a recycled row never keeps another position's check.
		if (choosed[position])
			viewHolder.radioButton.setChecked(true);
		else
			viewHolder.radioButton.setChecked(false);

		return convertView;
	}
	
	public class ViewHolder {
		RecyclingImageView photoImageView;
		ImageView facebookImageView;
		TextView nameTextView;
		TextView numTextView;
		TextView IDTextView;
		RadioButton radioButton;
	}
}
