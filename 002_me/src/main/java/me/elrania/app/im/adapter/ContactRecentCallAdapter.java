/*
 * Builds a list of call records from HistoryMgr's favorite call list and shows each one as a row
 * with an avatar, a name, a detail line and call and message buttons. The constructor calls
 * resetData, which loads the records into listRecordDatas and then rewrites that list in place so
 * favorites come first and unresolvable records are dropped. getView looks up the contact for each
 * row again when the row is drawn, and wires the row and its two buttons to onClickItem,
 * onClickCall and onClickMsg. Those handlers choose between the Elrania path (call type 0) and the
 * phone path (any other type).
 */
package me.elrania.app.im.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.call.CallUtil;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBUtil;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.history.HistoryCallItem;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForSMS;
import me.syvovik.app.im.log.TZLog;

/**
 * Shows the records from HistoryMgr's favorite call list. They are reordered so favorite contacts
 * come first, followed by records that still resolve to a Elrania user or a system contact.
 * Records resolving to neither are dropped.
 */
public class ContactRecentCallAdapter extends BaseAdapter {

    /**
     * Supplies strings, resources and the inflater, and is passed on to the call, chat, SMS and
     * detail helpers.
     */
    private MainElrania mActivity;
    /**
     * Backs getCount, getItem and getView. resetData refills this same list object rather than
     * replacing it.
     */
    private ArrayList<CallRecord> listRecordDatas = new ArrayList<CallRecord>();

    private static String tag = "ContactElraniaPstnCallAdapter";

    /**
     * Stored on each inflated row with setTag, so a recycled row reuses its looked-up child views
     * instead of calling findViewById again.
     */
    public class ViewHolder {
        ImageView photoImageView;
        TextView nameTextView;
        TextView numTextView;
        View phoneLayout;
        View msgLayout;
        ImageView msgImageView;
        ImageView callImageView;
    }

    public ContactRecentCallAdapter(MainElrania activity) {
        mActivity = activity;
        resetData();
    }

    /**
     * Type 0 gives the localized history_call text, and types 1 to 4 give the formatted call id.
     * Any other type gives an empty string, which getView uses to hide the detail line.
     */
    private String getDetailInfo(CallRecord record) {
        int callType = record.getCallType();
        String detail = "";

        if (record.getCallType() == 0) {
            detail = mActivity.getString(R.string.history_call);
        } else if (callType == 4) {
            detail = DtUtil.getFormatedPrivatePhoneNumber(record.getCallId());
        } else if (callType == 1 || 
                callType == 2 ||
                callType == 3) {
            detail = DtUtil.getFormatedPrivatePhoneNumber(record.getCallId());
        }

        return detail;
    }


    private void onClickItem(CallRecord itemRecord) {
        // The tracking event is sent before the lookup, so it is recorded even when no detail
        // screen opens.
        me.elrania.app.im.tracker.EventTracker.getInstance().sendEvent("historyTabView", "clickFavoriteListItem", null, 0);
        String key = HistoryMgr.getInstance().getKey(itemRecord);
        HistoryCallItem item = HistoryMgr.getInstance().getHistoryCalls().get(key);

        if (item != null) {
            HistoryMgr.getInstance().showRecordDetail(item, mActivity);
        } else {

            // On a cache miss, the database is queried for the record's call id between start and
            // end bounds that DBUtil derives from the record's start time. If that also returns
            // null, the click does nothing.
            long timeStart = DBUtil.getCurrentTimeStart(itemRecord.getStartTime());
            long timeEnd = DBUtil.getCurrentTimeEnd(itemRecord.getStartTime());
            item = DBUtil.readHistoryCallItemFromDB(timeStart, timeEnd, itemRecord.getCallId());

            if (item != null) {
                HistoryMgr.getInstance().showRecordDetail(item, mActivity);
            }
        }   
    }
    
    /**
     * Lets other code run the same path as tapping a row, including the tracking event.
     */
    public static void performClickItem(ContactRecentCallAdapter adapter, CallRecord itemRecord) {
        adapter.onClickItem(itemRecord);
    }
    
