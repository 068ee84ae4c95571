/*
 * Lets the user pick contacts for the group action named by the intent's "Type" extra: making a
 * new group, making a group from a one-to-one chat, adding members to a group or chat group,
 * inviting to a group, picking one user for a call, or returning a list for an in-app broadcast.
 * applyStoredLanguage builds contactList with Elrania contacts first and phone contacts after
 * them, then removes excluded ids; userCount marks where the first block ends. Row clicks and
 * returned results fill addedElraniaUsers, addedPhoneUsers and selectedUsers. confirmSelection
 * turns these into a GroupCommandManager command and stores its cookie in commandCookie. The
 * response callbacks drop any response with a different cookie, fill groupModel, set the result,
 * start SMS invites for phone picks and finish.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.ContactListAdapter2;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.appfeature.AppFeatureManager;
import me.elrania.app.im.contact.DTContact;
import me.elrania.app.im.conversation.ConversationManager;
import me.elrania.app.im.conversation.ConversationMember;
import me.elrania.app.im.database.ContactDataLoader;
import me.elrania.app.im.database.LocalUserDataTable;
import me.elrania.app.im.datatype.DTAddGroupCmd;
import me.syvovik.app.im.datatype.DTAddGroupResponse;
import me.syvovik.app.im.datatype.DTDelGroupResponse;
import me.syvovik.app.im.datatype.DTGroupContact;
import me.syvovik.app.im.datatype.DTUpdateGroupNameResponse;
import me.elrania.app.im.datatype.DTUpdateGroupUsersCmd;
import me.syvovik.app.im.datatype.DTUpdateGroupUsersResponse;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.group.GroupTypeHelper;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.BlockedUserManager;
import me.elrania.app.im.manager.ContactLookup;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.GroupCommandManager;
import me.elrania.app.im.manager.GroupResponseListener;
import me.elrania.app.im.manager.MessageManager;
import me.elrania.app.im.manager.ProfileManager;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.util.ActivityLauncher;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.ImageCompressConfig;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.view.ContactsSelectView;
import me.elrania.app.im.view.LoadingDialog;
import me.elrania.app.im.view.OnSizeChangedListener;
import me.elrania.app.im.view.contactpicker.OnContactDelListener;
import me.elrania.app.im.view.contactpicker.OnSearchTextWatcher;

/**
 * Registers itself with GroupCommandManager in onCreate and removes itself in onDestroy, so
 * add-group and update-users responses reach the callbacks below. INAPP_BROADCAST sends no group
 * command, so that mode does not register.
 */
public class ContactAddGroupMembersActivity extends DTActivity implements View.OnClickListener, GroupResponseListener {

    private final static String TAG = "ContactsGroupAddMembersActivity";
    private LinearLayout cancelLayout;
    private LinearLayout doneLayout;
    private TextView titleView;
    private TextView noContactView;

    /**
     * Group being built or edited. For EDIT and every mode that reaches the default branch
     * (CREATE, INVITE_TO_JOIN_GROUP, INAPP_BROADCAST) it comes from the intent. CHAT gets a fresh
     * model. For CHAT_EDIT it stays null until onUpdateGroupUsersResponse builds one.
     */
    private GroupModel groupModel;
    /**
     * User ids as decimal strings that must not be offered: the chat partner for CHAT, the
     * conversation's members for CHAT_EDIT, the passed ids for ADD_CALL, and the group's current
     * sub users otherwise.
     */
    private ArrayList<String> excludedUserIds;
    /**
     * Count of Elrania entries at the front of contactList after exclusion. Positions below it are
     * Elrania users and positions at or above it are phone contacts.
     */
    private int userCount;
    /**
     * Optional group photo from the "photo_byte" extra. It is saved for the new group only when
     * the add-group response has error code 0 and the array is non-empty.
     */
    private byte[] photoBytes;
    /**
     * Picked contacts that become group members. This list can hold repeats until confirmSelection
     * strips repeated user ids.
     */
    ArrayList<ContactListItemModel> addedElraniaUsers;
    /**
     * Picked phone contacts. Each is invited by SMS through sendInvitesToNumbers, using its
     * contact number.
     */
    ArrayList<ContactListItemModel> addedPhoneUsers;
    /**
     * The list given to the adapter: Elrania contacts, then phone contacts, with excluded ids
     * removed.
     */
    ArrayList<ContactListItemModel> contactList;
    /**
     * Both picked lists merged without duplicates. Its size drives the title, and the adapter uses
     * it to show checks.
     */
    ArrayList<ContactListItemModel> selectedUsers = new ArrayList<ContactListItemModel>();

