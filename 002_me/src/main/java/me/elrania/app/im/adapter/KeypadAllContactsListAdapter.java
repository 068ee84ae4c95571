/*
 * Shows the device contacts in a list with letter section headers and returns the contact the user
 * taps. setListData passes the incoming contacts and the adapter's own list to FavoriteManager,
 * then drops every entry with no display name. getView binds each row and sets a header only where
 * a row's catalog differs from the row before it. A tap goes through the static
 * putIntentDataAndFinishFor to putIntentDataAndFinish, which either opens the contact-info screen
 * or sets the activity's result and finishes it. While scrolling, the side bar shows the first
 * visible row's catalog, and getPositionForSection maps a side-bar letter back to a row.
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
import android.widget.RadioButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import me.elrania.app.im.activity.KeypadSelectContactActivity;
import me.elrania.app.im.activity.KeypadSelectContactInfoActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.RecyclingImageView;
import me.syvovik.app.im.entity.HilightType;
import me.elrania.app.im.tracker.EventTracker;

public class KeypadAllContactsListAdapter extends BaseAdapter implements SectionCatelogInterface, SectionIndexer, AbsListView.OnScrollListener {

    /**
     * Rows that the adapter shows; it is filled only through setListData, so getCount, getItem and
     * getCatalog all index into this list.
     */
    private ArrayList<ContactListItemModel> systemContactList = new ArrayList<>();
    private String mTitle;
    private int mFromWhichActivityRequestCode = -1;
    private Activity mContext;
    private NewContactsSideBar mSideBar;

    public KeypadAllContactsListAdapter(Activity context, ArrayList<ContactListItemModel> ContactsList) {
        this.mContext = context;

        setListData(ContactsList);
    }

    public static class ViewHolder {
        RecyclingImageView ivPhoto;
        ImageView facebookImageView;
        TextView tvName;
        TextView tvPhoneNumber;
        ImageView ivArrow;
        TextView itemCatelog;
        RadioButton radioButton;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The phone-number text and the radio button are hidden once, when the row is inflated;
        // nothing here shows them again, so reused rows keep them hidden.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.messages_compose_all_item, null);

            holder = new ViewHolder();
            holder.ivPhoto = (RecyclingImageView) convertView.findViewById(R.id.compose_all_item_photo);
            holder.facebookImageView = (ImageView) convertView.findViewById(R.id.compose_all_item_photo_iv_fb);
            holder.tvName = (TextView) convertView.findViewById(R.id.compose_all_item_name);
            holder.ivArrow = (ImageView) convertView.findViewById(R.id.compose_all_item_arrow);
            holder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.compose_all_item_phone_number);
            holder.tvPhoneNumber.setVisibility(View.GONE);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.compose_sms_item_radio);
            holder.radioButton.setVisibility(View.GONE);
            holder.itemCatelog = (TextView) convertView.findViewById(R.id.contact_header_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ContactListItemModel model = systemContactList.get(position);
        HeadImgMgr.getInstance().displayHeadImage(model.getContactId(), model.getUserId(), model.getSocialID(), model.getPhotoUrl(), holder.ivPhoto);
        // The small badge over the photo appears only when the contact has a positive social ID;
        // otherwise it is hidden, so a recycled row never keeps an old badge.
        if (model.getSocialID() > 0) {
            holder.facebookImageView.setVisibility(View.VISIBLE);
        } else {
            holder.facebookImageView.setVisibility(View.GONE);
        }

        holder.tvName.setText(model.getContactNameForUI());
        HilightType hsType = model.getHilightType();
        // Highlighting applies only when the model has letters of kind 1; the name text already
        // set is then replaced by its highlighted form.
        if (null != hsType && null != hsType.getHilightLetters((byte) 1)) {
            String sourceStr = holder.tvName.getText().toString();
            holder.tvName.setText(HilightType.getHilightText(sourceStr, hsType));
        }

        String catlogStr = getCatalog(position);
        // A header is shown on the first row and on any row whose catalog differs from the
        // previous row's. For catalogs A, A, B, headers appear at rows 0 and 2 and row 1's header
        // is hidden.
        if (position == 0) {
            holder.itemCatelog.setVisibility(View.VISIBLE);
            holder.itemCatelog.setText(catlogStr);
        } else {
            String previousCatlogStr = getCatalog(position - 1);
            if (catlogStr.equals(previousCatlogStr)) {
                holder.itemCatelog.setVisibility(View.GONE);
            } else {
                holder.itemCatelog.setVisibility(View.VISIBLE);
                holder.itemCatelog.setText(catlogStr);
            }
        }

        holder.ivArrow.setVisibility(View.GONE);

        // The listener is set again on every bind so that it holds this position's model and not
        // the one from the row's earlier use; position 0 is passed as the chosen number index.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putIntentDataAndFinishFor(KeypadAllContactsListAdapter.this, model, 0);
                EventTracker.getInstance().sendEvent("keypad", "keypad_contact_cheapcall_info", null, 0L);
            }
        });

        return convertView;
    }

    @Override
    public String getCatalog(int position) {
        return FavoriteManager.getInstance().getCatalogForLocal(systemContactList, position);
    }

    @Override
    public String getCatalogFromThreadLocal(int position) {
        return null;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Scans the rows in order and returns the first row whose catalog starts with the char equal
     * to section, for example section 66 matching a catalog beginning with 'B'. Favorite catalogs
     * are skipped, so a letter never lands inside the favorites block. It returns -1 when no row
     * matches.
     */
    @Override
    public int getPositionForSection(int section) {
        final int count = getCount();
        char catlog = 0;
        for (int i = 0; i < count; i++) {
            String internalCatlog = getCatalog(i);
            if (FavoriteManager.isFavoriteCatalog(internalCatlog)) {
                continue;
            }
            catlog = internalCatlog.toCharArray()[0];
            if (catlog == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    /**
     * Opens KeypadSelectContactInfoActivity when the contact has more than one phone entry, or
     * when the host activity's toString contains KeypadSelectContactActivity's class name.
     * Otherwise the host gets RESULT_OK with the model and the position as extras and is closed.
     */
    private void putIntentDataAndFinish(ContactListItemModel contactListItemModel, int position) {
        ArrayList<ContactListItemModel.ContactDataEntry> entry = contactListItemModel.getPhoneNumberArray();

        if ((entry != null && entry.size() > 1) || mContext.toString().contains(KeypadSelectContactActivity.class.getName())) {

            KeypadSelectContactInfoActivity.start(mContext, contactListItemModel, mTitle, position);

        } else {
            Intent intent = new Intent();
            intent.putExtra("ContactModel", contactListItemModel);
            intent.putExtra("Contact_multi_phone_number_select_one", position);
            mContext.setResult(mContext.RESULT_OK, intent);
            mContext.finish();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The side bar is updated only while it is visible; it shows the catalog of the top
        // visible row.
        if (null != mSideBar && mSideBar.isShown()) {
            mSideBar.showCatalog(getCatalog(firstVisibleItem));
        }
    }

    public void setListData(ArrayList<ContactListItemModel> contactDataList) {
        FavoriteManager.getInstance().addLocalContactByFavorite(contactDataList, systemContactList);
        // Entries with a null display name are removed after the merge; the iterator's remove is
        // used so the list is not changed under a running loop.
        Iterator<ContactListItemModel> iterator = systemContactList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getContactNameForUI() == null) {
                iterator.remove();
            }
        }
    }

    public void setmFromWhichActivityRequestCode(int requestCode) {
        mFromWhichActivityRequestCode = requestCode;
    }

    @Override
    public void setSideBar(NewContactsSideBar mSideBar) {
        this.mSideBar = mSideBar;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * Static entry point to the private method, used by the row click listener in getView.
     */
    public static void putIntentDataAndFinishFor(KeypadAllContactsListAdapter adapter, ContactListItemModel contactListItemModel, int position) {
        adapter.putIntentDataAndFinish(contactListItemModel, position);
    }
}
