/*
 * Lists state names with a radio button on the selected one and a catalog header at the start of
 * each catalog run. getCatalog derives each row's catalog from its name through ToolsForListView.
 * getView, getPositionForSection and onScroll all use it, and onScroll shows the first visible
 * row's catalog on the side bar.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.ToolsForListView;
import me.elrania.app.im.view.NewContactsSideBar;

public class GVStateListAdapter extends BaseAdapter implements SectionCatelogInterface, SectionIndexer, AbsListView.OnScrollListener
{
	public class ViewHolder {
		TextView itemCatelog;
		TextView stateName;
		RadioButton radio;
	}
	
	private Context mContext;
	/**
	 * Held by reference, with no null check, so it must be non-null before getCount is called.
	 */
	private ArrayList<String> mStateNameList;
	private int mSelectPosition;
	private NewContactsSideBar mSideBar;
	
	public GVStateListAdapter(Context context,  ArrayList<String> stateNameList, int selectPos){
		this.mContext = context;
		this.mSelectPosition = selectPos;
		this.mStateNameList = stateNameList;
	}
	
	public void setSelectPosition(int pos){
		this.mSelectPosition = pos;
	}
	
	@Override
	public int getCount() {
		return mStateNameList.size();
	}

	@Override
	public Object getItem(int position) {
		return mStateNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gv_state_item, null);
			holder = new ViewHolder();
			
			holder.stateName = ((TextView) convertView.findViewById(R.id.state_item_name));
			holder.radio = ((RadioButton) convertView.findViewById(R.id.state_item_radio));
			holder.itemCatelog = ((TextView) convertView.findViewById(R.id.contact_header_text));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String catalog = this.getCatalog(position);
		// The header shows on the first row and wherever the catalog differs from the previous
		// row's. For catalogs A, A, C, headers appear at rows 0 and 2.
		if (position == 0)
		{
			holder.itemCatelog.setVisibility(View.VISIBLE);
			holder.itemCatelog.setText(catalog);
		}else if (catalog.equals(this.getCatalog(position - 1)))
		{
			holder.itemCatelog.setVisibility(View.GONE);
		} else 
		{
			holder.itemCatelog.setVisibility(View.VISIBLE);
			holder.itemCatelog.setText(catalog);
		}
		holder.stateName.setText(mStateNameList.get(position));
		
		// With -1, setChecked is skipped, so a recycled row keeps whatever check state it had.
		if(mSelectPosition != -1){
			if(position == mSelectPosition){
				holder.radio.setChecked(true);
			}else{
				holder.radio.setChecked(false);
			}
		}
		return convertView;
	}

	@Override
	public void setSideBar(NewContactsSideBar sidebar) {
		this.mSideBar = sidebar;
	}

	@Override
	public String getCatalog(int position)
	{
		return ToolsForListView.getCatalog(getShowName(position));
	}

	@Override
	public String getCatalogFromThreadLocal(int postion) {
		return null;
	}

	@Override
	public int getPositionForSection(int section) 
	{
		// Linear scan that returns the first row whose catalog starts with the section character,
		// or -1. It assumes every catalog is non-empty.
		int count = getCount();
		for (int i = 0; i < count; i++)
		{
			String catalog = getCatalog(i);
			char firstChar = catalog.toCharArray()[0];
			if (firstChar == section)
			{
				return i;
			}
		}
		return -1;
	}
	
	public String getShowName(int position)
	{
		return mStateNameList.get(position);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The bound check keeps getCatalog from reading past the end when the scroll reports an
		// index beyond the list.
		if (mSideBar != null && mSideBar.isShown() && firstVisibleItem < getCount())
		{
			String catalog = getCatalog(firstVisibleItem);
			mSideBar.showCatalog(catalog);
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
