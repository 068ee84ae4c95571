/*
 * An Android list adapter that shows local contacts grouped under catalog headers, with an invite
 * button on each row. FavoriteManager fills the row list and catalogMap in resetData, and
 * getCatalog derives each row's header text from that list. The same catalog strings drive the row
 * headers, the side bar label during scrolling and section lookup. Tapping invite first makes sure
 * the user's profile has a full name. It then offers SMS to one of the contact's phone numbers, or
 * else email to one address, or else copies an invite link to the clipboard and opens sharing.
 */
package me.elrania.app.im.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.datatype.DTGetInviteLinkCmd;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.layouts.IContinueListener;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.util.ToolsForEmail;
import me.elrania.app.im.util.ToolsForSMS;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.RecyclingImageView;
import me.syvovik.app.im.entity.HilightType;
import me.syvovik.app.im.log.TZLog;

public class ContactAddFriendsAdapter extends BaseAdapter implements SectionCatelogInterface, SectionIndexer, AbsListView.OnScrollListener {
    private DTActivity mContext;
    /**
     * Rows shown by the list, filled by resetData through FavoriteManager; getView, getCatalog and
     * getPositionForSection all index into this list by position.
     */
    private ArrayList<ContactListItemModel> mSystemContactListItemModels = new ArrayList<ContactListItemModel>();
    /**
     * Read only by getCatalogFromThreadLocal, which returns an empty catalog while this list is
     * null.
     */
    private ArrayList<ContactListItemModel> mSystemContactListItemModelsThreadLocal;
    private static String TAG = "ContactAddFriendsAdapter";
    private NewContactsSideBar mSideBar;
    /**
     * Handed to FavoriteManager together with the row list in resetData; this class reads nothing
     * from it itself.
     */
    private HashMap<String, Integer> catalogMap = new HashMap<String, Integer>();
    /**
     * Makes the invite-link refresh request go to TpClient at most once per adapter instance, on
     * the first successful clipboard fallback.
     */
    private boolean isInviteLinkRefreshed = false;


