/*
 * Backs a contact picker for composing a message: each row shows a contact with a radio button,
 * under catalog headers. setListData passes the incoming contacts through FavoriteManager into
 * systemContactList and then drops entries with a null UI name. getCount, getView, getCatalog and
 * getPositionForSection all index that filtered list by position. setSelectedContactList fills a
 * second list the same way, and getView checks each row against it to tick the radio button. The
 * side bar is updated while scrolling only after setSideBar has supplied one and while it is
 * shown.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.view.NewContactsSideBar;
import me.syvovik.app.im.entity.HilightType;
import me.syvovik.app.im.log.TZLog;

public class MessageComposeAllAdapter extends BaseAdapter implements
		SectionIndexer, SectionCatelogInterface,
		AbsListView.OnScrollListener {

	private static final String TAG = "MessageComposeAllAdapter";
	private Activity mContext;
	private ArrayList<ContactListItemModel> systemContactList = new ArrayList<ContactListItemModel>();
	private NewContactsSideBar mSideBar;
	
	private ArrayList<ContactListItemModel> mSelectedContactList = new ArrayList<ContactListItemModel>();

	/**
	 * A null list leaves the adapter empty, because setListData returns at once without touching
	 * systemContactList.
	 */
	public MessageComposeAllAdapter(Activity context, ArrayList<ContactListItemModel> localContactList) {
		this.mContext = context;
		setListData(localContactList);
		
	}

	/**
	 * A match needs equal UI names (or both null), equal contact ids, and numbers that are both
	 * non-null and equal, so a null number on either side never matches. The scan is linear, so
	 * each getView costs one pass over the selected list.
	 */
	private boolean isInSelectedList(ContactListItemModel localModel) {
		for (ContactListItemModel model : mSelectedContactList) {
			TZLog.d(TAG, "model = " + model + " localModel = " + localModel);
			boolean isContactIdEquals = model.getContactId() == localModel.getContactId();
			boolean isContactNumEquals = model.getContactNum() != null && localModel.getContactNum() != null && model.getContactNum().equals(localModel.getContactNum());
			
			String name1 = model.getContactNameForUI();
			String name2 = localModel.getContactNameForUI();
			if ((name1 == null && name2 == null)
					|| (name1 != null && name2 != null && name1.equals(name2))) {
				if (isContactIdEquals && isContactNumEquals) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * FavoriteManager is given the whole filtered list, so a row's header text depends on what
	 * sits at that position after filtering.
	 */
	public String getCatalog(int position) {

		FavoriteManager favoriteManager = FavoriteManager.getInstance();
		String catalog = favoriteManager.getCatalogForLocal(systemContactList, position);
		
		return catalog;

	}

	@Override
	public int getCount() {
		return systemContactList.size();
	}

	@Override
	public Object getItem(int position) {
		return systemContactList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {

		final int count = getCount();
		for (int i = 0; i < count; i++) {
			String l = getCatalog(i);
			if (FavoriteManager.isFavoriteCatalog(l)) {
				continue;
			} else {
				char firstChar = l.charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			
		}
		return -1;

	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			// With a null parent, the root layout params of the item XML are not resolved against
			// the list.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.messages_compose_all_item, null);
			holder = new ViewHolder();
			holder.ivPhoto = (ImageView) convertView
					.findViewById(R.id.compose_all_item_photo);
			holder.facebookImageView = (ImageView) convertView.findViewById(R.id.compose_all_item_photo_iv_fb);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.compose_all_item_name);
			holder.tvPhoneNumber = (TextView) convertView
					.findViewById(R.id.compose_all_item_phone_number);
			holder.radioBtn = (RadioButton) convertView
					.findViewById(R.id.compose_sms_item_radio);
			holder.itemCatelog = (TextView) convertView
					.findViewById(R.id.contact_header_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 头像
		ContactListItemModel model = systemContactList.get(position);
		HeadImgMgr.getInstance().displayHeadImage(model.getContactId(), model.getUserId(), model.getSocialID(), model.getPhotoUrl(),  holder.ivPhoto);
		
		// Visibility is set in both branches because convertView may be a recycled row still
		// showing the previous contact's badge.
		if (model.getSocialID()>0) {
			holder.facebookImageView.setVisibility(View.VISIBLE);
		}else {
			holder.facebookImageView.setVisibility(View.GONE);
		}

		String catalog = getCatalog(position);
		// A header shows on the first row and wherever the catalog differs from the row above. For
		// example, catalogs A, A, B show headers on rows 0 and 2 only.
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

		holder.tvName.setText(model.getContactNameForUI());
		holder.tvName.setTextColor(mContext.getResources().getColor(R.color.black));

		holder.tvName.setTextColor(mContext.getResources().getColor(
				R.color.black));

		HilightType theType = model.getHilightType();
		// Highlighting applies only when the type has letters for key 1, and it rewraps the name
		// text already set on the view.
		if (theType != null) {
			String theOriginal = null;
			if (theType.getHilightLetters((byte) 1) != null) {
				theOriginal = holder.tvName.getText().toString();
				holder.tvName.setText(HilightType.getHilightText(theOriginal,
						theType));
			}
		}

		String typeStr = mContext.getResources().getString(
				GlobalForContactType.getResourceIdByPhoneType(model
						.getDataDesc()));
		// The row reads as the localized phone-type label, a colon, then the number, e.g. label
		// "Mobile" and number "123" give "Mobile: 123".
		String fullDesc = typeStr + ": " + model.getContactNum();
		holder.tvPhoneNumber.setText(fullDesc);
		TZLog.d(TAG, "getView model name = " + model.getContactNameForUI() + " number = " + model.getContactNum());
		holder.radioBtn.setVisibility(View.VISIBLE);
		// Both checked states are set explicitly so a recycled row does not keep an earlier
		// contact's tick.
		if (isInSelectedList(model)) {
			holder.radioBtn.setChecked(true);
		}else {
			holder.radioBtn.setChecked(false);	
		}

		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 滚动时让侧边栏捕获需要的数据并显示
		if (mSideBar != null && mSideBar.isShown()) {
			mSideBar.showCatalog(getCatalog(firstVisibleItem));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void setListData(ArrayList<ContactListItemModel> modelList) {
		if (modelList == null) {
			return;
		}
		
		FavoriteManager favoriteManager = FavoriteManager.getInstance();
		favoriteManager.addLocalContactByFavorite(modelList, systemContactList);
		
		// The index steps back after a removal so the element that shifted into slot i is checked
		// too. For example, removing index 2 of five moves the old index 3 to 2, and that slot is
		// then checked.
		for (int i = 0; i < systemContactList.size(); i++) {
			ContactListItemModel model = systemContactList.get(i);
			if (model.getContactNameForUI() == null) {
				systemContactList.remove(i);
				i--;
			}
				
		}

		
	}
	
	/**
	 * No null guard or null-name filtering happens here, unlike setListData.
	 */
	public void setSelectedContactList(ArrayList<ContactListItemModel> modelList) {
		FavoriteManager favoriteManager = FavoriteManager.getInstance();
		favoriteManager.addLocalContactByFavorite(modelList, mSelectedContactList);
	}

	/*
	 * 设置固定的侧边栏
	 */
	public void setSideBar(NewContactsSideBar sidebar) {
		this.mSideBar = sidebar;
	}

	@Override
	public String getCatalogFromThreadLocal(int position) {
		return null;
	}

	/**
	 * Cached child views of one row, kept as the row view's tag so findViewById runs only when a
	 * row is first inflated.
	 */
	public static class ViewHolder {
		ImageView  ivPhoto;
		ImageView facebookImageView;
		TextView tvName; // 名字
		TextView tvPhoneNumber; // 电话号码
		RadioButton radioBtn; // 联系人是否被选中
		TextView itemCatelog;
	}

}