    private String targetId;
    /**
     * Cookie of the most recent group command sent. It is overwritten on each send, including the
     * follow-up addGroupUsers after a type-6 create, so only the reply to the latest command is
     * handled.
     */
    private int commandCookie = 0;
    /**
     * The same object as this, set in onCreate. It is used as the context for launches, tips and
     * the send check.
     */
    Activity activity;
    private AddGroupMembersItemClickListener itemClickListener;
    ContactListAdapter2 adapter;
    ContactListAdapter2 secondAdapter;
    ContactsSelectView contactsSelectView;
    /**
     * Non-cancelable loading dialog shown while a group command is pending. Response handlers and
     * onDestroy dismiss it and set it to null, but only if it is still showing.
     */
    LoadingDialog progressDialog3;
    boolean isPending = false;
    /**
     * Mode of the screen, passed as the serializable "Type" extra. It decides who is excluded,
     * whether phone contacts are listed, and what confirmSelection sends.
     */
    public enum TYPE {
        CREATE, EDIT, INVITE_TO_JOIN_GROUP, CHAT, CHAT_EDIT, ADD_CALL, INAPP_BROADCAST
    };

    ContactAddGroupMembersActivity.TYPE type;
    /**
     * Gets the message with what 1 that is posted after each group command with a delay of
     * ImageCompressConfig.REQUEST_TIMEOUT. onDestroy removes any that are still pending.
     */
    public Handler handler = new AddGroupMembersHandler(this);
    private BroadcastReceiver receiver = new AddGroupMembersReceiver(this);

    AddGroupMembersCallback deleteListener = null;
    AddGroupMembersCallback textChangeListener = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.getInstance().trackEvent("add_member");

        setContentView(R.layout.contacts_group_add_members);
        activity = this;
        // applyStoredLanguage must run before bindListeners and before the type checks below. It
        // finds the views that bindListeners wires, and it reads the "Type" extra into type, which
        // is null until then.
        applyStoredLanguage();
        bindListeners();

        // Paired with the unconditional unregisterReceiver in onDestroy.
        registerReceiver(receiver, new IntentFilter(BroadcastActions.ADD_MEMBERS_ACTION));
        // onDestroy applies the same test when it removes the listener, so adding and removing
        // stay matched.
        if(!type.equals(TYPE.INAPP_BROADCAST)){
            GroupCommandManager.getInstance().addListener((GroupResponseListener)this);
        }

        if (getIntent() != null) {
            photoBytes = getIntent().getByteArrayExtra("photo_byte");
        }

