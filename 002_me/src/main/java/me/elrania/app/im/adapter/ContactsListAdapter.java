/*
 * Backs a contact-and-group list that a side bar can index by catalog letter, and tracks which
 * rows the user has selected. Each row's catalog comes from getCatalog: groups go under a group or
 * broadcast heading, favorite contacts under the favorites heading, and other contacts under
 * ToolsForListView's catalog. onScroll feeds the first visible row's catalog to the side bar.
 * Selection lives in mSelectedList, separate from mContactList, so a selection survives changes to
 * the list's order. The row list is held by reference, so changes the caller makes to it show
 * here.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.widget.AbsListView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.datatype.ContactAndGroupModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.util.ToolsForListView;
import me.elrania.app.im.view.NewContactsSideBar;

public abstract class ContactsListAdapter extends SectionAdapter implements AbsListView.OnScrollListener
{
	protected NewContactsSideBar mSideBar;

	/**
	 * Shared with the caller, not copied; may be null, which every accessor treats as an empty
	 * list.
	 */
	ArrayList<ContactAndGroupModel> mContactList;

	ArrayList<ContactAndGroupModel> mSelectedList = new ArrayList<ContactAndGroupModel>();

	Context mContext;

	public ContactsListAdapter(Context context, ArrayList<ContactAndGroupModel> list)
	{
		this.mContext = context;
		this.mContactList = list;
	}

	@Override
	public void setSideBar(NewContactsSideBar sidebar)
	{
		this.mSideBar = sidebar;
	}

	@Override
	public int getCount()
	{
		if (mContactList != null)
		{
			return this.mContactList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		if (mContactList != null)
		{
			return mContactList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	

	// method for contactlist use
	@Override
	public String getCatalog(int position)
	{
		if (mContactList == null || mContactList.isEmpty() || position >= mContactList.size())
			return "";
		ContactAndGroupModel model = mContactList.get(position);
        if (model.groupModel != null) {
            // group types 8 and 9 are shown under the broadcast list catalog
            if(model.groupModel.getGroupType() == 8 ||
                    model.groupModel.getGroupType() == 9){
                return mContext.getString(R.string.broadcast_list);
            }else{
                return mContext.getString(R.string.group);
            }
		} else if (model.contactModel != null) {
			
			boolean isFavorite = FavoriteManager.getInstance().isElraniaFavorite(model.contactModel.getUserId());
			if (!isFavorite) {
				isFavorite = FavoriteManager.getInstance().isLocalFavorite(model.contactModel.getContactId());
			}
			if (isFavorite) {
				return this.mContext.getString(R.string.catalog_name_favorites);
			} else {
				return ToolsForListView.getCatalog(model.contactModel);
			}
		}
		return "";
	}

	@Override
	public String getCatalogFromThreadLocal(int postion)
	{
		return null;
	}

	/**
	 * Needs a non-empty string. The first character is widened to int and passed to the int
	 * overload, so "B" looks up section 'B'.
	 */
	public int getPositionForSection(String str)
	{
		if ("GP".equals(str))
			return -1;
		char firstChar = str.charAt(0);
		return getPositionForSection(firstChar);
	}

	public String getShowName(ContactAndGroupModel model)
	{
		// Stays null when the row holds neither a group nor a contact.
		String showName = null;
		if (model.groupModel != null) {
			showName = model.groupModel.getGroupName();
		} else if (model.contactModel != null) {
			showName = model.contactModel.getDisplayName();
			
			// An empty display name is treated like a missing one and falls back to the UI contact
			// name.
			if ( null == showName || (null != showName && showName.isEmpty()) ) {
				showName = model.contactModel.getContactNameForUI();
			}
		}

		return showName;
	}

	@Override
	public String getShowName(int position)
	{
		String showName = null;
		if (mContactList != null && !mContactList.isEmpty()) {
			ContactAndGroupModel model = mContactList.get(position);
			showName = getShowName(model);
		}

		return showName;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (mSideBar != null && mSideBar.isShown()) {
			String catalog = getCatalog(firstVisibleItem);
			mSideBar.showCatalog(catalog);
		}

	}

	public void addSelectedItem(ContactAndGroupModel model)
	{
		mSelectedList.add(model);
	}

	public void removeSelectedItem(int position)
	{
		if (mContactList != null && !mContactList.isEmpty()) {
			ContactAndGroupModel model = mContactList.get(position);
			removeSelectedItem(model);
		}

	}

	/**
	 * Removes at most one matching entry; the break after remove stops the loop while the removed
	 * index is still in bounds. Groups match by id, and contacts match by equals.
	 */
	public void removeSelectedItem(ContactAndGroupModel model)
	{
		if (mSelectedList != null && !mSelectedList.isEmpty()) {
			for (int i = 0; i < mSelectedList.size(); i++) {
				ContactAndGroupModel selectedModel = mSelectedList.get(i);
				if (model.groupModel != null) {
					if (selectedModel.groupModel != null && selectedModel.groupModel.getGroupId() == model.groupModel.getGroupId()) {
						mSelectedList.remove(i);
						break;
					}
				} else if (model.contactModel != null) {
					if (selectedModel.contactModel != null && model.contactModel.equals(selectedModel.contactModel)) {
						mSelectedList.remove(i);
						break;
					}
				}
			}
		}
	}

	public void addSelectedItem(int position)
	{
		if (mContactList != null && !mContactList.isEmpty()) {
			ContactAndGroupModel model = mContactList.get(position);
			addSelectedItem(model);
		}

	}

	public void clearSelected()
	{
		mSelectedList.clear();
	}

	@Override
	public boolean isContactSelected(int position)
	{
		// Returns false at once when nothing is selected. Otherwise it does a linear scan of the
		// selection.
		if (mContactList != null && !mContactList.isEmpty() && !mSelectedList.isEmpty()) {
			ContactAndGroupModel contactModel = mContactList.get(position);

			for (ContactAndGroupModel model : mSelectedList) {
				// A selected contact is compared with the row's contactModel, which is null for
				// group rows, so group rows only match through the group-id branch.
				if (model.contactModel != null) {
					if (model.contactModel.equals(contactModel.contactModel)) {
						return true;
					}
				} else {
					if (model.groupModel != null && contactModel.groupModel != null 
							&& model.groupModel.getGroupId() == contactModel.groupModel.getGroupId()) {
						return true;
					}
				}
			}
		}

		return false;
	}

	@Override
	public int getSelectedCount()
	{
		return (mSelectedList != null) ? mSelectedList.size() : 0;
	}

	@Override
	public String getItemDataId(int position)
	{
		if (mContactList != null && !mContactList.isEmpty()) {
			ContactAndGroupModel model = mContactList.get(position);
			return getItemDataId(model);
		}

		return null;
	}

	public String getItemDataId(ContactAndGroupModel model)
	{
		// The user id is preferred, and 0 means there is none. For example, userId 0 and contactId
		// 42 give "42".
		if (model.contactModel != null) {
			long id = model.contactModel.getUserId();
			if (id == 0) {
				id = model.contactModel.getContactId();
			}

			return String.valueOf(id);
		} else if (model.groupModel != null) {
			return String.valueOf(model.groupModel.getGroupId());
		}

		return null;
	}
	

	
	@Override
	public int getPositionForSection(int section)
	{
		// Each call scans linearly and recomputes catalogs, including favorite lookups. Favorite
		// rows and group rows are skipped, so for 'B' it returns the first non-favorite contact
		// whose catalog starts with B, or -1.
		int count = getCount();
		for (int i = 0; i < count; i++)
		{
			String catalog = getCatalog(i);
			if(FavoriteManager.isFavoriteCatalog(catalog)){
				continue;
			}
			char firstChar = catalog.charAt(0);
			if (firstChar == section && mContactList.get(i).groupModel == null)
			{
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Returns the live selection list, so edits made through it change what isContactSelected
	 * reports.
	 */
	public ArrayList<ContactAndGroupModel> getSelectedList(){
		return mSelectedList;
	}

}
