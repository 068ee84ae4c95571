/*
 * Backs a single-choice list of contacts' email entries, grouped under catalog headers, with local
 * favorites ahead of everyone else. The constructor and setListData reorder the incoming contacts
 * into mListItems with favorites first. getCatalog, getView and onScroll all derive a row's
 * catalog from that same ordered list, so headers, the side bar and section lookup agree with row
 * order. getView recycles rows through ViewHolder and shows each row's email type, address and the
 * model's selected state. onScroll updates the side bar only after setSideBar has supplied one.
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
import java.util.Iterator;

import me.elrania.app.im.core.R;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.InviteContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.util.ToolsForListView;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.RecyclingImageView;
import me.syvovik.app.im.log.TZLog;

public class SelectElraniaUsersEmailAdapter extends BaseAdapter implements SectionCatelogInterface, SectionIndexer, AbsListView.OnScrollListener {
    /**
     * Log tag for the type and size trace written in getView.
     */
    private final String tag = "SelectElraniaUsersEmailAdapter";
    /**
     * Context used to inflate the row layouts.
     */
    private Activity mActivity;
    /**
     * Rows in display order, favorites first; owned here and refilled in place by setListData,
     * never reassigned.
     */
    private ArrayList<InviteContactListItemModel> mListItems = new ArrayList<>();
    /**
     * Side bar whose catalog indicator follows scrolling; null until setSideBar, and onScroll
     * skips it while it is null or hidden.
     */
    private NewContactsSideBar mSidebar;

    /**
     * Caches one row's child views so a recycled row skips the findViewById lookups; stored as the
     * row's tag.
     */
    public class ViewHolder {
        TextView catalogText;
        RecyclingImageView photoImage;
        ImageView facebookImage;
        TextView nameText;
        TextView typeText;
        TextView emailText;
        RadioButton radioButton;
    }

    /**
     * Elements are copied into the adapter's own list through setListData, so later additions or
     * removals on the caller's list are not seen here.
     */
    public SelectElraniaUsersEmailAdapter(Activity activity, ArrayList<InviteContactListItemModel> list) {
        this.mActivity = activity;
        setListData(list);
    }

    /**
     * Stable partition: clears the target, then adds favorites in their original order, followed
     * by all other contacts in their original order. Example: A, B(fav), C, D(fav) becomes B, D,
     * A, C. The two lists must be different objects, because the target is cleared before the
     * source is read.
     */
    private void addLocalContactByFavorite(ArrayList<InviteContactListItemModel> listItems, ArrayList<InviteContactListItemModel> localPhoneContactList) {
        // With a null source the target keeps its old contents, so setListData(null) leaves the
        // shown rows unchanged.
        if (localPhoneContactList == null || listItems == null) {
            return;
        }
        localPhoneContactList.clear();
        ArrayList<InviteContactListItemModel> listOtherModel = new ArrayList<>();

        Iterator<InviteContactListItemModel> iterator = listItems.iterator();
        while (iterator.hasNext()) {
            InviteContactListItemModel contact = iterator.next();
            boolean isFavorite = FavoriteManager.getInstance().isLocalFavorite(contact.getContactId());
            if (isFavorite) {
                localPhoneContactList.add(contact);
            } else {
                listOtherModel.add(contact);
            }
        }

        localPhoneContactList.addAll(listOtherModel);
        listOtherModel.clear();
    }

    /**
     * Favorites share one catalog, the localized favorites string, so they fall under a single
     * header. Other contacts get ToolsForListView's catalog for the model. Throws if position is
     * outside the list.
     */
    private String getCatalogForLocal(ArrayList<InviteContactListItemModel> list, int position) {
        InviteContactListItemModel contactModel = list.get(position);
        boolean isFavorite = FavoriteManager.getInstance().isLocalFavorite(contactModel.getContactId());
        if (isFavorite) {
            String favoriteCatalogName = DTApplication.getInstance().getResources().getString(R.string.catalog_name_favorites);
            return favoriteCatalogName;
        }
        String catalog = ToolsForListView.getCatalog(contactModel);
        return catalog;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The size check keeps getCatalog from indexing past mListItems when the list view reports
        // a first visible position beyond the adapter's rows.
        if (mSidebar != null && mSidebar.isShown() && firstVisibleItem < mListItems.size()) {
            mSidebar.showCatalog(getCatalog(firstVisibleItem));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void setSideBar(NewContactsSideBar sidebar) {
        mSidebar = sidebar;
    }

    @Override
    public String getCatalog(int position) {
        // This is the same catalog getView uses for headers, so the side bar text matches the
        // header above the top visible row.
        return getCatalogForLocal(mListItems, position);
    }

    @Override
    public String getCatalogFromThreadLocal(int position) {
        return null;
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
     * 根据分类首字母的Char ascii值获取其第一次出现的位置
     */
    public int getPositionForSection(int section) {
        // Favorites are skipped, so a letter maps to its first non-favorite row even if a favorite
        // shares that letter. Here the catalog is computed from the contact name, and only its
        // first char is compared with section. Returns -1 when no row matches.
        int size = mListItems.size();
        for (int i = 0; i < size; i++) {
            InviteContactListItemModel contact = mListItems.get(i);
            if (FavoriteManager.getInstance().isLocalFavorite(contact.getContactId())) {
                continue;
            }
            String inviteName = contact.getContactName();
            String catalog = ToolsForListView.getCatalog(inviteName);
            char firstChar = catalog.toCharArray()[0];
            if (firstChar == section) {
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


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder cached on convertView when there is one; otherwise inflates the email
        // row layout and stores a new holder as its tag.
        ViewHolder holder = null;
        if (convertView == null) {
            View activity_select_elrania_users_email_item = LayoutInflater.from(this.mActivity)
                    .inflate(R.layout.activity_select_elrania_users_email_item, null);

            holder = new ViewHolder();
            holder.catalogText = (TextView) activity_select_elrania_users_email_item.findViewById(R.id.email_item_catalog);
            holder.photoImage = (RecyclingImageView) activity_select_elrania_users_email_item.findViewById(R.id.email_item_photo);
            holder.facebookImage = (ImageView) activity_select_elrania_users_email_item.findViewById(R.id.email_item_photo_iv_fb);
            holder.nameText = (TextView) activity_select_elrania_users_email_item.findViewById(R.id.email_item_name);
            holder.typeText = (TextView) activity_select_elrania_users_email_item.findViewById(R.id.email_item_type);
            holder.emailText = (TextView) activity_select_elrania_users_email_item.findViewById(R.id.email_item_email);
            holder.radioButton = (RadioButton) activity_select_elrania_users_email_item.findViewById(R.id.email_item_radio);
            activity_select_elrania_users_email_item.setTag(holder);
            convertView = activity_select_elrania_users_email_item;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InviteContactListItemModel contactModel = mListItems.get(position);
        String catalog = getCatalogForLocal(mListItems, position);
        // A header shows on row 0 and wherever the catalog differs from the row above. For
        // example, catalogs Fav, Fav, A, A, B put headers on rows 0, 2 and 4. Visibility is set on
        // every branch because a recycled row may carry the previous row's state.
        if (position == 0) {
            holder.catalogText.setVisibility(View.VISIBLE);
            holder.catalogText.setText(catalog);
        } else {
            String previousCatalog = getCatalog(position - 1);
            if (catalog.equals(previousCatalog)) {
                holder.catalogText.setVisibility(View.GONE);
            } else {
                holder.catalogText.setVisibility(View.VISIBLE);
                holder.catalogText.setText(catalog);
            }
        }

        // When ContactDataMgr holds a system entry for this contact ID, that entry's IDs and photo
        // URL drive the avatar, and the Facebook badge shows for a positive social ID. Otherwise a
        // local avatar is loaded by contact ID and the badge is hidden.
        ContactListItemModel systemContactModel = ContactDataMgr.getInstance().getSystemItemFromListForContactId(contactModel.getContactId());
        if (systemContactModel != null) {
            HeadImgMgr.getInstance().displayHeadImage(systemContactModel.getContactId(), systemContactModel.getUserId(),
                    systemContactModel.getSocialID(), systemContactModel.getPhotoUrl(), holder.photoImage);
            if (systemContactModel.getSocialID() > 0) {
                holder.facebookImage.setVisibility(View.VISIBLE);
            } else {
                holder.facebookImage.setVisibility(View.GONE);
            }
        } else {
            HeadImgMgr.getInstance().displayHeadImage(contactModel.getContactId(), HeadImgMgr.HeaderType.Local, holder.photoImage);
            holder.facebookImage.setVisibility(View.GONE);
        }

        holder.nameText.setText(contactModel.getContactName());

        int type = contactModel.getDataType();
        int size = GlobalForContactType.EmailTypes.length;
        TZLog.i(this.tag, "type=" + type + "; size=" + size);
        // EmailTypes is indexed from zero while data types start at 1, so the type is clamped into
        // 1..size before one is subtracted. With 3 types, 0 becomes 1 and shows entry 0, and 5
        // becomes 3 and shows entry 2.
        if (type < 1) {
            type = 1;
        } else if (type > size) {
            type = size;
        }
        holder.typeText.setText(GlobalForContactType.EmailTypes[type - 1]); //加一个保护
        holder.emailText.setText(contactModel.getRawData());
        // The radio state mirrors the model's selected flag; selection lives on the model, not in
        // the recycled view.
        holder.radioButton.setChecked(contactModel.isSelected());

        return convertView;
    }

    /**
     * Replaces the rows with listItems reordered favorites-first; observers are not notified here.
     */
    public void setListData(ArrayList<InviteContactListItemModel> listItems) {
        addLocalContactByFavorite(listItems, mListItems);
    }
}