    /**
     * Records with a null or empty call id are logged and skipped. For example, a non-favorite
     * system contact A, a favorite Elrania user B and an unknown number C, in that order, become
     * [B, A]. Each group keeps its original relative order.
     */
    private void sortRecordDataByFavorite() {
        ArrayList<CallRecord> favoriteList = new ArrayList<CallRecord>();
        ArrayList<CallRecord> notFavoriteList = new ArrayList<CallRecord>();
        
        for (CallRecord callRecord : listRecordDatas) {
            String rawNum = null;
            if (null != callRecord) {
                rawNum = callRecord.getCallId();
            }
            
            if (rawNum == null || "".equals(rawNum)) {
                TZLog.e(tag, "sortRecordDataByFavorite rawNum = " + rawNum);
                continue;
            }
            
            ContactListItemModel sysModel = null;
            long elraniaId = 0;
            // The system contact lookup by number runs for every record, including type 0 ones.
            sysModel = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(rawNum);

            // For type 0 calls that are not group calls, the call id is parsed as a user id. It is
            // kept only if the Elrania map knows it; otherwise it stays 0 and matches no Elrania
            // favorite.
            if (callRecord.getCallType() == 0 && !callRecord.isGroupCall()) {
                elraniaId = Long.parseLong(rawNum);
                ContactListItemModel elraniaModel = ContactDataMgr.getInstance().getElraniaItemFromMap(elraniaId);
                if (elraniaModel != null) {
                    elraniaId = elraniaModel.getUserId();
                } else {
                    elraniaId = 0;
                }
            }

            // Stays 0 when the number matches no system contact.
            long systemId = 0;
            if (sysModel != null) {
                systemId = sysModel.getContactId();
            }

            // A record is a favorite if either its Elrania id or its system contact id is a
            // favorite. Otherwise it is kept only if at least one of the two ids is positive.
            if (FavoriteManager.getInstance().isElraniaFavorite(elraniaId)
                    || FavoriteManager.getInstance().isLocalFavorite(systemId)) {

                favoriteList.add(callRecord);
            } else if (elraniaId > 0 || systemId > 0){
                notFavoriteList.add(callRecord);
            }
        }
        
        // Refills the shared list in place so the adapter's backing list stays the same object.
        listRecordDatas.clear();
        listRecordDatas.addAll(favoriteList);
        listRecordDatas.addAll(notFavoriteList);
        favoriteList.clear();
        notFavoriteList.clear();   
    }

