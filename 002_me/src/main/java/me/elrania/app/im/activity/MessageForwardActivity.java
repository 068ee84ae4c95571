/*
 * Lets the user pick recipients from two contact lists shown as tabs and forwards the messages
 * named in the "contents" extra to them. On the first tab, the send button passes each pick to
 * ChatMgr and closes the screen at once. On the second tab, the picks are split into groups and
 * contacts, and the content is type-checked; a failed check posts MessageForwardUnsupportEvent.
 * Groups are sent directly and contacts go to ComposeSmsUtil. That contact path finishes later,
 * when a SendSinglePSTNMessageEvent or GetSMSGatewayForChatEvent arrives on the main thread or a
 * result with request code 7000 comes back.
 */
package me.elrania.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.ContactAndGroupModel;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.event.GetSMSGatewayForChatEvent;
import me.elrania.app.im.event.MessageForwardUnsupportEvent;
import me.elrania.app.im.event.SendSinglePSTNMessageEvent;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.util.ComposeSmsUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.view.ContactsListView;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Receives bus events only between the register call in onCreate and the unregister call in
 * onDestroy.
 */
public class MessageForwardActivity extends DTActivity implements View.OnClickListener {

    private final static String screenTag = "MessageForwardActivity";

    private TabLayout mForwardTabLayout;
    private ContactsListView mElraniaListView;
    private ContactsListView mSystemListView;
    private Button forwardMsgCancel;
    private Button forwardMsgSend;

    /**
     * Holds message ids joined by ':', as getPSTNUnsupportMessageType splits them, and is passed
     * unchanged to every ChatMgr send call.
     */
    private String contents;
    /**
     * Holds TAB_ELRANIA or TAB_SYSTEM, not the tab position, so tab 0 maps to 1 and tab 1 maps to
     * 2.
     */
    private int currentTab;
    private final static int TAB_ELRANIA = 1;
    private final static int TAB_SYSTEM = 2;

    /**
     * All entries of data are copied into the intent extras, so the caller must put "contents"
     * there. No new-task flag is added, so context should be an Activity.
     */
    public static void start(Context context, Bundle data) {
        Intent intent = new Intent(context, MessageForwardActivity.class);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages_forward);
        EventTracker.getInstance().trackScreen(screenTag);
        contents = getIntent().getStringExtra("contents");
        TZLog.i("Elrania", "MessageForwardActivity......contents=" + contents);
        initUI();
        setListener();
        // Registration comes after initUI, so the bus handlers below can rely on the list views
        // being bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setListener() {
        forwardMsgCancel.setOnClickListener(this);
        forwardMsgSend.setOnClickListener(this);
        mForwardTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // Position 0 is the first tab (Elrania list) and position 1 the second (system
                // list); other positions change nothing.
                if (pos == 0) {
                    getElraniaListView(MessageForwardActivity.this).setVisibility(View.VISIBLE);
                    getSystemListView(MessageForwardActivity.this).setVisibility(View.GONE);
                    // Clearing the hidden list drops its picks, so a send only ever carries
                    // recipients chosen on the visible tab.
                    getSystemListView(MessageForwardActivity.this).clear();
                    setCurrentTab(MessageForwardActivity.this, TAB_ELRANIA);
                    ToolsForAll.hideSoftInputMethod(MessageForwardActivity.this);
                } else if (pos == 1) {
                    getSystemListView(MessageForwardActivity.this).setVisibility(View.VISIBLE);
                    getElraniaListView(MessageForwardActivity.this).setVisibility(View.GONE);
                    getElraniaListView(MessageForwardActivity.this).clear();
                    setCurrentTab(MessageForwardActivity.this, TAB_SYSTEM);
                    // The system list loads lazily on its first selection and is not reloaded on
                    // later switches back.
                    if (!getSystemListView(MessageForwardActivity.this).hasContactsLoaded()) {
                        getSystemListView(MessageForwardActivity.this).loadContactsList(2);
                    }
                    ToolsForAll.hideSoftInputMethod(MessageForwardActivity.this);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void initUI() {
        forwardMsgCancel = (Button) findViewById(R.id.forward_users_cancel);
        forwardMsgSend = (Button) findViewById(R.id.forward_users_send);
        mElraniaListView = (ContactsListView) findViewById(R.id.v_contact_elrania_list);
        mSystemListView = (ContactsListView) findViewById(R.id.v_contact_system_list);
        mForwardTabLayout = (TabLayout) findViewById(R.id.forward_tab_layout);
        // Only the Elrania list loads at start. currentTab starts on Elrania to match the first
        // tab.
        mElraniaListView.loadContactsList(1);
        currentTab = TAB_ELRANIA;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.forward_users_cancel) {
            finish();
        } else if (id == R.id.forward_users_send) {
            sendMessage();
        }
    }

