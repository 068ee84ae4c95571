/*
 * Lists contacts for composing a message, as a SectionAdapter that also drives a side index bar
 * while the list scrolls. mType chooses how contact rows read: TYPE_ELRANIA shows the display name
 * only, and TYPE_SMS shows the UI name plus a phone type and number. mType also picks which
 * FavoriteManager catalog function supplies section headers. Rows whose user id is ID_GROUP or
 * ID_BROADCAST are entry rows, drawn with an icon and an arrow and no header. Selection is not
 * tracked, and the selection queries report nothing selected.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.view.NewContactsSideBar;

public class MessageComposeAdapter extends SectionAdapter implements AbsListView.OnScrollListener {
	public static final int ID_GROUP = 1;
	public static final int ID_BROADCAST = 2;
	
	public static final int TYPE_ELRANIA = 1;
	public static final int TYPE_SMS = 2;
	
	Context mContext;
	/**
	 * Held by reference, not copied, so changes the caller makes to the list show up once the list
	 * view refreshes.
	 */
	ArrayList<ContactListItemModel> mListData;
	private NewContactsSideBar mSideBar;
	
	int mType;

	public MessageComposeAdapter(Context c, ArrayList<ContactListItemModel> listData, int type) {
		mContext = c;
		mListData = listData;
		this.mType = type;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/*
	 * The leading rows are the group entry and, when the SMS broadcast
	 * entrance is open, the broadcast entry.
	 */
	private boolean isGroupItemPosition(int position) {
		if (AppConfigClientHelper.INSTANCE.isSMSBroadcastEntranceOpen()) {
			if (position < 2) {
				return true;
			}
		} else {
			if (position < 1) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The header ends up hidden for both entry rows. The name color, mobile line and Facebook
	 * badge are reset because the view may come from a contact row.
	 */
	private void showGruopView(ContactListItemModel contact, ViewHolder holder){
		if (contact.getUserId() == ID_GROUP) {
			holder.vHead.setImageResource(R.drawable.icon_group_circle);
			holder.tvCatalog.setVisibility(View.VISIBLE);
			holder.tvCatalog.setText("");
			holder.tvCatalog.setVisibility(View.GONE);
		} else if (contact.getUserId() == ID_BROADCAST) {
			holder.vHead.setImageResource(R.drawable.icon_broadcast_rect);
			holder.tvCatalog.setVisibility(View.GONE);
		}

		holder.tvName.setText(contact.getContactName());
		holder.tvName.setTextColor(mContext.getResources().getColor(R.color.contact_item_title_text_color));
		holder.tvMobile.setVisibility(View.GONE);
		holder.ivFacebook.setVisibility(View.GONE);
		holder.arrow.setVisibility(View.VISIBLE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;

		if (convertView == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.messages_compose_all_item, null);
			holder = new ViewHolder();
			holder.vHead = (ImageView) view.findViewById(R.id.compose_all_item_photo);
			holder.tvName = (TextView) view.findViewById(R.id.compose_all_item_name);
			holder.tvMobile = (TextView) view.findViewById(R.id.compose_all_item_phone_number);
			holder.tvCatalog = (TextView) view.findViewById(R.id.contact_header_text);
			holder.ivFacebook = (ImageView) view.findViewById(R.id.compose_all_item_photo_iv_fb);
			holder.arrow = (ImageView) view.findViewById(R.id.compose_all_item_arrow);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		ContactListItemModel contact = (ContactListItemModel) getItem(position);
		
		// Entry rows are recognized here by user id, while getCatalog recognizes them by position
		// through isGroupItemPosition.
		if (contact.getUserId() == ID_GROUP || contact.getUserId() == ID_BROADCAST) {
			showGruopView(contact, holder);
		} else {
			String catalog = getCatalog(position);
			// A header appears on the first row and wherever the catalog differs from the previous
			// row's. For example, catalogs "", "A", "A", "B" show headers on rows 1 and 3, since
			// row 0 is an entry row.
			if (position == 0) {
				holder.tvCatalog.setVisibility(View.VISIBLE);
				holder.tvCatalog.setText(catalog);
			} else if (catalog.equals(getCatalog(position - 1))) {
				holder.tvCatalog.setVisibility(View.GONE);
			} else {
				holder.tvCatalog.setVisibility(View.VISIBLE);
				holder.tvCatalog.setText(catalog);
			}

	        HeadImgMgr.getInstance().displayHeadImage(contact.getContactId(), contact.getUserId(), contact.getSocialID(), contact.getPhotoUrl(), holder.vHead);
	        // The Facebook badge shows only for contacts with a positive social id.
	        if (contact.getSocialID() > 0) {
	            holder.ivFacebook.setVisibility(View.VISIBLE);
	        } else {
	            holder.ivFacebook.setVisibility(View.GONE);
	        }
			
			if (mType == TYPE_ELRANIA) {
				holder.tvName.setText(contact.getDisplayName());
				holder.tvMobile.setVisibility(View.GONE);
			} else if (mType == TYPE_SMS) {
				holder.tvName.setText(contact.getContactNameForUI());

				// Builds the second line from the localized phone type label, then ": ", then the
				// number.
				int typeId = GlobalForContactType.getResourceIdByPhoneType(contact.getDataDesc());
				String typeStr = mContext.getResources().getString(typeId);
				String number = typeStr + ": " + contact.getContactNum();
				holder.tvMobile.setText(number);
				holder.tvMobile.setVisibility(View.VISIBLE);
			}
			// The arrow and black name color are set explicitly to undo what an entry row may have
			// left on a recycled view.
			holder.arrow.setVisibility(View.GONE);
			holder.tvName.setTextColor(Color.BLACK);
		}

		return view;
	}

	public static class ViewHolder {
		public ImageView vHead;
		public TextView tvName;
		public TextView tvMobile;
		public TextView tvCatalog;
		public ImageView ivFacebook;
		public ImageView arrow;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The side bar gets the first visible row's catalog only when one was set and it is on
		// screen.
		if (mSideBar != null && mSideBar.isShown()) {
			mSideBar.showCatalog(getCatalog(firstVisibleItem));
		}
	}

	@Override
	public String getCatalog(int position) {
		String catalog = "";
		// Entry positions get an empty catalog, so getPositionForSection skips them.
		if (isGroupItemPosition(position)) {
			catalog = "";
		} else if (mType == TYPE_ELRANIA) {
			catalog = FavoriteManager.getInstance().getCatalogForElrania(mListData, position);
		} else {
			catalog = FavoriteManager.getInstance().getCatalogForLocal(mListData, position);
		}
		
		return catalog;
	}
	
	@Override
	public int getPositionForSection(int section) {
		int count = getCount();
		for (int i = 0; i < count; i++) {
			String name = this.getCatalog(i);
			if (FavoriteManager.isFavoriteCatalog(name) || name.isEmpty()) {
				continue;
			}
			if (name.charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void setSideBar(NewContactsSideBar sideBar) {
		mSideBar = sideBar;
	}

	@Override
	public String getCatalogFromThreadLocal(int position) {
		return null;
	}

	@Override
	public String getItemDataId(int position) {
		return null;
	}

	@Override
	public String getShowName(int position) {
		// Uses the display name whatever mType is.
		return mListData.get(position).getDisplayName();
	}
	
	@Override
	public boolean isContactSelected(int position) {
    	return false;
    }

	@Override
	public int getSelectedCount() {
		return 0;
	}
}
