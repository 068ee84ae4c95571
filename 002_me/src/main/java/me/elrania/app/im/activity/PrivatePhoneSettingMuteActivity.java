/*
 * Edits the call-mute settings of one private number passed in as a PrivatePhoneItemOfMine.
 * onCreate reads the item, incomingType and fromSmsOrRecords, keeps a baseline copy and binds
 * views; listeners attach either right away or on the first onResume. Three "how" toggles pick
 * callBlockHandle 1 to 3, while three "who" radios, an anonymous toggle and a blocked-number list
 * build callBlockSetting through PrivatePhoneNumberManager; choosing who option 2 without handle 3
 * may first require a voicemail order through ensureVoicemail. On back, goBack runs saveSettings
 * and then either returns the item as the activity result or sends it to the server with
 * submitChanges. Server replies arrive in handleEvent for events 2052 and 1541, registered in
 * onStart, and are turned into handler messages that close the screen, show a toast or restore the
 * pending choice.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;

import me.elrania.app.im.adapter.PrivatePhoneSettingMuteAdapter;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.datatype.DTOrderVoicemailResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDialog;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForListView;
import me.elrania.app.im.util.NetworkUtil;
import me.elrania.app.im.util.PhoneNumberParser;

public class PrivatePhoneSettingMuteActivity extends DTActivity implements OnClickListener, Event {
    static String logTag = "PrivatePhoneSettingMuteActivity";

    Activity activity;

    private LinearLayout backLayout;
    /**
     * Handling toggles for callBlockHandle 1, 2 and 3; checking one unchecks the other two and
     * locks the checked one so a second tap cannot clear it.
     */
    ToggleButton howOneToggle;
    ToggleButton howTwoToggle;
    ToggleButton howThreeToggle;
    /**
     * Who options 0, 1 and 2; their rows toggle them, and saveSettings reads their checked states
     * to rebuild callBlockSetting.
     */
    RadioButton whoRadio0;
    RadioButton whoRadio1;
    RadioButton whoRadio2;
    private LinearLayout whoRadio0Layout;
    private LinearLayout whoRadio1Layout;
    private LinearLayout whoRadio2Layout;
    private RelativeLayout whoAddLayout;
    private RelativeLayout listLayout;
    private RelativeLayout anonymousLayout;
    private ListView muteListView;
    private PrivatePhoneSettingMuteAdapter adapter;
    /**
     * Working copy from the intent; every listener writes into it directly, and it is what
     * saveSettings finalizes and goBack returns or submits.
     */
    PrivatePhoneItemOfMine privatePhoneItem;
    /**
     * Baseline for PrivatePhoneUtil.CheckIsUpdateSettingForMute in submitChanges. For incomingType 3 it is the
     * item held by PrivatePhoneNumberManager. Otherwise it is a clone taken before any edits, so changes
     * made to privatePhoneItem on this screen are not applied to it.
     */
    private PrivatePhoneItemOfMine originalPhoneItem;  // 保存备份
    
    boolean fromSmsOrRecords = false;
    private boolean listenersInited = false;
    /**
     * Values 1, 2 and 3 make goBack submit to the server; any other value, including the default
     * 0, hands the item back through setResult instead.
     */
    private int incomingType = 0;
    /**
     * 0 from onStart until onDestroy sets it to 1; showWaitDialog only opens a dialog while it is
     * 0.
     */
    int destroyState = 0;
    private ToggleButton anonymousToggle;
    int pendingIndex = 0;
    /**
     * Recorded by ensureVoicemail before the order dialog opens; the voicemail handler messages
     * read it, with 2 meaning who option 2 and 0 to 2 otherwise naming a handling toggle.
     */
    int pendingButtonIndex = 0;

    /**
     * Closes this screen when CHECK_VALIDATION_ACTION is broadcast while it is registered, from
     * onCreate to onDestroy.
     */
    private BroadcastReceiver phoneSettingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastActions.CHECK_VALIDATION_ACTION.equals(intent.getAction())) {
                DTLog.i(logTag, "PhoneMySettingsActivity...mCheckValidationReceiver...Finish!!!");
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DTLog.i(logTag, "onCreate...");
        setContentView(R.layout.activity_private_phone_setting_mute);
        activity = this;

        AnalyticsTracker.getInstance().trackPage("private_phone_mgr");
        AnalyticsTracker.getInstance().trackEvent("private_phone", "private_phone_setting_mute_view", null, 0L);
        AnalyticsTracker.getInstance().logEvent("PrivatePhone", "private_phone_setting_mute_view", 0L);
        
        // Registered before any early finish below, so the unregister in onDestroy always has a
        // matching registration.
        registerReceiver(phoneSettingReceiver, new IntentFilter(BroadcastActions.CHECK_VALIDATION_ACTION));
        Intent intent = getIntent();
        if (intent != null) {
            privatePhoneItem = (PrivatePhoneItemOfMine)intent.getSerializableExtra("PrivatePhoneItemOfMine");
            fromSmsOrRecords = intent.getBooleanExtra("FromSmsOrRecords", false);
            incomingType = intent.getIntExtra("IncomingType", 0);
            DTLog.i(logTag, "incomingType:" + incomingType + ", isFromSmsOrRecords:" + fromSmsOrRecords);
            if (incomingType == 3) {
            	// The incomingType 3 baseline is looked up by phone number, so its value depends
            	// on what the manager holds, not on the intent.
            	originalPhoneItem = PrivatePhoneNumberManager.getInstance().getPrivateItemByPrivateNumber(privatePhoneItem.getPhoneNumber());
            } else {
            	if (privatePhoneItem != null) {
            	    originalPhoneItem = (PrivatePhoneItemOfMine)privatePhoneItem.clone();
            	}
            }
            
            if (privatePhoneItem != null) {
                DTLog.d(logTag, "useBlock = " + privatePhoneItem.getUseBlock() + "; handle=" + privatePhoneItem.getCallBlockHandle()
                        + "; setting=" + privatePhoneItem.getCallBlockSetting());

                // Must run before initListeners, which dereferences every bound view.
                bindViews();
                // When opened from SMS or records, listeners are attached in onResume instead, and
                // are set up on the first resume only.
                if (!fromSmsOrRecords) {
                    initListeners();
                }
            } else {
                DTLog.e(logTag, "onCreate PrivatePhoneItemOfMine == null");
                finish();
            }
        } else {
            DTLog.e(logTag, "onCreate intent == null");
            finish();
        }
    }

    @Override
    protected void onStart() {
        // Reset before super.onStart so a restarted screen can show the wait dialog again.
        destroyState = 0;
        super.onStart();
        DTLog.i(logTag, "onStart...");
        // 2052 carries the settings reply and 1541 the voicemail order reply, both handled in
        // handleEvent; the one unregister call is in onDestroy.
        UIMgr.getInstance().registerActivityEvent(Integer.valueOf(2052), this);
        UIMgr.getInstance().registerActivityEvent(Integer.valueOf(1541), this);
        
        NetworkUtil.checkNetwork(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        DTLog.i(logTag, "onResume...isFromSmsOrRecords=" + fromSmsOrRecords);
        if (fromSmsOrRecords && !listenersInited) {
            listenersInited = true;
            initListeners();
        }
    }

    @Override
    protected void onDestroy() {
        destroyState = 1;
        super.onDestroy();
        DTLog.i(logTag, "onDestory...");
        UIMgr.getInstance().unregisterActivityEvent(this);
        unregisterReceiver(phoneSettingReceiver);
    }

    private void bindViews() {
        backLayout = (LinearLayout) findViewById(R.id.private_setting_mute_back);

        howOneToggle = (ToggleButton) findViewById(R.id.private_setting_mute_how_one_toggle);
        howTwoToggle = (ToggleButton) findViewById(R.id.private_setting_mute_how_two_toggle);
        howThreeToggle = (ToggleButton) findViewById(R.id.private_setting_mute_how_three_toggle);

        whoRadio0 = (RadioButton) findViewById(R.id.private_setting_mute_who_radio0);
        whoRadio1 = (RadioButton) findViewById(R.id.private_setting_mute_who_radio1);
        whoRadio2 = (RadioButton) findViewById(R.id.private_setting_mute_who_radio2);
        whoRadio0Layout = (LinearLayout) findViewById(R.id.private_setting_mute_who_radio0_layout);
        whoRadio1Layout = (LinearLayout) findViewById(R.id.private_setting_mute_who_radio1_layout);
        whoRadio2Layout = (LinearLayout) findViewById(R.id.private_setting_mute_who_radio2_layout);

        listLayout = (RelativeLayout) findViewById(R.id.private_setting_mute_list_layout);
        muteListView = (ListView) findViewById(R.id.private_setting_mute_list);
        whoAddLayout = (RelativeLayout) findViewById(R.id.private_setting_mute_who_add_layout);
        anonymousLayout = (RelativeLayout) findViewById(R.id.private_setting_anonymous_layout);
        anonymousToggle = (ToggleButton) findViewById(R.id.private_setting_anonymous_toggle);
    }

    /**
     * Each section sets its checked states from the item before attaching its own listeners, so
     * the initial states write nothing back. The anonymous listener is attached last, so
     * updateWhoLayout's setChecked during initWhoSection does not fire it.
     */
    final void initListeners() {
        backLayout.setOnClickListener(this);
        initHowSection();
        initWhoSection();
        whoAddLayout.setOnClickListener(this);
        anonymousToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turns only the anonymous bit of callBlockSetting on or off through the manager
                // and leaves the other bits to the who listeners.
                privatePhoneItem
                        .setCallBlockSetting(PrivatePhoneNumberManager.getInstance().getCallBlockSettingByAnonymous(privatePhoneItem, isChecked));
            }
        });
    }

    private void setToggleClickable(boolean clickable) {
        howOneToggle.setClickable(clickable);
        howTwoToggle.setClickable(clickable);
        howThreeToggle.setClickable(clickable);
    }

    /**
     * Index 0, 1 or 2 selects a handling toggle and any other index is ignored; setChecked fires
     * the toggle's listener once listeners are attached.
     */
    private void setToggleState(int index, boolean checked, boolean clickable) {
        ToggleButton target = null;
        switch (index) {
        case 0:
            target = howOneToggle;
            break;
        case 1:
            target = howTwoToggle;
            break;
        case 2:
            target = howThreeToggle;
            break;
        default:
            break;
        }
        if (target != null) {
            target.setChecked(checked);
            target.setClickable(clickable);
        }
    }

    final boolean isAnyWhoChecked() {
        return whoRadio0.isChecked() || whoRadio1.isChecked() || whoRadio2.isChecked();
    }

    private void initHowSection() {
        // Handle 1 selects toggle 0 and handle 3 selects toggle 2; any other value, such as 0 on
        // an item with blocking off, falls through to toggle 1 (handle 2).
        setToggleClickable(true);
        int handle = privatePhoneItem.getCallBlockHandle();
        if (handle == 1) {
            setToggleState(0, true, false);
        } else if (handle == 3) {
            setToggleState(2, true, false);
        } else {
            setToggleState(1, true, false);
        }

        OnCheckedChangeListener listener = null;
        listener = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other two fires their listeners with isChecked false, which do
                // nothing. Locking the checked toggle means one toggle stays selected.
                if (isChecked) {
                    privatePhoneItem
                            .setCallBlockHandle(1);

                    setToggleClickable(true);
                    setToggleState(1, false, true);
                    setToggleState(2, false, true);
                    buttonView.setClickable(false);
                }
            }
        };
        howOneToggle.setOnCheckedChangeListener(listener);

        listener = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    privatePhoneItem
                            .setCallBlockHandle(2);

                    setToggleClickable(true);
                    setToggleState(0, false, true);
                    setToggleState(2, false, true);
                    buttonView.setClickable(false);
                }
            }
        };
        howTwoToggle.setOnCheckedChangeListener(listener);

        listener = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    privatePhoneItem
                            .setCallBlockHandle(3);
                    setToggleClickable(true);
                    setToggleState(0, false, true);
                    setToggleState(1, false, true);
                    buttonView.setClickable(false);
                }
            }
        };
        howThreeToggle.setOnCheckedChangeListener(listener);
    }

    private void initWhoSection() {
        // Clearing first matters because the checks below are tested independently, so an item can
        // start with more than one who radio checked.
        resetWhoRadios(true);

        if (PrivatePhoneNumberManager.getInstance().isCallBlockAllCalls(privatePhoneItem)) {
            whoRadio0.setChecked(true);
        }

        if (PrivatePhoneNumberManager.getInstance().isCallBlockNotContacts(privatePhoneItem)) {
            whoRadio1.setChecked(true);
        }

        if (PrivatePhoneNumberManager.getInstance().isCallBlockSpecifiedContacts(privatePhoneItem)
                || PrivatePhoneNumberManager.getInstance().isCallBlockAnonymous(privatePhoneItem)) {
            whoRadio2.setChecked(true);
            // Called while radio 2's listener is not yet attached. If toggle 3 is off and
            // voicemail is inactive, the voicemail dialog can open as the screen loads and radio 2
            // is unchecked again. Otherwise this is the first updateWhoLayout call, which keeps
            // the stored anonymous bit.
            updateWhoSelection(true);
        }

        OnCheckedChangeListener listener = null;

        OnClickListener layoutClickListener0 = new OnClickListener() {

            @Override
            public void onClick(View v) {
                whoRadio0.setChecked(!whoRadio0.isChecked());
            }
        };
        whoRadio0Layout.setOnClickListener(layoutClickListener0);

        OnClickListener layoutClickListener1 = new OnClickListener() {

            @Override
            public void onClick(View v) {
                whoRadio1.setChecked(!whoRadio1.isChecked());
            }
        };
        whoRadio1Layout.setOnClickListener(layoutClickListener1);

        OnClickListener layoutClickListener2 = new OnClickListener() {

            // Checking radio 2 goes through updateWhoSelection so the voicemail check runs first;
            // unchecking goes straight through the radio's listener.
            @Override
            public void onClick(View v) {
                if (!whoRadio2.isChecked()) {
                    updateWhoSelection(true);
                } else {
                    whoRadio2.setChecked(false);
                }
            }
        };
        whoRadio2Layout.setOnClickListener(layoutClickListener2);

        listener = new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked transition writes; an unchecked radio changes the item only
                // when saveSettings rebuilds the bits. updateWhoLayout here clears the anonymous
                // bit and hides the extras whenever radio 2 is off.
                if (isChecked) {
                    privatePhoneItem.setCallBlockSetting(PrivatePhoneNumberManager.getInstance()
                            .buildWhoOption0Setting(privatePhoneItem, true));
                    privatePhoneItem.setUseBlock(1);
                    updateWhoLayout();
                }
            }
        };
        whoRadio0.setOnCheckedChangeListener(listener);

        listener = new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Like radio 0, this sets its option bit and turns blocking on, but it does not
                // refresh the who layout.
                if (isChecked == true) {
                    privatePhoneItem.setCallBlockSetting(PrivatePhoneNumberManager.getInstance()
                            .buildWhoOption1Setting(privatePhoneItem, true));
                    privatePhoneItem.setUseBlock(1);
                }
            }
        };
        whoRadio1.setOnCheckedChangeListener(listener);

        listener = new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs on both check and uncheck, so the voicemail check in updateWhoSelection
                // runs in either case.
                updateWhoSelection(false);
            }
        };
        whoRadio2.setOnCheckedChangeListener(listener);

    }

    /**
     * The voicemail check is skipped when handling toggle 3 is checked. Once past it, fromAdd true
     * checks radio 2, as on a row tap or a successful order; fromAdd false comes from radio 2's
     * own listener and unchecks radio 0. Calling setChecked(true) here fires that listener too, so
     * updateWhoLayout can run twice for one tap.
     */
    private void updateWhoSelection(boolean fromAdd) {
        if (!howThreeToggle.isChecked() && !ensureVoicemail(2, 3)) {
            whoRadio2.setChecked(false);
        } else {
            if (fromAdd) {
                whoRadio2.setChecked(true);
            } else {

                whoRadio0.setChecked(false);
            }
        }
        updateWhoLayout();
    }

    /**
     * Returns true only when the item already uses voicemail or has status 1. Otherwise it always
     * returns false and shows a dialog: for example, a credit value of 80 is below 100 and opens
     * the low-balance dialog. A value of 100 or more records the pending indexes and opens the
     * order dialog, whose outcome comes back as event 1541.
     */
    private boolean ensureVoicemail(int buttonIndex, int index) {
        boolean flag = true;
        if (privatePhoneItem.getUseVoicemail() != 1
                && privatePhoneItem.getVoicemailStatus() != 1) {
        	float availableCredit = DtAppInfo.getInstance().getBalance();
            String voiceMailPriceStr = ToolsForCallRate.GetCreditStrForCallRate(availableCredit);

            if (ToolsForCallRate.GetCreditForFloat(availableCredit) < 100.0F) {
                PrivatePhoneDialog.ShowDialogForVoicemailLowBalance(this, 100, voiceMailPriceStr);
                flag = false;
            } else {
                pendingButtonIndex = buttonIndex;
                pendingIndex = index;
                PrivatePhoneDialog.ShowDialogForVoicemailOrder(this, privatePhoneItem);
                flag = false;
            }
        }

        return flag;
    }

    /**
     * Removes the first equal entry from the item's own list and redraws; null or empty numbers
     * and an empty or missing list are ignored.
     */
    public void removeBlockedNumber(String phoneNum) {
        if (phoneNum != null && !phoneNum.isEmpty()) {
            ArrayList<String> blockedList = privatePhoneItem.getBlockNumberList();
            if (blockedList != null && blockedList.size() > 0) {
                blockedList.remove(phoneNum);
                refreshBlockListView();
            }
        }
    }

    /**
     * Counts updateWhoLayout calls for this screen; only the first call can keep the anonymous bit
     * already stored on the item.
     */
    private int refreshCount = 0;

    private void updateWhoLayout() {
        refreshCount++;
        // When radio 2 is checked, the add row, the anonymous row and a non-empty blocked list are
        // shown; the adapter is created once and later reuses the item's current list.
        if (whoRadio2 != null && whoRadio2.isChecked()) {
            whoAddLayout.setVisibility(RelativeLayout.VISIBLE);
            anonymousLayout.setVisibility(RelativeLayout.VISIBLE);
            ArrayList<String> blockedList = privatePhoneItem.getBlockNumberList();
            if (blockedList == null || blockedList.size() == 0) {
                listLayout.setVisibility(RelativeLayout.GONE);
            } else {
                listLayout.setVisibility(RelativeLayout.VISIBLE);
                if (adapter == null) {
                    adapter = new PrivatePhoneSettingMuteAdapter(this, blockedList);
                    muteListView.setAdapter(adapter);

                } else {
                    adapter.setListData(blockedList);
                    adapter.notifyDataSetChanged();
                }

                ToolsForListView.SetListViewHeightBasedOnChildren(muteListView);
            }

            // On the first refresh of an item that already blocked specified contacts, the toggle
            // mirrors its stored anonymous bit. Every later refresh, or any item without that bit
            // in the baseline, forces anonymous on, both in the toggle and in callBlockSetting.
            if (PrivatePhoneNumberManager.getInstance().isCallBlockSpecifiedContacts(originalPhoneItem) && refreshCount == 1) {
                boolean isAnySelected = PrivatePhoneNumberManager.getInstance().isCallBlockAnonymous(privatePhoneItem);
                anonymousToggle.setChecked(isAnySelected);
            } else {
                anonymousToggle.setChecked(true);
                privatePhoneItem
                        .setCallBlockSetting(PrivatePhoneNumberManager.getInstance().getCallBlockSettingByAnonymous(privatePhoneItem, true));
            }
        } else {
            // With radio 2 off, the anonymous bit is cleared in the item and not only hidden.
            privatePhoneItem
                    .setCallBlockSetting(PrivatePhoneNumberManager.getInstance().getCallBlockSettingByAnonymous(privatePhoneItem, false));
            anonymousLayout.setVisibility(RelativeLayout.GONE);
            listLayout.setVisibility(RelativeLayout.GONE);
            whoAddLayout.setVisibility(RelativeLayout.GONE);
        }
    }

    /**
     * Redraws only the blocked list and leaves the anonymous state alone, unlike updateWhoLayout.
     * An empty list hides the section, and the list height is recomputed from its rows after every
     * change.
     */
    private void refreshBlockListView() {
        ArrayList<String> blockedList = privatePhoneItem.getBlockNumberList();
        if (blockedList == null || blockedList.size() <= 0) {
            listLayout.setVisibility(RelativeLayout.GONE);
        } else {
            listLayout.setVisibility(RelativeLayout.VISIBLE);
            if (adapter == null) {
                adapter = new PrivatePhoneSettingMuteAdapter(this, blockedList);
                muteListView.setAdapter(adapter);
            } else {
                adapter.setListData(blockedList);
                adapter.notifyDataSetChanged();

            }

            ToolsForListView.SetListViewHeightBasedOnChildren(muteListView);
        }
    }

    /**
     * With false nothing happens; with true the unchecks fire any attached listeners, of which
     * only radio 2's acts on an uncheck.
     */
    final void resetWhoRadios(boolean clearRadios) {
        if (clearRadios) {
            whoRadio0.setChecked(false);
            whoRadio1.setChecked(false);
            whoRadio2.setChecked(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 23 comes from the add row in onClick. A picked contact is used as
                // is; a typed number is parsed first, and the raw input is kept if parsing gives
                // null or empty.
                case 23: {
                    ContactListItemModel contactModel = (ContactListItemModel) data
                            .getSerializableExtra("ContactModel");
                    String phoneNumber = data.getStringExtra("PhoneNum");
                    if (contactModel != null) {
                        String name = contactModel.getContactNameForUI();
                        String wholePhoneNum = contactModel.getContactNum();
                        DTLog.d(logTag, "name=" + name + "; phoneNum=" + wholePhoneNum);
                        addBlockedNumber(wholePhoneNum);
                        
                    } else {
                        if (phoneNumber != null) {
                            String wholePhoneNum = PhoneNumberParser.parserPhoneNumber(phoneNumber);
                            DTLog.d(logTag, "wholePhoneNum=" + wholePhoneNum);
                            if (wholePhoneNum == null || wholePhoneNum.isEmpty()) {
                                // if parsing fails, just put user's input
                                addBlockedNumber(phoneNumber);
                            } else {
                                addBlockedNumber(wholePhoneNum);
                            }
                        }
                    }

                    break;
                }
                
            }
        }
    }

    /**
     * Appends without a duplicate check, so the same number can be listed twice; a missing list is
     * created with this number as its only entry.
     */
    private void addBlockedNumber(String phoneNum) {
        if (phoneNum != null && !phoneNum.isEmpty()) {
            if (privatePhoneItem.getBlockNumberList() == null) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(phoneNum);
                privatePhoneItem.setBlockNumberList(list);
            } else {
                ArrayList<String> list = privatePhoneItem.getBlockNumberList();
                list.add(phoneNum);
            }
            refreshBlockListView();
        }
    }

    /**
     * Rewrites nothing when callBlockSetting is 0 and no radio is checked, leaving the item as it
     * came. Otherwise the first checked toggle sets handle 1, 2 or 3 with blocking on, or handle 0
     * with blocking off if none is checked.
     */
    private void saveSettings() {
        if (privatePhoneItem.getCallBlockSetting() != 0 || whoRadio0.isChecked()
                || whoRadio1.isChecked() || whoRadio2.isChecked()) {
            if (howOneToggle.isChecked()) {
                privatePhoneItem.setUseBlock(1);
                privatePhoneItem.setCallBlockHandle(1);
            } else if (howTwoToggle.isChecked()) {
                privatePhoneItem.setUseBlock(1);
                privatePhoneItem.setCallBlockHandle(2);
            } else if (howThreeToggle.isChecked()) {
                privatePhoneItem.setUseBlock(1);
                privatePhoneItem.setCallBlockHandle(3);
            } else {
                privatePhoneItem.setUseBlock(0);
                privatePhoneItem.setCallBlockHandle(0);
            }
            // The bits are rebuilt in turn from the radios, option 0 first and anonymous last,
            // each result stored on the item before the next call. For example, with only radio 1
            // checked and the anonymous toggle on, the anonymous bit is still cleared because
            // radio 2 is off.
            privatePhoneItem.setCallBlockSetting(PrivatePhoneNumberManager.getInstance().buildWhoOption0Setting(privatePhoneItem, whoRadio0.isChecked()));
            privatePhoneItem.setCallBlockSetting(PrivatePhoneNumberManager.getInstance().buildWhoOption1Setting(privatePhoneItem, whoRadio1.isChecked()));
            privatePhoneItem.setCallBlockSetting(PrivatePhoneNumberManager.getInstance().getCallBlockSettingBySpecifiedContacts(privatePhoneItem, whoRadio2.isChecked()));
            if (whoRadio2.isChecked()) {
                privatePhoneItem.setCallBlockSetting(PrivatePhoneNumberManager.getInstance().getCallBlockSettingByAnonymous(privatePhoneItem,
                        anonymousToggle.isChecked()));
            } else {
                privatePhoneItem.setCallBlockSetting(PrivatePhoneNumberManager.getInstance().getCallBlockSettingByAnonymous(privatePhoneItem, false));
            }
            // With no who option checked the whole setting is forced to 0, whatever the calls
            // above produced.
            if (!whoRadio0.isChecked() && !whoRadio1.isChecked() && !whoRadio2.isChecked()) {
                privatePhoneItem.setCallBlockSetting(0);
            }
        }
    }

    private void saveOnExit() {
        if (privatePhoneItem != null) {
            saveSettings();
        }
    }

    private void submitChanges(PrivatePhoneItemOfMine origPhoneItem, PrivatePhoneItemOfMine newItem) {
        
        // When nothing changed the screen just closes. When something changed, a nonzero setting
        // with handle 1 or 2 also turns useVoicemail on before sending.
        if (PrivatePhoneUtil.CheckIsUpdateSettingForMute(origPhoneItem, newItem)) {
        	if (newItem.getCallBlockSetting() != 0 && (newItem.getCallBlockHandle() == 1 || newItem.getCallBlockHandle() == 2)) {
        		newItem.setUseVoicemail(1);
        	}
            // With no network or no app connection, only a dialog is shown and the screen stays
            // open with the edits kept.
            if (!DTApplication.getInstance().getNetworkMonitor().isNetworkAvailable()) {
                MessageDialog dialog = MessageDialog.showMessage(this, getResources().getString(R.string.network_no_data_title), getResources()
                        .getString(R.string.network_no_data_text), null, getResources()
                        .getString(R.string.ok), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // do nothing
                    }
                });
                if (dialog != null) {
                    dialog.setCanceledOnTouchOutside(false);
                }
            } else if (!AppConnectionManager.getInstance().isConnected()) {
                MessageDialog dialog = MessageDialog.showMessage(this, getResources().getString(R.string.network_error_title), getResources()
                        .getString(R.string.network_error_text), null, getResources()
                        .getString(R.string.ok), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // do nothing
                    }
                });
                if (dialog != null) {
                    dialog.setCanceledOnTouchOutside(false);
                }
            } else {
                // The screen stays open until event 2052 arrives; success closes it through
                // MSG_SETTING_OK, and failure leaves it open with a toast.
                showWaitDialog();
                PrivatePhoneNumberManager.getInstance().privateNumberSetting(newItem);
                PrivatePhoneDataMgr.getInstance().updateItemFromList(newItem);
            }
        } else {
            finish();
        }
        
    }

    private void goBack() {
        DTLog.i(logTag, "finishGoBack");
        // saveSettings runs before the comparison, so submitChanges sees the finalized bits
        // against the baseline.
        saveOnExit();
        if (incomingType == 1
                || incomingType == 2
        		|| incomingType == 3) {
            submitChanges(originalPhoneItem, privatePhoneItem);
        } else {
            // Other incoming types make no server call; the caller receives the edited item as the
            // PrivatePhoneItemOfMine extra.
            Intent intent = new Intent();
            if (privatePhoneItem != null) {
                intent.putExtra("PrivatePhoneItemOfMine", privatePhoneItem);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Back goes through goBack so edits are saved or submitted; the key is consumed so the
        // default finish does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.private_setting_mute_back) {
            goBack();
        } else if (id == R.id.private_setting_mute_who_add_layout) {
            Intent intent = new Intent(this, SelectContactUserForFilterActivity.class);
            // The current list goes with the picker; the choice comes back in onActivityResult
            // with request code 23.
            intent.putExtra("BlockList", privatePhoneItem.getBlockNumberList());
            startActivityForResult(intent, 23);
            
        } 
    }

    /**
     * handleEvent sends messages here, so the outcomes run on the looper of the thread that
     * created the activity.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DTLog.d(logTag, "handleMessage. msg.what = " + msg.what);

            switch (msg.what) {
                case MSG_SETTING_OK:
                    DTLog.d(logTag, "callMySettingOk.");
                    finish();
                    break;
                case MSG_SETTING_FAILED:
                    // The edits stay in place so the user can press back again to retry.
                    DTLog.w(logTag, "callMySettingOk err. Recover mode status.");
                    Toast.makeText(PrivatePhoneSettingMuteActivity.this, R.string.network_error_text, Toast.LENGTH_SHORT)
                            .show();
                    break;
                // Restores the pending choice after a successful order. Index 2 means who option
                // 2, and any other index is a handling toggle. The settings are then saved through goBack.
                case MSG_VOICEMAIL_ORDER_OK:
                    DTLog.i(logTag, "orderVoicemailOk...true");
                    if (pendingButtonIndex == 2) {
                        whoRadio2.setChecked(true);
                        updateWhoSelection(true);
                    } else {
                        setToggleClickable(true);
                        setToggleState(pendingButtonIndex, true, false);
                    }
                    // After the restored choice, goBack saves and submits or returns the item at
                    // once.
                    goBack();
                    break;
                case MSG_VOICEMAIL_ORDER_ERROR:
                    DTLog.i(logTag, "orderVoicemailOk...False");
                    // On failure, a pending button index of 2 drops option 2 and falls back to option 1
                    // with blocking enabled.
                    if (pendingButtonIndex == 2) {
                        whoRadio2.setChecked(false);

                        whoRadio1.setChecked(true);
                        privatePhoneItem.setCallBlockSetting(PrivatePhoneNumberManager.getInstance().buildWhoOption1Setting(privatePhoneItem,
                                true));
                        privatePhoneItem.setUseBlock(1);
                    }
                    break;
            }
        }
    };

    /**
     * Message codes shared by handleEvent and the handler above.
     */
    private final int MSG_SETTING_OK = 2;
    private final int MSG_SETTING_FAILED = 3;
    private final int MSG_UNUSED_11 = 11;
    private final int MSG_VOICEMAIL_ORDER_OK = 12;
    private final int MSG_VOICEMAIL_ORDER_ERROR = 13;

    @Override
    public void handleEvent(int event_type, Object event) {
        switch (event_type) {
            case 2052: {
                
                DTLog.i(logTag, "SETTING_PRIVATE_NUMBER...");
                dismissWaitingDialog();
                
                DTRestCallBase requestCommand = (DTRestCallBase) event;
                // A null reply or any nonzero error code counts as failure.
                if (requestCommand == null || requestCommand.getErrCode() != 0) {
                    handler.sendEmptyMessage(MSG_SETTING_FAILED);
                    return;
                }
                
                // PGS is told of the change before MSG_SETTING_OK closes the screen.
                SMSManager.getInstance().notifyPrivatePhoneNumberSettingChangedToPgs(privatePhoneItem.getPhoneNumber(), 8, privatePhoneItem);
                handler.sendEmptyMessage(MSG_SETTING_OK);
                
            }
                break;
            case 1541: {
                DTLog.i(logTag, "ORDER_VOICEMAIL...");
                dismissWaitingDialog();
                DTOrderVoicemailResponse orderVoicemailResponse = (DTOrderVoicemailResponse) event;
                // Voicemail fields are set only when the reply's number matches this item, but
                // MSG_VOICEMAIL_ORDER_OK is sent for any non-null item, matching or not.
                if (orderVoicemailResponse != null && orderVoicemailResponse.getErrCode() == 0) {
                    DTLog.i(logTag, "ORDER_VOICEMAIL...ok");
                    AnalyticsTracker.getInstance().trackEvent("private_phone", "private_phone_voicemail_order_ok", null, 0L);
                    AnalyticsTracker.getInstance().logEvent("PrivatePhone", "private_phone_voicemail_order_ok", 0L);

                    if (privatePhoneItem != null) {
                        String phoneNumber = orderVoicemailResponse.getPhoneNumber();
                        if (phoneNumber != null && phoneNumber.equals(privatePhoneItem.getPhoneNumber())) {
                            privatePhoneItem.setVoicemailStatus(1);
                            privatePhoneItem.setUseVoicemail(1);
                            privatePhoneItem.setDefaultGreetings(1);
                            privatePhoneItem.setVoicemailExpireTime(orderVoicemailResponse.getExpireTime());                            
                        }
                        handler.sendEmptyMessage(MSG_VOICEMAIL_ORDER_OK);
                    }
                } else {

                    DTLog.i(logTag, "ORDER_VOICEMAIL...err");
                    AnalyticsTracker.getInstance().trackEvent("private_phone", "private_phone_voicemail_order_error", null, 0L);
                    AnalyticsTracker.getInstance().logEvent("PrivatePhone", "private_phone_voicemail_order_error", 0L);
                    // A null reply also takes this path, so MSG_VOICEMAIL_ORDER_ERROR covers both
                    // failed and missing responses.
                    handler.sendEmptyMessage(MSG_VOICEMAIL_ORDER_ERROR);
                }
            }
                break;
        }
    }

    @Override
    public void handleRefreshUI(int event_type, Object event) {
    }

    /**
     * Skipped once onDestroy has run; the dialog can be cancelled, times out after 30000 ms, and
     * its timeout listener only logs.
     */
    final void showWaitDialog() {
        if (destroyState == 0) {
            showCanCancelWaitingDialog(30000, R.string.wait, new OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    DTLog.i(logTag, "CANCEL called by user!!!!");
                }
            });
        }
    }
}
