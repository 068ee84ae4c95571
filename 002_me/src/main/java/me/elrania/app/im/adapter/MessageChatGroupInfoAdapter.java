/*
 * Binds the members of one conversation to rows in a list, each showing a head image, a display
 * name and, for some members, an invite button, and opens a matching profile page when a row is
 * tapped. The member list is filtered once by setConversationMemberList, getView picks a rendering
 * path from the conversation type, and the click handlers resolve each member to a Elrania
 * contact, a system contact or a temporary contact built from the number. The adapter registers
 * itself on the default EventBus when constructed, so release must be called when it is discarded;
 * invite results then update the row whose button was last pressed.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import conversation.ConversationTypeUtil;
import me.elrania.app.im.contact.ContactBean;
import me.elrania.app.im.contact.ContactMapKey;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTConversationMember;
import me.elrania.app.im.conversation.DTPstnSmsGroupConversationMember;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.UpdateUIAfterInviteElraniaUserEvent;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.UserKnownMgr;
import me.elrania.app.im.manager.UserUnknownMgr;
import me.elrania.app.im.newprofile.activity.ElraniaContactProfileActivity;
import me.elrania.app.im.newprofile.activity.SystemContactProfileActivity;
import me.elrania.app.im.util.ToolsForMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

import org.greenrobot.eventbus.ThreadMode;

public class MessageChatGroupInfoAdapter extends BaseAdapter {
    private Activity mActivity;
    /**
     * Filtered copy of the caller's members; getCount, getItem and the click handlers all index
     * into it, so it must only be replaced through setConversationMemberList.
     */
    private ArrayList<DTConversationMember> mList = new ArrayList<DTConversationMember>();
    /**
     * Chooses the rendering path in getView; 0 and 3 are tested directly, and the PSTN SMS group
     * types are recognised by ConversationTypeUtil.
     */
    private int mConversationType;
    private static final String TAG = "MessageChatGroupInfoAdapter";
    /**
     * Holder of the row whose invite button was pressed most recently; the invite event handler
     * writes into it, so only one pending invite row is tracked at a time.
     */
    private ViewHolder mInvitedViewHolder;
    
    public MessageChatGroupInfoAdapter(Activity activity, List<DTConversationMember> list, int conversationType) {
        super();
        mActivity = activity;
        // The type is passed in here because mConversationType is only assigned on the next line.
        setConversationMemberList(list, conversationType);
        mConversationType = conversationType;
        // The adapter subscribes itself so invite results can reach
        // handleUpdateUIAfterInviteElraniaUserEvent.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DTConversationMember getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
        if (convertView == null) {
            // Inflated without a parent, so the item's root layout parameters are not applied from
            // the list.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.messages_group_chat_infolist_item,null);
            holder = new ViewHolder();
            holder.head = (ImageView) convertView.findViewById(R.id.group_chat_infolist_item_photo);
            holder.name = (TextView) convertView.findViewById (R.id.group_chat_infolist_item_name);
            holder.invite = (Button) convertView.findViewById(R.id.group_chat_infolist_item_invite);
            // The holder travels with the view so recycled rows skip the findViewById lookups.
            convertView.setTag (holder);
            
        } else {
            holder = (ViewHolder) convertView.getTag ();
        }
        
        DTConversationMember convMember = mList.get(position);
        // The same type value chosen at construction is used for every row; a type matching none
        // of the branches leaves the recycled row's previous content in place and only reports an
        // error.
        if(mConversationType == 0){
            setElraniaConversationMemberState(convMember, holder); 
        } else if (ConversationTypeUtil.isPstnSmsGroupType(mConversationType)) {
            setPstnSmsGroupMemberState((DTPstnSmsGroupConversationMember)convMember, holder);
        }else if(mConversationType == 3){
            setPstnSmsMemberState(convMember, holder);
        }else {
            ErrorReporter.report("Unknown conversation type " + mConversationType, false);
        }
               
        // A fresh listener is set on every bind, because a recycled view would otherwise still
        // carry the position of the row it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickMemberItem(position);
			}
		});
        
		return convertView;
    }
    
    @org.greenrobot.eventbus.Subscribe (threadMode = ThreadMode.MAIN)
    public void handleUpdateUIAfterInviteElraniaUserEvent(UpdateUIAfterInviteElraniaUserEvent event) {
        long userId = event.getUserId();
        // An id of -1 is ignored; any other id is compared with each member after parsing its user
        // id as a number, which throws if a member id is not numeric.
        if (userId != -1) {
            for (DTConversationMember convMember : mList) {
                // A match only proves the invited user is in this list; the button changed is
                // always the one saved when the invite was tapped, not the matched row's.
                if (mInvitedViewHolder != null && Long.parseLong(convMember.getUserId()) == userId) {
                    mInvitedViewHolder.invite.setText(mActivity.getResources().getString(R.string.invited));
                    mInvitedViewHolder.invite.setEnabled(false);
                    mInvitedViewHolder.invite.setText(R.string.invited);
                }
            }
        }
    }
    
    /**
     * Caches the child views of one row; head, name and invite are filled in getView.
     */
    public static class ViewHolder {

        ImageView head;
        TextView name;
        Button invite;
        ImageView img;
    }  
    
    /**
     * The page is closing: the adapter stops hearing the invite events.
     */
    public void release() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * For the PSTN SMS group types every member must be a DTPstnSmsGroupConversationMember,
     * because each one is cast, and the group for its conversation id must exist in
     * HybridGroupManager. Example: three members, one suspended by raw number, leaves two rows.
     * Other types copy the list unfiltered.
     */
    public void setConversationMemberList(List<DTConversationMember> memberList, int conversationType){
        // Clearing first makes repeated calls replace, not append; the caller must still notify
        // the adapter to redraw.
        mList.clear();
        if (ConversationTypeUtil.isPstnSmsGroupType(conversationType)) {
            for(DTConversationMember convMember : memberList){
                DTPstnSmsGroupConversationMember groupMember = (DTPstnSmsGroupConversationMember)convMember;
                String numberId = groupMember.getSrcRawId();
                boolean suspend = HybridGroupManager.getInstance().getGroupById(Long.valueOf(convMember.getConversationId()))
                        .isGroupMemberSuspend(numberId);
                
                if (!suspend) {
                    mList.add(groupMember);
                } else {
                    TZLog.d(TAG, " user is suspend " + numberId);
                }

            }
        } else {
            mList.addAll(memberList);
        }
    }

    private void onClickMemberItem(int position) {
        // Guards against a click on a position that no longer exists after the list shrank.
        if(position >= getCount()){
            return;
        }
        
        DTConversationMember conversationMember = getItem(position);
        if(conversationMember == null){
            return;
        }
        
        // The branch uses the type of the chat currently open in ChatMgr, not mConversationType,
        // so the two must agree for the cast below to hold.
        DTConversation conversation = ChatMgr.getInstance().getCurrentConversation();
        if(conversation.getConversationType() == 0){
            onClickElraniaConversationMemberItem(conversationMember);
        }else if(ConversationTypeUtil.isPstnSmsGroupType(conversation.getConversationType())){
            onClickPstnSmsGroupConversationMemberItem((DTPstnSmsGroupConversationMember)conversationMember);
        }else if(conversation.getConversationType() == 3){
            onClickPstnConversationMember(conversationMember);
        }
    }

    private void onClickElraniaConversationMemberItem(DTConversationMember conversationMember) {
        // The member's user id must be numeric; a member with no Elrania contact entry opens
        // nothing.
        long userId = Long.parseLong(conversationMember.getUserId());
        ContactListItemModel itemModel = ContactDataMgr.getInstance().getElraniaItemFromMap(userId);
        if (itemModel != null) {
        
            // Social contacts only open the profile when no Facebook item is known for them
            if (itemModel.getSocialID() > 0) {
                if (ContactDataMgr.getInstance().getElraniaFacebookItemByid(itemModel.getUserId()) == null) {
                    ElraniaContactProfileActivity.start(mActivity, itemModel); 
                }
            } else {
                ElraniaContactProfileActivity.start(mActivity, itemModel); 
            }
        }
    }

    private void onClickPstnSmsGroupConversationMemberItem(DTPstnSmsGroupConversationMember groupMember) {
        long userId = Long.parseLong(groupMember.getUserId());
        ContactListItemModel itemModel = ContactDataMgr.getInstance().getElraniaItemFromMap(userId);
        
        // Lookup order: Elrania contact by user id, then system contact by raw number, then a
        // temporary contact built from the number alone.
        if(itemModel != null){
            ElraniaContactProfileActivity.start(mActivity, itemModel);            
        } else {
            String number = groupMember.getSrcRawId();
            ContactListItemModel systemContact =  ContactDataMgr.getInstance().getSystemContactByPhoneNumber(number);
            if(systemContact!= null){
                // A system contact linked to a Elrania account opens the Elrania profile
                // instead.
                if (systemContact.getElraniaId() > 0) {
                    ElraniaContactProfileActivity.start(mActivity, systemContact);
                } else {
                    SystemContactProfileActivity.start(mActivity, systemContact);
                }
            } else {
                // No contact is known for this number, so a one-number contact with the main phone
                // label is built so the system profile page can still be shown.
                String displayName = ToolsForMessage.getConversationMemberName(mConversationType, groupMember.getConversationId(), groupMember.getSrcRawId());
                ContactBean contact = new ContactBean();
                ArrayList<Map<String, String>> phoneList = new ArrayList<Map<String, String>>();
                Map<String, String> phoneTemp = new HashMap<String, String>();
                phoneTemp.put(ContactMapKey.PersonPhoneLabel, DTApplication.getInstance().getString(R.string.contacts_type_main));
                phoneTemp.put(ContactMapKey.PersonPhone, number);
                contact.setDisplayName(displayName);
                phoneList.add(phoneTemp);
                contact.setPhoneArray(phoneList);
                SystemContactProfileActivity.start(mActivity, contact);
            }
        }
    }
    
    /**
     * For this conversation type the member's user id holds the phone number itself, so it is used
     * both for the lookup and as the fallback display name.
     */
    private void onClickPstnConversationMember(DTConversationMember conversationMember) {
        String phoneNumber = conversationMember.getUserId();
        ContactListItemModel systemContact =  ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phoneNumber);
        if(systemContact != null){
            if (systemContact.getElraniaId() > 0) {
                ElraniaContactProfileActivity.start(mActivity, systemContact);
            } else {
                SystemContactProfileActivity.start(mActivity, systemContact);
            }
        } else {
            ContactBean contact = new ContactBean();
            ArrayList<Map<String, String>> phoneList = new ArrayList<Map<String, String>>();
            Map<String, String> phoneTemp = new HashMap<String, String>();
            phoneTemp.put(ContactMapKey.PersonPhoneLabel, DTApplication.getInstance().getString(R.string.contacts_type_main));
            phoneTemp.put(ContactMapKey.PersonPhone, phoneNumber);
            contact.setDisplayName(conversationMember.getUserId());
            phoneList.add(phoneTemp);
            contact.setPhoneArray(phoneList);
            SystemContactProfileActivity.start(mActivity, contact);
        }
        
    }
    
    /**
     * The invite button is shown only for a user that UserKnownMgr does not know and
     * UserUnknownMgr does; every other case hides it.
     */
    private void setElraniaConversationMemberState(DTConversationMember convMember, final ViewHolder holder){
        final long userId = Long.parseLong(convMember.getUserId());
        if (!UserKnownMgr.getInstance().isKnownUser(userId)) {
            if (UserUnknownMgr.getInstance().isUnknownUser(userId)) {
                holder.invite.setVisibility(View.VISIBLE);
                // The button's tag keeps the user id last invited from it. Example: a row recycled
                // for the same user (tag 42, user 42) keeps its disabled "invited" state, while a
                // row for user 7 is re-enabled with the invite text.
                if (!Long.valueOf(userId).equals(holder.invite.getTag())) {
                    holder.invite.setEnabled(true);
                    holder.invite.setText(R.string.find_friends_invite);
                }
                holder.invite.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // The holder is saved before leaving for the invite screen so the later
                        // invite event can find this button.
                        mInvitedViewHolder = holder;
                        InviteFriendUtil.goToInviteElraniaUserActivity(mActivity, userId, false);
                        holder.invite = (Button)v;
                        // Tagging the button with the user id is what lets later binds of the same
                        // user keep the invited state.
                        v.setTag(userId);
                    }
                });
            } else {
                holder.invite.setVisibility(View.GONE);
            }
        } else {
            holder.invite.setVisibility(View.GONE);
        }
        holder.name.setText(ToolsForMessage.GetNameForUserId(userId));
        ContactListItemModel itemModel = ContactDataMgr.getInstance().getContactListItemModelByUserId(userId);
        if (itemModel != null) {
            HeadImgMgr.getInstance().displayHeadImage(itemModel.getContactId(), itemModel.getUserId(),
                    itemModel.getSocialID(), itemModel.getPhotoUrl(), itemModel.getContactNum(), ToolsForMessage.GetNameForUserId(userId), holder.head);
        } else {
            // Without a contact entry the image is requested with zero contact and social ids and
            // no photo or number, leaving only the user id and name to go on.
            HeadImgMgr.getInstance().displayHeadImage(0L, userId, 0L, null, null, ToolsForMessage.GetNameForUserId(userId), holder.head);
        }
    }
    
    
    /**
     * These rows never offer an invite; the head image uses the system contact id when the raw
     * number matches a system contact, and 0 otherwise.
     */
    private void setPstnSmsGroupMemberState(DTPstnSmsGroupConversationMember convMember, ViewHolder holder){
        final long userId = Long.parseLong(convMember.getUserId());
        holder.invite.setVisibility(View.GONE);
        ContactListItemModel systemContact =  ContactDataMgr.getInstance().getSystemContactByPhoneNumber(convMember.getSrcRawId());
        long contactId = systemContact!=null?systemContact.getContactId():0;
        HeadImgMgr.getInstance().displayHeadImage(contactId, userId, holder.head);
        String userForShow = ToolsForMessage.getConversationMemberName(mConversationType, convMember.getConversationId(), convMember.getSrcRawId());
        String textToShow = userForShow;
        holder.name.setText(textToShow);
    }
    
    /**
     * The user id is shown as the name unless a system contact matches it, in which case that
     * contact's display name and photo are used.
     */
    private void setPstnSmsMemberState(DTConversationMember convMember, ViewHolder holder){
        String userId = convMember.getUserId();
        String textToShow = userId;
        ContactListItemModel systemContact =  ContactDataMgr.getInstance().getSystemContactByPhoneNumber(convMember.getUserId());
        
        if (systemContact != null) {
            HeadImgMgr.getInstance().displayHeadImage(systemContact.getContactId(), systemContact.getUserId(), systemContact.getSocialID(), systemContact.getPhotoUrl(), holder.head);
            textToShow = systemContact.getDisplayName();
        } else {
            // The phone number string is parsed into a long to key a local head image, so it must
            // contain only digits.
            HeadImgMgr.getInstance().displayHeadImage(Long.valueOf(convMember.getUserId()).longValue(), HeadImgMgr.HeaderType.Local, holder.head);
        }
        holder.name.setText(textToShow);
        
    }
}