    private void sendMessage() {
        ArrayList<ContactAndGroupModel> selectedList = null;
        if (currentTab == TAB_ELRANIA) {
            selectedList = getElraniaListView(MessageForwardActivity.this).getSelectedList();
        } else if (currentTab == TAB_SYSTEM) {
            selectedList = getSystemListView(MessageForwardActivity.this).getSelectedList();
            // The last typed entry counts as one more recipient. For example, with two contacts
            // ticked and a typed number, the list passed on holds three entries. If nothing was
            // ticked, a new list is made just for it.
            ContactListItemModel contactListItemModel = getSystemListView(MessageForwardActivity.this).getLastInputTextModel();
            if (contactListItemModel != null) {
                if (selectedList == null) {
                    selectedList = new ArrayList<ContactAndGroupModel>();
                }
                ContactAndGroupModel groupModel = new ContactAndGroupModel();
                groupModel.contactModel = contactListItemModel;
                selectedList.add(groupModel);

            }
        }
        // Only the Elrania path closes the screen here. The PSTN path decides itself when to
        // finish.
        if (currentTab == TAB_ELRANIA) {
            sendElraniaMessage(selectedList);
            finish();
        } else if (currentTab == TAB_SYSTEM) {
            sendPSTNMessage(selectedList);
        }
    }

    /**
     * Sorts picks into groups and contacts. An entry with a group goes to groups even if it also
     * has a contact, and an entry with neither is dropped. For example, [group A, contact B,
     * contact C] gives groups [A] and contacts [B, C]. A list stays null when no entry of its kind
     * exists, and null or empty input returns null.
     */
    private PSTNGroupsAndContacts sepratePstnGroupsAndContacts(final ArrayList<ContactAndGroupModel> selectedList) {
        if (selectedList == null || selectedList.isEmpty()) {
            return null;
        }
        final PSTNGroupsAndContacts pstnGroupsAndContacts = new PSTNGroupsAndContacts();
        for (ContactAndGroupModel contactAndGroupModel : selectedList) {
            if (contactAndGroupModel.groupModel != null) {
                if (pstnGroupsAndContacts.groups == null) {
                    pstnGroupsAndContacts.groups = new ArrayList<>();
                }
                pstnGroupsAndContacts.groups.add(contactAndGroupModel.groupModel);
            } else if (contactAndGroupModel.contactModel != null) {
                if (pstnGroupsAndContacts.contacts == null) {
                    pstnGroupsAndContacts.contacts = new ArrayList<>();
                }
                pstnGroupsAndContacts.contacts.add(contactAndGroupModel.contactModel);
            }
        }
        return pstnGroupsAndContacts;
    }

    private void sendPSTNMessage(final ArrayList<ContactAndGroupModel> selectedList) {
        // An empty pick list or a failed content check closes the screen without sending anything.
        final PSTNGroupsAndContacts pstnGroupsAndContacts = sepratePstnGroupsAndContacts(selectedList);
        if (pstnGroupsAndContacts == null) {
            finish();
            return;
        }
        if (!checkCanSendPstn(pstnGroupsAndContacts)) {
            finish();
            return;
        }
        // Groups are sent before contacts are handed on, so they go out even when the contact step
        // later stops.
        if (pstnGroupsAndContacts.groups != null && !pstnGroupsAndContacts.groups.isEmpty()) {
            for (int i = 0; i < pstnGroupsAndContacts.groups.size(); i++) {
                ChatMgr.getInstance().sendMessageForForwardPSTNGroup(pstnGroupsAndContacts.groups.get(i), contents);
            }
        }
        if (pstnGroupsAndContacts.contacts == null || pstnGroupsAndContacts.contacts.isEmpty()) {
            finish();
        } else {
            // The screen is not closed here; it stays open until one of the bus handlers or
            // onActivityResult below sends and finishes.
            ComposeSmsUtil.createPSTNSmsConversation(this, pstnGroupsAndContacts.contacts, "", true);
        }
    }

    private boolean checkCanSendPstn(final PSTNGroupsAndContacts pstnGroupsAndContacts) {
        // Zero means every message may be sent; any other value is reported through the bus and
        // stops the send.
        int pstnUnsupportMessageType = getPSTNUnsupportMessageType(contents, pstnGroupsAndContacts);
        if (pstnUnsupportMessageType != 0) {
            MessageForwardUnsupportEvent event = new MessageForwardUnsupportEvent();
            event.type = pstnUnsupportMessageType;
            EventBus.getDefault().post(event);
            return false;
        }
        return true;
    }

