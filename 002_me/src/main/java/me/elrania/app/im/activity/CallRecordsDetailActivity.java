/*
 * Shows the details of one call record, passed in through intent extras, inside a
 * CallRecordDetailView. When the record has a recording, onCreate asks the server for recordings
 * at most once every five minutes and otherwise loads them from the local table; it also prepares
 * a media player. A broadcast receiver and an EventBus subscription are both registered in
 * onCreate and released in onDestroy. Through them, invite results are shown as toasts,
 * private-number setting results update the view, and recording-ready broadcasts are re-posted as
 * EventBus events. onResume pushes the record into the view again and refreshes the title, so
 * changes made on other screens show up on return.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import me.elrania.app.im.call.recording.CallRecordingDataMgr;
import me.elrania.app.im.call.recording.CallRecordingMgr;
import me.elrania.app.im.call.recording.CallRecordingPlayMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.CallRecordingCanPlayEvent;
import me.elrania.app.im.event.OnGetCallRecordingEvent;
import me.elrania.app.im.event.UnregisterEventBusEvent;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTAudioUtility;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.RTLUtil;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.view.CallRecordDetailView;
import me.syvovik.app.im.datatype.DTCallRecording;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class CallRecordsDetailActivity extends DTActivity implements View.OnClickListener {
    static final private String tag = "CallRecordsDetailActivity";

    /**
     * Extra keys read in onCreate and also re-sent when opening CallRecordsActivity.
     */
    public static final String PHONE_NUMBER = "RawPhoneNum";
    public static final String CALL_TYPE = "callType";
    public static final String PRIVATE_NUMBER = "private_number";
    public static final String THIS_MONTH_OR_LAST_MONTH = "this_month_or_last_month";
    public static final String CALL_RECORD = "CallRecord";
    public static final String ISMISSED = "isMissed";
    public static final String HAS_RECORDING = "hasRecording";
    /**
     * 5 × 60 × 1000 = 300000 ms, the minimum gap between server requests for recordings.
     */
    private static final long GET_CALL_RECORDING_INTERVAL = 5 * 60 * 1000;

    // Data
    private String rawPhoneNum = null;
    private int callType;
    private boolean isUsageThisMonth;
    private String toPrivateNumberString;
    private CallRecord mCallRecord;
    private boolean isMissed;
    private boolean hasCallRecording;

    // UI references.
    private CallRecordDetailView mRecordDetailView;
    private TextView tvTitle;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only runs while the activity
     * exists.
     */
    private BroadcastReceiver mBoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BroadcastAction.SEND_INVITE_MESSAGE_SUCCESS.equals(action)) {
                Toast.makeText(context, context.getResources().getString(R.string.invite_user_success), Toast.LENGTH_SHORT).show();
            } else if (BroadcastAction.SEND_INVITE_MESSAGE_FAILED.equals(action)) {
                Toast.makeText(context, context.getResources().getString(R.string.invite_user_failed), Toast.LENGTH_SHORT).show();
            } else if (BroadcastAction.SAVE_PRIVATE_NUMBER_SETTING_SUCCESS.equals(action)) {
            } else if (BroadcastAction.SAVE_PRIVATE_NUMBER_SETTING_FAILED.equals(action)) {
                dismissWaitingDialog();
                PrivatePhoneUtil.ShowToastForSaveSetting(CallRecordsDetailActivity.this, false);
                // On a failed save, the record's call id is added back to the private number's
                // block list if it is not already there. Nothing is added when the item is missing
                // or its list is null or empty.
                PrivatePhoneItemOfMine privatePhoneNumber = PrivatePhoneNumberManager.getInstance().getItemFromList(mRecordDetailView.getPrivatePhone());
                if (privatePhoneNumber == null) {
                    // 号码不存在
                } else {
                    ArrayList<String> toShowBlockNumberList = privatePhoneNumber.getBlockNumberList();
                    if (toShowBlockNumberList != null && toShowBlockNumberList.size() > 0) {
                        boolean isNumberExist = false;
                        for (String number : toShowBlockNumberList) {
                            if (number.equals(mCallRecord.getCallId())) {
                                isNumberExist = true;
                                break;
                            }
                        }
                        if (!isNumberExist) {
                            toShowBlockNumberList.add(mCallRecord.getCallId());
                        }
                    }
                }
            } else if (BroadcastAction.GET_PRIVATE_NUMBER_LIST_SUCCESS.equals(action)) {
                privatePhoneSetSuccess();
            } else if (BroadcastAction.CALL_RECORDING_PROCESSING_CAN_PLAY.equals(action)) {
                // Ignored unless the record has a recording. The item id must be above 0, and the
                // transaction id falls back to 0 when the item is not in the map.
                if (hasCallRecording) {
                    long itemId = intent.getLongExtra("ItemId", 0);
                    if (itemId > 0) {
                        DTCallRecording item = CallRecordingDataMgr.getInstance().getItemFromMap(String.valueOf(itemId));
                        long transId = (item == null) ? 0 : item.transactionId;
                        CallRecordingCanPlayEvent event = new CallRecordingCanPlayEvent(itemId, transId);
                        EventBus.getDefault().post(event);
                    }
                }
            }
        }
    };

    /**
     * Static accessors give outside code, such as the detail view, access to the private state and
     * to privatePhoneSetSuccess.
     */
    public static boolean hasCallRecording(CallRecordsDetailActivity activity) {
        return activity.hasCallRecording;
    }

    public static CallRecord getCallRecord(CallRecordsDetailActivity activity) {
        return activity.mCallRecord;
    }

    public static CallRecordDetailView getRecordDetailView(CallRecordsDetailActivity activity) {
        return activity.mRecordDetailView;
    }

    public static void onPrivatePhoneSetSuccess(CallRecordsDetailActivity activity) {
        activity.privatePhoneSetSuccess();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_record_detail);
        EventTracker.getInstance().trackScreen(tag);
        adjustResize(this);

        Bundle myExtras = getIntent().getExtras();
        if (myExtras != null) {
            rawPhoneNum = getIntent().getStringExtra(PHONE_NUMBER);
            callType = getIntent().getIntExtra(CALL_TYPE, 0);
            toPrivateNumberString = getIntent().getStringExtra(PRIVATE_NUMBER);
            // With no extra, this defaults to true (this month); a missing recording flag counts
            // as false.
            isUsageThisMonth = getIntent().getBooleanExtra(THIS_MONTH_OR_LAST_MONTH, true);
            mCallRecord = (CallRecord) getIntent().getSerializableExtra(CALL_RECORD);
            isMissed = getIntent().getBooleanExtra(ISMISSED, false);
            hasCallRecording = myExtras.getBoolean(HAS_RECORDING);
            if (hasCallRecording) {
                long currentTime = System.currentTimeMillis();
                // A fetch happens only if more than 300000 ms have passed since the last one and
                // the network is connected. For example, if 200000 ms have passed, the local table
                // is read instead. The timestamp is stored before the request, so quick reopenings
                // are throttled.
                boolean getNew = ((currentTime - DtAppInfo.getInstance().getLastGetCallRecordingTime()) > GET_CALL_RECORDING_INTERVAL) ? true : false;
                if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog() && getNew) {
                    DtAppInfo.getInstance().setLastGetCallRecordingTime(currentTime);
                    TpClient.getInstance().getUserCallRecordings();
                } else {
                    CallRecordingDataMgr.getInstance().readTable(1);
                }
                // The player is created only for records with a recording, and onDestroy releases
                // it.
                CallRecordingPlayMgr.getInstance().newMediaPlayer();
            }
        }

        // The view must exist before the receiver and EventBus are registered, because their
        // handlers use mRecordDetailView.
        initView();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastAction.SEND_INVITE_MESSAGE_SUCCESS);
        intentFilter.addAction(BroadcastAction.SEND_INVITE_MESSAGE_FAILED);
        intentFilter.addAction(BroadcastAction.SAVE_PRIVATE_NUMBER_SETTING_SUCCESS);
        intentFilter.addAction(BroadcastAction.SAVE_PRIVATE_NUMBER_SETTING_FAILED);
        intentFilter.addAction(BroadcastAction.GET_PRIVATE_NUMBER_LIST_SUCCESS);
        intentFilter.addAction(BroadcastAction.CALL_RECORDING_PROCESSING_CAN_PLAY);
        registerReceiver(mBoradcastReceiver, intentFilter);
        EventBus.getDefault().register(this);
        // Volume keys in onKeyDown adjust the same stream.
        setVolumeControlStream(TpClient.getVolumeMode());
    }

    private void initView() {
        mRecordDetailView = (CallRecordDetailView) findViewById(R.id.v_record_detail);
        View backBtn = findViewById(R.id.v_back);
        View changModeBtn = findViewById(R.id.iv_change_mode);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        backBtn.setOnClickListener(this);
        changModeBtn.setOnClickListener(this);
        // The title shows a fixed label when the number belongs to a system contact; otherwise it
        // shows the formatted number, with text direction set for phone text.
        ContactListItemModel contactListItemModel = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(rawPhoneNum);
        if (null != contactListItemModel) {
            tvTitle.setText(R.string.record_title);
        } else {
            RTLUtil.INSTANCE.setTextViewDirectionAndAlignmentForPhoneText(tvTitle, DtUtil.getFormatedPhoneNumber(rawPhoneNum));
        }

        mRecordDetailView.setActivity(this);
        mRecordDetailView.setSystemContact(contactListItemModel);
        
        // The mode switch button is hidden when the record's call type is 2.
        if (null != mCallRecord && mCallRecord.getCallType() == 2){
            changModeBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBoradcastReceiver);
        if (null != mRecordDetailView) {
            mRecordDetailView.onDestroy();
        }
        CallRecordingPlayMgr.getInstance().destroyPlayer();
        EventBus.getDefault().unregister(this);
        // This activity is already unregistered, so only other subscribers receive this event.
        EventBus.getDefault().post(new UnregisterEventBusEvent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys are consumed here and change the stream from TpClient.getVolumeMode,
        // not the default stream.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            DTAudioUtility.adjustStreamVolume(TpClient.getVolumeMode(), AudioManager.ADJUST_RAISE, 1);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            DTAudioUtility.adjustStreamVolume(TpClient.getVolumeMode(), AudioManager.ADJUST_LOWER, 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs after a GET_PRIVATE_NUMBER_LIST_SUCCESS broadcast or through onPrivatePhoneSetSuccess.
     * It closes the waiting dialog, reports the private number's current settings to SMSManager
     * and redraws the view.
     */
    private void privatePhoneSetSuccess() {
        TZLog.i(tag, "SETTING_PRIVATE_NUMBER...ok");
        dismissWaitingDialog();
        PrivatePhoneItemOfMine privatePhoneNumber = PrivatePhoneNumberManager.getInstance().getItemFromList(mRecordDetailView.getPrivatePhone());
        // 通知设置的变化
        SMSManager.getInstance().notifyPrivatePhoneNumberSettingChangedToPgs(mRecordDetailView.getPrivatePhone(), 8, privatePhoneNumber);
        mRecordDetailView.updateView();
    }

    /**
     * Delivered on the main thread, so the view can be updated directly. The recording URLs are
     * parsed before the view refreshes its recording section.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnGetCallRecordingEvent(OnGetCallRecordingEvent event) {
        CallRecordingMgr.getInstance().parseRecordingUrl(0L);
        mRecordDetailView.updateCallRecording();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.v_back) {
            CallRecordsDetailActivity.this.finish();
        } else if (id == R.id.iv_change_mode) {
            // Opens the list view of records with the same extras, plus the month currently shown
            // in the detail view as "QueryMonth".
            Intent intent = new Intent(this, CallRecordsActivity.class);
            intent.putExtra(CallRecordsDetailActivity.PHONE_NUMBER, rawPhoneNum);
            intent.putExtra(CallRecordsDetailActivity.CALL_TYPE, callType);
            intent.putExtra(CallRecordsDetailActivity.PRIVATE_NUMBER, toPrivateNumberString);
            intent.putExtra(CallRecordsDetailActivity.THIS_MONTH_OR_LAST_MONTH, isUsageThisMonth);
            intent.putExtra("QueryMonth", mRecordDetailView.getCurrentMonth());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The contact is looked up again on each resume, so a contact added while away changes the
        // title.
        ContactListItemModel contactListItemModel = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(rawPhoneNum);
        if (null != contactListItemModel) {
            tvTitle.setText(R.string.record_title);
        } else {
            RTLUtil.INSTANCE.setTextViewDirectionAndAlignmentForPhoneText(tvTitle, DtUtil.getFormatedPhoneNumber(rawPhoneNum));
        }

        mRecordDetailView.setSystemContact(contactListItemModel);
        // The record reaches the view here rather than in initView, so every resume redraws it.
        mRecordDetailView.setCallRecord(mCallRecord, isMissed);
        mRecordDetailView.updateView();
    }
}
