/*
 * Lets the user choose contacts for a walkie-talkie talk and then starts a one-to-one talk, opens
 * a dialog for a new group's name, or adds members to the current group. initView leaves out
 * people already in the current session, except those whose member status allows them to be picked
 * again. On Done, splitMembers sorts the selection into members that support talk and members that
 * do not, and submitMembers picks the path from the current session and createNew. The result is
 * RESULT_OK when a talk starts or a group is created, and RESULT_CANCELED on back or on an empty
 * selection. Callbacks reach selectedMembers and submitMembers through the static accessors.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.manager.ContactDataMgr;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import me.elrania.app.im.appfeature.AppFeatureManager;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.SettingsManager;
import me.elrania.app.im.datatype.ContactAndGroupModel;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.event.TalkAddGroupMemberEvent;
import me.elrania.app.im.event.TalkGroupCreatedEvent;
import me.elrania.app.im.listener.TalkGroupNameCallback;
import me.elrania.app.im.listener.UnsupportedMembersListener;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.core.R;
import me.elrania.app.im.talk.GroupMemberHelper;
import me.elrania.app.im.talk.TalkSession;
import me.elrania.app.im.talk.claimFragment;
import me.elrania.app.im.talk.newGuideFragment;
import me.elrania.app.im.tracker.ActivityTracker;
import me.elrania.app.im.util.AppWallHelper;
import me.elrania.app.im.dialog.DialogHelper;
import me.elrania.app.im.view.ContactsListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalkSelectMemberActivity extends DTActivity implements View.OnClickListener {

    public ContactsListView contactsList;

    /**
     * Both lists are null until the first splitMembers call, then cleared and reused on each Done
     * tap. submitMembers reads selectedMembers without a null check.
     */
    public ArrayList<ContactListItemModel> selectedMembers;
    public ArrayList<ContactListItemModel> unsupportedMembers;

    /**
     * When true, the new-session path in submitMembers is used even while a current session
     * exists.
     */
    public boolean createNew = false;

    /**
     * A single-method string callback. memberCallback is given to the group-name dialog and is
     * also called directly with a default name.
     */
    public interface MessageCallback {
        public void onMessage(String s);
    }

    /**
     * Built with this activity, so the callback can read getSelectedMembers.
     */
    public MessageCallback memberCallback = new TalkGroupNameCallback(this);

    // Lets the callbacks reach the selected members.
    public static ArrayList getSelectedMembers(TalkSelectMemberActivity activity) {
        return activity.selectedMembers;
    }

    // Lets the callbacks continue submitting the selection.
    public static void doSubmitMembers(TalkSelectMemberActivity activity) {
        activity.submitMembers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_select_member);
        ActivityTracker.getInstance().trackActivity("TalkSelectMemberActivity");

        Intent intent = getIntent();
        if (intent != null) {
            createNew = intent.getBooleanExtra("extra_create_new", false);
        }

        initView();

        // Registered after initView. It is unregistered in onDestroy together with
        // contactsList.onFinished.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contactsList.onFinished();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTalkAddGroupMemberEvent(TalkAddGroupMemberEvent event) {
        // Finishes without setResult, so the caller gets the default result, RESULT_CANCELED.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTalkGroupCreatedEvent(TalkGroupCreatedEvent event) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    public final void initView() {
        View backView = findViewById(R.id.v_back);
        View doneView = findViewById(R.id.btn_done);
        contactsList = (ContactsListView) findViewById(R.id.v_contacts_list);
        // The session is read once for the null check, but the branches below fetch
        // getCurrentTalkSession again and assume it returns the same session.
        TalkSession session = claimFragment.getInstance().getCurrentTalkSession();
        if (session != null) {
            ArrayList<ContactListItemModel> exist = new ArrayList<ContactListItemModel>();
            if (claimFragment.getInstance().getCurrentTalkSession().isGroup()) {

                GroupModel model = claimFragment.getInstance().getGroupModel(claimFragment.getInstance().getCurrentTalkSession().getGroupId());
                if (model != null) {
                    exist.addAll(model.getSubUserList());
                }
            } else {

                ContactListItemModel contactModel = ContactDataMgr.getInstance().getContactListItemModelByUserId(
                            Long.parseLong(claimFragment.getInstance().getCurrentTalkSession().getPeerUserId()));
                if (contactModel != null) {
                    exist.add(contactModel);
                }
            }

            // Raw map keyed by guide.getUserId(). The lookup below uses String.valueOf of the
            // numeric id, so a member is matched only when that key is the same string.
            HashMap statusMap = new HashMap();
            ArrayList<newGuideFragment> guides = session.getMemberStatusList();

            if (guides != null && !guides.isEmpty()) {
                // If two guides share a user id, the later one replaces the earlier one.
                for (newGuideFragment guide : guides) {
                    statusMap.put(guide.getUserId(), guide);
                }
            }

            if (!exist.isEmpty()) {
                Iterator<ContactListItemModel> iterator = exist.iterator();
                while (iterator.hasNext()) {
                    ContactListItemModel m = iterator.next();
                    // Null entries are dropped from the exclusion list.
                    if (m == null) {
                        iterator.remove();
                        continue;
                    }
                    newGuideFragment status = (newGuideFragment) statusMap.get(String.valueOf(m.getUserId()));
                    // && binds tighter than ||, so the test reads 4 or 3 or (2 and group). Such
                    // members are taken off the exclusion list and can be selected again. A
                    // one-to-one peer with status 2 stays excluded, while a group member with
                    // status 2 does not.
                    if (status != null && (status.getStatus() == 4
                            || status.getStatus() == 3
                            || status.getStatus() == 2 && session.isGroup())) {
                        iterator.remove();
                    }
                }
            }

            if (!exist.isEmpty()) {
                // The exclusion list is set only when someone is left to exclude, and it is set
                // before loadContactsList runs.
                contactsList.setExcludeContactList(exist);
            }
        }
        contactsList.loadContactsList(ContactsListView.TYPE_ELRANIA);
        contactsList.setSearchBarHint(getString(R.string.compose_elrania_search_hint));
        contactsList.setShowSelectTipEnable(true);
        backView.setOnClickListener(this);
        doneView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_back) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (id == R.id.btn_done) {
            // When the helper returns false, the tap is ignored and nothing changes.
            if (!AppWallHelper.checkCanContinue(this)) {
                return;
            }
            confirmSelectedContacts();
        }
    }

    public final void confirmSelectedContacts() {
        ArrayList<ContactAndGroupModel> selectList = contactsList.getSelectedList();
        // An empty selection counts as a cancel.
        if (selectList == null || selectList.isEmpty()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            // Both the device network and the app connection must be up. Otherwise an error dialog
            // is shown and the activity stays open.
            if (!(DTApplication.getInstance().getNetworkMonitor().isNetworkConnected() && AppConnectionManager.getInstance().isConnected())) {
                DialogHelper.showNetworkErrorDialog(this);
                return;
            }

            splitMembers(selectList);
            // Unsupported members take precedence and go to a dialog with
            // UnsupportedMembersListener. If both lists are empty, for example when a chosen group
            // contained only the user, nothing happens and the screen stays open.
            if (unsupportedMembers != null && !unsupportedMembers.isEmpty()) {

                DialogHelper.showUnsupportedMembersDialog(this, unsupportedMembers, new UnsupportedMembersListener(this));
            } else if (selectedMembers != null && !selectedMembers.isEmpty()) {
                submitMembers();
            }
        }
    }

    public final void submitMembers() {
        TalkSession session = claimFragment.getInstance().getCurrentTalkSession();
        // New-session path: exactly one member starts a one-to-one talk and finishes with
        // RESULT_OK. Any other count asks for a group name.
        if (session == null || createNew) {
            if (selectedMembers.size() == 1) {

                claimFragment.getInstance().startTalkWithContact(selectedMembers.get(0));
                setResult(Activity.RESULT_OK);
                finish();
            } else {

                DialogHelper.showGroupNameDialog(this, memberCallback);
            }
            return;
        }

        if (session.isGroup()) {
            ActivityTracker.getInstance().trackEvent("Talk", "on_click_add_group_member",
                    null, 0L);

            // No finish here. The activity closes when TalkAddGroupMemberEvent arrives.
            GroupMemberHelper.getInstance().addGroupMembers(this, session, selectedMembers);
        } else {
            
            // The value stays 0 when the session has no member status list.
            long elraniaId = 0;
            ArrayList<newGuideFragment> status = session.getMemberStatusList();
            if (status != null && !status.isEmpty()) {
                newGuideFragment guide = status.get(0);
                elraniaId = guide.getElraniaId();

                // For a peer with status 3 or 4, the one-to-one session is not extended. The
                // selection is handled as in the new-session path.
                if (guide.getStatus() == 3
                        || guide.getStatus() == 4) {
                    
                    if (selectedMembers.size() == 1) {

                        claimFragment.getInstance().startTalkWithContact(selectedMembers.get(0));
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {

                        DialogHelper.showGroupNameDialog(this, memberCallback);
                    }
                    return;
                }

            }

            // Otherwise the peer is added so that a group of the peer plus the selection is
            // created. For example, with peer P and chosen A and B, the list becomes [A, B, P] and
            // the callback gets the default group title.
            String userId = session.getPeerUserId();
            long l = Long.parseLong(userId);
            ContactListItemModel contact = ContactDataMgr.getInstance().getContactListItemModelByUserId(l);

            if (contact == null) {
                // When no contact is found, a placeholder is built from the session's peer id and
                // name and the elraniaId found above.
                contact = new ContactListItemModel();
                contact.setUserId(l);
                contact.setContactName(session.getName());
                contact.setElraniaId(elraniaId);
            }
            // Appended to the same list that getSelectedMembers returns to the callback.
            selectedMembers.add(contact);
            memberCallback.onMessage(getString(R.string.talk_group_walkie_talkie));
        }
    }

    public final void splitMembers(ArrayList<ContactAndGroupModel> modelList) {
        // The lists are created once and cleared on every call, so repeated Done taps do not add
        // to them.
        selectedMembers = (selectedMembers == null) ? new ArrayList<ContactListItemModel>() : selectedMembers;
        unsupportedMembers = (unsupportedMembers == null) ? new ArrayList<ContactListItemModel>() : unsupportedMembers;

        unsupportedMembers.clear();
        selectedMembers.clear();

        if (modelList == null || modelList.isEmpty()) {
            return;
        }

        for (ContactAndGroupModel model : modelList) {
            GroupModel groupModel = model.groupModel;
            if (groupModel != null) {
                // A group entry expands into all of its users, and the user's own id is skipped.
                // Members are appended as they are met, with no duplicate check across group and
                // single-contact entries.
                ArrayList<ContactListItemModel> members = groupModel.getAllUserList();

                for (ContactListItemModel member : members) {
                    if (member.getUserId() == SettingsManager.getInstance().getMyUserId()) {
                        continue;
                    }

                    if (!AppFeatureManager.isUserSupportTalk(member.getUserId())) {
                        unsupportedMembers.add(member);
                    } else {
                        selectedMembers.add(member);
                    }
                }

                // An entry that has a group skips its contactModel.
                continue;
            }

            ContactListItemModel contactModel = model.contactModel;
            // An entry with neither a group nor a contact is skipped. Single contacts are not
            // checked against the user's own id.
            if (contactModel != null) {
                if (!AppFeatureManager.isUserSupportTalk(contactModel.getUserId())) {
                    unsupportedMembers.add(model.contactModel);
                } else {
                    selectedMembers.add(model.contactModel);
                }
            }
        }
    }
}