    /**
     * Checks each id: first the chat map, then the forward store. Types 9, 5 and 94 are refused
     * for any recipients. The longer list is refused only when more than one contact is picked;
     * groups do not count toward that. For example, contents "a:b" with a of type 2 returns 2 for
     * two contacts, but with one contact the check moves on to b.
     */
    private int getPSTNUnsupportMessageType(String messageList, final PSTNGroupsAndContacts pstnGroupsAndContacts) {
        int type = 0;
        String[] messageIdList = messageList.split(":");
        for (String messageId : messageIdList) {
            DTMessage message = ChatMgr.getInstance().getMsgFormChatMap(messageId);
            if (message == null) {
                message = ChatMgr.getInstance().getForwardMessage(messageId);
            }
            if (message != null) {
                if (message.getMsgType() == 9
                        || message.getMsgType() == 5
                        || message.getMsgType() == 94) {
                    type = message.getMsgType();
                    break;
                } else if (pstnGroupsAndContacts.contacts != null && pstnGroupsAndContacts.contacts.size() > 1) {
                    if (message.getMsgType() == 2
                            || message.getMsgType() == 6
                            || message.getMsgType() == 3
                            || message.getMsgType() == 17
                            || message.getMsgType() == 18
                            || message.getMsgType() == 19
                            || message.getMsgType() == 91
                            || message.getMsgType() == 92
                            || message.getMsgType() == 93) {
                        type = message.getMsgType();
                        break;
                    }
                }
            } else {
                // An id found in neither store marks -1, and the loop goes on. The -1 stands
                // unless a later message has a refused type, which replaces it and stops the loop.
                type = -1;
            }
        }
        return type;
    }

    /**
     * Entries are sent in list order. A group entry takes the group call even if it also has a
     * contact. Null or empty input sends nothing.
     */
    private void sendElraniaMessage(ArrayList<ContactAndGroupModel> selectedList) {
        if (selectedList != null && !selectedList.isEmpty()) {
            for (int i = 0; i < selectedList.size(); i++) {
                ContactAndGroupModel contactModel = selectedList.get(i);
                if (contactModel.groupModel != null) {
                    ChatMgr.getInstance().sendMessageForForwardGroup(contactModel.groupModel, contents);
                } else if (contactModel.contactModel != null) {
                    ChatMgr.getInstance().sendMessageForForward(contactModel.contactModel, contents);
                }
            }
        }
    }

    /**
     * Numbers first go through the short-code processing, then each result is normalized by DtUtil
     * before one ChatMgr call sends contents to the whole list from privatePhoneNumber.
     */
    private void sendPstnMessage(ArrayList<String> selectedPhoneNumberList, String privatePhoneNumber) {
        ArrayList<String> targetPhoneNumberList = SMSUtil.processedPhoneNumberListByCheckShortCode(selectedPhoneNumberList);
        ArrayList<String> contactSelectedVerifiedPhoneNumbers = new ArrayList<>();
        for (String phoneNumber : targetPhoneNumberList) {
            String phoneNumberModified = DtUtil.removePrefixZeroAndNonDigialCharacterOfPhoneNumber(phoneNumber);
            contactSelectedVerifiedPhoneNumbers.add(phoneNumberModified);
        }
        ChatMgr.getInstance().sendMessageForForwardSMS(privatePhoneNumber, contactSelectedVerifiedPhoneNumbers, contents);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSendSinglePSTNMessageEvent(final SendSinglePSTNMessageEvent event) {
        // Reads only the ticked picks, not the typed entry sendMessage adds, and acts only when
        // exactly one is selected. Otherwise the event is ignored and the screen stays open.
        final ArrayList<ContactAndGroupModel> selectedList = getSystemListView(MessageForwardActivity.this).getSelectedList();
        if (selectedList == null || selectedList.size() != 1) {
            return;
        }
        sendPSTNMessage(selectedList);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetSMSGatewayForChatEvent(final GetSMSGatewayForChatEvent event) {
        // The event carries the final numbers and sender, so it sends and closes without
        // rechecking the selection.
        sendPstnMessage(event.targetPhoneNumberList, event.privatePhoneNumber);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and results without data leave the screen open so the user can pick
        // again.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // This result carries the target numbers under "targetPNList" and the sender under
        // "selectedPPN". An empty number list sends nothing and keeps the screen open.
        if (requestCode == 7000) {
            ArrayList<String> targetPhoneNumberList = data.getStringArrayListExtra("targetPNList");
            String privatePhoneNumber = data.getStringExtra("selectedPPN");
            if (targetPhoneNumberList == null || targetPhoneNumberList.isEmpty()) {
                return;
            }
            sendPstnMessage(targetPhoneNumberList, privatePhoneNumber);
            finish();
        }
    }

    /**
     * These static accessors give the anonymous tab listener the activity's fields through an
     * explicit instance.
     */
    public static void setCurrentTab(MessageForwardActivity messageForwardActivity, int currentTab) {
        messageForwardActivity.currentTab = currentTab;
    }

    public static ContactsListView getElraniaListView(MessageForwardActivity messageForwardActivity) {
        return messageForwardActivity.mElraniaListView;
    }

    public static ContactsListView getSystemListView(MessageForwardActivity messageForwardActivity) {
        return messageForwardActivity.mSystemListView;
    }

    /**
     * A null list here means no pick of that kind, not an empty selection, so callers must check
     * for null before size.
     */
    public static class PSTNGroupsAndContacts {
        public ArrayList<GroupModel> groups;
        public ArrayList<ContactListItemModel> contacts;
    }
}
