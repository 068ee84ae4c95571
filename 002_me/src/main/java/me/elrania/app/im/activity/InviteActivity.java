/*
 * Shows a pickable list of the user's phone, email or Facebook contacts and sends invites to the
 * ones picked, or shares the user's own number through the same flow. The static start methods put
 * the chosen Type in the intent and set the shared static flags earnCredit and sharePhone.
 * onCreate reads the type, and loadInviteContacts fills contactModels or facebookFriends and
 * registers broadcast receivers, whose updates reach the UI through handler messages 2, 3 and 5.
 * List taps, typed text and picker chips update the selected lists, while typed queries run
 * through a pair of search tasks, one running and one pending. The done button checks the network
 * and the earn-credit minimum, then sendInviteEmail or sendInviteSms hands the recipients off and
 * message 10 closes the screen.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import me.elrania.app.im.adapter.InviteAdapter;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.datatype.DTSocialContactElement;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.entity.InviteContactListItemModel;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactInviteMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.BackgroundExecutor;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForEmail;
import me.elrania.app.im.util.NetworkUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.ToolsForSMS;
import me.elrania.app.im.view.ContactsSelectView;
import me.elrania.app.im.view.ContactsSelectView.OnSizeChangedListener;
import me.elrania.app.im.view.contactpicker.ContactPickerView.OnContactAddListener;
import me.elrania.app.im.view.contactpicker.ContactPickerView.OnContactDelListener;
import me.elrania.app.im.view.contactpicker.ContactPickerView.PickerTextWatcher;

public class InviteActivity extends DTActivity implements
        View.OnClickListener {

    /**
     * Last text typed in the picker's search bar. The send methods read it too, so a typed address
     * or number that matches no listed contact is still sent as an extra recipient.
     */
    String searchContent;

    /**
     * The combined search bar, chip picker, list and empty view. The adapters, listeners and
     * invite row are all attached to it.
     */
    ContactsSelectView contactsSelectView;

    private LinearLayout inviteBackButton;
    private LinearLayout inviteDoneButton;
    private TextView inviteTitleView;
    private RelativeLayout progressBarLayout;

    TextView inviteStatusView;

    /**
     * Same object as this. The dialogs, adapters and pixel conversions use it as their Context.
     */
    Activity activity;

    /**
     * Static, so the last start call sets it for the next screen that opens. It switches the
     * title, the status text and the five-pick minimum in isEarnLimitReached.
     */
    static boolean earnCredit = false;

    /**
     * Set by sharePhoneStart: the SMS and Email sends share the user's own number, not the invite.
     */
    static boolean sharePhone = false;

    Type inviteType;

    /**
     * currentPosition starts at -1.
     */
    int currentPosition = -1;

    private PendingAction pendingAction = PendingAction.DONWLOAD_FACEBOOK_FRIENDS;

    /**
     * Message code that makes handler finish the screen once invites have been handed off. Code 2
     * refreshes the email list, 3 the SMS list, 5 the Facebook list and 6 clears the Facebook
     * picks.
     */
    private final int inviteMessageWhat = 10;

    /**
     * Minimum number of picks required in earn-credit mode when the list holds at least this many
     * entries. See isEarnLimitReached.
     */
    private final int freeInviteLimit = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen view is counted before the type-specific view (invite_sms, invite_email or
        // invite_facebook) that loadInviteContacts sends.
        AnalyticsTracker.getInstance().sendView("invite_friend");
        setContentView(R.layout.activity_invite);
        activity = this;
        Intent intent = getIntent();
        // inviteType has 3 values: FACEBOOK, EMAIL, SMS
        inviteType = (Type) intent.getSerializableExtra("Type");
        initViews();
        // SMS and EMAIL refresh the cached list first, so each visit starts with nobody picked.
        // Only an empty list starts a full load, whose completion arrives as CONTACTS_LOADED.
        if (Type.SMS == inviteType) {
            ContactInviteMgr.getInstance().clearForInitInviteSMS();
            if (ContactInviteMgr.getInstance().getInviteSMSList() != null
                    && ContactInviteMgr.getInstance().getInviteSMSList().size() == 0) {
                DBContactManager.initInviteSMSList();
            }
        }

        if (Type.EMAIL == inviteType) {
            ContactInviteMgr.getInstance().clearForInitInviteEmail();
            if (ContactInviteMgr.getInstance().getInviteEmailList() != null
                    && ContactInviteMgr.getInstance().getInviteEmailList().size() == 0) {
                DBContactManager.initInviteEmailList();
            }
        }

        // Runs after initViews because it wires the back and done buttons that initViews looks up.
        loadInviteContacts();
        // The keyboard starts hidden and panning is used instead of resizing, so the list keeps
        // its layout when the search bar takes focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    /**
     * Used on the Facebook screen only. One receiver object is registered for two filters, so a
     * single unregisterReceiver call in onDestroy removes both.
     */
    private void registerInviteReceivers() {
        registerReceiver(inviteReceiver,
                new IntentFilter(BroadcastActions.FACEBOOK_FRIENDS_UPDATED));
        registerReceiver(inviteReceiver, new IntentFilter(BroadcastActions.FACEBOOK_STATE_CHANGED));
    }
    
    /**
     * Used on the SMS and email screens. It listens for the refreshed list that the manager's
     * contact load publishes.
     */
    private void registerPublishReceiver(){
    	registerReceiver(inviteReceiver, new IntentFilter(BroadcastActions.REFRESH_INVITE_SMS_OR_EMAIL_LIST));
    }

    /**
     * Setting the field to null makes a second call a no-op. Android throws
     * IllegalArgumentException when a receiver is not registered, and the empty catch swallows
     * that.
     */
    private void unregisterInviteReceiver() {
        try {
            if (null != inviteReceiver) {
                unregisterReceiver(inviteReceiver);
                inviteReceiver = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both branches unregister. A screen whose type is none of the three registers nothing, so
        // nothing needs undoing.
        if (inviteType == Type.FACEBOOK) {
            unregisterInviteReceiver();
        } else if (inviteType == Type.SMS || inviteType == Type.EMAIL) {
            unregisterInviteReceiver();
        }
        // Drops the progress indicator and the gateway listener set in sendInviteSms, so a gateway
        // reply that arrives after the screen is gone cannot post to this destroyed activity.
        SMSManager.getInstance().dissmissIndicator();
        SMSManager.getInstance().setOnQuerySMSGatewayListner((SMSManager.OnQuerySMSGatewayListener) null);
    }

    /**
     * Turns list and login broadcasts into handler messages, so the lists are redrawn through the
     * same code paths that onCreate uses.
     */
    private BroadcastReceiver inviteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent leaves action null. No equals check below matches null, so such a
            // delivery is only logged.
            String action = null;
            if(intent != null) {
            	action = intent.getAction();
            }
            DTLog.i("InviteActivity", "inviteReceiver onReceive action=" + action);
            
            if(BroadcastActions.FACEBOOK_FRIENDS_UPDATED.equals(action)) {
            	if(Type.SMS == inviteType) {
                    ContactInviteMgr.getInstance().clearForInitInviteSMS();
                    handler.removeMessages(3);
                    handler.sendEmptyMessage(3);
            	}else if(Type.EMAIL == inviteType) {
            		ContactInviteMgr.getInstance().clearForInitInviteEmail();
            		handler.removeMessages(2);
            		handler.sendEmptyMessage(2);            		
            	}else if(Type.FACEBOOK == inviteType) {
            		// Rebuilds the friend list from the manager, keeping only friends with a
            		// display name, the same filter loadInviteContacts applies. The field then
            		// points at a new list, so later search tasks read the fresh data.
            		ArrayList<DTSocialContactElement> reloaded = new ArrayList<DTSocialContactElement>();
            		for (DTSocialContactElement friend : ContactDataMgr.getInstance().getNoElraniaFacebook()) {
            			if (friend.getDisplayName() != null) {
            				reloaded.add(friend);
            			}
            		}
            		facebookFriends = reloaded;
            		// The adapter is null until showFacebookList has seen a non-empty list.
            		// Message 5 below then creates it or reselects friends.
            		if (contactAdapter != null) {
            			contactAdapter.resetData(facebookFriends);
            			contactAdapter.notifyDataSetChanged();
            		}
            		// removeMessages before sendEmptyMessage collapses bursts of broadcasts into
            		// one queued refresh.
            		handler.removeMessages(5);
            		handler.sendEmptyMessage(5);
            	}
            }else if(BroadcastActions.REFRESH_INVITE_SMS_OR_EMAIL_LIST.equals(action)) {
            	// The else branch below handles EMAIL, since FACEBOOK screens never register for
            	// CONTACTS_LOADED. The SMS and EMAIL screens take the loaded list if they show none
            	// yet, then showInviteList swaps the spinner for the list or the empty view.
            	if(Type.SMS == inviteType) {
            		// The loaded list is only appended when nothing is shown yet. This prevents a
            		// second broadcast from duplicating every entry in contactModels.
            		if (contactModels.isEmpty()) {
            			addInviteSMSContacts();
            		}
	            	handler.removeMessages(3);
	            	handler.sendEmptyMessage(3);
            	}else {
            		if (contactModels.isEmpty()) {
            			addInviteEmailContacts();
            		}
	            	handler.removeMessages(2);
	            	handler.sendEmptyMessage(2);
            	}
            } else if (BroadcastActions.FACEBOOK_STATE_CHANGED.equals(action)) {
                handler.removeMessages(5);
                handler.sendEmptyMessage(5);
            }
        }
    };

    /**
     * Filters contactModels for the SMS and email screens. With an empty list there is nothing to
     * search, so the typed text goes straight to showInviteUserView, which may offer to invite it
     * directly.
     */
    private void searchEmailContacts(String query) {
        if (contactModels == null || contactModels.size() == 0) {
            showInviteUserView(query);
            return;
        }
        if (query != null && query.length() != 0) {
            // Every keystroke replaces pendingEmailSearchTask. A new task starts only when none is
            // running, and the running task's onPostExecute starts the latest pending one, so at
            // most one filter runs at a time and skipped intermediate queries are never run.
            searching = true;
            pendingEmailSearchTask = new ContactSearchTask(query, contactModels);
            if (null == emailSearchTask) {
                emailSearchTask = pendingEmailSearchTask;
                pendingEmailSearchTask = null;
                BackgroundExecutor.getInstance().execute(emailSearchTask);
            }
        } else {
            // Clearing the query drops any pending search. searching=false makes the running
            // task's completion discard its results, and the posted showInviteList restores the
            // screen.
            searching = false;
            pendingEmailSearchTask = null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showInviteList();
                }
            });
        }
    }

    /**
     * Facebook counterpart of searchEmailContacts. It uses the same one-running, one-pending
     * scheme with FacebookSearchTask over facebookFriends.
     */
    private void searchSmsContacts(String query) {
        if (query != null && query.length() != 0) {
            searching = true;
            pendingSmsSearchTask = new FacebookSearchTask(query, facebookFriends);
            if (null == smsSearchTask) {
                smsSearchTask = pendingSmsSearchTask;
                pendingSmsSearchTask = null;
                BackgroundExecutor.getInstance().execute(smsSearchTask);
            }
        } else {
            searching = false;
            pendingSmsSearchTask = null;
            // An empty query restores the full friend list through showFacebookList. Note that
            // this call also resets the picks unless deselectAllAdded is set.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showFacebookList();
                }
            });
        }
    }

    /**
     * Routes typed text by screen type: the Facebook screen filters friends by name, and the SMS
     * and email screens both filter contactModels by name or data.
     */
    private PickerTextWatcher textWatcher = new PickerTextWatcher() {

        @Override
        public void onTextChanged(String s) {
            DTLog.i("InviteActivity", "onTextChanged get " + s);
                
            if (inviteType == Type.FACEBOOK) {
                searchContent = s.toString();
                searchSmsContacts(searchContent);
            } else if (inviteType == Type.SMS) {
                searchContent = s.toString();
                searchEmailContacts(searchContent);
            } else if (inviteType == Type.EMAIL) {
                searchContent = s.toString();
                searchEmailContacts(searchContent);
            }
        }
        public void afterTextChanged(Editable editable) {
		} 
    };

    /**
     * Called when the picker removes a chip. The key is matched against the selected entries only,
     * so a chip whose entry is no longer selected is ignored.
     */
    private OnContactDelListener contactDelListener = new OnContactDelListener() {
        @Override
        public void onContactDelete(String itemKey, String displayName) {
            Object element = findPickedElement(itemKey);
            if (element == null) {
                return;
            }
            if (inviteType != Type.FACEBOOK) {
                InviteContactListItemModel contact = (InviteContactListItemModel) element;
                if (contact.isSelected()) {
                    contact.setSelected(false);
                    selectedContactModels.remove(contact);
                    // The match is by data rather than by identity, so the list entry with the
                    // same number or address is also cleared and its chip removed, even when the
                    // chip came from a different object.
                    for (int i = 0; i < contactModels.size(); i++) {
                        InviteContactListItemModel item = contactModels.get(i);
                        if (item.getData().equals(contact.getData())) {
                            item.setSelected(false);
                            contactsSelectView.removeContact(pickerKey(item));
                            break;
                        }
                    }
                }
            } else {
                DTSocialContactElement contact = (DTSocialContactElement) element;
                AnalyticsTracker.getInstance().sendEvent("invite_friends_cancel", "invite_facebook", null, 0L);
                // Friends are matched by user id. This branch only removes the matching chip.
                for (int i = 0; i < facebookFriends.size(); i++) {
                    if (facebookFriends.get(i).getUserId()
                            == contact.getUserId()) {
                        contactsSelectView.removeContact(pickerKey(facebookFriends
                                .get(i)));
                        break;
                    }
                }
            }
        }
    };

    /**
     * Handles text that the picker turns into a chip. findListedElement must match it exactly (by
     * data for contacts, case-insensitively by display name for friends), otherwise nothing
     * happens.
     */
    private OnContactAddListener contactAddListener = new OnContactAddListener() {

        @Override
        public void onContactAdded(String inputContent) {
            Object element = findListedElement(inputContent);
            if (element == null) {
                return;
            }
            if (inviteType == Type.FACEBOOK) {
                DTSocialContactElement contact = (DTSocialContactElement) element;
                if (contact.isSelected == false) {
                    for (int i = 0; i < facebookFriends.size(); i++) {
                        if (facebookFriends.get(i).getUserId()
                                == contact.getUserId()) {
                            facebookFriends.get(i).isSelected = true;
                            selectedFacebookFriends.add(contact);
                            contactAdapter.setSearchText(null);
                            contactAdapter.resetData(facebookFriends);
                            contactAdapter.notifyDataSetChanged();
                            contactsSelectView.hideNoContacts();
                            setLanguage(contactAdapter.getSelectedCount());
                            break;
                        }
                    }
                }
            } else {

                InviteContactListItemModel contact = (InviteContactListItemModel) element;
                // Picking an already selected contact changes nothing. Otherwise the matching
                // entry is selected, select-all is cleared, a chip is added, and the adapter drops
                // any search filter and shows the full list again.
                if (!contact.isSelected()) {
                    for (int i = 0; i < contactModels.size(); i++) {
                        if (contactModels.get(i).getData()
                                .equals(contact.getData())) {
                            contactModels.get(i).setSelected(true);
                            contactAdapter.setSelectAll(false);
                            selectedContactModels.add(contact);
                            contactsSelectView.addContact(pickerKey(contact), contact.getContactName());
                            contactAdapter.setSearchText(null);
                            contactAdapter.resetData(contactModels);
                            contactAdapter.notifyDataSetChanged();
                            contactsSelectView.hideNoContacts();
                            setLanguage(contactAdapter.getSelectedCount());
                            break;
                        }
                    }
                }
                // Once every listed entry is picked, select-all is turned back on. For example,
                // with 3 contacts and this add making the third pick, 3 equals getCount and the
                // list shows all selected.
                final int balledCount = (null==selectedContactModels)?0:selectedContactModels.size();
                DTLog.i("InviteActivity", "selected count="+balledCount + " adapter="+contactAdapter.getCount() + "selectAll="+contactAdapter.isSelectAll());
                if(inviteType != Type.FACEBOOK) {
            		if( balledCount == contactAdapter.getCount() ) {
            			contactAdapter.setSelectAll(true);
            			contactAdapter.notifyDataSetChanged();
            		}

                }

            }
        }
    };

    private OnSizeChangedListener sizeChangedListener = new OnSizeChangedListener() {

        @SuppressWarnings("deprecation")
        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Reapplied on every size change of the picker. 28 / 2 is integer division, giving a
            // 14 dip line height, with a 4 dip gap between chip lines.
            contactsSelectView.getBallledView().setLineHeight(
                    DtUtil.dip2Pixel(activity, 28 / 2));
            contactsSelectView.getBallledView().setLineMargin(
                    DtUtil.dip2Pixel(activity, 4));
        }
    };

    /**
     * Runs all list redraws on the main thread. The receiver, the search tasks and the gateway
     * callback reach the UI only through messages or posts to this handler.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 2 refreshes the email list, 3 the sms list; ignore the one that does not match the type
            if(msg.what == 3 ||msg.what == 2) {
            	 int callbackIndex = msg.what;
                 if(Type.EMAIL == inviteType && callbackIndex != 2) {
                	 return;
                 }
                 if(Type.SMS == inviteType && callbackIndex != 3) {
                	 return;
                 }
            }

            switch (msg.what) {
                // Empties the Facebook picks without touching the adapter or the friends'
                // isSelected flags.
                case 6:
                    selectedFacebookFriends.clear();
                    break;
                case 5:
                    showFacebookList();
                    break;
                case 2:
                	showInviteList();
                    break;
                case 3:
                	showInviteList();
                    break;
                case inviteMessageWhat:
                    // invites have been handed off
                    finish();
                    break;
            }
        }
    };

    /**
     * Shows the SMS or email list, or, while it is empty, a spinner or the empty view depending on
     * whether DBContactManager is still loading. The text watcher is attached here on every call,
     * so typing only filters once a list screen has been drawn.
     */
    private void showInviteList() {
        contactsSelectView.setTextWatcher(textWatcher);
        if (contactModels == null || contactModels.size() == 0) {
            if (Type.EMAIL == inviteType) {
                DTLog.d("InviteActivity", "showInviteList isLoadingEmail = " + DBContactManager.isLoadingEmail);
                if (DBContactManager.isLoadingEmail) {
                    progressBarLayout.setVisibility(View.VISIBLE);
                } else {
                    contactsSelectView.showNoContacts();
                    contactsSelectView.setSideBarVisibility(View.INVISIBLE);
                    progressBarLayout.setVisibility(View.GONE);
                }
            } else if (Type.SMS == inviteType) {
                DTLog.d("InviteActivity", "showInviteList isLoadingSMS = " + DBContactManager.isLoadingSMS);
                if (DBContactManager.isLoadingSMS) {
                    progressBarLayout.setVisibility(View.VISIBLE);
                } else {
                    contactsSelectView.showNoContacts();
                    contactsSelectView.setSideBarVisibility(View.INVISIBLE);
                    progressBarLayout.setVisibility(View.GONE);
                }
            }
            return;
        }
        
        contactsSelectView.hideNoContacts();
        progressBarLayout.setVisibility(View.GONE);
        // The adapter is built once, on the first non-empty list. Later calls only toggle
        // visibility and keep the same adapter and its selected-list reference.
        if (contactAdapter == null) {
            DTLog.d("InviteActivity", "showInviteList, init show");
            contactAdapter = new InviteAdapter(activity, contactModels,
                    inviteType);
            contactAdapter.setOtherSelectedList(selectedContactModels);
            contactsSelectView.setAdapter(contactAdapter);
        }
    }

    /**
     * Entries shown on SMS and email screens, filled by addInviteSMSContacts or
     * addInviteEmailContacts. The search tasks read this same list.
     */
    ArrayList<InviteContactListItemModel> contactModels = new ArrayList<InviteContactListItemModel>();
    /**
     * Picks in order of selection. The adapter receives this same list through
     * setOtherSelectedList, and the send methods read it in this order.
     */
    ArrayList<InviteContactListItemModel> selectedContactModels = new ArrayList<InviteContactListItemModel>();
    /**
     * Friends shown on the Facebook screen. Only friends with a display name are kept. The
     * receiver replaces this list with a new one on a friends update.
     */
    ArrayList<DTSocialContactElement> facebookFriends = new ArrayList<DTSocialContactElement>();
    ArrayList<DTSocialContactElement> selectedFacebookFriends = new ArrayList<DTSocialContactElement>();

    InviteAdapter contactAdapter;
    InviteAdapter facebookAdapter;

    /**
     * With no friends, the whole picker is hidden. Otherwise every call clears the picks, then
     * selects all friends again unless the user has asked to deselect all.
     */
    private void showFacebookList() {

        // showNoContacts is called right after hiding its parent view.
        if (facebookFriends == null || facebookFriends.size() == 0) {
            contactsSelectView.setVisibility(View.GONE);
            contactsSelectView.showNoContacts();
            return;
        }

        contactsSelectView.setVisibility(View.VISIBLE);
        contactsSelectView.hideNoContacts();
        selectedFacebookFriends.clear();
        if (deselectAllAdded == false) {
            selectAllFacebookFriends();
        }

        if (contactAdapter == null) {
            contactAdapter = new InviteAdapter(activity,
                    facebookFriends, inviteType);
            contactAdapter.setFacebookSelectedList(selectedFacebookFriends);
            contactsSelectView.setAdapter(contactAdapter);
        }

    }

    /** Adds the loaded SMS list's contacts (the receiver calls it again only while none are shown). */
    private void addInviteSMSContacts() {
        // Entries that are null, lack raw data or lack a name are skipped. Survivors are appended,
        // not replaced, so the callers must ensure contactModels is empty first to avoid
        // duplicates.
        ArrayList<InviteContactListItemModel> temp = new ArrayList<InviteContactListItemModel>();
        for (int i = 0; i < ContactInviteMgr.getInstance().getInviteSMSList().size(); i++) {
            InviteContactListItemModel contact =  ContactInviteMgr.getInstance().getInviteSMSList().get(i);
            if (contact != null && contact.getRawData() != null && !contact.getRawData().isEmpty()
                    && contact.getContactName() != null) {
                temp.add(contact);
            }
        }
        contactModels.addAll(temp);
    }

    /** Adds the loaded email list's contacts (the receiver calls it again only while none are shown). */
    private void addInviteEmailContacts() {
        ArrayList<InviteContactListItemModel> temp = new ArrayList<InviteContactListItemModel>();
        int emailListSize = ContactInviteMgr.getInstance().getInviteEmailList().size();
        for (int i = 0; i < emailListSize; i++) {
            InviteContactListItemModel model = ContactInviteMgr.getInstance()
                    .getInviteEmailList().get(i);
            // Keeps only entries with a name and data that DtUtil.isEmailValid accepts, so the
            // email list shows sendable addresses only.
            if (model != null && model.getData() != null
                    && DtUtil.isEmailValid(model.getData())
                    && model.getContactName() != null) {
                temp.add(model);
            }
        }
        contactModels.addAll(temp);
    }

    final void loadInviteContacts() {
        inviteBackButton.setOnClickListener(this);
        inviteDoneButton.setOnClickListener(this);

        // The SMS and email cases register for the list-refresh broadcast, and the Facebook case
        // registers for friend and login broadcasts. The receiver therefore only gets the actions
        // its screen handles.
        switch (inviteType) {
            case SMS:{
				registerPublishReceiver();
                AnalyticsTracker.getInstance().sendView("invite_sms");
                addInviteSMSContacts();
                showInviteList();
            }
            break;
            case EMAIL:{
				registerPublishReceiver();
                AnalyticsTracker.getInstance().sendView("invite_email");
                addInviteEmailContacts();
                showInviteList();
            }
            break;
            case FACEBOOK:
                registerInviteReceivers();
                inviteTitleView.setText(R.string.more_facebook_invite_title);
                AnalyticsTracker.getInstance().sendView("invite_facebook");
                ArrayList<DTSocialContactElement> tempElements = ContactDataMgr
                        .getInstance().getNoElraniaFacebook();
                facebookFriends.clear();
                // Friends without a display name are left out, because the search and the
                // typed-text match both compare against that name.
                if (tempElements.size() > 0) {
                    for (int i = 0; i < tempElements.size(); i++) {
                        if (tempElements.get(i).getDisplayName() != null) {
                            facebookFriends.add(tempElements.get(i));
                        }
                    }
                } else {
                    if (NetworkUtil.isNetworkAvailable(this)) {
                    }
                }
                showFacebookList();
            break;
            default:
                break;
        }
    }

    /**
     * In earn-credit mode the status text shows the pick count times 20 in orange between two
     * string resources. For example, 3 picks show 60. Otherwise it is the plain selected-count
     * format.
     */
    private void setLanguage(int size) {
        if (earnCredit) {
            String css = "<font color=\"#FFA500\">" + size * 20 + "</font>";
            inviteStatusView.setText(Html
                    .fromHtml(getString(R.string.invite_earn_credit_status1)
                            + css
                            + getString(R.string.invite_earn_credit_status2)));
        } else {
            String res = String.format(getResources().getString(
                    R.string.selected), size);
            inviteStatusView.setText(res);
        }
    }

    /**
     * Shares a number by SMS: the messaging app opens with the given text, and the user picks the
     * recipients there.
     */
    public static void startSharePhoneBySMS(Activity activity, boolean isSharePhone, String smsBody) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", smsBody);
        activity.startActivity(intent);
    }

    /**
     * Shares the user's own number through the chosen channel; sharing earns no invite bonus.
     */
    public static void sharePhoneStart(Activity activity, Type type, boolean isSharePhone) {
        // start clears sharePhone, so it must be set after start returns. Reversing these two
        // lines would always leave it false.
        start(activity, type, false);
        InviteActivity.sharePhone = isSharePhone;
    }

    /**
     * The invite from the credits screen; the send-money entry uses the same invite list.
     */
    public static void startForSendMoney(Activity activity, Type type, boolean isEarn, boolean isForSendMoney) {
        start(activity, type, isEarn);
    }

    /**
     * The invite from a group's member list; the invite itself is the same.
     */
    public static void start(Activity activity, Type type, boolean isEarn, long groupId, String groupName) {
        DTLog.i("InviteActivity", "invite for group " + groupId + " " + groupName);
        start(activity, type, isEarn);
    }

    /**
     * Request code 1 is the code this screen answers in onActivityResult with setResult(1).
     */
    public static void start(Activity activity, Type type,
                             boolean isEarn) {
        Intent intent = new Intent(activity, InviteActivity.class);
        intent.putExtra("Type", type);
        // The launch is asynchronous, so the static flags set below are in place before the new
        // screen's onCreate and initViews read earnCredit.
        activity.startActivityForResult(intent, 1);
        InviteActivity.earnCredit = isEarn;
        // Each plain start clears sharing mode; only sharePhoneStart turns it back on.
        InviteActivity.sharePhone = false;
        if (InviteActivity.earnCredit) {
            AnalyticsTracker.getInstance().sendEvent("invite_friends", "bonus_yes", type.toString(), 0L);
        } else {
            AnalyticsTracker.getInstance().sendEvent("invite_friends", "bonus_no", type.toString(), 0L);
        }
        DTLog.i("InviteActivity", "invite type=" + type + " isEarn=" + isEarn);
    }

    /**
     * Looks up the views and wires the picker listeners. It must run before loadInviteContacts,
     * which uses the back and done buttons found here.
     */
    private void initViews() {
        inviteBackButton = (LinearLayout) findViewById(R.id.invite_back);
        inviteDoneButton = (LinearLayout) findViewById(R.id.invite_done);
        inviteTitleView = (TextView) findViewById(R.id.invite_title);
        progressBarLayout = (RelativeLayout) findViewById(R.id.rl_invite_progress_bar);
        inviteStatusView = (TextView) findViewById(R.id.invite_status);

        if (earnCredit) {
            inviteTitleView.setText(R.string.invite_earn_credit_select);
        }

        itemClickListener = new ItemClickListener();

        contactsSelectView = (ContactsSelectView) findViewById(R.id.v_contact_select);
        contactsSelectView.setOnItemClickListener(itemClickListener);
        contactsSelectView.setOnContactDelListener(contactDelListener);
        contactsSelectView.setOnSizeChangedListener(sizeChangedListener);
        contactsSelectView.setSearchBarHint(getString(R.string.search));
        contactsSelectView.setShowSelectTip(false);

        // Typed text is only turned into a chip for SMS and email. On the Facebook screen the
        // picker's auto-add is turned off instead.
        if (inviteType != Type.FACEBOOK) {
            contactsSelectView.setOnContactAddListener(contactAddListener);
        } else {
            contactsSelectView.setAutoAddEnable(false);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.invite_back) {
            // With anything listed or picked, leaving needs confirmation through the dialog in
            // applyStoredLanguage. Otherwise the screen closes straight away.
            if (contactModels.size() > 0 || selectedFacebookFriends.size() > 0) {
                applyStoredLanguage();
            } else {
                finish();
            }
        } else if (viewId == contactsSelectView.getInviteViewId()) {
            if (inviteType == Type.EMAIL) {
                sendInviteEmail();
            } else if (inviteType == Type.SMS) {
                sendInviteSms();
            }
        } else if (viewId == R.id.invite_done) {
            DTLog.i("InviteActivity", "searchContent" + searchContent);
            if (inviteType == Type.FACEBOOK) {
                int selectedSize = selectedFacebookFriends.size();
                DTLog.i("InviteActivity", "selected facebook size="
                        + selectedSize);
                // With no picks the Facebook screen closes. If picks exist and the minimum is met,
                // it closes 500 ms later through message 10.
                if (selectedSize <= 0) {
                    finish();
                } else {
                    if (isEarnLimitReached(selectedSize)) {
                        showEarnCreditDialog();
                    } else {
                        Message selectedPeopleMsg = Message.obtain();
                        selectedPeopleMsg.what = inviteMessageWhat;
                        handler.sendMessageDelayed(selectedPeopleMsg, 500);
                    }
                }

            } else {
                int selectedSize = selectedContactModels.size();
                DTLog.i("InviteActivity", "selected sms size=" + selectedSize);
                // Closing without sending needs both no picks and no typed text, because a typed
                // number or address alone is still sent.
                if (selectedSize <= 0
                        && (searchContent == null || searchContent.isEmpty())) {
                    finish();
                } else {
                    // Device network and the app's own server connection are both required. Either
                    // missing shows the same unavailable dialog.
                    if (DTApplication.getInstance().getNetworkMonitor().isNetworkAvailable()) {
                        if (AppConnectionManager.getInstance().isConnected()) {
                            if (isEarnLimitReached(selectedSize)) {
                                showEarnCreditDialog();
                            } else {
                                switch (inviteType) {
                                    case SMS:
                                        sendInviteSms();
                                        break;
                                    case EMAIL:
                                        sendInviteEmail();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {
                            DialogUtil.showNetworkUnavailableDialog(this);
                        }
                    } else {
                        DialogUtil.showNetworkUnavailableDialog(this);
                    }
                }
            }
        }
    }

    /**
     * Returns the data of every contact that has not been selected.
     */
    final ArrayList<String> getUnselectedDataList() {
        // The order follows contactModels.
        ArrayList<String> UnSelcetedList = new ArrayList<String>();
        for (InviteContactListItemModel con : contactModels) {
            if (!con.isSelected()) {
                UnSelcetedList.add(con.getData());
            }
        }
        DTLog.i("InviteActivity", "Deselecte size =" + UnSelcetedList.size());
        return UnSelcetedList;
    }

    private void showEarnCreditDialog() {
        // Skipped while the screen is finishing. The OK listener adds no action of its own, so the
        // user can keep picking.
        if (!isFinishing()) {
            MessageDialog.show(activity, activity.getString(R.string.invite_earn_credit_select_dialog_title),
                    activity.getString(R.string.invite_earn_credit_select_dialog_content), null,
                    activity.getString(R.string.ok), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });
        }
    }

    /**
     * Blocks sending only in earn-credit mode, when at least five entries are listed but fewer
     * than five are picked. For example, 12 listed with 3 picked returns true, while 12 listed
     * with 5 picked, or 4 listed with 1 picked, returns false.
     */
    private boolean isEarnLimitReached(int selectedSize) {
        return earnCredit && (contactAdapter != null) && (contactAdapter
                .getCount() >= freeInviteLimit) && (selectedSize < freeInviteLimit);
    }

    /**
     * On the Facebook screen, this becomes true once the user deselects all or unpicks a friend,
     * and it stops showFacebookList from reselecting everyone. On contact screens it follows
     * whether every contact is picked.
     */
    boolean deselectAllAdded = false;
    /**
     * True while a non-empty query is active. Search completions check it and drop their results
     * once the query has been cleared.
     */
    boolean searching = false;

    /**
     * Picks every friend in the list and turns the status line into a deselect-all button.
     */
    private void selectAllFacebookFriends() {

        selectedFacebookFriends.addAll(facebookFriends);
        inviteStatusView.setVisibility(View.VISIBLE);
        inviteStatusView
                .setText(getString(R.string.invite_earn_credit_deselect_all));
        inviteStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectAllAdded = true;
                deselectAllFacebookFriends();
            }
        });
    }

    /**
     * Needs contactAdapter, which showFacebookList creates right after the first
     * selectAllFacebookFriends call, so it exists by the time the button can be tapped.
     */
    final void deselectAllFacebookFriends() {
        selectedFacebookFriends.clear();
        contactAdapter.setFacebookSelectedList(selectedFacebookFriends);
        contactAdapter.notifyDataSetChanged();
        inviteStatusView.setVisibility(View.GONE);
    }

    private void sendInviteEmail() {
        AnalyticsTracker.getInstance().sendEvent("invite_friends", "invite_email", null, 0L);

        int emailCount = selectedContactModels.size();
        String input = null;
        if(DtUtil.isEmailValid(searchContent)) {
        	input = searchContent;
        }
        String[] emails = null;
        if (emailCount > 0) {
        	if(input != null) {
        		emails = new String[emailCount + 1];
        	}else {
        		emails = new String[emailCount];
        	}   		
  
            for(int i = 0; i < emailCount; i++) {
            	emails[i] = selectedContactModels.get(i).getData();
            }
            
            if(input != null) {
            	emails[emailCount] = input;
            }
        } else {
        	// With no picks and no valid typed address, emails stays null when handed to
        	// ToolsForEmail.
        	if(input != null) {
        		emails = new String[] {input};
        	}
        }        		

        if (sharePhone) {
            ToolsForEmail.sendEmailForSharePhone(InviteActivity.this, emails);
        } else {
            ToolsForEmail.sendEmailForInvite(InviteActivity.this, emails, true, earnCredit);
        }
        // After the per-recipient send, a server setting may also start InviteAllEmailTask.
        if(AppConfig.getInstance().isInviteAllEmail()) {
            DTLog.d("InviteActivity", "server invite all eamil" + AppConfig.getInstance().isInviteAllEmail());
        	InviteAllEmailTask task = new InviteAllEmailTask(this);
            task.execute();
        }
    }

    private void sendInviteSms() {
        AnalyticsTracker.getInstance().sendEvent("invite_friends", "invite_sms", null, 0L);

        int smsCount = selectedContactModels.size();

        // Numbers are joined with a trailing ";" each. For example, picks 111 and 222 plus a typed
        // "333" give "111;222;333;".
        StringBuffer numbers = new StringBuffer();
        if (smsCount > 0) {

            for (InviteContactListItemModel number : selectedContactModels) {
                String curNumber = number.getData();
                numbers.append(curNumber + ";");
            }
        }

        String searchStr = searchContent;
        if (searchStr != null && !"".equals(searchStr)) {
            // Given non-empty text, normalizePhoneNumber never returns null, so the typed number
            // is always appended.
            searchStr = normalizePhoneNumber(searchStr);
            numbers.append(searchStr + ";");
        }

        DTLog.i("InviteActivity", "data is " + numbers.toString());

        if (numbers.length() == 0) {
            finish();
            return;
        }

        // With a ready SIM the device's own SMS path is used: the share variant in sharing mode,
        // otherwise the invite. Without a SIM the invites go through the server SMS gateway.
        if (DtUtil.isSimReady(this) && sharePhone) {
            ToolsForSMS.SendSMSForShare(InviteActivity.this, numbers.toString());
        } else if (DtUtil.isSimReady(this)) {
            ToolsForSMS.SendSMS(InviteActivity.this, numbers.toString(), earnCredit);
        } else {
            if (!DTApplication.getInstance().getNetworkMonitor().isNetworkAvailable()
                    || !AppConnectionManager.getInstance().isConnected()) {
                DialogUtil.showNetworkUnavailableDialog(this);
                return;
            }
            // The gateway route needs a private phone number as sender. Without one, nothing is
            // sent here and the screen still closes after 500 ms.
            if (PrivatePhoneNumberManager.getInstance().getValidPrivatePhoneNumberItem() != null) {
                final String httpCheck = PrivatePhoneNumberManager.getInstance().getValidPrivatePhoneNumberItem().getPhoneNumber();
                DTLog.d("InviteActivity", "privatephone " + httpCheck);

                // String.split drops trailing empty strings, so "111;222;" yields exactly 111 and
                // 222. smsRecipients must be set here, before sendSmsGatewayInvites reads it.
                String[] numbersList = numbers.toString().split(";");
                smsRecipients = new ArrayList<String>();

                for (String s : numbersList) {
                    smsRecipients.add(s);
                }

                ArrayList<String> checked = SMSUtil.getNeedQuerySmsGatewayPhoneNumberList(smsRecipients, httpCheck);

                DTLog.i("InviteActivity", "onQuerySMSGateway isSuccess size" + checked.size());
                // When some numbers still need a gateway lookup, sending waits for the query
                // callback. That callback sends only on success, but it closes the screen either
                // way, and the early return skips the delayed close below.
                if (checked.size() > 0) {
                    SMSManager.getInstance().showIndicator(this);
                    SMSManager.OnQuerySMSGatewayListener contactCallback = new SMSManager.OnQuerySMSGatewayListener() {
                        @Override
                        public void onQuerySMSGateway(boolean isSuccess) {
                            DTLog.i("InviteActivity", "onQuerySMSGateway isSuccess=" + isSuccess);
                            if (isSuccess) {
                                sendSmsGatewayInvites(httpCheck);
                            }
                            handler.sendEmptyMessage(inviteMessageWhat);
                        }
                    };

                    SMSManager.getInstance().setOnQuerySMSGatewayListner(contactCallback);

                    SMSManager.getInstance().querySMSGatewayOfPhoneNumberListEx(checked, httpCheck);
                    return;
                } else {
                    sendSmsGatewayInvites(httpCheck);
                }
            }
        }

        // The 500 ms delay before message 10 closes the screen after the send has been handed off.
        Message selectedPeopleMsg = Message.obtain();
        selectedPeopleMsg.what = inviteMessageWhat;
        handler.sendMessageDelayed(selectedPeopleMsg, 500);
    }

    /**
     * Sends to the recipients that SMSUtil reports as reachable through the gateway of the private
     * number pid. Reachable numbers are grouped by SMSManager, and each group gets the invite text
     * with the invite URL and key appended.
     */
    private void sendSmsGatewayInvites(String pid) {
        if (smsRecipients.size() == 0) {
            return;
        }

        ArrayList<String> availabePidList = SMSUtil
                .getSmsGatewayAvailablePhoneNumberList(smsRecipients, pid);
        DTLog.i("InviteActivity", " handleSmsGatewayReady available list " + Arrays.toString(availabePidList.toArray()));
        String totalContent = getResources().getString(R.string.invite_sms_content,
                DtAppInfo.getInstance().getInviteUrl(1) + DtAppInfo.getInstance().getInviteKey());
        
        if (availabePidList.size() > 0) {
            Map<String, ArrayList<String>> map = SMSManager.getInstance().getSmsGatewayItemPids(pid, availabePidList);
            Set<String> keys = map.keySet();
            for (String keyPid : keys) {
                DTLog.d("InviteActivity", "pids= " + keyPid + " and value= " + map.get(keyPid));
                SMSManager.getInstance().sendInviteSmsMesssages(pid, map.get(keyPid), totalContent);
            }

            DTLog.i("InviteActivity", "sendInviteSmsMessages size is " + map.size());
            // The count passed is the number of groups in the map, not the number of recipients.
            InviteUtil.sendToInvitee(1, map.size(), earnCredit, 0, DtAppInfo.getInstance().getInviteUrl(1) + DtAppInfo.getInstance().getInviteKey());
            DTApplication.getInstance().sendBroadcast(new Intent(
                    BroadcastActions.INVITE_SMS_SENT));
        } else {
            // When none of the numbers can be reached, a dialog reports that their destination
            // code is unsupported.
            SMSUtil.showDestCodeNotSupportDialog();
        }

    }

    /**
     * Recipients of the last gateway send. It is set only by sendInviteSms and read by
     * sendSmsGatewayInvites, including from the delayed gateway callback.
     */
    private ArrayList<String> smsRecipients;

    /**
     * Offers a one-tap invite for text that matches no contact: a numeric query on SMS screens, or
     * a valid address on email screens. Tapping the row reaches onClick through getInviteViewId.
     */
    final void showInviteUserView(String query) {
        String invite_descript = getResources().getString(
                R.string.invite_user, query);
        if (inviteType == Type.SMS) {
            if (InviteUtil.isNumeric(query)) {
                contactsSelectView.setInviteViewVisibility(View.VISIBLE);
                contactsSelectView.setInviteText(invite_descript);
                contactsSelectView.setInviteViewClickListener(this);
            } else {
                contactsSelectView.setInviteViewVisibility(View.GONE);
            }
        } else if (inviteType == Type.EMAIL) {
            if (DtUtil.isEmailValid(query)) {
                contactsSelectView.setInviteViewVisibility(View.VISIBLE);
                contactsSelectView.setInviteText(invite_descript);
                contactsSelectView.setInviteViewClickListener(this);
            } else {
                contactsSelectView.setInviteViewVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles an entry when its row is tapped. The entry is taken from the adapter, so a tap on a
     * filtered search result changes the shared object that contactModels also holds.
     */
    class ItemClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position,
                long id) {
            Object obj = adapterView.getAdapter().getItem(position);

            if (inviteType != Type.FACEBOOK) {
                InviteContactListItemModel node = (InviteContactListItemModel) obj;
                if (node != null ) {
                    // Unpicking removes the chip. Picking here adds no chip, only the selection
                    // flag and the list entry.
                    if (node.isSelected()) {
                        AnalyticsTracker.getInstance().sendEvent("invite_friends_cancel", "invite_phone", null, 0L);
                        node.setSelected(false);
                        selectedContactModels.remove(node);
                        contactsSelectView.removeContact(pickerKey(node));
                        } else {
                    	EventTracker sharedInstance = AnalyticsTracker.getInstance();
                        sharedInstance.sendEvent("invite_friends", "select", inviteType==Type.FACEBOOK?"facebook":(inviteType==Type.SMS?"sms":"email"), 0);
                    	
                        node.setSelected(true);
                        selectedContactModels.add(node);
                    }

                    if (inviteType != Type.FACEBOOK) {
                        // Keeps select-all in step with the picks. For example, picking the last
                        // of 4 contacts makes 4 equal 4, which sets select-all; a later unpick
                        // clears it again.
                        if (selectedContactModels.size() == contactModels.size()) {
                            deselectAllAdded = true;
                            contactAdapter.setSelectAll(true);
                        } else if (contactAdapter.isSelectAll() == true) {
                            deselectAllAdded = false;
                            contactAdapter.setSelectAll(false);
                        }
                        
                    }
                    contactAdapter.setOtherSelectedList(selectedContactModels);
                    setLanguage(contactAdapter.getSelectedCount());
                    contactAdapter.notifyDataSetChanged();
                }
            } else {
                DTSocialContactElement fbFriend = (DTSocialContactElement) obj;
                if (fbFriend != null) {
                    if (fbFriend.isSelected) {
                        fbFriend.isSelected = false;
                        selectedFacebookFriends.remove(fbFriend);
                        // Unpicking any friend also marks deselectAllAdded, so a later friends or
                        // login refresh keeps the user's partial selection instead of selecting
                        // everyone.
                        deselectAllAdded = true;
                        contactsSelectView.removeContact(pickerKey(fbFriend));
                    } else {
                        fbFriend.isSelected = true;
                        selectedFacebookFriends.add(fbFriend);
                        contactsSelectView.hideNoContacts();
                        contactAdapter.resetData(facebookFriends);
                        contactAdapter.setFacebookSelectedList(selectedFacebookFriends);
                        contactAdapter.notifyDataSetChanged();
                    }
                    // Resetting to facebookFriends drops any search filter, so each tap shows the
                    // full list again.
                    contactAdapter.resetData(facebookFriends);
                    contactAdapter.setFacebookSelectedList(selectedFacebookFriends);
                    contactAdapter.notifyDataSetChanged();
                    setLanguage(contactAdapter.getSelectedCount());
                }

            }
        }
    }

    private ItemClickListener itemClickListener;

    /**
     * The picker names a chip by the adapter's data id: a friend's user id, or a contact's id
     * followed by its raw data.
     */
    private String pickerKey(Object element) {
        if (element instanceof DTSocialContactElement) {
            return String.valueOf(((DTSocialContactElement) element).userID);
        }
        // Any element that is not a friend is cast as a contact. For example, contact id 42 with
        // raw data 5551234 gives the key "425551234".
        InviteContactListItemModel model = (InviteContactListItemModel) element;
        return String.valueOf(model.getContactId()) + model.getRawData();
    }

    /**
     * The selected entry whose chip the picker removed, or null.
     */
    private Object findPickedElement(String itemKey) {
        // Only selected entries are searched, since only they have chips.
        ArrayList<?> selected = inviteType == Type.FACEBOOK ? selectedFacebookFriends : selectedContactModels;
        for (Object element : selected) {
            if (pickerKey(element).equals(itemKey)) {
                return element;
            }
        }
        return null;
    }

    /**
     * The listed entry the typed text names: a contact's data, or a friend's display name.
     */
    private Object findListedElement(String input) {
        if (inviteType == Type.FACEBOOK) {
            for (DTSocialContactElement friend : facebookFriends) {
                // Friends match case-insensitively on display name; contacts need their data to
                // match exactly. For example, "ann smith" finds a friend named "Ann Smith", but a
                // number typed with extra spaces finds no contact.
                if (input.equalsIgnoreCase(friend.getDisplayName())) {
                    return friend;
                }
            }
            return null;
        }
        for (InviteContactListItemModel model : contactModels) {
            if (input.equals(model.getData())) {
                return model;
            }
        }
        return null;
    }

    /**
     * Shown when the user backs out with something listed or picked. The quit button closes the
     * screen, and the other button adds no action, so the user stays.
     */
    public void applyStoredLanguage() {
        MessageDialog.show(activity, activity
                        .getString(R.string.invite_cancel_dialog_title),
                activity.getString(R.string.invite_cancel_dialog_content), null,
                activity.getString(R.string.group_edit_btn_quit),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }

                }, activity.getString(R.string.more_invite_button),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 passes result 1 up to the screen that started this one and then closes.
        if (2 == requestCode) {
            setResult(1);
            finish();
        }
    }

    /**
     * Returns null only for null or empty input; otherwise it returns a string with no leading
     * plus. For example, if the parsers return null and no country code is found, "(555) 123-4567"
     * stays as typed and then loses its non-digits, giving "5551234567".
     */
    private String normalizePhoneNumber(String phone) {
        if (phone == null || "".equals(phone)) {
            return null;
        }

        String result = null;
        if (phone.startsWith("+")) {
            result = PhoneNumberParser.getProcessedString(phone);
        } else {
            result = PhoneNumberParser.parserPhoneNumber(phone);
        }

        // When neither parser handles the number, a raw number longer than 7 characters with a
        // known country code is kept as typed.
        if (result == null) {
            String countryCode = DtUtil.getCountryCodeByPhoneNumber(phone);
            DTLog.d("InviteActivity", "countryCode is " + countryCode);
            if (!"".equals(countryCode)) {
                if (phone.length() > 7) {
                    result = phone;
                }
            }
        }
        if (result != null) {
            phone = result;
        }

        if (phone.startsWith("+")) {
            phone = phone.substring(1);
        }

        if (!DtUtil.isPureDigitalOrStartWithPlus(phone)) {
            // The pattern also matches empty runs, but replacing those with nothing changes no
            // characters, so only non-digits are removed.
            phone = phone.replaceAll("[^\\d]*", "");
        }
        return phone;
    }

    /**
     * Filters friends by a case-insensitive substring of the display name, using Locale.US
     * upper-casing. It holds its own reference to the list given at construction.
     */
    private class FacebookSearchTask extends AsyncTask<String, String, String> {

        String query;
        ArrayList<DTSocialContactElement> facebookFriends;
        ArrayList<DTSocialContactElement> socialContactList = new ArrayList<DTSocialContactElement>();

        public FacebookSearchTask(String query,
                  ArrayList<DTSocialContactElement> facebookFriends) {
            this.query = query;
            this.facebookFriends = facebookFriends;
        }

        @Override
        protected String doInBackground(String... params) {
            if (query == null || query.length() == 0) {
                // This full-copy branch is only reached if an empty query is passed in;
                // searchSmsContacts only creates tasks for non-empty queries.
                socialContactList.addAll(this.facebookFriends);
            } else {
                for (int i = 0; i < this.facebookFriends.size(); i++) {
                    DTSocialContactElement facebookFriend = this.facebookFriends.get(i);
                    if (facebookFriend.getDisplayName() != null) {
                        if (facebookFriend.getDisplayName().toUpperCase(Locale.US)
                                .contains(query.toUpperCase(Locale.US))) {
                            socialContactList.add(facebookFriend);
                        }
                    }
                }
                DTLog.d("InviteActivity",
                        "socialContactList = " + socialContactList.size());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A cleared query discards these results and ends the chain, so a late result cannot
            // overwrite the restored full list.
            if (!searching) {
                smsSearchTask = null;
                return;
            }
            // Starting the pending task leaves smsSearchTask non-null, so new keystrokes keep
            // queuing as pending until a completion finds none and clears it. This task's own
            // results are still shown while the next one runs.
            if (pendingSmsSearchTask != null) {
                BackgroundExecutor.getInstance().execute(pendingSmsSearchTask);
                pendingSmsSearchTask = null;
            } else {
                smsSearchTask = null;
            }
            handler.post(new Runnable() {

                @Override
                public void run() {
                	if(query==null||query.equals("")){
                		 contactAdapter.setSearchText(null);
                		 } else {
                	      contactAdapter.setSearchText(query);
                		 }
                    contactAdapter.resetData(socialContactList);
                    contactAdapter.setFacebookSelectedList(selectedFacebookFriends);
                    contactAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The running and the next Facebook search. While smsSearchTask is non-null, new queries only
     * replace the pending one.
     */
    FacebookSearchTask smsSearchTask = null,
            pendingSmsSearchTask = null;

    /**
     * The same running and pending pair for contact searches on the SMS and email screens.
     */
    ContactSearchTask emailSearchTask = null,
            pendingEmailSearchTask = null;
    
    private class ContactSearchTask extends AsyncTask<String, String, String> {

        String query;
        ArrayList<InviteContactListItemModel> emailList;
        ArrayList<InviteContactListItemModel> emailSearchList = new ArrayList<InviteContactListItemModel>();

        public ContactSearchTask(String query,
                  ArrayList<InviteContactListItemModel> emailList) {
            this.query = query;
            this.emailList = emailList;
        }

        @Override
        protected String doInBackground(String... params) {
        	if (query == null || query.length() == 0) {
                emailSearchList.addAll(this.emailList);
            } else {
                for (int i = 0; i < this.emailList.size(); i++) {
                    InviteContactListItemModel email = this.emailList.get(i);
                    if (email.getContactName() != null) {
                        if (email.getContactName().toUpperCase(Locale.US)
                                .contains(query.toUpperCase(Locale.US))) {
                            emailSearchList.add(email);
                            // continue keeps a contact that matches on both name and data from
                            // being added twice.
                            continue;
                        }
                    }
                    if (email.getData() != null) {
                        if (email.getData().toUpperCase(Locale.US)
                                .contains(query.toUpperCase(Locale.US))) {
                            emailSearchList.add(email);
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Same chaining rules as FacebookSearchTask: a cleared query discards results, and a
            // pending task is started while the field stays non-null.
            if (!searching) {
                emailSearchTask = null;
                return;
            }
            if (pendingEmailSearchTask != null) {
                BackgroundExecutor.getInstance().execute(pendingEmailSearchTask);
                pendingEmailSearchTask = null;
            } else {
                emailSearchTask = null;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    contactAdapter.setSearchText(query);
                    contactAdapter.resetData(emailSearchList);
                    contactAdapter.setOtherSelectedList(selectedContactModels);
                    contactAdapter.notifyDataSetChanged();
                    
                    DTLog.i("InviteActivity", "emailSearchList.size = "+emailSearchList.size());
                    if (emailSearchList.size() == 0 && searchContent != null && !searchContent.isEmpty() && searchContent.length() >=5 ) {
                        showInviteUserView(searchContent);
                    } else {
                        if (inviteType == Type.EMAIL) {
                            contactsSelectView.setInviteViewVisibility(View.GONE);
                        } else if (inviteType == Type.SMS) {
                            contactsSelectView.setInviteViewVisibility(View.GONE);
                        }
                    }

                }
            });
        }
    }


    /**
     * Passed as the "Type" intent extra; Java enums are Serializable, which getSerializableExtra
     * in onCreate relies on.
     */
    public enum Type {
    	SMS,
    	EMAIL,
    	FACEBOOK
    }

    enum PendingAction {
    	DONWLOAD_FACEBOOK_FRIENDS,
    	CREATE_PUBLISH_DIAlOG,
    	NONE
    }
}