    public ContactAddFriendsAdapter(DTActivity context,
                                    ArrayList<ContactListItemModel> contactListItemModels) {
        mContext = context;
        // The adapter keeps no reference to the passed list; rows come only from what
        // FavoriteManager writes into mSystemContactListItemModels.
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
    public String getCatalog(int position) {
        // Computed anew on each call, and called often: twice per bound row in getView and once
        // per scroll callback in onScroll.
        return FavoriteManager.getInstance().getCatalogForLocal(mSystemContactListItemModels, position);
    }

    @Override
    public String getCatalogFromThreadLocal(int position) {
        if (mSystemContactListItemModelsThreadLocal == null) {
            return "";
        }
        return FavoriteManager.getInstance().getCatalogForLocal(mSystemContactListItemModelsThreadLocal, position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Holder pattern: children are looked up only when a view is first inflated, and recycled
        // views reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_find_friends_item, null);
            holder = new ViewHolder();
            holder.photoImageView = (RecyclingImageView) convertView.findViewById(R.id.all_item_photo);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.all_item_name);
            holder.allLayout = (RelativeLayout) convertView.findViewById(R.id.all_item_layout);
            holder.itemCatelog = (TextView) convertView.findViewById(R.id.contact_header_text);
            holder.invite = (Button) convertView.findViewById(R.id.invite_btn);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();

        final ContactListItemModel model = mSystemContactListItemModels.get(position);
        HeadImgMgr.getInstance().displayHeadImage(model.getContactId(), model.getUserId(),model.getSocialID(), model.getPhotoUrl(),
                null, model.getContactNameForUI(), holder.photoImageView);
        holder.nameTextView.setText(model.getContactNameForUI());

        HilightType hilightType = model.getHilightType();

        // Replaces the plain name set just above with highlighted text, but only when
        // getHilightLetters((byte) 1) returns a value.
        if (hilightType != null && hilightType.getHilightLetters((byte) 1) != null) {
            String name = holder.nameTextView.getText().toString();

            holder.nameTextView.setText(HilightType.getHilightText(name, hilightType));
        }

        String currentStr = getCatalog(position);

        // A header shows on the first row and wherever the catalog differs from the row before.
        // For example, catalogs A, A, B put headers on rows 0 and 2. Visibility is set in every
        // branch because a recycled view may still carry the previous row's state.
        if (position == 0) {
            holder.itemCatelog.setVisibility(View.VISIBLE);
            holder.itemCatelog.setText(currentStr);
        } else {
            String previewStr = (getCatalog(position - 1));
            if (!currentStr.equals(previewStr)) {
                holder.itemCatelog.setVisibility(View.VISIBLE);
                holder.itemCatelog.setText(currentStr);
            } else {
                holder.itemCatelog.setVisibility(View.GONE);
            }
        }

        // A fresh listener is set on every bind so that a recycled button invites the contact now
        // shown, not the one bound before.
        holder.invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickInviteButton(model);
            }
        });

        return convertView;
    }


    public class ViewHolder {
        RecyclingImageView photoImageView;
        TextView nameTextView;
        RelativeLayout allLayout;
        TextView itemCatelog;
        Button invite;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan that returns the first row whose catalog's first char equals the section
        // value, or -1 if none matches. For example, section 'B' over catalogs A, A, B returns 2.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getCatalog(i);
            char firstChar = sortStr.charAt(0);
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
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The label reflects the row two places above the first visible one, so first visible item
        // 5 shows row 3's catalog. Items 0 and 1 clear the label instead of reading a negative
        // index.
        if (mSideBar != null && mSideBar.isShown()) {
            if (firstVisibleItem < 2) {
                mSideBar.showCatalog("");
            } else {
                mSideBar.showCatalog(getCatalog(firstVisibleItem - 2));
            }
        }
    }

    public void resetData(ArrayList<ContactListItemModel> contactListItemModels) {
        FavoriteManager.getInstance().addLocalContactByFavorite(contactListItemModels, mSystemContactListItemModels, catalogMap);
    }

    @Override
    public void setSideBar(NewContactsSideBar mSideBar) {
        this.mSideBar = mSideBar;
    }

    /**
     * Used by the dialog callbacks below to reach the activity from inside anonymous classes.
     */
    public static DTActivity getActivity(ContactAddFriendsAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Lets code that holds an adapter start the same invite flow as a row's button.
     */
    public static void invokeInviteButtonClick(ContactAddFriendsAdapter adapter, ContactListItemModel model) {
        adapter.onClickInviteButton(model);
    }

    private void onClickInviteButton(final ContactListItemModel model) {
        // The name is empty when there is no profile. In that case a dialog asks for a name, and
        // the invite continues only when that dialog calls onContinue.
        String myName = MyProfileMgr.getMyProfile() != null ? MyProfileMgr.getMyProfile().getFullName() : "";

        if ( TextUtils.isEmpty(myName) ) {
            InviteFriendUtil.createMyprofileInputNameDialog(mContext, new IContinueListener() {
                @Override
                public void onContinue() {
                    invokeDoInvite(ContactAddFriendsAdapter.this, model);
                }
            });
        } else {
            doInvite(model);
        }
    }

    private void doInvite( ContactListItemModel model) {
        ArrayList<ContactListItemModel.ContactDataEntry> phoneEntries = model.getPhoneNumberArray();
        int phoneEntriesNum = phoneEntries != null ? phoneEntries.size(): 0;
        // Phone numbers take priority. Email is offered only when the contact has no phone
        // entries, and the link fallback only when it has neither.
        if (phoneEntriesNum > 0) {
            final String[] phones = new String[phoneEntriesNum];
            final String[] items = new String[phoneEntriesNum];
            for (int i = 0; i < phoneEntriesNum; i++) {
                ContactListItemModel.ContactDataEntry phoneEntry = phoneEntries.get(i);
                // items and phones are parallel arrays. Each label is the phone type text, four
                // spaces, then the number, and the raw number sits at the same index so the chosen
                // index maps back to it.
                items[i] = mContext.getString(GlobalForContactType.getResourceIdByPhoneType(phoneEntry.getType())) + "    "
                        + phoneEntry.getData();
                phones[i] = phoneEntry.getData();
            }

            DTAlert.showAlert(mContext,
                    mContext.getString(R.string.info_btn_invite_all), mContext.getString(R.string.info_btn_invite_all_tip), items, null,
                    new DTAlert.OnAlertSelectId() {

                        @Override
                        public void onClick(int which) {
                            // The chosen index is checked against the array length before it is
                            // used to pick the number.
                            if (which < items.length) {
                                String phoneNumber = phones[which];
                                ToolsForSMS.SendContactInviteSMS(ContactAddFriendsAdapter.getActivity(ContactAddFriendsAdapter.this), phoneNumber, false);
                            }
                        }
                    });

        } else {
            ArrayList<ContactListItemModel.ContactDataEntry> emailEntries = model.getEmailArray();

            List<String> allEmails = new ArrayList<String>();
            if (emailEntries != null && emailEntries.size() > 0) {
                for (int i = 0; i < emailEntries.size(); i++) {
                    ContactListItemModel.ContactDataEntry emailEntry = emailEntries.get(i);
                    allEmails.add(emailEntry.getData());
                }
            }

            if (allEmails.size() > 0) {
                // Every address is listed, but the message goes only to the one address the user
                // picks.
                final String[] emails = new String[allEmails.size()];
                allEmails.toArray(emails);

                DTAlert.showAlert(mContext,
                        mContext.getString(R.string.info_btn_invite_all), mContext.getString(R.string.contact_info_invite_eamil), emails, null,
                        new DTAlert.OnAlertSelectId() {

                            @Override
                            public void onClick(int which) {
                                if (which < emails.length) {
                                    String[] destEmails = new String[1];
                                    destEmails[0] = emails[which];
                                    ToolsForEmail.sendEmailForInvite(ContactAddFriendsAdapter.getActivity(ContactAddFriendsAdapter.this), destEmails, false, false);
                                }
                            }
                        });
            } else {
                // copy appLink to clipboard
                String appLink = DtAppInfo.getInstance().getInviteUrl(101) + DtAppInfo.getInstance().getInviteKey();

                // Nothing further runs unless the link is non-empty and the copy succeeds: no
                // toast, no invitee report, no link refresh and no share.
                if (TextUtils.isEmpty(appLink) == false && CommonUtil.copy(appLink, mContext)) {
                    ToastUtil.showMessage(mContext, mContext.getString(R.string.success_copy_to_clipboard));

                    TZLog.i(TAG, "invite type:" + 102);
                    InviteUtil.sendToInvitee(102, 1, false, 0L, appLink);

                    // The refresh request is sent once; later fallbacks copy whatever link
                    // DtAppInfo holds at that time.
                    if (this.isInviteLinkRefreshed == false) {
                        TpClient.getInstance().getInviteLink(new DTGetInviteLinkCmd());
                        this.isInviteLinkRefreshed = true;
                    }

                    // The share text is the top_invie_copy_link template filled with the same link
                    // that was copied.
                    String inviteLinkContent = mContext.getString(R.string.top_invie_copy_link, appLink);
                    InviteUtil.shareToSNS(mContext, "", inviteLinkContent);
                }
            }
        }
    }

    /**
     * Entry point for the name-input continuation in onClickInviteButton, which calls doInvite
     * once a name has been entered.
     */
    public static void invokeDoInvite(ContactAddFriendsAdapter adapter, ContactListItemModel model) {
        adapter.doInvite(model);
    }
}
