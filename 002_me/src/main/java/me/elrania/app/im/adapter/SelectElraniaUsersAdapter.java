/*
 * Backs a contact picker that groups contacts under catalog headers and returns the tapped contact
 * to the calling activity. setListData passes the input to FavoriteManager to build mListItems,
 * then removes entries without a UI name and, in one overload, entries named in an exclude list.
 * getCatalog is used by getView for headers, by getPositionForSection for side-bar jumps and by
 * onScroll to update the side bar as the list moves. Tapping a row sets RESULT_OK with the model
 * as extra "ContactModel" and finishes the activity.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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
import me.elrania.app.im.view.RecyclingImageView;

public class SelectElraniaUsersAdapter extends BaseAdapter implements SectionCatelogInterface,
        SectionIndexer, OnScrollListener {
    @Override
    public String getCatalogFromThreadLocal(int position) {
        return null;
    }

    private Activity mActivity;

    private ArrayList<ContactListItemModel> mListItems = new ArrayList<ContactListItemModel>();

    public SelectElraniaUsersAdapter(Activity activity, ArrayList<ContactListItemModel> list) {

        this.mActivity = activity;
        setListData(list);

    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The section is compared as a character code against the first character of each row's
     * catalog, so 'B' returns the first row whose catalog starts with B. Favorite catalogs are
     * skipped, and -1 means no match.
     */
    @Override
    public int getPositionForSection(int section) {
        final int count = getCount();
        for (int i = 0; i < count; i++) {
            String catalog = getCatalog(i);
            if (FavoriteManager.isFavoriteCatalog(catalog)) {
                continue;
            }
            if (catalog.charAt(0) == section) {
                return i;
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

    private NewContactsSideBar mSideBar;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View itemView = null;

        if (convertView == null) {
            itemView = LayoutInflater.from(mActivity).inflate(R.layout.activity_select_elrania_users_item,
                    null);
            holder = new ViewHolder();
            holder.photoImageView = (RecyclingImageView) itemView
                    .findViewById(R.id.item_photo);

            holder.facebookImageView = (ImageView) itemView
                    .findViewById(R.id.item_photo_iv_fb);
            
            holder.nameTextView = (TextView) itemView
                    .findViewById(R.id.item_name);
            holder.numTextView = (TextView) itemView.findViewById(R.id.item_num);
            holder.itemCatelog = (TextView) itemView
                    .findViewById(R.id.contact_header_text);
            
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ViewHolder) itemView.getTag();
        }

        final ContactListItemModel model = mListItems.get(position);

        // A header is shown only where the catalog differs from the row above. For catalogs [A, A,
        // B], rows 0 and 2 show headers and row 1 hides its header.
        final String catelog = getCatalog(position);
        if (position == 0) {
            holder.itemCatelog.setVisibility(View.VISIBLE);
            holder.itemCatelog.setText(catelog);
        } else {
            String preCatelog = getCatalog(position - 1);
            if (catelog.equals(preCatelog)) {
                holder.itemCatelog.setVisibility(View.GONE);
            } else {
                holder.itemCatelog.setVisibility(View.VISIBLE);
                holder.itemCatelog.setText(catelog);
            }
        }
        HeadImgMgr.getInstance().displayHeadImage(model.getContactId(), model.getUserId(), model.getSocialID(), model.getPhotoUrl(), holder.photoImageView);
        // The badge view is shown only for contacts with a positive social id.
        if (model.getSocialID() > 0) {
            holder.facebookImageView.setVisibility(View.VISIBLE);
        } else {
            holder.facebookImageView.setVisibility(View.GONE);
        }
        holder.nameTextView.setText(model.getDisplayName());
        if (model.isNeedShowNum()) {
            holder.numTextView.setVisibility(View.VISIBLE);
            holder.numTextView.setText(model.getContactShowNumString());
        } else {
            holder.numTextView.setVisibility(View.GONE);
        }

        // The listener is rebound on every call so a recycled row returns its current model, not
        // the one it showed before.
        itemView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.putExtra("ContactModel", model);
                mActivity.setResult(Activity.RESULT_OK, it);
                mActivity.finish();
            }
        });

        return itemView;

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Keeps the side bar showing the catalog of the first visible row. It updates only while
        // the side bar is shown and the index is within the list.
        if (mSideBar != null && mSideBar.isShown() && firstVisibleItem < getCount()) {
            mSideBar.showCatalog(getCatalog(firstVisibleItem));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public String getCatalog(int position) {
        return FavoriteManager.getInstance().getCatalogForElrania(mListItems, position);
    }

    public class ViewHolder {
        TextView itemCatelog;
        RecyclingImageView photoImageView;
        ImageView facebookImageView;
        TextView nameTextView;
        TextView numTextView;
    }

    public void resetData(ArrayList<ContactListItemModel> list) {
        setListData(list);

    }
    
    /**
     * After FavoriteManager builds mListItems, entries whose UI name is null are removed. Stepping
     * i back keeps the next entry, shifted into slot i, from being skipped: for [A, null, C], null
     * is removed at 1, and C is then checked at 1.
     */
    public void setListData(ArrayList<ContactListItemModel> list) {
        FavoriteManager.getInstance().addElraniaContactByFavorite(list, mListItems);
        
        for (int i = 0; i < mListItems.size(); i++) {
            String name = mListItems.get(i).getContactNameForUI();
            if(name == null) {
                mListItems.remove(i);
                i--;
            }
        }
    }
    
    @Override
    public void setSideBar(NewContactsSideBar sideBar) {
        this.mSideBar = sideBar;
    }

    public SelectElraniaUsersAdapter(Activity activity, ArrayList<ContactListItemModel> list,
            ArrayList<String> excludeNames) {
        this.mActivity = activity;
        setListData(list, excludeNames);
    }

    /**
     * Removes entries with a null UI name, and entries whose "name(number)" string is in
     * excludeNames. A contact Ann with number 555 becomes "Ann(555)".
     */
    public void setListData(ArrayList<ContactListItemModel> list, ArrayList<String> excludeNames) {
        FavoriteManager.getInstance().addElraniaContactByFavorite(list, mListItems);

        for (int i = 0; i < mListItems.size(); i++) {
            String name = mListItems.get(i).getContactNameForUI();
            String nameAndNum;
            if (name == null) {
                mListItems.remove(i);
            } else {
                // entries listed as "name(number)" in excludeNames are dropped
                if (excludeNames != null && excludeNames.size() > 0) {
                    nameAndNum = String.format("%s(%s)", name, mListItems.get(i).getContactNum());
                    if (excludeNames.contains(nameAndNum)) {
                        mListItems.remove(i);
                        i--;
                    }
                }
                continue;
            }
            // Reached only after a null-name removal. With the decrement in the exclude branch, it
            // makes every removal revisit slot i.
            i--;
        }
    }
}
