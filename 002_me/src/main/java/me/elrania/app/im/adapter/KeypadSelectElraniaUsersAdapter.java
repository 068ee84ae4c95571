/*
 * A contact picker list: initData has FavoriteManager fill the rows from a given list, and
 * getCatalog asks FavoriteManager for each row's catalog name. getView binds the avatar, the name
 * with type 1 highlights, an optional number and a favorite icon, and shows a header only where a
 * row's catalog differs from the previous row's. Tapping a row returns its contact to the hosting
 * Activity as a result and finishes it. The side bar can jump through getPositionForSection, and
 * once setSideBar is called, onScroll shows the catalog of the top visible row on it.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.view.NewContactsSideBar;
import me.syvovik.app.im.entity.HilightType;
import me.elrania.app.im.tracker.EventTracker;

/**
 * Adapter for picking a Elrania contact from the keypad. Rows are grouped under catalog headers,
 * and scrolling updates the sidebar's catalog.
 */
public class KeypadSelectElraniaUsersAdapter extends BaseAdapter  implements SectionCatelogInterface,SectionIndexer,AbsListView.OnScrollListener{
	/**
	 * initData does not clear this list before handing it to FavoriteManager, and resetData only
	 * calls initData.
	 */
	private ArrayList<ContactListItemModel> mElraniaContactListItemModels= new ArrayList<ContactListItemModel>() ;
	private  Activity mActivity;
	private NewContactsSideBar mSidebar;

	
	public KeypadSelectElraniaUsersAdapter(Activity activity,ArrayList<ContactListItemModel> contactListItemModels) {
		mActivity = activity;
		initData(contactListItemModels);
	}
	
	public class ViewHolder {
		ImageView 	photoImageView;
		TextView nameTextView;
		TextView numTextView;
		TextView itemCatelog;
		
	}
	
	@Override
	public int getCount() {
		return mElraniaContactListItemModels.size();
	}

	@Override
	public Object getItem(int position) {
		return mElraniaContactListItemModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			// Inflated without a parent, so the list supplies the layout params when it adds the
			// row.
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.keypad_contact_item, null);
			viewHolder = new ViewHolder();
			viewHolder.photoImageView = (ImageView) convertView.findViewById(R.id.keypad_contact_item_photo);
			viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.keypad_contact_item_name);
			viewHolder.numTextView  = (TextView) convertView.findViewById(R.id.keypad_contact_item_num);
			viewHolder.itemCatelog = (TextView) convertView.findViewById(R.id.contact_header_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		 // Final so that the click listener built for this bind captures this row's contact.
		 final ContactListItemModel model = mElraniaContactListItemModels.get(position);
		 HeadImgMgr.getInstance().displayHeadImage(model.getContactId(), model.getUserId(), viewHolder.photoImageView);
		
		 viewHolder.nameTextView .setText(model.getDisplayName());
	
		 HilightType type = model.getHilightType();
		if (type != null)
		{
			if (type.getHilightLetters((byte) 1) != null)
			{
				String txt = viewHolder.nameTextView.getText().toString();
				// Only type 1 highlights on the name are applied; getHilightText builds the styled
				// text from the name shown.
				viewHolder.nameTextView.setText(HilightType.getHilightText(txt, type));
			}
		}
		

			if(model.isNeedShowNum()){
				viewHolder.numTextView.setVisibility(View.VISIBLE);
				viewHolder.numTextView.setText(model.getContactShowNumString());
			}else {
				viewHolder.numTextView.setVisibility(View.GONE);
			}
			
			// Example: catalogs A, A, B at positions 0 to 2 show headers on rows 0 and 2 only.
			String catename = getCatalog(position);			 
			
			// show the section header only on the first item of each catalog
			if (position == 0)
			{
				viewHolder.itemCatelog.setVisibility(View.VISIBLE);
				viewHolder.itemCatelog.setText(catename);			
			} else {
				String prevSection = getCatalog(position-1);
		    	if (catename.equals(prevSection))
		    	{
		    		viewHolder.itemCatelog.setVisibility(View.GONE);
		    	} else {
		    		viewHolder.itemCatelog.setVisibility(View.VISIBLE);
		    		viewHolder.itemCatelog.setText(catename);
		    	}
			}
						
			// A new listener is set on every bind, replacing the one from the recycled row. The
			// contact goes back under the extra key "ContactModel" with RESULT_OK before the
			// Activity finishes.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent();
					intent.putExtra("ContactModel", model);
					getActivity(KeypadSelectElraniaUsersAdapter.this).setResult(Activity.RESULT_OK, intent);
					getActivity(KeypadSelectElraniaUsersAdapter.this).finish();
					
					
					EventTracker.getInstance().trackEvent("keypad", "keypad_contact_free", null, 0L);
				}
			});
			
			
			// Favorites are checked by user id; the else branch clears an icon left on a recycled
			// row.
			if(FavoriteManager.getInstance().isElraniaFavorite(model.getUserId()))
			{
				Drawable drawableRight;		
				drawableRight = mActivity.getResources().getDrawable(R.drawable.profile_fav_icon);
				drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(),drawableRight.getIntrinsicHeight());
				viewHolder.nameTextView.setCompoundDrawables(null, null, drawableRight, null);
				viewHolder.nameTextView.setCompoundDrawablePadding(10);
			}else
			{
				viewHolder.nameTextView.setCompoundDrawables(null, null, null, null);
			}
		
		return convertView;
	}
	
	public static  Activity getActivity(KeypadSelectElraniaUsersAdapter keypadSelectElraniaUsersAdapter){
		return keypadSelectElraniaUsersAdapter.mActivity;
		
	}
	
	/**
	 * FavoriteManager fills mElraniaContactListItemModels from the given list. A null list leaves
	 * the rows untouched.
	 */
	public void initData(ArrayList<ContactListItemModel> contactListItemModels){
		if(contactListItemModels != null){
			FavoriteManager.getInstance().addElraniaContactByFavorite(contactListItemModels, mElraniaContactListItemModels);			
		}
	}


	@Override
	public String getCatalogFromThreadLocal(int position) {
		// Always returns null.
		return null;
	}

	@Override
	public String getCatalog(int position) {
		return FavoriteManager.getInstance().getCatalogForElrania(mElraniaContactListItemModels, position);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns 0 for every position.
		return 0;
	}

	@Override
	public int getPositionForSection(int section) {

		int count = getCount();
		for (int i=0; i<count; i++)
		{
			String catalog = getCatalog(i);
			if (!FavoriteManager.isFavoriteCatalog(catalog))
			{
				char sec = catalog.charAt(0);
				if (sec == section)
				{
					return i;
				}
			}
		}

		return -1;
	}

	public void resetData(ArrayList<ContactListItemModel> contactListItemModels)
	{
		this.initData(contactListItemModels);
		
		
	}
	
	@Override
	public Object[] getSections() {
		// Returns null, so no section array is offered to the list.
		return null;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Runs only after setSideBar has set a side bar that is shown, and only while the first
		// visible item is within the data.
		if (mSidebar != null && mSidebar.isShown() && firstVisibleItem < getCount())
		{
			String catalog = getCatalog(firstVisibleItem);
			mSidebar.showCatalog(catalog);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	} 

	@Override
	public void setSideBar(NewContactsSideBar sidebar) {
		// Needed for onScroll to update the side bar.
		mSidebar = sidebar;		
	}
	
}
