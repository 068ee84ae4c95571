/*
 * Shows the member list of one conversation, identified by the "ConversationId" intent extra, and
 * opens a detail screen for a member. onCreate loads the conversation and its members from
 * ConversationManager and registers a receiver for GROUP_INFO_ACTION, which is unregistered in
 * onDestroy. applyStoredLanguage binds the view fields and setupViews fills them, so they must run
 * in that order. setLanguage picks the detail screen by conversation type: 0 uses the user-id
 * path, contact types use the contact path, and 3 uses the phone-number path. For type 0 a
 * create-group button also appears, which hands the id to CreateGroupActivity.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.adapter.GroupMemberAdapter;
import me.elrania.app.im.contact.ContactBean;
import me.elrania.app.im.contact.ContactFieldKeys;
import me.elrania.app.im.datatype.DTSocialContactElement;
import me.elrania.app.im.e.Conversation;
import me.elrania.app.im.e.ConversationContactMember;
import me.elrania.app.im.e.ConversationManager;
import me.elrania.app.im.e.ConversationMember;
import me.elrania.app.im.e.ConversationTypes;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.ContactNameUtil;
import me.elrania.app.im.util.Preconditions;

public class MessageChatGroupInfoActivity extends DTActivity implements View.OnClickListener{
    
    private Activity activity;
    
    private LinearLayout backLayout = null;
    private TextView countText = null;
    private ListView memberList = null;
    private GroupMemberAdapter adapter = null;
    private ArrayList<ConversationMember> members = null;
    
    private String conversationId = "";
    
    private Conversation conversation = null;
    private Button createButton;
    
    private BroadcastReceiver groupReceiver = new GroupInfoReceiver(this);
    
    private AdapterView.OnItemClickListener itemClickListener = new GroupInfoItemClickListener(this);
    
    /**
     * Scans only the rows the ListView currently has laid out, since getChildAt indexes visible
     * children and returns null past them. A row counts as invited when its invite button is not
     * clickable and its tag equals friendId. The first match swaps the button for the arrow image
     * and returns.
     */
    private void markInvitedMember(long friendId) {
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final View childView = memberList.getChildAt(i);
            // With a list of 20 members and 8 visible rows, the loop stops here at i = 8 instead
            // of running to 20.
            if (childView == null) {
                break;
            }
            final Button addButton = (Button) childView.findViewById(R.id.group_chat_infolist_item_invite);
            if (!addButton.isClickable()) {
                // The tag must hold a Long user id, or this unboxing cast throws.
                final long addUserId = (Long) (addButton.getTag());
                DTLog.d("MessageChatGroupInfoActivity", "invite userId: " + addUserId + ", friendId: " + friendId);
                if (friendId == addUserId) {
                    addButton.setVisibility(View.GONE);
                    ImageView imageView = (ImageView) childView.findViewById(R.id.group_chat_infolist_item_arrow);
                    imageView.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages_group_chat_infolist);
        
        activity = this;

        Intent intent = getIntent();
        conversationId = intent.getStringExtra("ConversationId");
        conversation = ConversationManager.getInstance().getConversation(conversationId);
        // A null member list becomes an empty list, so setupViews and the adapter can call size()
        // without a null check.
        members = ConversationManager.getInstance().getConversation(conversationId).getMembers();
        if (members == null) {
            members = new ArrayList<ConversationMember>();
        }
        
        // The receiver is registered before the views exist, and this registration is paired with
        // the unregisterReceiver call in onDestroy.
        this.registerReceiver(groupReceiver, new IntentFilter(BroadcastActions.GROUP_INFO_ACTION));
        // Only looks up the views despite its name; setupViews relies on these fields being
        // assigned first.
        applyStoredLanguage();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(groupReceiver);
    }
    
    public void applyStoredLanguage() {
        backLayout = (LinearLayout) findViewById(R.id.group_chat_infolist_back);
        countText = (TextView) findViewById(R.id.group_chat_infolist_num);
        memberList = (ListView) findViewById(R.id.group_chat_infolist_list);
        createButton = (Button) findViewById(R.id.btn_create_group);
    }
    
    public void setupViews() {
        backLayout.setOnClickListener(this);
        createButton.setOnClickListener(this);
        
        // Three members show "(3)", and an empty list shows nothing instead of "(0)".
        if (members.size() > 0) {
            countText.setText("(" + members.size() + ")");
        } else {
            countText.setText("");
        }
        
        // The adapter gets the same list object held in members, along with the conversation type
        // it uses for its rows.
        adapter = new GroupMemberAdapter(this, members, conversation.getConversationType());
        memberList.setAdapter(adapter);
        
        memberList.setOnItemClickListener(itemClickListener);
        
        // Only conversations of type 0 offer the create-group button; for other types the button
        // keeps the visibility set by the layout.
        if (conversation != null && conversation.getConversationType() == 0) {
            createButton.setVisibility(View.VISIBLE);
        }
    }
    
    
    /**
     * Opens details for the member at adapter position index. The asserts report a bad index or a
     * null member, and the if-guards keep the method from going on when either holds.
     */
    private void setLanguage(int index) {
        Preconditions.assertTrue("onClickMemberItem index " + index + " < " + adapter.getCount(), (index < adapter.getCount()));
        if (index < adapter.getCount())
        {
            ConversationMember member = adapter.getMember(index);
            Preconditions.assertNotNull("onClickMemberItem member should not be null", member);
            if (member != null) {
                
                // The type checks run in order, so a type that is 0 takes the first path even if
                // isContactType would also accept it.
                if (conversation.getConversationType() == 0) {
                    openConversationMember(member);
                } else if (ConversationTypes.isContactType(conversation.getConversationType())){
                    // The cast requires that contact-type conversations hold
                    // ConversationContactMember instances.
                    openConversationContactMember((ConversationContactMember) member);
                } else if (conversation.getConversationType() == 3) {
                    openUnregisteredMember(member);
                } else {
                    Preconditions.assertTrue(" Unknonw conversation type", false);
                }
            }
        }
    }
    
    /**
     * The member id must parse as a long user id. Members not found among known contacts open
     * nothing.
     */
    private void openConversationMember(ConversationMember member) {
        long userId = Long.parseLong(member.getId());
        ContactListItemModel contactsItem = ContactManager.getInstance().getContactByUserId(userId);
        if (contactsItem == null) {
            return ;
        }
        
        // A positive social id points to a social profile, but the plain contact page is still the
        // fallback when no social contact is stored.
        if (contactsItem.getSocialID() > 0) {
            DTSocialContactElement fbContact = ContactManager.getInstance().getSocialContact(contactsItem.getUserId());
            if (fbContact == null) {
                ContactInfoActivity.startContactInfo(activity, ContactInfoActivity.Type.INFO, contactsItem, -1);
            } else {
                FacebookDetailActivity.start(activity, fbContact);
            }
        } else {
            ContactInfoActivity.startContactInfo(activity, ContactInfoActivity.Type.INFO, contactsItem, -1);
        }
    }
    
    /**
     * Tries three sources in turn: a known contact found by user id, then a system contact found
     * by phone number, then a card built from the member's own name and number.
     */
    private void openConversationContactMember(ConversationContactMember member) {
        long userId = Long.parseLong(member.getId());
        ContactListItemModel contactsItem = ContactManager.getInstance().getContactByUserId(userId);
        if (contactsItem != null) {
            ContactInfoActivity.startContactInfo(activity, ContactInfoActivity.Type.INFO, contactsItem, -1);
        } else {
            String phoneNumber = member.getPhoneNumber();
            ContactListItemModel systemContactsItem = ContactManager.getInstance().getContactByPhoneNumber(phoneNumber);
            if (systemContactsItem != null) {
                
                DTLog.d("MessageChatGroupInfoActivity", "onClickMemberItem navigate to system contact");
                
                ContactInfoActivity.startContactInfo(activity, ContactInfoActivity.Type.TYPE_SYSTEM, systemContactsItem, 5020);
            } else {
                // The card holds a single phone entry labeled with the main phone type, and its
                // name comes from ContactNameUtil for this conversation type.
                String displayName = ContactNameUtil.getDisplayName(conversation.getConversationType(), member.getName(),
                        member.getPhoneNumber());
                ContactBean contactBean = new ContactBean();
                ArrayList<Map<String, String>> phoneArray = new ArrayList<Map<String, String>>();
                Map<String, String> phoneMap = new HashMap<String, String>();
                phoneMap.put(ContactFieldKeys.PHONE_TYPE, DTApplication.getInstance().getString(R.string.contacts_type_main));
                phoneMap.put(ContactFieldKeys.PHONE_NUMBER, phoneNumber);
                contactBean.setDisplayName(displayName);
                phoneArray.add(phoneMap);
                contactBean.setPhoneArray(phoneArray);
                ContactInfoActivity.startContactInfo(activity, ContactInfoActivity.Type.CARD, contactBean, 0);
            }
        }
    }
    
    /**
     * The member id is treated as a phone number both for the system-contact lookup and for the
     * fallback card, where it also serves as the display name.
     */
    private void openUnregisteredMember(ConversationMember member) {
        long userId = Long.parseLong(member.getId());
        ContactListItemModel contactsItem = ContactManager.getInstance().getContactByPhoneNumber(member.getId());
        if (contactsItem != null) {
            ContactInfoActivity.startContactInfo(activity, ContactInfoActivity.Type.TYPE_SYSTEM, contactsItem, 5020);
        } else {
            ContactBean contactBean = new ContactBean();
            ArrayList<Map<String, String>> phoneArray = new ArrayList<Map<String, String>>();
            Map<String, String> phoneMap = new HashMap<String, String>();
            phoneMap.put(ContactFieldKeys.PHONE_TYPE, DTApplication.getInstance().getString(R.string.contacts_type_main));
            String phoneNumber = member.getId();
            phoneMap.put(ContactFieldKeys.PHONE_NUMBER, phoneNumber);
            contactBean.setDisplayName(member.getId());
            phoneArray.add(phoneMap);
            contactBean.setPhoneArray(phoneArray);
            ContactInfoActivity.startContactInfo(activity, ContactInfoActivity.Type.CARD, contactBean, 0);
        }
    }

    /**
     * The conversation id must be numeric, because it is sent as a long under "conversation_id".
     * This screen then finishes, so going back from CreateGroupActivity skips it.
     */
    private void startCreateGroup() {
        long conversationId = Long.parseLong(conversation.getConversationId());
        Intent intent = new Intent(this, CreateGroupActivity.class);
        intent.putExtra("conversation_id", conversationId);
        startActivity(intent);
        finish();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            
            case R.id.group_chat_infolist_back:
                finish();
                break;
                
            case R.id.btn_create_group:
                startCreateGroup();
                break;
           
            default:
                break;
        }
    }
}
