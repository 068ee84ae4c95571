/*
 * Draws contact and group rows for a list whose data, catalog letters, selection state and side
 * bar come from ContactsListAdapter. Each ContactAndGroupModel row holds a contact or a group. The
 * row gets an alphabetic header only where its catalog differs from the row above it. While the
 * list scrolls, the side bar is updated with the catalog of the first visible row, so it tracks
 * the same catalog values that getView uses for headers.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.ContactAndGroupModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.util.GlobalForContactType;
import me.syvovik.app.im.log.TZLog;

public class ContactSystemListAdapter extends ContactsListAdapter {
    private static final String TAG = "ContactSystemListAdapter";

    public ContactSystemListAdapter(Context context,
            ArrayList<ContactAndGroupModel> contactList) {
        super(context, contactList);
    }

    /**
     * Holder for the compose-item layout. It is stored on each inflated row with setTag and read
     * back for recycled rows.
     */
    public static class ViewHolder {
        TextView itemCatelog;
        ImageView ivPhoto;
        ImageView facebookImageView;
        TextView tvName;      // Item Name 
        TextView tvPhoneNumber;
        RadioButton radioBtn;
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

        ContactAndGroupModel model = mContactList.get(position);
        // Position 0 always shows its header. Later rows show one only when their catalog differs
        // from the previous row's. For example, catalogs A, A, B put headers on rows 0 and 2.
        String catelog = getCatalog(position);

        
        if (position == 0) {
            holder.itemCatelog.setVisibility(View.VISIBLE);
            holder.itemCatelog.setText(catelog);
        } else {
            if (catelog.equals(getCatalog(position - 1))) {
                holder.itemCatelog.setVisibility(View.GONE);
            } else {
                holder.itemCatelog.setVisibility(View.VISIBLE);
                holder.itemCatelog.setText(catelog);
            }
        }

    
        // The contact branch is checked first, so a model with both a contact and a group is drawn
        // as a contact.
        if (model.contactModel != null) {
            HeadImgMgr.getInstance().displayHeadImage(model.contactModel.getContactId(), 
                    model.contactModel.getUserId(), 
                    model.contactModel.getSocialID(), 
                    model.contactModel.getPhotoUrl(), 
                    holder.ivPhoto);
            
            if (model.contactModel.getSocialID() > 0) {
                holder.facebookImageView.setVisibility(View.VISIBLE);
            } else {
                holder.facebookImageView.setVisibility(View.GONE);
            }
        
            holder.tvName.setText(model.contactModel.getContactNameForUI());

            // The label string for the phone data type, then ": " and the number, for example
            // "<label>: <number>".
            String suffix = mContext.getResources().getString(GlobalForContactType.getResourceIdByPhoneType(model.contactModel.getDataDesc())) + ": ";
            String contactNumber = suffix +  model.contactModel.getContactNum();
            holder.tvPhoneNumber.setText(contactNumber);
            // Made visible explicitly because the group branch hides this view and rows are
            // recycled between the two kinds.
            holder.tvPhoneNumber.setVisibility(View.VISIBLE);
            TZLog.d(TAG, "getView model name = " + model.contactModel.getContactNameForUI() + " number = " + model.contactModel.getContactNum());
        } else if(model.groupModel != null) {

            
            // Group rows use the group avatar and name, and hide the social badge and number line.
            HeadImgMgr.getInstance().displayGroupHeadImage(model.groupModel.getGroupId(), HeadImgMgr.HeaderType.Elrania, holder.ivPhoto);
            holder.tvName.setText(model.groupModel.getGroupName());
            holder.facebookImageView.setVisibility(View.GONE);
            holder.tvPhoneNumber.setVisibility(View.GONE);
        }
        
        // Reset on every bind so a recycled row always gets the default name color.
        holder.tvName.setTextColor(mContext.getResources().getColor(R.color.black));

        holder.radioBtn.setVisibility(View.VISIBLE);

        // Selection is decided by the superclass from the position.
        if (isContactSelected(position)) {//state selected
            holder.radioBtn.setChecked(true);
        } else {
            holder.radioBtn.setChecked(false);
        }

        return convertView;
    }
    
    
    @Override
    public String getCatalogFromThreadLocal(int position){      
        // not implemented for this adapter
        return null;        
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Updates only while the side bar exists and is shown, using the first visible row's
        // catalog.
        if (mSideBar != null && mSideBar.isShown()) {
            mSideBar.showCatalog(getCatalog(firstVisibleItem));
        }
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