    @Override
    public int getCount() {
        return listRecordDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return listRecordDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order and are not tied to a record
        // across resetData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Looks up the contact again at bind time instead of reusing what the sort found, so the
        // row reflects the contact data current when it is drawn.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.contacts_elrania_pstncall_list_item, null);
            holder = new ViewHolder();
            holder.photoImageView = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.numTextView = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.phoneLayout = convertView.findViewById(R.id.fl_call_layout);
            holder.callImageView = (ImageView) convertView.findViewById(R.id.iv_call);

            holder.msgImageView = (ImageView) convertView.findViewById(R.id.iv_msg);
            holder.msgLayout = convertView.findViewById(R.id.fl_msg_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CallRecord item = listRecordDatas.get(position);
        String rawNum = item.getCallId();
        ContactListItemModel systemContact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(rawNum);

        // For type 0, the system contact looked up above is replaced by the Elrania map entry,
        // which may be null.
        if (item.getCallType() == 0) {
            long elraniaId = 0;
            elraniaId = Long.parseLong(rawNum);
            systemContact = ContactDataMgr.getInstance().getElraniaItemFromMap(elraniaId);
        }

        // With no resolved contact, the call id is parsed as a numeric id for the Elrania avatar.
        // A non-numeric id falls back to 0.
        if (systemContact != null) {
            HeadImgMgr.getInstance().displayHeadImage(systemContact.getContactId(), systemContact.getUserId(), systemContact.getSocialID(), systemContact.getPhotoUrl(), holder.photoImageView);
        } else {
            long id = 0;
            try {
                id = Long.parseLong(rawNum);
            } catch (NumberFormatException ignore) {
            }
            
            HeadImgMgr.getInstance().displayHeadImage(id, HeadImgMgr.HeaderType.Elrania, holder.photoImageView);
        }

        // Used as the name whenever the contact has no display name or no contact resolved.
        String formatedPhoneNum = DtUtil.getFormatedPhoneNumber(rawNum);
        if (systemContact != null) {
            String systemContactDisplayName = systemContact.getDisplayName();
            if (null != systemContactDisplayName && !"".equals(systemContactDisplayName)) {
                holder.nameTextView.setText(systemContactDisplayName);
            } else {
                holder.nameTextView.setText(formatedPhoneNum);
            }
            
            // set System Contacts favorite state
            if (FavoriteManager.getInstance().isElraniaFavorite(systemContact.getUserId())
                    || FavoriteManager.getInstance().isLocalFavorite(systemContact.getContactId())) {
                Drawable rightDrawable = mActivity.getResources().getDrawable(R.drawable.profile_fav_icon);
                // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to
                // the intrinsic size first; with empty bounds the icon would not show.
                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
                holder.nameTextView.setCompoundDrawables(null, null, rightDrawable, null );
            } else {
                // Cleared explicitly because a recycled row may still carry the favorite icon from
                // an earlier record.
                holder.nameTextView.setCompoundDrawables(null, null, null, null);
            }
            
            // Made visible again first, because a recycled row may have had the detail line set to
            // GONE.
            holder.numTextView.setVisibility(View.VISIBLE);
            if (getDetailInfo(item).isEmpty()) {
                holder.numTextView.setVisibility(View.GONE);
            } else {
                holder.numTextView.setText(getDetailInfo(item));
            }
        } else {
            holder.nameTextView.setText(formatedPhoneNum);
            holder.nameTextView.setCompoundDrawables(null, null, null, null);
            holder.numTextView.setVisibility(View.GONE);
        }

        // Both actions start visible on every bind. Only rows that are not type 0 hide them, when
        // there is no contact or the contact has no phone numbers. A type 0 row with no contact
        // keeps the buttons, but onClickCall and onClickMsg then return at once.
        holder.phoneLayout.setVisibility(View.VISIBLE);
        holder.msgLayout.setVisibility(View.VISIBLE);
        if (item.getCallType() != 0) {
            //hide call if have no phone
            if (systemContact == null || 
                    (systemContact.getPhoneNumberArray() == null || systemContact.getPhoneNumberArray().isEmpty())) {
                holder.phoneLayout.setVisibility(View.GONE);
                holder.msgLayout.setVisibility(View.GONE);
            }
        }

        // A final copy is captured by the listeners. The listeners are set again on every bind, so
        // a recycled row acts on its current record.
        final ContactListItemModel contact = systemContact;
        holder.phoneLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickCall(contact, item);
            }
        });
        holder.msgLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickMsg(contact, item);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickItem(item);
            }
        });
        return convertView;
    }

    /**
     * Returns before the tracking event when the contact or the record is null. Type 0 goes
     * through the network-quality check with the contact's user id, and other types go through
     * CallUtil with the whole contact.
     */
    public void onClickCall(ContactListItemModel contact, CallRecord item) {
        if (contact == null || item == null) {
            return;
        }
        me.elrania.app.im.tracker.EventTracker.getInstance().sendEvent("historyTabView", "clickFavoriteCall", null, 0);
        if (item.getCallType() == 0) {
            PreCallTestMgr.CheckNetworkQualityBeforeStartFreeElraniaCall(mActivity, contact.getUserId());
        } else {
            CallUtil.onClickCallButton(mActivity, contact);
        }
    }

    /**
     * Same null guard as onClickCall. Type 0 opens the in-app chat keyed by the user id as a
     * string, and other types open an SMS chat with the contact.
     */
    public void onClickMsg(ContactListItemModel contact, CallRecord item) {
        if (contact == null || item == null) {
            return;
        }
        me.elrania.app.im.tracker.EventTracker.getInstance().sendEvent("historyTabView", "clickFavoriteMsg", null, 0);
        if (item.getCallType() == 0) {
            ChatMgr.getInstance().chanageViewToChat(String.valueOf(contact.getUserId()), mActivity);
        } else {
            ToolsForSMS.startSMSChat(mActivity, contact);
        }
    }

    /**
     * Reloads and re-sorts the records but does not call notifyDataSetChanged itself.
     */
    public void resetData(){

        listRecordDatas.clear();
        
        listRecordDatas.addAll(HistoryMgr.getInstance().getFavoriteCallRecordList());
        sortRecordDataByFavorite();
    }
}