        // The keyboard starts hidden, and the window resizes when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(!type.equals(TYPE.INAPP_BROADCAST)){
            GroupCommandManager.getInstance().removeListener(this);
        }

        unregisterReceiver(receiver);
        // The dialog is dismissed only if it is still showing, so no dialog window outlives the
        // activity.
        if (progressDialog3 != null) {
            if(progressDialog3.isShowing()) {
                progressDialog3.dismiss();
                progressDialog3 = null;
            }
        }
        if (handler != null) {
            // Drops the pending timeout message (what 1) so the handler does not get it after the
            // activity is gone.
            handler.removeMessages(1);
        }
    }

    /**
     * Finds the views, reads the mode, builds the exclusion list and the contact list, and
     * attaches the adapter. For example, with 10 Elrania contacts, 4 new phone contacts and 2
     * excluded ids that match Elrania contacts, contactList ends with 12 entries and userCount is
     * 8.
     */
    private void applyStoredLanguage() {

        cancelLayout = (LinearLayout)findViewById(R.id.add_members_cancel);
        doneLayout = (LinearLayout)findViewById(R.id.add_members_done);
        titleView = (TextView)findViewById(R.id.add_members_title);
        contactsSelectView = (ContactsSelectView)findViewById(R.id.v_contact_select);
        noContactView = (TextView)findViewById(R.id.add_members_no_contact);

        // The lists are created here, before any click or result handler can use them.
        excludedUserIds = new ArrayList<String>();
        addedElraniaUsers = new ArrayList<ContactListItemModel>();
        addedPhoneUsers = new ArrayList<ContactListItemModel>();
        contactList = new ArrayList<ContactListItemModel>();

        itemClickListener = new AddGroupMembersItemClickListener(this);

        contactsSelectView.setOnItemClickListener(itemClickListener);
        contactsSelectView.setOnSizeChangedListener(sizeChangedListener);

        contactsSelectView.setSearchBarHint(getString(R.string.search));
        contactsSelectView.setSearchBarTip(getString(R.string.add));
        contactsSelectView.setShowSelectTip(false);
        contactsSelectView.setAutoAddEnable(false);
        // Read before the switch. If the extra is missing, type is null and switching on it throws
        // a NullPointerException.
        type = (ContactAddGroupMembersActivity.TYPE) getIntent().getSerializableExtra("Type");


        switch(type) {
            case CHAT:
                titleView.setText(R.string.messages_add_friends_title);
                // The chat partner is excluded because confirmSelection adds them to the new group
                // itself. The new group's name is the current time in milliseconds as text.
                targetId =getIntent().getStringExtra("ID");
                excludedUserIds.add(targetId);

                groupModel = new GroupModel();
                groupModel.setGroupName("" + System.currentTimeMillis());

                break;
            case CHAT_EDIT:
                titleView.setText(R.string.messages_add_friends_title);
                targetId=getIntent().getStringExtra("ID");
                // Every current member of conversation targetId is excluded. The members are
                // copied into a local list before the loop.
                if(ConversationManager.getInstance().getConversation(targetId).getMembers()!=null) {
                    ArrayList<ConversationMember> memberList = new ArrayList<ConversationMember>();
                    memberList.addAll(ConversationManager.getInstance().getConversation(targetId).getMembers());
                    int s = memberList.size();
                    for(int i = 0; i < s; i++) {
                        excludedUserIds.add(memberList.get(i).getUserId());
                    }
                } else {
                    // If there are no members, nobody is excluded and only an analytics message is
                    // sent.
                    AnalyticsTracker.getInstance().trackMessage("ContactsGroupAddMemberActivity conversationList is null", false);
                }
                break;
            case ADD_CALL:
                titleView.setText(R.string.call_add_friend_to_call);
                // The extra holds numeric user ids. They are turned into decimal strings to match
                // the other exclusions, and a missing extra excludes no one.
                ArrayList<Long> userIds = (ArrayList<Long>)getIntent().getSerializableExtra("ExcludeContactList");
                if (userIds != null) {
                    for (Long userId : userIds) {
                        excludedUserIds.add(String.valueOf(userId));
                    }
                }
                break;
            case EDIT:
            default:
                // EDIT and every unlisted mode read the GroupModel extra and exclude its current
                // sub users by user id.
                groupModel=(GroupModel)getIntent().getSerializableExtra("GroupModel");
                for (ContactListItemModel model : groupModel.getSubUserList()) {
                    excludedUserIds.add(model.getUserId() + "");
                }
                break;
        }

        // userCount is taken before phone contacts are appended, so it counts only the Elrania
        // block.
        contactList.addAll(ContactManager.getInstance().getElraniaContacts());
        userCount = contactList.size();
        // Phone contacts are offered only for INVITE_TO_JOIN_GROUP, EDIT and CREATE, and only when
        // the contact source is "Phone". Entries typed as Elrania users or already present are
        // skipped, which keeps them after the Elrania block.
        if((type==TYPE.INVITE_TO_JOIN_GROUP || type==TYPE.EDIT || type==TYPE.CREATE)&& "Phone".equals(CurrencyUtil.getContactSource(this)))
        {
            ArrayList<ContactListItemModel> phoneList = ContactManager.getInstance().getPhoneContacts();
            for (int i = 0; i < phoneList.size(); i++) {
                if (phoneList.get(i).getDataType() != LocalUserDataTable.LOCAL_USER_DATA_TYPE_ELRANIA_USER && !contactList.contains(phoneList.get(i))) {
                    contactList.add(phoneList.get(i));
                }
            }
        }

        // drop the excluded users from the selectable contacts
        for(String userId: excludedUserIds)
        {
            // Only the first userCount entries are scanned, because the Elrania contacts sit at
            // the front of contactList and the phone contacts appended after them carry no
            // matching user id. userCount drops on every removal so it keeps marking the
            // Elrania/phone boundary, and i steps back so the entry that shifted into slot i is
            // checked too. Every excluded id must parse as a long or this throws.
            for(int i = 0; i < userCount; i++){
                // Ids of 0 or less never match, so such exclusions remove nothing. For example,
                // with excluded id 42 at position 3 of 8 Elrania entries, entry 3 is removed,
                // userCount becomes 7 and i goes back to 2. The next pass checks position 3 again,
                // which now holds the entry that followed.
                if(Long.parseLong(userId) > 0 && Long.parseLong(userId) == contactList.get(i).getUserId()) {
                    DTLog.d(TAG, "dtUserCount(for):" + userCount + "   name" + contactList.get(i).getContactNameForUI());
                    contactList.remove(contactList.get(i));
                    userCount--;
                    i--;
                }
            }
        }

        // If exclusion leaves the list empty, the no-contact text is shown instead of the picker
        // and adapter stays null.
        if (contactList.size() > 0) {
            noContactView.setVisibility(View.GONE);
            contactsSelectView.setVisibility(View.VISIBLE);
            // userCount tells the adapter where the Elrania entries end.
            adapter = new ContactListAdapter2(this, contactList, type != TYPE.ADD_CALL, userCount, true);
            contactsSelectView.setAdapter(adapter);
        } else {
            noContactView.setVisibility(View.VISIBLE);
            contactsSelectView.setVisibility(View.GONE);
        }

    }

    /**
     * Uses views found in applyStoredLanguage. The two listeners it passes are field initializers,
     * so they already exist when onCreate runs.
     */
    private void bindListeners() {
        contactsSelectView.setOnContactDelListener(contactDelListener);
        contactsSelectView.setTextWatcher(searchTextWatcher);

        cancelLayout.setOnClickListener(this);
        doneLayout.setOnClickListener(this);
    }

    /**
     * Gives the selection to the given adapter and redraws it. The title then shows the pick
     * count, so 3 picks give the add_member_count text with 3; with no picks it goes back to the
     * plain add-members title.
     */
    private void refreshSelection(ContactListAdapter2 listAdapter, ArrayList<ContactListItemModel> selectedUsers){
        listAdapter.setSelectedList(selectedUsers);
        listAdapter.notifyDataSetChanged();
        if(selectedUsers.size()>0){
            titleView.setText(getString(R.string.add_member_count, selectedUsers.size()));
        }else{
            titleView.setText(R.string.add_members_to_group);
        }
    }

    /**
     * Treats the tapped item as a single pick. A user whose id, as a string, is a key in the
     * blocked map only gets the blocked-user tip. Any other user is returned to the caller at
     * once, and the screen closes.
     */
    final void onSearchItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof ContactListItemModel) {
            ContactListItemModel user = (ContactListItemModel) obj;

            if (user != null && BlockedUserManager.getInstance().getBlockedUsers().containsKey(String.valueOf(user.getUserId()))) {
                ActivityLauncher.showBlockedUserTip(activity);
            } else {
                if (user != null) {
                    returnPickedUser(user);
                }
            }
        }
    }

    /**
     * Toggles a contact based on the row's radio button, not on the selection lists. A checked
     * button means unselect and an unchecked one means select; adding to the adapter's selection
     * is what makes the row checked on redraw.
     */
    final void onSelectItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        ContactListAdapter2 contactListAdapter = (ContactListAdapter2)parent.getAdapter();
        final Object obj = contactListAdapter.getItem(position);
        if (obj instanceof ContactListItemModel) {
            ContactListItemModel model = (ContactListItemModel) obj;
            RadioButton selectButton = (RadioButton) view.findViewById(R.id.add_members_item_radio);
            if(selectButton.isChecked()){
                // A positive Elrania id puts the contact in the Elrania list. Anything else is
                // treated as a phone contact.
                if(model.getElraniaId() > 0) {
                    addedElraniaUsers.remove(model);
                } else {
                    addedPhoneUsers.remove(model);
                }
                selectedUsers.remove(model);
                refreshSelection(contactListAdapter, selectedUsers);
            }else{
                if(model.getElraniaId() > 0) {
                    boolean isUpdateSuccess = false;
                    // INAPP_BROADCAST skips the support check. Other modes accept an Elrania user
                    // only when AppFeatureManager reports new-group support for that user id.
                    if(type.equals(TYPE.INAPP_BROADCAST)){
                        isUpdateSuccess = true;
                    }else{
                        isUpdateSuccess = AppFeatureManager.isUserSupportNewGroup(model.getUserId());
                    }
                    if (isUpdateSuccess) {
                        addedElraniaUsers.add(model);
                        // selectedUsers is kept free of duplicates, but addedElraniaUsers is not.
                        // confirmSelection removes repeated user ids before sending.
                        if(!selectedUsers.contains(model)){
                            selectedUsers.add(model);
                        }
                        refreshSelection(contactListAdapter, selectedUsers);
                    } else {
                        getString(R.string.new_group_not_available, model.getContactNameForUI());
                        // A user without support is not added, and a toast shows their name.
                        ToastUtil.show(this, getString(R.string.new_group_not_available, model.getContactNameForUI()));
                    }
                } else {
                    // A phone contact with a null or empty number is ignored, so the selection and
                    // title do not change.
                    if (model.getContactNum() != null && model.getContactNum().length() > 0) {
                        addedPhoneUsers.add(model);
                        if(!selectedUsers.contains(model)) {
                            selectedUsers.add(model);
                        }
                        refreshSelection(contactListAdapter, selectedUsers);
                    }
                }
            }

        }
    }

    /**
     * Cancel closes without setting a result. Done hands over to confirmSelection.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.add_members_cancel) {
            finish();
        } else if(id == R.id.add_members_done) {
            confirmSelection();
        }
    }

    /**
     * Joins the number of each picked phone contact with a ';' after each one, so numbers A and B
     * give "A;B;". The string and the group id go to the SMS invite launcher. An empty list gives
     * an empty string.
     */
    private void sendInvitesToNumbers(long groupId){
        StringBuilder to = new StringBuilder("");
        for(ContactListItemModel model: addedPhoneUsers){
            to.append(model.getContactNum());
            to.append(";");
        }

        ActivityLauncher.sendInviteSms(activity, to.toString(), groupId);
    }

    /**
     * Returns only the user id, under the "ID" extra with RESULT_OK, then closes. It is used by
     * single picks from search and by ADD_CALL results.
     */
    private void returnPickedUser(ContactListItemModel selectedUser) {
        Intent data = new Intent();
        DTLog.d("AddCall", String.format("select user(%d) to call", selectedUser.getUserId()));

        data.putExtra("ID",selectedUser.getUserId());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onAddGroupResponse(DTAddGroupResponse response, DTAddGroupCmd cmd) {

        // A reply to any command other than the latest one sent from here is logged and ignored.
        if(response.getCommandCookie()!=commandCookie){
            DTLog.d(TAG, String.format("The commandCookie(%d) of response is not equal(%d)",response.getCommandCookie(),commandCookie));
            return;
        }


        int groupType = GroupTypeHelper.getGroupType(response.getGroupID());


        DTLog.i(TAG, "onAddGroupResponse is called!  errorCode = " + response.getErrCode() + " groupType = " + groupType +" groupName = " + cmd.getGroupName());
        // The photo is saved on success for every group type, before the type decides what happens
        // next.
        if (response.getErrCode() == 0 && photoBytes !=null && photoBytes.length > 0) {
            ContactDataLoader.saveGroupPhoto(response.getGroupID(), photoBytes);
        }

        // Type 6 is what confirmSelection sets for CREATE. On success the ids are stored and the
        // create command's sub users are sent again through addGroupUsers; its cookie replaces
        // commandCookie. The dialog stays up, and onUpdateGroupUsersResponse completes the flow.
        // On failure the screen closes with no result.
        if (groupType == 6) {
            if (response.getErrCode() == 0) {
                groupModel.setElraniaId(response.getElraniaID());
                groupModel.setGroupId(response.getGroupID());
                groupModel.setGroupVersion(response.getGroupVersion());
                commandCookie = GroupCommandManager.getInstance().addGroupUsers(response.getGroupID(), cmd.getSubUsers());
            } else {
                if (progressDialog3 != null) {
                    if(progressDialog3.isShowing()) {
                        progressDialog3.dismiss();
                        progressDialog3 = null;
                    }
                }
                finish();
            }


        } else {
            // Other types include type 2 from CHAT. On success, groupModel gets the ids, the
            // picked users and the response's member count, and it is returned. The dialog is
            // dismissed and the screen finishes either way.
            if (response.getErrCode() == 0) {
                groupModel.setElraniaId(response.getElraniaID());
                groupModel.setGroupId(response.getGroupID());
                groupModel.setGroupVersion(response.getGroupVersion());
                groupModel.addSubUserList(addedElraniaUsers);
                groupModel.setUserCount(response.getUserCount());
                Intent data=new Intent();
                data.putExtra("GroupModel", groupModel);
                setResult(RESULT_OK, data);
            }
            if (progressDialog3 != null) {
                if(progressDialog3.isShowing()) {
                    progressDialog3.dismiss();
                    progressDialog3 = null;
                }
            }
            finish();
        }
    }

    @Override
    public void onUpdateGroupUsersResponse(DTUpdateGroupUsersResponse response, DTUpdateGroupUsersCmd cmd) {

        // A stale cookie is ignored here as well, so the dialog stays up for the reply that
        // matches.
        if(response.getCommandCookie()!=commandCookie){

            DTLog.d(TAG,String.format("commandCookie(%d) is not equal to cookie of response(%d)",commandCookie,response.getCommandCookie()));
            return;

        }
        DTLog.i(TAG, "onAddGroupUsersResponse is called! mType = " + type +" groupId = " + response.getGroupID());

        // Only a success sets a result and finishes. On an error code, just the dialog is
        // dismissed and the screen stays open so the user can try again.
        if (response.getErrCode() == 0) {

            if(type == TYPE.EDIT){

                // EDIT returns the existing model with the new version and member count, plus the
                // added users under "ContactList".
                targetId = ""+ groupModel.getGroupId();
                groupModel.setGroupVersion(response.getGroupVersion());
                groupModel.setUserCount(response.getUserCount());
                Intent data=new Intent();
                data.putExtra("GroupModel", groupModel);
                data.putExtra("ContactList", addedElraniaUsers);
                setResult(RESULT_OK, data);

            } else if(type == TYPE.CHAT_EDIT) {

                // CHAT_EDIT has no groupModel, so a new one is built. Its owner comes from the
                // conversation now open in MessageManager and is parsed only when non-empty.
                groupModel = new GroupModel();
                groupModel.setGroupId(response.getGroupID());
                
                String groupOwnerId = ConversationManager.getInstance().getConversation(MessageManager.getInstance().getCurrentConversationId()).getGroupOwnerId();
                DTLog.i(TAG, "ContactsGroupAddMembersActivity...ContactsGroupAddMembersActivity...CHAT_EDIT...groupOwnerId="+groupOwnerId);
                if(groupOwnerId != null && !"".equals(groupOwnerId)){
                    groupModel.setGroupOwnerId(Long.parseLong(groupOwnerId));
                }
                
                groupModel.setGroupVersion(response.getGroupVersion());
                groupModel.setUserCount(response.getUserCount());
                Intent data=new Intent();
                data.putExtra("GroupModel", groupModel);
                data.putExtra("ContactList", addedElraniaUsers);
                setResult(RESULT_OK, data);

            } else if(type == TYPE.CREATE) {
                // Reached after the type-6 create reply chained addGroupUsers. The picked users
                // join the model here, not in onAddGroupResponse.
                groupModel.setGroupVersion(response.getGroupVersion());
                groupModel.addSubUserList(addedElraniaUsers);
                groupModel.setUserCount(response.getUserCount());
                Intent data=new Intent();
                data.putExtra("GroupModel", groupModel);
                setResult(RESULT_OK, data);
            }

            // With phone picks, the SMS invite launcher is opened and this screen is not finished
            // here. Otherwise it closes now.
            if(addedPhoneUsers.size() > 0) {
                sendInvitesToNumbers(response.getGroupID());
            } else {
                finish();
            }
        }

        if (progressDialog3 != null) {
            if(progressDialog3.isShowing()) {
                progressDialog3.dismiss();
                progressDialog3 = null;
            }
        }

    }

    /**
     * These three callbacks are required by GroupResponseListener and do nothing on this screen.
     */
    @Override
    public void onGroupUsersUpdated(DTUpdateGroupUsersResponse response, ArrayList<Long> userList) {

    }

    @Override
    public void onDelGroupResponse(DTDelGroupResponse response) {

    }

    @Override
    public void onUpdateGroupNameResponse(DTUpdateGroupNameResponse response) {

    }

    /**
     * Created when the activity object is constructed, before onCreate, so bindListeners can pass
     * it on.
     */
    private OnContactDelListener contactDelListener = new AddGroupMembersContactDelListener(this);

    private OnSearchTextWatcher searchTextWatcher = new AddGroupMembersSearchTextWatcher(this);

    /**
     * Handles a contact that another screen returned under "ClickedUser". For ADD_CALL it acts
     * like onSearchItemClick. For other modes it checks the matching row and adds it to the picked
     * lists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            ContactListItemModel model = (ContactListItemModel) data.getSerializableExtra("ClickedUser");
            if(type == TYPE.ADD_CALL){
                if (model != null && BlockedUserManager.getInstance().getBlockedUsers().containsKey(String.valueOf(model.getUserId()))) {
                    ActivityLauncher.showBlockedUserTip(activity);
                } else {
                    if (model != null) {
                        returnPickedUser(model);
                    }
                }
            }else {
                // A model not found in contactList gives -1 and is ignored. A position of 0 or
                // more means contactList is non-empty, so adapter was created.
                int position = contactList.indexOf(model);
                if (position >= 0) {
                    adapter.setChecked(position, true);
                    adapter.notifyDataSetChanged();
                    DTLog.d(TAG, "position:" + position + "    getDTListSize:" + ContactManager.getInstance().getElraniaContactCount() + "   dtUserCount:" +  userCount);
                    // Positions below userCount are Elrania users, since they were added first.
                    // For example, with 5 Elrania contacts left after exclusion and 3 phone
                    // contacts, positions 0 to 4 are Elrania and 5 to 7 are phone.
                    if (position < userCount)
                    {
                        if (!addedElraniaUsers.contains(model)) {
                            addedElraniaUsers.add(model);
                        }
                    } else {
                        if (!addedPhoneUsers.contains(model)) {
                            addedPhoneUsers.add(model);
                        }
                    }
                    if (!selectedUsers.contains(model)) {
                        selectedUsers.add(model);
                    }
                    refreshSelection(adapter, selectedUsers);
                }
            }
        }
    }


    /**
     * Does nothing unless GroupCommandManager.canSendGroupCommand allows a send. finish only
     * schedules the close, so for ADD_CALL the steps below still run; in the switch, ADD_CALL
     * matches only the default case.
     */
    private void confirmSelection() {
        DTLog.d(TAG + "invite", "dt: " + addedElraniaUsers.size() + "---elrania: " + addedPhoneUsers.size());

        if (GroupCommandManager.canSendGroupCommand(activity)) {
            if (type == TYPE.ADD_CALL) {
                finish();
            }

            // For an invite, the Elrania users take precedence. SMS invites go out only when no
            // Elrania user was picked, and in that case the screen is not finished here.
            if (type == TYPE.INVITE_TO_JOIN_GROUP) {
                DTLog.d(TAG, "Invite user to join group user size = " + addedElraniaUsers.size());
                if (addedElraniaUsers.size() > 0) {
                    GroupCommandManager.getInstance().inviteToJoinGroup(groupModel, addedElraniaUsers);
                    finish();
                } else if (addedPhoneUsers.size() > 0) {
                    sendInvitesToNumbers(groupModel.getGroupId());
                }
                return;
            }
            // INAPP_BROADCAST hands the picked Elrania users back to the caller instead of sending
            // a group command.
            if(type == TYPE.INAPP_BROADCAST){
                returnContactList();
                finish();
                return;
            }


            // With no picks in either list, the screen simply closes.
            if (addedElraniaUsers.size() > 0 || addedPhoneUsers.size() > 0) {
                DTLog.d("invite", "dt > 0");
                ArrayList<Long> check_user = new ArrayList<Long>();
                // For example, picks with user ids 5, 7, 5 leave 5 and 7. The index steps back
                // after each removal so the entry that moved into that slot is still checked.
                for(int i = 0; i< addedElraniaUsers.size();i++)
                {
                    if(check_user.contains(addedElraniaUsers.get(i).getUserId()))
                    {
                        DTLog.d(TAG,"remove the dupliatid user");
                        addedElraniaUsers.remove(i);
                        i--;
                    }
                    else
                    {
                        check_user.add(addedElraniaUsers.get(i).getUserId());
                    }
                }

                // Each picked Elrania user becomes a DTGroupContact with user id, Elrania id,
                // display name and contact id.
                ArrayList<DTGroupContact> groupContacts = new ArrayList<DTGroupContact>();

                for(ContactListItemModel model: addedElraniaUsers) {
                    DTGroupContact grpContact=new DTGroupContact();
                    grpContact.setUserID(model.getUserId());
                    grpContact.setElraniaID(model.getElraniaId());
                    grpContact.setDisplayName(model.getContactNameForUI());
                    grpContact.setContactId(model.getContactId());
                    groupContacts.add(grpContact);
                }

                // The current user, built from UserManager ids parsed as longs and the profile's
                // full name. Only CREATE and CHAT add it, because only they make a new group.
                DTGroupContact grpContact = new DTGroupContact();
                grpContact.setUserID(Long.parseLong(UserManager.getInstance().getUserId()));
                grpContact.setElraniaID(Long.parseLong(UserManager.getInstance().getElraniaId()));
                grpContact.setDisplayName(ProfileManager.getProfile().getFullName());

                // Back and outside touches cannot dismiss the dialog, so it stays until a response
                // or onDestroy removes it.
                progressDialog3 = new LoadingDialog(this);
                progressDialog3.setCancelable(false);
                progressDialog3.setCanceledOnTouchOutside(false);

                switch (type){
                    case CHAT_EDIT:
                    {

                        progressDialog3.setLoadingText(getResources().getString(R.string.update_group_notice));
                        progressDialog3.show();

                        // Adds the users to the group whose id is targetId, the conversation id
                        // from the intent.
                        commandCookie = GroupCommandManager.getInstance().addGroupUsers(Long.parseLong(targetId), groupContacts);

                        // Each sent command posts message 1 to the handler after REQUEST_TIMEOUT.
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessageDelayed(msg, ImageCompressConfig.REQUEST_TIMEOUT);
                        break;
                    }
                    case CREATE:
                    {
                        groupContacts.add(grpContact);

                        progressDialog3.setLoadingText(getResources().getString(R.string.create_group_notice));
                        progressDialog3.show();

                        // Type 6 makes onAddGroupResponse chain an addGroupUsers call before the
                        // screen finishes.
                        groupModel.setGroupType(6);
                        groupModel.setGroupOwnerId(Long.parseLong(UserManager.getInstance().getUserId()));
                        commandCookie = GroupCommandManager.getInstance().createGroup(groupModel.getGroupName(), groupContacts, groupModel.getGroupType(), true);

                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessageDelayed(msg, ImageCompressConfig.REQUEST_TIMEOUT);
                        break;
                    }
                    case CHAT:
                    {
                        groupContacts.add(grpContact);

                        // the chat partner joins the new group as well
                        DTContact contact = ContactLookup.findContact(Long.parseLong(targetId));
                        DTGroupContact grpContact2 = new DTGroupContact();
                        grpContact2.setUserID(contact.getUserId());
                        grpContact2.setElraniaID(contact.getElraniaId());
                        grpContact2.setDisplayName(contact.getDisplayName());
                        groupContacts.add(grpContact2);
                        // The chat partner is also added to addedElraniaUsers, so the returned
                        // group lists them as a member.
                        addedElraniaUsers.add(ContactLookup.findContactModel(Long.parseLong(targetId)));

                        progressDialog3.setLoadingText(getResources().getString(R.string.create_group_notice));
                        progressDialog3.show();

                        // Type 2 makes onAddGroupResponse return the group model and finish
                        // straight away.
                        groupModel.setGroupType(2);
                        groupModel.setGroupOwnerId(Long.parseLong(UserManager.getInstance().getUserId()));
                        commandCookie = GroupCommandManager.getInstance().createGroup(groupModel.getGroupName(), groupContacts, groupModel.getGroupType(), false);

                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessageDelayed(msg, ImageCompressConfig.REQUEST_TIMEOUT);
                        break;
                    }
                    case EDIT:
                    {
                        // For EDIT, groupContacts holds only the deduplicated Elrania users.
                        // Phone-only picks fall through to SMS invites.
                        if(groupContacts.size() > 0) {
                            progressDialog3.setLoadingText(getResources().getString(R.string.update_group_notice));
                            progressDialog3.show();

                            commandCookie = GroupCommandManager.getInstance().addGroupUsers(groupModel.getGroupId(), groupContacts);

                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessageDelayed(msg, ImageCompressConfig.REQUEST_TIMEOUT);
                        } else if(addedPhoneUsers.size() > 0) {
                            sendInvitesToNumbers(groupModel.getGroupId());
                        } else {
                            // Reached when picks existed but none survived as Elrania users or
                            // phone users. The dialog is not shown and the screen stays open.
                            DTLog.w(TAG, "add group member error when edit the group");
                        }
                        break;
                    }
                    default:
                        break;
                }
            } else {
                finish();
            }

        }

    }

    /**
     * With no Elrania users picked, no result is set here.
     */
    private void returnContactList(){
        // Phone picks are not included. Only the deduplication-free addedElraniaUsers list is
        // returned under "ContactList" with RESULT_OK.
        if(addedElraniaUsers.size()!=0) {

            Intent data = new Intent();
            data.putExtra("ContactList", addedElraniaUsers);
            setResult(RESULT_OK, data);

        }
    }

    /**
     * Created at construction, before applyStoredLanguage passes it to the select view.
     */
    private OnSizeChangedListener sizeChangedListener = new AddGroupMembersSizeChangedListener(this);

}
