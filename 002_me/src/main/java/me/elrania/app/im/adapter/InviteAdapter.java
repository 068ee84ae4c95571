/*
 * Drives the contact list of the invite screen in one of two modes chosen at construction. In the
 * Facebook mode the rows are DTSocialContactElement items. In the other modes they are
 * InviteContactListItemModel rows with email or phone data. Each mode has its own row list and its
 * own selected list, and getCount, getItem, getView and isContactSelected pick the pair from
 * mType. Rows are grouped under catalog headers: local favorites get one shared favorites catalog,
 * and other rows get one from ToolsForListView. getPositionForSection maps a section character to
 * the first non-favorite row whose catalog starts with it.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.activity.InviteActivity;
import me.elrania.app.im.activity.InviteActivity.Type;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.entity.InviteContactListItemModel;
import me.elrania.app.im.headimg.FacebookHeadImageFetcher;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.headimg.HeadImgMgr.HeaderType;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.util.ToolsForListView;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.RecyclingImageView;
import me.elrania.app.im.datatype.DTSocialContactElement;
import me.syvovik.app.im.entity.HilightType;
import me.syvovik.app.im.log.TZLog;

public class InviteAdapter extends SectionAdapter {
	private final String tag = InviteAdapter.class.getSimpleName();

	/**
	 * Rows for the non-Facebook modes, filled through FavoriteManager by setListData.
	 */
	private ArrayList<InviteContactListItemModel> mInviteContactListItemModels = new ArrayList<InviteContactListItemModel>();
	
	/**
	 * Contacts already chosen in the non-Facebook modes. Matching against the rows goes by
	 * isSameInviteContact, not by object identity.
	 */
	private ArrayList<InviteContactListItemModel> mOtnerSelectedList = new ArrayList<InviteContactListItemModel>();

	/**
	 * Rows for the Facebook mode, replaced in full by setListData.
	 */
	private ArrayList<DTSocialContactElement> mInviteFacebook = new ArrayList<DTSocialContactElement>();
	
	/**
	 * Facebook contacts already chosen; matching against the rows uses equals.
	 */
	private ArrayList<DTSocialContactElement> mFacebookSelectedList = new ArrayList<DTSocialContactElement>();

	private Activity mActivity;
	private InviteActivity.Type mType;
	private String mSearchText;
	private boolean mSelectAll;

	/**
	 * mType is fixed here; resetData reuses it, so the adapter cannot switch modes after
	 * construction.
	 */
	public InviteAdapter(Activity activity, Object items, InviteActivity.Type type) {
		this.mActivity = activity;
		this.mType = type;
		this.setListData(items, type);
	}

	@Override
	public void setSideBar(NewContactsSideBar sideBar) {

	}

	@Override
	public String getCatalog(int position) {
		if (mType != Type.FACEBOOK) {
			InviteContactListItemModel itemModel = mInviteContactListItemModels.get(position);
			if (FavoriteManager.getInstance().isLocalFavorite(itemModel.getContactId())) {
				String favoritesKey = DTApplication.getInstance().getResources().getString(R.string.catalog_name_favorites);
				return favoritesKey;
			}
			return ToolsForListView.getCatalog(itemModel);
		} else {
			return ToolsForListView.getCatalog(this.getShowName(position));
		}
	}

	@Override
	public String getCatalogFromThreadLocal(int position) {
		return null;
	}

	@Override
	public int getCount() {
		if (mType == Type.FACEBOOK) {
			return mInviteFacebook.size();
		} else {
			return mInviteContactListItemModels.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (mType == Type.FACEBOOK) {
			return mInviteFacebook.get(position);
		} else {
			return mInviteContactListItemModels.get(position);
		}
	}

	@Override
	public String getItemDataId(int position) {
		if (mType == Type.FACEBOOK) {
			DTSocialContactElement element = this.mInviteFacebook.get(position);
			return String.valueOf(element.userID);
		} else {
			InviteContactListItemModel itemModel = mInviteContactListItemModels.get(position);
			long contactId = itemModel.getContactId();
			String rawData = itemModel.getRawData();
			return String.valueOf(contactId) + rawData;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		int count = this.getCount();
		for (int i = 0; i < count; i++) {
			String catalog = this.getCatalog(i);
			if (FavoriteManager.isFavoriteCatalog(catalog)) {
				continue;
			}

			char firstChar = catalog.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getSelectedCount() {
		if (mType == Type.FACEBOOK) {
			return mFacebookSelectedList.size();
		} else {
			return mOtnerSelectedList.size();			
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public String getShowName(int position) {
		if (mType == Type.FACEBOOK) {
			return mInviteFacebook.get(position).displayName;
		} else {
			return mInviteContactListItemModels.get(position).getContactName();
		}
	}

	/**
	 * Whether both models refer to the same contact id, raw data and data type.
	 */
	private boolean isSameInviteContact(InviteContactListItemModel newSelected, InviteContactListItemModel itemModel) {
		if (newSelected.getContactId() == itemModel.getContactId() && newSelected.getRawData() != null
				&& newSelected.getRawData().equals(itemModel.getRawData()) && newSelected.getDataType() == itemModel.getDataType()) {
			return true;
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TZLog.d(tag, "getView()");
		ViewHolder viewHolder = null;
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(this.mActivity);
			convertView = layoutInflater.inflate(R.layout.invite_item, null);

			viewHolder = new ViewHolder();
			viewHolder.photoImageView = (RecyclingImageView) convertView.findViewById(R.id.invite_item_photo);
			viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.invite_item_name);
			viewHolder.dataTypeTextView = (TextView) convertView.findViewById(R.id.invite_item_phone_type);
			viewHolder.dataTextView = (TextView) convertView.findViewById(R.id.invite_item_phone_num);
			viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.invite_item_radio);
			viewHolder.linearInviteInfo = (LinearLayout) convertView.findViewById(R.id.invite_info);
			viewHolder.itemCatelog = (TextView) convertView.findViewById(R.id.contact_header_text);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A header shows on the first row and wherever the catalog changes from the previous row,
		// e.g. catalogs A, A, B put headers on rows 0 and 2 only.
		String catalog = getCatalog(position);
		if (position == 0) {
			viewHolder.itemCatelog.setVisibility(View.VISIBLE);
			viewHolder.itemCatelog.setText(catalog);
		} else {
			String preCatalog = getCatalog(position - 1);
			if (catalog.equals(preCatalog))
				viewHolder.itemCatelog.setVisibility(View.GONE);
			else {
				viewHolder.itemCatelog.setVisibility(View.VISIBLE);
				viewHolder.itemCatelog.setText(catalog);
			}
		}

		// The Facebook branch runs only when that list is non-empty. Otherwise control falls to
		// the else branch, which reads the other list.
		if (mType == Type.FACEBOOK
				&& mInviteFacebook != null
				&& mInviteFacebook.size() > 0) {
			viewHolder.linearInviteInfo.setVisibility(View.GONE);
			DTSocialContactElement element = mInviteFacebook.get(position);
			if (element != null) {
				// The check is cleared first because the row may be recycled; it is set again only
				// if the element is found in the selected list.
				viewHolder.radioButton.setChecked(false);
				// A positive social id means a photo can be fetched, from the element's own URL
				// or, when that is null, from the URL that ContactDataMgr holds for the id. Other
				// elements get the default head image.
				if (element.socialID > 0) {
					String thumbUrl = element.photoUrl;
					if (thumbUrl == null) {
						thumbUrl = ContactDataMgr.getInstance().getFacebookPhotoUrlBySocialId(element.socialID);
					}
					FacebookHeadImageFetcher.displayImage(thumbUrl, viewHolder.photoImageView);
				} else {
					viewHolder.photoImageView.setImageResource(R.drawable.img_head);
				}
				viewHolder.nameTextView.setText(element.displayName);
		        HilightType hilightType = element.hilightType;
		        // Highlighting is applied only when letters for kind 1 exist, and it rewraps the
		        // name just set on the view.
		        if(hilightType  != null && hilightType.getHilightLetters((byte) 1) != null){
		        	String name = viewHolder.nameTextView.getText().toString();
		        	viewHolder.nameTextView.setText(HilightType.getHilightText(name, hilightType));
		        }
				
				for (int i = 0; i < mFacebookSelectedList.size(); i++) {
					DTSocialContactElement selectedElement = mFacebookSelectedList.get(i);
					if (element.equals(selectedElement)) {
						viewHolder.radioButton.setChecked(true);
						break;
					}
				}						
				
			}
		} else {
			// Non-Facebook rows show the contact's raw data, either an email address or a phone
			// number, with a label for its type.
			InviteContactListItemModel itemModel = mInviteContactListItemModels.get(position);

			viewHolder.radioButton.setChecked(false);
			TZLog.d(tag, "mOtnerSelected size:" + mOtnerSelectedList.size());
			for (int i = 0; i < mOtnerSelectedList.size(); i++) {
				InviteContactListItemModel newSelected = mOtnerSelectedList.get(i);
				if (isSameInviteContact(newSelected, itemModel)) {
					viewHolder.radioButton.setChecked(true);
					break;
				}
			}

			HeadImgMgr.getInstance().displayHeadImage(itemModel.getContactId(), HeaderType.Local, viewHolder.photoImageView);
			viewHolder.nameTextView.setText(itemModel.getContactName());
	        HilightType hilightType = itemModel.getmHilightType();
	        if(hilightType  != null && hilightType.getHilightLetters((byte) 1) != null){
	        	String name = viewHolder.nameTextView.getText().toString();
	        	viewHolder.nameTextView.setText(HilightType.getHilightText(name, hilightType));
	        }
			// Types below 1 are raised to 1, and in email mode types past the table end are capped
			// to its last entry. With a three-entry table, type 0 reads entry 0 and type 5 reads
			// entry 2.
			int dataType = itemModel.getDataType();
			if (dataType < 1) {
				dataType = 1;
			}
			if (mType == Type.EMAIL) {
				int[] emailTypes = GlobalForContactType.EmailTypes;
				if (dataType > emailTypes.length)
					dataType = emailTypes.length; // set the default type
				viewHolder.dataTypeTextView.setText(emailTypes[dataType - 1]);
			} else if (mType == Type.SMS) {
				// Phone labels come from GlobalForContactType by type, with no upper cap here.
				viewHolder.dataTypeTextView.setText(GlobalForContactType.getResourceIdByPhoneType(dataType));
			}
			viewHolder.dataTextView.setText(itemModel.getRawData());
		}

		return convertView;
	}

	@Override
	public boolean isContactSelected(int position) {
		if (this.mType == Type.FACEBOOK) {
			if (mInviteFacebook != null
					&& mInviteFacebook.size() > 0) {
				DTSocialContactElement element = mInviteFacebook.get(position);
				for (int i = 0; i < mFacebookSelectedList.size(); i++) {
					DTSocialContactElement selectedElement = mFacebookSelectedList.get(i);
					if (element.equals(selectedElement)) {
						return true;
					}
				}
			}
		} else {
			InviteContactListItemModel itemModel = mInviteContactListItemModels.get(position);
			for (int i = 0; i < mOtnerSelectedList.size(); i++) {
				InviteContactListItemModel newSelected = mOtnerSelectedList.get(i);
				if (isSameInviteContact(newSelected, itemModel)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Reloads rows in the mode chosen at construction.
	 */
	public void resetData(Object listData) {
		this.setListData(listData, mType);
	}

	public void setListData(Object items, InviteActivity.Type type) {
		// A null list is ignored and leaves the current rows in place.
		if (items == null) {
			return;
		}
		
		if (type == Type.FACEBOOK) {
			// In Facebook mode the list is replaced. An exception while copying is only logged,
			// which leaves the rows empty.
			ArrayList<DTSocialContactElement> list = (ArrayList<DTSocialContactElement>) items;
			mInviteFacebook.size();
			mInviteFacebook.clear();
			try {
				TZLog.d(tag, "list size= " + list.size());
				mInviteFacebook.addAll(list);
			} catch (Exception e) {
				TZLog.e(tag, "mInviteFacebook.addAll exception");
			}
		} else {
			// Other modes hand both the new items and the adapter's own row list to
			// FavoriteManager, which fills the row list.
			FavoriteManager.getInstance().addLocalInviteContactByFavorite((ArrayList<InviteContactListItemModel>)items, this.mInviteContactListItemModels);
		}
	}
	
	public void setOtherSelectedList(ArrayList<InviteContactListItemModel> list) {
		// Filled through FavoriteManager in the same way as the row list, so the selected entries
		// pass through the same handling as the rows they are matched against.
		FavoriteManager.getInstance().addLocalInviteContactByFavorite(list, this.mOtnerSelectedList);
	}	

	public void setFacebookSelectedList(ArrayList<DTSocialContactElement> list) {		
		// Replaces the Facebook selection in full; a null list throws from addAll after the clear.
		this.mFacebookSelectedList.clear();
		mFacebookSelectedList.addAll(list);
	}

	/**
	 * The query the shown rows were found by; null while the whole list shows.
	 */
	public void setSearchText(String searchText) {
		mSearchText = searchText;
	}

	/**
	 * Set by the invite screen while every listed contact is selected.
	 */
	public void setSelectAll(boolean selectAll) {
		mSelectAll = selectAll;
	}

	public boolean isSelectAll() {
		return mSelectAll;
	}

	/**
	 * Row views found once at inflation and reused for every later bind.
	 */
	public class ViewHolder {
		RecyclingImageView photoImageView;
		TextView nameTextView;
		TextView dataTypeTextView;
		TextView dataTextView;
		RadioButton radioButton;
		LinearLayout linearInviteInfo;
		TextView itemCatelog;
	}
}
