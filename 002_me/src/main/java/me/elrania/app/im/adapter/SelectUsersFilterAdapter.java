/*
 * Lists phone contacts under catalog headers for picking one; tapping a row returns that contact
 * to the calling activity as its result and finishes it. setListData fills systemContactList
 * through FavoriteManager, then drops entries with no display name and entries whose number is in
 * the exclude list. Headers, the side bar and section lookup all take catalogs from
 * FavoriteManager.getCatalogForLocal on that same list, so they agree with row order. The side bar
 * is updated on scroll only after setSideBar supplies one.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.content.Intent;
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
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.view.NewContactsSideBar;
import me.syvovik.app.im.util.ErrorReporter;

public class SelectUsersFilterAdapter extends BaseAdapter implements SectionIndexer, SectionCatelogInterface, AbsListView.OnScrollListener {
    private static final String TAG = "SelectUsersFilterAdapter";
    /**
     * Rows in display order after filtering; owned here and filled only through setListData.
     */
    private ArrayList<ContactListItemModel> systemContactList = new ArrayList<ContactListItemModel>();
    /**
     * An Activity rather than a plain Context, because row clicks call setResult and finish on it.
     */
    private Activity mContext;
    /**
     * Null until setSideBar; onScroll skips it while it is null or hidden.
     */
    private NewContactsSideBar mSideBar;

    public static class ViewHolder {
        TextView tvCatalog;
        ImageView ivPhoto;
        ImageView facebookImageView;
        TextView tvName;
        TextView tvPhoneNumber;
    }

    /**
     * excludePhoneNumbers may be null or empty; in that case only contacts without a display name
     * are dropped.
     */
    public SelectUsersFilterAdapter(Activity context, ArrayList<ContactListItemModel> listItems, ArrayList<String> excludePhoneNumbers) {
        this.mContext = context;
        setListData(listItems, excludePhoneNumbers);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mSideBar != null && mSideBar.isShown()) {
            mSideBar.showCatalog(this.getCatalog(firstVisibleItem));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public String getCatalog(int position) {
        // getView computes headers with the same FavoriteManager call, so the side bar text
        // matches the header above the top row.
        return FavoriteManager.getInstance().getCatalogForLocal(systemContactList, position);
    }

    @Override
    public String getCatalogFromThreadLocal(int position) {
        return null;
    }

    /**
     * Passes the bound condition and a message to ErrorReporter.check, then returns null rather
     * than throwing when position is at or past the list size.
     */
    public ContactListItemModel getContactModelByPosition(int position) {
        ErrorReporter.check("position < " + systemContactList.size() + " actual position = " + position,
                position < systemContactList.size());
        if(position >= systemContactList.size()) {
            return null;
        }
        return systemContactList.get(position);
    }

    @Override
    public int getCount() {
        return systemContactList.size();
    }

    @Override
    public Object getItem(int position) {
        return systemContactList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // Rows whose catalog FavoriteManager.isFavoriteCatalog marks as favorites are skipped. The
        // first other row whose catalog starts with the section char is returned, or -1 if there
        // is none.
        int size = getCount();
        for (int i = 0; i < size; i++) {
            String catalog = getCatalog(i);
            if (!FavoriteManager.isFavoriteCatalog(catalog)) {
                char firstChar = catalog.toCharArray()[0];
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

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches child views only for a new row; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            View select_group_item = LayoutInflater.from(mContext).inflate(R.layout.activity_select_users_for_filter_item, null);

            holder = new ViewHolder();
            holder.tvCatalog = (TextView) select_group_item.findViewById(R.id.select_filter_item_catalog);
            holder.ivPhoto = (ImageView) select_group_item.findViewById(R.id.select_filter_item_photo);
            holder.facebookImageView = (ImageView) select_group_item.findViewById(R.id.select_filter_item_photo_iv_fb);
            holder.tvName = (TextView) select_group_item.findViewById(R.id.select_filter_item_name);
            holder.tvPhoneNumber = (TextView) select_group_item.findViewById(R.id.select_filter_item_phone_number);
            select_group_item.setTag(holder);
            convertView = select_group_item;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ContactListItemModel model = systemContactList.get(position);
        String catalog = FavoriteManager.getInstance().getCatalogForLocal(systemContactList, position);
        // A header shows on row 0 and where the catalog differs from the row above; for example,
        // catalogs A, A, B put headers on rows 0 and 2.
        if (position == 0) {
            holder.tvCatalog.setVisibility(View.VISIBLE);
            holder.tvCatalog.setText(catalog);
        } else {
            String previousCatalog = FavoriteManager.getInstance().getCatalogForLocal(systemContactList, position - 1);
            if (catalog.equals(previousCatalog)) {
                holder.tvCatalog.setVisibility(View.GONE);
            } else {
                holder.tvCatalog.setVisibility(View.VISIBLE);
                holder.tvCatalog.setText(catalog);
            }
        }
        HeadImgMgr.getInstance().displayHeadImage(model.getContactId(), model.getUserId(),
                model.getSocialID(), model.getPhotoUrl(), holder.ivPhoto);

        // Badge visibility is set both ways, since the row may be recycled from one whose contact
        // had a positive social ID.
        if (model.getSocialID() > 0) {
            holder.facebookImageView.setVisibility(View.VISIBLE);
        } else {
            holder.facebookImageView.setVisibility(View.GONE);
        }
        holder.tvName.setText(model.getContactNameForUI());

        int resouceId = GlobalForContactType.getResourceIdByPhoneType(model.getDataDesc());
        // The line is the label text resolved from the model's data description, a colon, then the
        // number; a label Home with number 123 gives Home:123.
        String label = mContext.getResources().getString(resouceId) + ":" + model.getContactNum();
        holder.tvPhoneNumber.setText(label);
        // The listener is replaced on every bind so a recycled row returns its current model. A
        // click puts the model under the ContactModel extra, sets RESULT_OK and finishes the
        // activity, so the screen closes after one pick.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("ContactModel", model);
                mContext.setResult(Activity.RESULT_OK, intent);
                mContext.finish();
            }
        });

        return convertView;
    }

    public void setListData(ArrayList<ContactListItemModel> listItems, ArrayList<String> excludePhoneNumbers) {
        // Filtering below runs over whatever this call leaves in systemContactList; observers are
        // not notified.
        FavoriteManager.getInstance().addLocalContactByFavorite(listItems, systemContactList);

        int size = systemContactList.size();
        for (int i = 0; i < size; i++) {
            if (systemContactList.get(i).getContactNameForUI() == null) {
                systemContactList.remove(i);
                // After a removal, i is stepped back so the element that shifted into slot i is
                // checked next, and size is re-read so the loop stops at the new end. Example: X
                // with no name, Y, Z excluded. X is removed at 0, Y is kept at 0, Z is removed at
                // 1, and only Y remains.
                i--;
                size = systemContactList.size();
            } else if (excludePhoneNumbers != null && excludePhoneNumbers.size() > 0) {
                String number = systemContactList.get(i).getContactNum();
                if (excludePhoneNumbers.contains(number)) {
                    systemContactList.remove(i);
                    i--;
                    size = systemContactList.size();
                }
            }
        }
    }

    @Override
    public void setSideBar(NewContactsSideBar sideBar) {
        mSideBar = sideBar;
    }
}
