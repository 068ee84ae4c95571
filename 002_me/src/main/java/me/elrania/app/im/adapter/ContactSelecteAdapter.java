/*
 * Backs a list of selectable contacts. The caller supplies the rows through setContactList and the
 * chosen entries through setSelectedList. Each row's radio button is checked when its model equals
 * an entry in the selected list, and one shared visibility value applies to every radio button.
 * contactsType decides whether the row shows only a display name or a name plus a labelled number.
 * The setters only store references, so the caller must refresh the list view after changing
 * either list.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.util.GlobalForContactType;

/**
 * Selectable contact rows. contactsType is fixed at construction and chooses between name-only
 * Elrania rows and system rows with a labelled number.
 */
public class ContactSelecteAdapter extends BaseAdapter {

    /**
     * getView compares contactsType against these values. With any other value, neither branch
     * runs and the name and number views are left as they were.
     */
    public static final int TYPE_ELRANIA = 1;
    public static final int TYPE_SYSTEM = 2;

    private int contactsType ;

    private Context mContext;
    /**
     * Holds the caller's list object rather than a copy. getCount and getItem treat null as an
     * empty list.
     */
    private ArrayList<ContactListItemModel> contactList;        
    private ArrayList<ContactListItemModel> selectedList;      
    /**
     * Applied to every row's radio button in getView.
     */
    private int radioBtnVisibility = View.VISIBLE;

    public ContactSelecteAdapter(Context context, int type) {
        this.mContext = context;
        this.contactsType = type;
    }

    @Override
    public int getCount() {    
        return contactList != null ? contactList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return contactList != null ? contactList.get(position) : null;
    }

    /**
     * Prefers the user id and falls back to the contact id when the user id is 0. For example,
     * userId 0 and contactId 42 gives 42. The position itself is returned only when the list is
     * null or empty.
     */
    @Override
    public long getItemId(int position) {
        long uid = position;

        if (contactList == null || contactList.isEmpty()) {
            return uid;
        }

        ContactListItemModel item= contactList.get(position);
        uid = item.getUserId();
        if (uid == 0) {
            uid = item.getContactId();
        }

        return uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.messages_compose_all_item, null);
            holder = new ViewHolder();   
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.compose_all_item_photo);
            holder.facebookImageView = (ImageView) convertView.findViewById(R.id.compose_all_item_photo_iv_fb);
            holder.tvName = (TextView) convertView.findViewById(R.id.compose_all_item_name);
            holder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.compose_all_item_phone_number);
            holder.radioBtn = (RadioButton) convertView.findViewById(R.id.compose_sms_item_radio);
            holder.itemCatelog = (TextView) convertView.findViewById(R.id.contact_header_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This adapter never shows section headers, so the header view in the shared layout is
        // always hidden.
        holder.itemCatelog.setVisibility(View.GONE);
        ContactListItemModel contactModel = contactList.get(position);

        HeadImgMgr.getInstance().displayHeadImage(contactModel.getContactId(), contactModel.getUserId(), contactModel.getSocialID(), contactModel.getPhotoUrl(), holder.ivPhoto);
        
        // The social badge is shown only for a positive social id and is hidden otherwise, so
        // recycled rows do not keep a stale badge.
        if (contactModel.getSocialID() > 0) {
            holder.facebookImageView.setVisibility(View.VISIBLE);
        } else {
            holder.facebookImageView.setVisibility(View.GONE);
        }

        //show name and phone number depending on contacts type
        if (this.contactsType == TYPE_ELRANIA) {
            holder.tvName.setText(contactModel.getDisplayName());
            holder.tvPhoneNumber.setVisibility(View.GONE);
        } else if (this.contactsType == TYPE_SYSTEM) {
            // The number line is built from the label string for the contact's phone data type,
            // then ": " and the number.
            holder.tvName.setText(contactModel.getContactNameForUI());
            String contactPhoneSuffix = mContext.getResources().getString(GlobalForContactType.getResourceIdByPhoneType(contactModel.getDataDesc())) + ": ";
            String contactPhoneNumber = contactPhoneSuffix + contactModel.getContactNum();
            holder.tvPhoneNumber.setText(contactPhoneNumber);
        }

        holder.radioBtn.setVisibility(radioBtnVisibility);
        if (isSelected(contactModel)) {
            holder.radioBtn.setChecked(true);
        } else {
            holder.radioBtn.setChecked(false);
        } 

        return convertView;
    }

    /**
     * Linear scan using equals. A null or empty selected list means nothing is selected.
     */
    public boolean isSelected(ContactListItemModel model) {
        boolean isSelect = false;
        if (this.selectedList == null || this.selectedList.isEmpty()) {
            return isSelect;
        }

        Iterator<ContactListItemModel> iterator = this.selectedList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(model)) {
                isSelect = true;
                break;
            }
        }

        return isSelect;
    }

    /**
     * Removes the first equal entry from the caller's own list, so the change is visible to its
     * owner. setSelectedList must have been called first.
     */
    public void removeSelectedModel(ContactListItemModel model) {
        this.selectedList.remove(model);
    }

    /**
     * Stores the reference only. Call notifyDataSetChanged afterwards to redraw.
     */
    public void setContactList(ArrayList<ContactListItemModel> contactList) {
        this.contactList = contactList;
    }

    public void setSelectedList(ArrayList<ContactListItemModel> selectedList) {
        this.selectedList = selectedList;
    }

    public void setRaidoBtnVisibility(int visibility) {
        this.radioBtnVisibility = visibility;
    }

    public static class ViewHolder {
        ImageView ivPhoto;
        ImageView facebookImageView;
        TextView tvName;
        TextView tvPhoneNumber;
        RadioButton radioBtn;
        TextView itemCatelog;
    }
}
