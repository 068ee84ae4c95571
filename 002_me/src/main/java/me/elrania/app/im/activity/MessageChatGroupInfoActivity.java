/*
 * Shows the member list of one conversation, looked up in ConversationMgr by the "ConversationId"
 * intent extra, and sends a tap on a member to a contact page, a system-contact page or a
 * phone-number card, depending on the conversation type. onCreate loads the conversation and its
 * members, then runs findViews before setupViews, which builds the adapter and decides whether the
 * owner-only create button shows. The list is refreshed in place from two sources, a broadcast
 * receiver and an EventBus subscriber. Both reread the member list for the same conversation id
 * and push it into the adapter. onDestroy undoes the receiver and bus registrations made in
 * onCreate and releases the adapter.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.manager.ContactDataMgr;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.adapter.MessageChatGroupInfoAdapter;
import me.elrania.app.im.contact.ContactBean;
import me.elrania.app.im.contact.ContactMapKey;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTPstnSmsGroupConversationMember;
import me.elrania.app.im.conversation.ConversationMgr;
import conversation.ConversationTypeUtil;
import me.elrania.app.im.conversation.DTConversationMember;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTSocialContactElement;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.TemporaryGroupRefreshEvent;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.util.Constants;
import me.elrania.app.im.util.ToolsForMessage;
import me.elrania.app.im.util.Preconditions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageChatGroupInfoActivity extends DTActivity implements View.OnClickListener {
    private static final String TAG = "MessageChatGroupInfoActivity";
    /**
     * Set to this in onCreate and used as the Context for every contact page launch below.
     */
    private Activity hostActivity;

    private LinearLayout backLayout;
    private TextView numberText;
    private Button createButton;
    private ListView memberList;
    private MessageChatGroupInfoAdapter memberAdapter;

    /**
     * Not null after onCreate: a null member list from the conversation is replaced by an empty
     * one, here and in both refresh paths, so setupViews can call size() and the adapter always
     * gets a list.
     */
    private ArrayList<DTConversationMember> members;
    /**
     * onCreate overwrites this with the "ConversationId" extra, and both refresh paths compare
     * incoming ids against it.
     */
    private String conversationId = "";
    private DTConversation conversation;

    /**
     * Handles the two actions registered in onCreate: invite-joined hides one row's invite button,
     * and members-changed reloads the list when its conversation id matches this page.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constants.ACTION_INVITE_USER_JOINED.equals(intent.getAction())) {
                // -1 is the fallback when the extra is absent, and the check below then skips the
                // row search.
                long friendId = intent.getLongExtra("extra_userid", -1);
                // hide the invite button
                if (friendId != -1) {
                    hideInviteButton(friendId);
                }
            } else if (Constants.ACTION_GROUP_MEMBERS_CHANGED.equals(intent.getAction())) {
                String conversationId = intent.getStringExtra(Constants.EXTRA_CONVERSATION_ID);
                // Broadcasts for any other conversation are ignored.
                if (MessageChatGroupInfoActivity.this.conversationId.equals(conversationId)) {
                    // Members come from this page's conversation in ConversationMgr, while the
                    // adapter's type still comes from the conversation loaded in onCreate.
                    DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(conversationId);
                    members = conversation.getConMemberList();
                    if (members == null) {
                        members = new ArrayList<DTConversationMember>();
                    }
                    memberAdapter.setConversationMemberList(members, MessageChatGroupInfoActivity.this.conversation.getConversationType());
                    memberAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Walks the ListView's child views rather than the adapter's items, so only rows currently
     * laid out are examined, and it stops at the first missing child. Among rows whose invite
     * button is not clickable, the button's tag is compared with userId, and the first match is
     * hidden. For example, with userId 42, a non-clickable button tagged 42 becomes GONE and the
     * loop ends. Clickable buttons are skipped without reading their tag.
     */
    private void hideInviteButton(long userId) {
        int count = memberAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = memberList.getChildAt(i);
            if (view == null) {
                return;
            }
            Button inviteBtu = (Button) view.findViewById(R.id.group_chat_infolist_item_invite);
            if (!inviteBtu.isClickable()) {
                // The tag is unboxed as a Long, so every non-clickable invite button must carry a
                // Long tag set by the adapter.
                long inviteUserId = (Long) inviteBtu.getTag();
                DTLog.d(TAG, "invite userId: " + inviteUserId + ", friendId: " + userId);
                if (userId == inviteUserId) {
                    inviteBtu.setVisibility(View.GONE);
                    return;
                }
            }
        }
    }

    /**
     * Forwards the tapped row position to onMemberItemClicked, which checks it against the adapter
     * count.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onMemberItemClicked(position);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages_group_chat_infolist);
        EventTracker.getInstance().trackActivity(TAG);

        hostActivity = this;
        // The conversation must already be in ConversationMgr's map under this id, because both
        // the conversation and its member list are read from that map entry.
        conversationId = getIntent().getStringExtra("ConversationId");
        conversation = ConversationMgr.getInstance().getConversationFromMap(conversationId);
        members = ConversationMgr.getInstance().getConversationFromMap(conversationId).getConMemberList();
        if (members == null) {
            members = new ArrayList<DTConversationMember>();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.ACTION_GROUP_MEMBERS_CHANGED);
        intentFilter.addAction(Constants.ACTION_INVITE_USER_JOINED);
        // Registered receivers run onReceive on the main thread, so it only runs after onCreate
        // returns, by which time findViews and setupViews have set the list and adapter it uses.
        registerReceiver(refreshReceiver, intentFilter);

        findViews();
        setupViews();
        // Lets handleTemporaryGroupRefreshEvent receive TemporaryGroupRefreshEvent posts on the
        // main thread until onDestroy unregisters this activity.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
        EventBus.getDefault().unregister(this);
        if (memberAdapter != null) {
            // memberAdapter is set only in setupViews, hence the null guard before release.
            memberAdapter.release();
        }
    }

    /**
     * Must run before setupViews, which attaches listeners and the adapter to these views.
     */
    public void findViews() {
        backLayout = (LinearLayout) findViewById(R.id.group_chat_infolist_back);
        numberText = (TextView) findViewById(R.id.group_chat_infolist_num);
        memberList = (ListView) findViewById(R.id.group_chat_infolist_list);
        createButton = (Button) findViewById(R.id.btn_create_group);
    }

    public void setupViews() {

        backLayout.setOnClickListener(this);
        createButton.setOnClickListener(this);

        // Worked example: three members show "(3)", while an empty list clears the text instead of
        // showing "(0)".
        if (members.size() > 0) {
            numberText.setText("(" + members.size() + ")");
        } else {
            numberText.setText("");
        }

        // The adapter starts with the same list object held in members; later refreshes hand it a
        // new list through setConversationMemberList.
        memberAdapter = new MessageChatGroupInfoAdapter(this, members, conversation.getConversationType());
        memberList.setAdapter(memberAdapter);
        memberList.setOnItemClickListener(itemClickListener);

        // The create button is made visible only when the logged-in user's id equals the
        // conversation's group owner id; otherwise it keeps its layout visibility. For types 6 and
        // 7 its label is also switched to the create_broadcast string.
        if (conversation != null && DtAppInfo.getInstance().getUserID().equals(conversation.getGroupOwnerId())) {
            createButton.setVisibility(View.VISIBLE);
            if (conversation.getConversationType() == 7 || conversation.getConversationType() == 6) {
                createButton.setText(R.string.create_broadcast);
            }
        }
    }

    /**
     * Dispatches on the type of the conversation loaded in onCreate. Type 0 opens a contact page,
     * PSTN SMS group types open a member card, and type 3 opens a phone-number card. Any other
     * type only triggers the assertion.
     */
    private void onMemberItemClicked(int index) {
        // The assertion and the return below guard the same bound, so an out-of-range position
        // ends the call before getItem is reached.
        Preconditions.assertTrue("onClickMemberItem index " + index + " < " + memberAdapter.getCount(), index < memberAdapter.getCount());

        if (index >= memberAdapter.getCount()) {
            return;
        }

        DTConversationMember member = memberAdapter.getItem(index);
        Preconditions.assertNotNull("onClickMemberItem member should not be null", member);
        if (member == null) {
            return;
        }

        if (conversation.getConversationType() == 0) {
            openContactInfo(member);
        } else if (ConversationTypeUtil.isPstnSmsGroupType(conversation.getConversationType())) {
            // This cast relies on the PSTN SMS group types filling the adapter with
            // DTPstnSmsGroupConversationMember items.
            openMemberCard((DTPstnSmsGroupConversationMember) member);
        } else if (conversation.getConversationType() == 3) {
            openUnregisteredContact(member);
        } else {
            Preconditions.assertTrue(" Unknonw conversation type", false);
        }
    }

    /**
     * Parses the member's user id as a long, which throws on a non-numeric id, and looks up the
     * app contact for it; if there is no such contact, nothing opens. A contact with a positive
     * social id opens the Facebook detail page when a social element is found for it. If that
     * lookup returns null, it falls back to the regular info page.
     */
    private void openContactInfo(DTConversationMember member) {
        long friendId = Long.parseLong(member.getUserId());
        ContactListItemModel contactItem = ContactDataMgr.getInstance().getContactListItemModelByUserId(friendId);
        if (contactItem != null) {
            if (contactItem.getSocialID() > 0) {
                DTSocialContactElement socialElement = ContactDataMgr.getInstance().getElraniaFacebookItemByid(contactItem.getUserId());
                if (socialElement == null) {
                    ContactInfoActivity.startContactInfo(hostActivity, ContactInfoActivity.Type.INFO, contactItem, -1);
                } else {
                    FacebookDetailActivity.start(hostActivity, socialElement);
                }
            } else {
                ContactInfoActivity.startContactInfo(hostActivity, ContactInfoActivity.Type.INFO, contactItem, -1);
            }
        }
    }

    /**
     * Tries three sources in order: the app contact for the member's numeric user id, then a
     * system contact matching the member's raw source number, then a one-number card built on the
     * spot. The card's display name comes from ToolsForMessage for this conversation and number.
     * Its single phone entry is labelled with the contacts_type_main string.
     */
    private void openMemberCard(DTPstnSmsGroupConversationMember member) {
        long userId = Long.parseLong(member.getUserId());
        ContactListItemModel contactItem = ContactDataMgr.getInstance().getContactListItemModelByUserId(userId);
        if (contactItem != null) {
            ContactInfoActivity.startContactInfo(hostActivity, ContactInfoActivity.Type.INFO, contactItem, -1);
        } else {
            String memberNumber = member.getSrcRawId();
            contactItem = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(memberNumber);
            if (contactItem != null) {
                DTLog.d(TAG, "onClickMemberItem navigate to system contact");
                ContactInfoActivity.startContactInfo(hostActivity, ContactInfoActivity.Type.TYPE_SYSTEM, contactItem, 5020);
            } else {
                String name = ToolsForMessage.getConversationMemberName(conversation.getConversationType(), member.getConversationId(), member.getSrcRawId());
                ContactBean contactTmp = new ContactBean();
                ArrayList<Map<String, String>> listNumber = new ArrayList<Map<String, String>>();
                Map<String, String> mapTmp = new HashMap<String, String>();
                mapTmp.put(ContactMapKey.PersonPhoneLabel, DTApplication.getInstance().getString(R.string.contacts_type_main));
                mapTmp.put(ContactMapKey.PersonPhone, memberNumber);
                contactTmp.setDisplayName(name);
                listNumber.add(mapTmp);
                contactTmp.setPhoneArray(listNumber);
                ContactInfoActivity.startContactInfo(hostActivity, ContactInfoActivity.Type.CARD, contactTmp, 0);
            }
        }
    }

    /**
     * Uses the same lookup-then-card fallback as the PSTN path, but here the member's user id
     * serves as the phone number, the lookup key and the card's display name.
     */
    private void openUnregisteredContact(DTConversationMember member) {
        // the member id is expected to be numeric
        Long.parseLong(member.getUserId());
        ContactListItemModel contactItem = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(member.getUserId());
        if (contactItem != null) {
            ContactInfoActivity.startContactInfo(hostActivity, ContactInfoActivity.Type.TYPE_SYSTEM, contactItem, 5020);
        } else {
            ContactBean contactTmp = new ContactBean();
            ArrayList<Map<String, String>> listNumber = new ArrayList<Map<String, String>>();
            Map<String, String> mapTmp = new HashMap<String, String>();
            mapTmp.put(ContactMapKey.PersonPhoneLabel, DTApplication.getInstance().getString(R.string.contacts_type_main));
            String memberNumber = member.getUserId();
            mapTmp.put(ContactMapKey.PersonPhone, memberNumber);
            contactTmp.setDisplayName(member.getUserId());
            listNumber.add(mapTmp);
            contactTmp.setPhoneArray(listNumber);
            ContactInfoActivity.startContactInfo(hostActivity, ContactInfoActivity.Type.CARD, contactTmp, 0);
        }
    }

    /**
     * The conversation id must parse as a long. It is passed as the "conversation_id" extra, and
     * this page finishes so that going back skips it.
     */
    private void openCreateGroup() {
        final long conversationId = Long.parseLong(conversation.getConversationId());
        Intent intent = new Intent(this, CreateGroupActivity.class);
        intent.putExtra("conversation_id", (long) conversationId);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.group_chat_infolist_back) {
            this.finish();
        } else if (id == R.id.btn_create_group) {
            openCreateGroup();
        }
    }


    /**
     * Same refresh as the members-changed broadcast, but members are read through
     * ConversationMgr.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTemporaryGroupRefreshEvent(TemporaryGroupRefreshEvent event) {
        DTLog.d(TAG, "handle temporary group refresh event, conversation id = " + event.conversationId);
        // Events for other conversations are only logged.
        if (conversationId.equals(event.conversationId)) {
            members = ConversationMgr.getInstance().getConversationFromMap(conversationId).getConMemberList();
            if (members == null) {
                members = new ArrayList<DTConversationMember>();
            }
            memberAdapter.setConversationMemberList(members, MessageChatGroupInfoActivity.this.conversation.getConversationType());
            memberAdapter.notifyDataSetChanged();
        }
    }
}
