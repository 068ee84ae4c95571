package me.elrania.app.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.UnreadMgr;
import me.elrania.app.im.newprofile.activity.ElraniaContactProfileActivity;
import me.elrania.app.im.newprofile.activity.SystemContactProfileActivity;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.ToolsForListView;
import me.elrania.app.im.view.RecyclingImageView;
import me.syvovik.app.im.log.TZLog;

/**
 * Adapter for all contacts. It shows catalog headers, unread call and message badges, and call and
 * message actions, and a tap opens the contact's profile.
 */
public class ContactAllAdapter extends BaseAdapter implements SectionIndexer {
    private static String tag = "ContactAllAdapter";
    private Activity mContext;
    private ArrayList<ContactListItemModel> mSystemContactListItemModels = new ArrayList<ContactListItemModel>();

    public ContactAllAdapter(Activity context,
                             ArrayList<ContactListItemModel> contactListItemModels) {
        mContext = context;
        resetData(contactListItemModels);
    }

    @Override
    public int getCount() {
        return mSystemContactListItemModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mSystemContactListItemModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // The catalog is derived from the display name here. That value must be non-empty, since
        // its first character is read. The result is the first row whose catalog starts with the
        // section character, or -1.
        int length = mSystemContactListItemModels.size();
        for (int i = 0; i < length; i++) {
            ContactListItemModel model = mSystemContactListItemModels.get(i);
            String catalog = ToolsForListView.getCatalog(model.getContactNameForUI());
            char firstChar = catalog.toCharArray()[0];
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Always 0. Sections are found through getPositionForSection only.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contacts_all_item, null);
            holder = new ViewHolder();
            holder.photoImageView = (RecyclingImageView) convertView.findViewById(R.id.all_item_photo);
            holder.facebookImageView = (ImageView) convertView.findViewById(R.id.all_item_photo_iv_fb);
            holder.catalogTextView = (TextView) convertView.findViewById(R.id.all_item_catalog);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.all_item_name);
            holder.numTextView = (TextView) convertView.findViewById(R.id.all_item_num);

            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.all_item_right_layout);
            holder.phoneImageView = (ImageView) convertView.findViewById(R.id.all_item_phone);
            holder.phoneNumButton = (Button) convertView.findViewById(R.id.all_item_phone_num);
            holder.msgImageView = (ImageView) convertView.findViewById(R.id.all_item_msg);
            holder.msgNumButton = (Button) convertView.findViewById(R.id.all_item_msg_num);

            holder.phoneLayout = (RelativeLayout) convertView.findViewById(R.id.all_item_call_layout);
            holder.msgLayout = (RelativeLayout) convertView.findViewById(R.id.all_item_msg_layout);

            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();

        final ContactListItemModel model = mSystemContactListItemModels.get(position);
        //show catalog
        String catalog = ToolsForListView.getCatalog(model.getContactNameForUI());
        // The previous row's catalog is recomputed from its name. A header shows on the first row
        // and at each change, which assumes the list is ordered by catalog.
        if (position == 0) {
            holder.catalogTextView.setVisibility(View.VISIBLE);
            holder.catalogTextView.setText(catalog);
        } else {
            String lastCatalog = ToolsForListView.getCatalog(mSystemContactListItemModels.get(position - 1).getContactNameForUI());
            if (catalog.equals(lastCatalog)) {
                holder.catalogTextView.setVisibility(View.GONE);
            } else {
                holder.catalogTextView.setVisibility(View.VISIBLE);
                holder.catalogTextView.setText(catalog);
            }
        }

        HeadImgMgr.getInstance().displayHeadImage(model.getContactId(), model.getUserId(), model.getSocialID(), model.getPhotoUrl(), holder.photoImageView);

        // The social badge is shown only for a positive social ID. It is hidden explicitly because
        // rows are recycled.
        if (model.getSocialID() > 0) {
            holder.facebookImageView.setVisibility(View.VISIBLE);
        } else {
            holder.facebookImageView.setVisibility(View.GONE);
        }
        holder.nameTextView.setText(model.getContactNameForUI());

        if (model.isNeedShowNum()) {
            holder.numTextView.setVisibility(View.VISIBLE);
            holder.numTextView.setText(model.getContactShowNumString());
        } else {
            holder.numTextView.setVisibility(View.GONE);
        }

        boolean hasPrivateNumber = PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber();
        // && binds tighter than ||. Actions are hidden when the user has no private number and the
        // contact has no user id, or when the user has a private number and the contact has no
        // phone number.
        if (model.getUserId() == 0 && hasPrivateNumber == false
                || (hasPrivateNumber && model.hasPhoneNumber() == false)) {
            holder.rightLayout.setVisibility(View.GONE);
            // Badges are hidden as well, so a recycled row keeps no counts from another contact.
            holder.phoneNumButton.setVisibility(View.GONE);
            holder.msgNumButton.setVisibility(View.GONE);
        } else {
            holder.rightLayout.setVisibility(View.VISIBLE);
            // Unread maps are keyed by the user id as a string.
            String sUserId = "" + model.getUserId();
            Integer msgCount = UnreadMgr.getInstance().getUnreadMsgNumFromMap(sUserId);
            // A missing or zero unread message count resets the model to 0.
            if (msgCount != null && msgCount > 0) {
                model.setMsgCount(msgCount);
            } else {
                model.setMsgCount(0);
            }
            int callCount = HistoryMgr.getInstance().getUnreadCallCount(sUserId);
            // Unlike the message count, a zero here leaves the model's earlier call count in
            // place, and that count is still shown below.
            if (callCount > 0) {
                model.setCallCount(callCount);
            }
            if (model.getCallCount() != 0) {
                holder.phoneNumButton.setVisibility(View.VISIBLE);
                holder.phoneNumButton.setText("" + model.getCallCount());
            } else {
                holder.phoneNumButton.setVisibility(View.GONE);
            }

            if (model.getMsgCount() != 0) {
                holder.msgNumButton.setVisibility(View.VISIBLE);
                holder.msgNumButton.setText("" + model.getMsgCount());
            } else {
                holder.msgNumButton.setVisibility(View.GONE);
            }

            DTCall currentCall = DTCallManager.getInstance().getCurrentCall();
            // The calling icon applies only when the current call is with this contact's user id.
            if (currentCall != null && Long.valueOf(currentCall.getUserId()) == model.getUserId()) {
                // Only the in-progress, CALLING and ANSWERING states show the calling icon. Any
                // other state shows the normal call icon.
                if (currentCall.isCallInProgress() || (currentCall.getCallState() == DTCall.CallState.CALLING) || (currentCall.getCallState() == DTCall.CallState.ANSWERING)) {
                    holder.phoneImageView.setImageResource(R.drawable.contacts_calling);
                } else {
                    holder.phoneImageView.setImageResource(R.drawable.contacts_calls);
                }
            } else {
                // users not in call, setup the calling states to not
                // calling
                holder.phoneImageView.setImageResource(R.drawable.contacts_calls);
            }

            //on click response
            holder.phoneLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onClickCall(model);
                }
            });

            holder.msgLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onClickMsg(model);
                }
            });
        }

        //jump to new profile
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A positive Elrania id opens the Elrania profile. Otherwise the system contact
                // profile opens.
                if (model.getElraniaId() > 0) {
                    ElraniaContactProfileActivity.start(ContactAllAdapter.getActivity(ContactAllAdapter.this), model);
                } else {
                    SystemContactProfileActivity.start(ContactAllAdapter.getActivity(ContactAllAdapter.this), model);
                }
            }
        });

        return convertView;
    }

    public static Activity getActivity(ContactAllAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Same split as the row's action rule: a free call needs a user id and no private number.
     * Every other case goes to the cheap call with the contact number.
     */
    public void onClickCall(ContactListItemModel model) {
        boolean hasPrivateNumber = PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber();
        if (model.getUserId() != 0 && hasPrivateNumber == false) {
            PreCallTestMgr.CheckNetworkQualityBeforeStartFreeElraniaCall(mContext, model.getUserId());
        } else {
            PreCallTestMgr.ClickedCheapCall(mContext, model.getContactNum(), model);
        }
    }

    /**
     * With a user id and no private number, the in-app chat opens. Otherwise an SMS chat opens,
     * and a picker appears first if there is more than one number.
     */
    public void onClickMsg(final ContactListItemModel model) {
        boolean hasPrivateNumber = PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber();
        if (model.getUserId() != 0 && hasPrivateNumber == false) {
            String chatto = String.valueOf(model.getUserId());
            ChatMgr.getInstance().chanageViewToChat(chatto, mContext);
        } else {
            if (model.hasPhoneNumber() && model.getPhoneNumberArray().size() > 1) {
                String title = mContext.getString(R.string.send_sms_to, model.getContactNameForUI());
                String[] items = new String[model.getPhoneNumberArray().size()];
                for (int i = 0; i < model.getPhoneNumberArray().size(); i++) {
                    ContactListItemModel.ContactDataEntry entry = model
                            .getPhoneNumberArray().get(i);
                    int key = entry.getType();
                    // The label pairs the type text with the formatted number for display only.
                    // The number actually used is taken from the entry when one is chosen.
                    items[i] = mContext.getResources().getString(GlobalForContactType.getResourceIdByPhoneType(key)) + ":"
                            + DtUtil.getFormatedPhoneNumber(entry.getData());
                    TZLog.d(tag, "item = " + items[i]);
                }

                DTAlert.showAlert(mContext, title, null, items, null, new DTAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int which) {

                        // Indexes past the phone list are ignored.
                        if (which < model.getPhoneNumberArray().size()) {
                            ContactListItemModel.ContactDataEntry entry = model
                                    .getPhoneNumberArray().get(which);
                            String numToDial = entry.getData();
                            // Unparsed numbers go through PhoneNumberParser. If it returns null,
                            // the raw entry data is used instead.
                            if (!entry.hasParsed()) {
                                TZLog.d(ContactAllAdapter.getLogTag(), " the phone number has not parsed " + entry.getData());
                                numToDial = PhoneNumberParser.parserPhoneNumber(entry.getData());
                                if (numToDial == null) {
                                    numToDial = entry.getData();
                                }
                            }
                            SMSUtil.startSMSChatWithPhoneNumber(ContactAllAdapter.getActivity(ContactAllAdapter.this), numToDial);
                        }
                    }
                });
            } else {
                // The contact number is the default. It is replaced only when the first entry has
                // not been parsed, and then by the parsed value or, if parsing fails, the raw
                // data.
                String numToDial = model.getContactNum();
                if (model.getPhoneNumberArray().size() >= 1) {
                    ContactListItemModel.ContactDataEntry entry = model
                            .getPhoneNumberArray().get(0);
                    if (!entry.hasParsed()) {
                        numToDial = PhoneNumberParser.parserPhoneNumber(entry.getData());
                        if (numToDial == null) {
                            numToDial = entry.getData();
                        }

                    }

                }
                SMSUtil.startSMSChatWithPhoneNumber(mContext, numToDial);
            }
        }
    }

    /**
     * The argument must be non-null. Its elements are copied into this adapter's own list, so the
     * caller's list is not modified.
     */
    public void resetData(ArrayList<ContactListItemModel> contactListItemModels) {
        mSystemContactListItemModels.clear();
        mSystemContactListItemModels.addAll(contactListItemModels);
        for (int i = 0; i < mSystemContactListItemModels.size(); i++) {
            ContactListItemModel model = mSystemContactListItemModels.get(i);
            String displayName = model.getContactNameForUI();
            if (displayName == null) {
                // Rows with a null display name are dropped.
                mSystemContactListItemModels.remove(i);
                // Stepping back re-checks the element that shifted into index i. After removing
                // index 2, the old index 3 is at 2 and would otherwise be skipped.
                i--;
            }
        }
    }

    public class ViewHolder {
        RecyclingImageView photoImageView;
        ImageView facebookImageView;
        TextView catalogTextView;
        TextView nameTextView;
        TextView numTextView;

        LinearLayout rightLayout;
        ImageView phoneImageView;
        Button phoneNumButton;
        ImageView msgImageView;
        Button msgNumButton;

        RelativeLayout phoneLayout;
        RelativeLayout msgLayout;
    }

    /**
     * Lets the anonymous dialog listener log with this class's tag.
     */
    public static String getLogTag() {
        return tag;
    }
}
