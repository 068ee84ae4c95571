/*
 * Lets the user choose one of their non-expired private phone numbers as the sender, then either
 * opens an SMS chat to the target numbers, returns the choice for a forwarded message, or starts
 * group creation. onCreate fills the list adapter, picks a default sender and reads the intent
 * extras. Row taps and getView share mSelectedPhoneNumber, which also drives the Done path.
 * onClickDoneButton checks the network and the sender's provisioning state, turns group contacts
 * into target numbers, and queries SMS gateways through an SMSManager listener when needed. It
 * then calls handleSmsGatewayReady, which sets the result and finishes. In group mode the activity
 * registers with EventBus in onCreate, unregisters in onDestroy, and closes on any
 * GroupCreateEvent.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.GroupCreateEvent;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.util.ComposeSmsUtil;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class SmsSelectPrivatePhoneNumberActivity extends DTActivity {
    private static final String TAG = "SmsSelectPrivatePhoneNumberActivity";

    /**
     * Intent extra keys shared with callers; the two result extras written in
     * handleSmsGatewayReady are the target-list key and TAG_SELECTED_PRIVATE_PHONE_NUMBER.
     */
    public static final String TARGET_CONTACT_LIST_TAG = "targetContactList";
    public static final String TAG_GROUP = "createGroup";
    public static final String TAG_GROUP_TYPE = "groupType";
    public static final String TAG_FORWARD = "messageForward";
    
    public static final String TAG_SELECTED_PRIVATE_PHONE_NUMBER = "selectedPPN";
    
    private LinearLayout mBackLayout;
    private LinearLayout mDoneLayout;
    private ListView mListView;
    private PrivatePhoneNumberListAdapter mAdapter;

    /**
     * Current sender, shared by the activity and the adapter. It stays null only when there is no
     * primary number and the non-expired list is null or empty; Done then does nothing.
     */
    private PrivatePhoneItemOfMine mSelectedPhoneNumber;
    /**
     * Starts as the intent's target list, which may be null; in group mode onClickDoneButton
     * replaces it with the parsed "target" list.
     */
    private ArrayList<String> mTargetPhoneNumberList;
    public static final String TAG_SUPPORTED_PHONE_NUMBER_LIST = "supportedPNList";
    public static final String TARGET_PHONENUMBER_LIST_TAG = "targetPNList";
    
    private boolean isMessageForward = false;
    
    /**
     * Starts from the intent's "usernoinputcc" extra, is overwritten by the parser's "bwithcc"
     * value in group mode, and is passed on to SMSUtil.startSMSChat.
     */
    private boolean mBContainsNumberUserNotInputCountryCode = false;
    
    private int groupType;
    private boolean isCreateGroup = false;
    private ArrayList<ContactListItemModel> targetContactList;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.sms_select_private_phone_number);
        EventTracker.getInstance().trackScreen(TAG);
        
        mBackLayout = (LinearLayout)findViewById(R.id.select_pn_back);
        mDoneLayout = (LinearLayout)findViewById(R.id.select_pn_done);
        
        mAdapter = new PrivatePhoneNumberListAdapter();
        
        // The primary number is preferred even if it is missing from the non-expired list; in that
        // case getView finds no matching number and no radio button is checked.
        mSelectedPhoneNumber = PrivatePhoneNumberManager.getInstance().getPrimaryPrivatePhone();
        ArrayList<PrivatePhoneItemOfMine> notExpiredPrivatePhoneItemList = PrivatePhoneDataMgr.getInstance().getNotExpiredPrivatePhoneItemList();
        mAdapter.setPrivatePhoneNumberList(notExpiredPrivatePhoneItemList);
        
        // Fallback when there is no primary: with a list of three non-expired items, item 0
        // becomes the default sender.
        if (mSelectedPhoneNumber == null && notExpiredPrivatePhoneItemList != null && notExpiredPrivatePhoneItemList.size() > 0) {
            mSelectedPhoneNumber = notExpiredPrivatePhoneItemList.get(0);
        }
        
        mListView = (ListView)findViewById(R.id.private_phone_number_listview);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.onItemClicked(view, position);
            }
        });
        
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        mDoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDoneButton();
            }
        });
        
        Intent intent = this.getIntent();
        // Unchecked cast of a serializable extra; null stays null and is only counted for the log
        // here.
        mTargetPhoneNumberList = (ArrayList<String>) intent.getSerializableExtra(TARGET_PHONENUMBER_LIST_TAG);
        isMessageForward = intent.getBooleanExtra(TAG_FORWARD, false);
        mBContainsNumberUserNotInputCountryCode = intent.getBooleanExtra("usernoinputcc", false);
        isCreateGroup = intent.getBooleanExtra(TAG_GROUP, false);
        
        int number = 0;
        if (mTargetPhoneNumberList != null) {
            number = mTargetPhoneNumberList.size();
        }
        TZLog.d(TAG, "targetPhoneNumber list size = " + number + ", isMessageForward: " + isMessageForward);
        
        // Group type, contacts and EventBus registration are read only in group mode, and
        // onDestroy tests the same flag to unregister, so isCreateGroup must keep the value set
        // here.
        if (isCreateGroup) {
            groupType = intent.getIntExtra(TAG_GROUP_TYPE, 0);
            targetContactList = (ArrayList<ContactListItemModel>) intent.getSerializableExtra(TARGET_CONTACT_LIST_TAG);
            number = 0;
            if (targetContactList != null) {
                number = targetContactList.size();
            }
            TZLog.d(TAG, "targetContactList list size = " + number + ", isCreateGroup: " + isCreateGroup + ", groupType: " + groupType);
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread and closes the screen for any group-create event; events arrive only
     * in group mode, because registration happens only then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGroupCreateEvent(GroupCreateEvent event) {
        finish();
    }

    private void onClickDoneButton() {

        TZLog.d(TAG, "onClick done");
        // If the logged-in network check fails, the tap is ignored.
        if(!ToolsForConnect.CheckNetworkStatusForLogined(this))
            return;
        
        if (mSelectedPhoneNumber != null) {
            String selectedPhoneNumber = mSelectedPhoneNumber.getPhoneNumber();
            long provisioningTime = PrivatePhoneNumberManager.getInstance().getRestProvisioningTimeOfPhoneNumber(selectedPhoneNumber);
            // A positive remaining provisioning time blocks every further step; only the
            // provisioning dialog is shown.
            if (provisioningTime > 0 ) {
                // the number is still being provisioned
                SMSUtil.showProvisioningPrivatePhoneNumberDialog(SmsSelectPrivatePhoneNumberActivity.this, selectedPhoneNumber);
            } else {
                if (isCreateGroup) {
                    // A sender whose package service id equals this literal skips contact parsing
                    // and the gateway query and goes straight to createGroup.
                    if ("DT01001".equals(mSelectedPhoneNumber.getPackageServiceId())) {
                        createGroup(mSelectedPhoneNumber.getPhoneNumber());
                        return;
                    }
                    
                    // The parser returns a map with "target", "bwithcc" and "incorrect" entries; a
                    // null map rejects the whole selection, so every contact's number is listed as
                    // incorrect.
                    Map<String, Object> counts = ComposeSmsUtil.parseSelectedPhonenumber(targetContactList);
                    if (null == counts) {
                        ArrayList<String> incorrectList = new ArrayList<String>();
                        for (ContactListItemModel model : targetContactList) {
                            incorrectList.add(model.getContactNum());
                        }
                        DialogUtil.showIncorrectPhoneNumberListDialog(this, incorrectList);
                        return;
                    } else {
                        mTargetPhoneNumberList = (ArrayList<String>) counts.get("target");
                        mBContainsNumberUserNotInputCountryCode = (Boolean) counts.get("bwithcc");
                        // A parse that yields no usable target numbers shows only the numbers the
                        // parser marked incorrect.
                        if (null == mTargetPhoneNumberList || mTargetPhoneNumberList.isEmpty()) {
                            DialogUtil.showIncorrectPhoneNumberListDialog(this, (ArrayList<String>) counts.get("incorrect"));
                            return;
                        }
                    }
                }
                
                // Only the targets whose gateway must still be looked up for this sender are
                // queried; an empty list means all are known and the flow continues at once.
                ArrayList<String> needQueryList = SMSUtil.getNeedQuerySmsGatewayPhoneNumberList(mTargetPhoneNumberList, selectedPhoneNumber);
                TZLog.i(TAG, "needQueryList " + Arrays.toString(needQueryList.toArray()));
                if (needQueryList.size() > 0) {
                    SMSManager.getInstance().showIndicator(this);
                    // The listener is set before the query starts so the callback cannot be
                    // missed. It clears itself after one result, and onDestroy also clears it so a
                    // late result does not reach a finished screen.
                    SMSManager.getInstance().setOnQuerySMSGatewayListner(new SMSManager.OnQuerySMSGatewayListener() {
                        @Override
                        public void onQuerySMSGateway(boolean bSuccess) {
                            TZLog.i(TAG, "onQuerySMSGateway isSuccess " + bSuccess);
                            SMSManager.getInstance().dissmissIndicator();
                            if (bSuccess) {
                                handleSmsGatewayReady(selectedPhoneNumber);
                            } else {
                                Toast.makeText(SmsSelectPrivatePhoneNumberActivity.this, R.string.prepare_sms_chat_failed, Toast.LENGTH_LONG).show();
                            }
                            SMSManager.getInstance().setOnQuerySMSGatewayListner(null);
                        }
                    });
                    SMSManager.getInstance().querySMSGatewayOfPhoneNumberListEx(needQueryList, selectedPhoneNumber);
                } else {
                    handleSmsGatewayReady(selectedPhoneNumber);
                }
            }
        }
    }
    
    /**
     * Keeps only the targets with a usable gateway for the sender. With none, it shows the
     * not-supported dialog and the screen stays open. Otherwise it opens the chat unless
     * forwarding, and in both cases returns the filtered list and sender with RESULT_OK and
     * finishes.
     */
    private void handleSmsGatewayReady(String phoneNumber) {
        ArrayList<String> availableList = SMSUtil.getSmsGatewayAvailablePhoneNumberList(mTargetPhoneNumberList, phoneNumber);
        TZLog.i(TAG, " handleSmsGatewayReady available list " + Arrays.toString(availableList.toArray()));
        if (availableList.size() > 0) {
            if (!isMessageForward) {
                String intentAction = getIntent().getAction();
                if (intentAction != null) {
                    // When launched from a share intent, ChatMgr finishes the share flow's screens
                    // before the chat opens.
                    if (intentAction.equals(Intent.ACTION_SEND) || intentAction.equals(Intent.ACTION_SEND_MULTIPLE)) {
                        ChatMgr.getInstance().finishForChanageViewToChat(this);
                    }
                }

                SMSUtil.startSMSChat(this, phoneNumber, availableList, mBContainsNumberUserNotInputCountryCode);
            }
            Intent intent = new Intent();
            intent.putExtra(TARGET_PHONENUMBER_LIST_TAG, availableList);
            intent.putExtra(TAG_SELECTED_PRIVATE_PHONE_NUMBER, phoneNumber);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            SMSUtil.showDestCodeNotSupportDialog();
        }
    }

    
    private void createGroup(String phoneNumber) {
        // Parses the contacts again. A null map does nothing and the screen stays open. Success
        // does not finish here; the screen waits for GroupCreateEvent.
        Map<String, Object> counts = ComposeSmsUtil.parseSelectedPhonenumber(targetContactList);
        if (null != counts) {
            ArrayList<String> availableList = (ArrayList<String>) counts.get("target");
            ArrayList<String> errorList = (ArrayList<String>) counts.get("incorrect");
            if (null != availableList && !availableList.isEmpty()) {
                long createTime = new Date().getTime();
                // The group id is the creation time in milliseconds as decimal text, for example
                // 1234 ms gives "1234".
                String groupId = String.valueOf(createTime);
                // The full contact list is passed on, not only the parsed targets.
                HybridGroupManager.getInstance().createGroup(groupId, targetContactList, groupType, phoneNumber);
            } else {
                DialogUtil.showIncorrectPhoneNumberListDialog(this, errorList);
            }
        }
    }
    
    /**
     * Keeps its own copy of the phone list and reads the activity's mSelectedPhoneNumber to mark
     * the chosen row.
     */
    public class PrivatePhoneNumberListAdapter extends BaseAdapter {

        private ArrayList<PrivatePhoneItemOfMine> mPrivatePhoneNumberList = new ArrayList<PrivatePhoneItemOfMine>();


        
        private class ViewHolder {
            
            public RadioButton mRadioBtn;
            public TextView mPrivatePhoneNumberTv;
            
            public LinearLayout mLineShape;
            public LinearLayout mLineShapeLong;
            
            /**
             * Checks the radio button and switches the number's text color between a highlight
             * color and opaque black, so the selected row is marked twice.
             */
            public void setSelected(boolean bSelected) {
                if (bSelected) {
                    mRadioBtn.setChecked(true);
                    mPrivatePhoneNumberTv.setTextColor(0xFF59A3EF);
                } else {
                    mRadioBtn.setChecked(false);
                    mPrivatePhoneNumberTv.setTextColor(0xFF000000);
                }
            }
        }

        @Override
        public int getCount() {

            return mPrivatePhoneNumberList.size();
        }

        @Override
        public Object getItem(int position) {
            return mPrivatePhoneNumberList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they change if the list is reordered.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TZLog.d(TAG, "getView position = " + position);

            ViewHolder viewHolder;

            // Inflates a row only when none is recycled; the holder stored in the tag saves
            // repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(SmsSelectPrivatePhoneNumberActivity.this).inflate(R.layout.sms_select_private_number_list_item, null);

                viewHolder = new ViewHolder();
                viewHolder.mRadioBtn = (RadioButton)convertView.findViewById(R.id.sms_select_pn_radio);
                viewHolder.mPrivatePhoneNumberTv = (TextView)convertView.findViewById(R.id.private_pn_tv);
                
                viewHolder.mLineShape = (LinearLayout)(convertView.findViewById(R.id.delimiter_line));
                viewHolder.mLineShapeLong = (LinearLayout)(convertView.findViewById(R.id.delimiter_line_longer));
                
                convertView.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder)convertView.getTag();
            }

            PrivatePhoneItemOfMine privatePhoneNumber = mPrivatePhoneNumberList.get(position);
            String strPrivatePhoneNumber = DtUtil.getFormatedPrivatePhoneNumber(privatePhoneNumber.getPhoneNumber());
            // The formatted number gets the display text that PrivatePhoneDataMgr maps to that
            // number appended to it.
            strPrivatePhoneNumber += PrivatePhoneDataMgr.getInstance().findDisplayInMap(privatePhoneNumber.getPhoneNumber());
            viewHolder.mPrivatePhoneNumberTv.setText(strPrivatePhoneNumber);
            
            // Matching is by number string, not by object, so a primary item from the manager
            // still selects the list item with the same number.
            if (mSelectedPhoneNumber!=null && mSelectedPhoneNumber.getPhoneNumber().equals(privatePhoneNumber.getPhoneNumber())) {
                viewHolder.setSelected(true);
            } else {
                viewHolder.setSelected(false);
            }
            // show line
            if (position == mPrivatePhoneNumberList.size() - 1) { 
            	viewHolder.mLineShapeLong.setVisibility(View.VISIBLE);
            	viewHolder.mLineShape.setVisibility(View.GONE);
            } else {
            	viewHolder.mLineShapeLong.setVisibility(View.GONE);
            	viewHolder.mLineShape.setVisibility(View.VISIBLE);
            }
          
            return convertView;
        }

        /**
         * A tap on a number still being provisioned only shows the dialog and keeps the old
         * choice. Otherwise the selection moves, and notifyDataSetChanged redraws every visible
         * radio button.
         */
        public void onItemClicked(View view, int position) {
            TZLog.d(TAG, "onitemClicked position = " + position);
            PrivatePhoneItemOfMine store = (PrivatePhoneItemOfMine) mPrivatePhoneNumberList.get(position);
            final String phoneNumber = store.getPhoneNumber();
            
            long provisioningTime = PrivatePhoneNumberManager.getInstance().getRestProvisioningTimeOfPhoneNumber(phoneNumber);
            if (provisioningTime > 0) {
                SMSUtil.showProvisioningPrivatePhoneNumberDialog(SmsSelectPrivatePhoneNumberActivity.this, phoneNumber);
            } else {
                mSelectedPhoneNumber = store;
                notifyDataSetChanged();
            }

        }

        /**
         * Clears, then copies the given items, so null leaves an empty list. It does not notify
         * observers; onCreate calls it before the adapter is attached.
         */
        public void setPrivatePhoneNumberList(ArrayList<PrivatePhoneItemOfMine> privatePhoneNumbers) {
            int number = 0;
            if (privatePhoneNumbers != null) {
                number = privatePhoneNumbers.size();
            }
            TZLog.d(TAG, "setPrivatePhoneNumberList size = " + number);
            mPrivatePhoneNumberList.clear();
            if (privatePhoneNumbers != null) {
                mPrivatePhoneNumberList.addAll(privatePhoneNumbers);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any gateway-query indicator still showing and drops the listener, so a pending
        // query result cannot call into this destroyed activity.
        SMSManager.getInstance().dissmissIndicator();
        SMSManager.getInstance().setOnQuerySMSGatewayListner(null);
        // Unregisters only when onCreate registered, which keeps the EventBus register and
        // unregister calls paired.
        if (isCreateGroup) {
          EventBus.getDefault().unregister(this);
        }
    }
    
}
