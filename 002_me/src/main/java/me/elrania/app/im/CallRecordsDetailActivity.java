/*
 * Shows the detail of one call record for a phone number taken from the launching intent. onCreate
 * reads the extras, binds the views through applyStoredLanguage and then registers a receiver.
 * onResume looks up the contact again and passes it and the record to the detail view. Contact,
 * private phone and call history broadcasts refresh the detail view, and the private number
 * broadcast also closes loading and notifies contact callbacks. The change-mode button sends the
 * same extras, plus the month the detail view is showing, to CallRecordsActivity.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import me.elrania.app.im.callback.ContactCallbackManager;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.privatephone.PrivatePhoneManager;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.view.CallRecordDetailView;

public class CallRecordsDetailActivity extends DTActivity implements OnClickListener {

    CallRecordDetailView detailView;
    private TextView titleView;
    /**
     * Stays null when the activity starts without extras, and is still passed to the contact
     * lookup and to number formatting.
     */
    private String phoneNumber = null;
    private String privateNumber;
    private int callType;
    private boolean thisMonthOrLastMonth;
    /**
     * Deserialized from the intent and possibly null. In that case applyStoredLanguage returns
     * before the call type check, and onResume hands null to the detail view.
     */
    CallRecord callRecord;
    private boolean isMissed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_call_record_detail);

        Bundle bundle = getIntent().getExtras();
        // The fields are read only when extras exist; otherwise they keep their declared defaults.
        // They must be read before applyStoredLanguage, which uses phoneNumber and callRecord.
        if (bundle != null) {
            phoneNumber = getIntent().getStringExtra("RawPhoneNum");
            callType = getIntent().getIntExtra("callType", 0);
            privateNumber = getIntent().getStringExtra("private_number");
            thisMonthOrLastMonth = getIntent().getBooleanExtra("this_month_or_last_month", true);
            callRecord = (CallRecord) getIntent().getSerializableExtra("CallRecord");
            isMissed = getIntent().getBooleanExtra("isMissed", false);

        }

        applyStoredLanguage();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.CONTACT_LIST_UPDATED);
        intentFilter.addAction(BroadcastActions.SYSTEM_CONTACT_UPDATED);
        intentFilter.addAction(BroadcastActions.PRIVATE_PHONE_LIST_UPDATED);
        intentFilter.addAction(BroadcastActions.CALL_HISTORY_UPDATED);
        intentFilter.addAction(BroadcastActions.PRIVATE_NUMBER_SETTING_DONE);
        // Registered after the views are bound and paired with unregisterReceiver in onDestroy.
        registerReceiver(actionReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(actionReceiver);

        if (detailView != null) {
            detailView.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeats the title rule from applyStoredLanguage, so a contact added or removed while the
        // screen was hidden changes the title. A match shows record_title; no match shows the
        // formatted raw number.
        ContactListItemModel contact = ContactManager.getInstance().getContactByPhoneNumber(phoneNumber);

        if (contact != null) {
            titleView.setText(R.string.record_title);
        } else {
            String formatedPhoneNumber = DtUtil.getFormatedPhoneNumber(phoneNumber);
            titleView.setText(formatedPhoneNumber);
        }

        detailView.setSystemContact(contact);
        detailView.setCallRecord(callRecord, isMissed);
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            DTLog.d("CallRecordsDetailActivity", "onReceive " + intent.getAction());
            String action = intent.getAction();

            // The four update actions only redraw the detail view. The private number action is
            // the only one that does more.
            if (action.equals(BroadcastActions.CONTACT_LIST_UPDATED)) {
                if (detailView != null) {
                    detailView.refresh();
                }
            } else if (action.equals(BroadcastActions.SYSTEM_CONTACT_UPDATED)) {
                if (detailView != null) {
                    detailView.refresh();
                }
            } else if (action.equals(BroadcastActions.PRIVATE_PHONE_LIST_UPDATED)) {
                if (detailView != null) {
                    detailView.refresh();
                }
            } else if (action.equals(BroadcastActions.CALL_HISTORY_UPDATED)) {
                if (detailView != null) {
                    detailView.refresh();
                }
            } else if (action.equals(BroadcastActions.PRIVATE_NUMBER_SETTING_DONE)) {
                applyPrivateNumber();
            }
        }
    };

    private void applyStoredLanguage() {
        detailView = (CallRecordDetailView) this.findViewById(R.id.v_record_detail);

        View backV = findViewById(R.id.v_back);
        View changeModeV = findViewById(R.id.iv_change_mode);
        titleView = (TextView) findViewById(R.id.tv_title);

        backV.setOnClickListener(this);
        changeModeV.setOnClickListener(this);

        ContactListItemModel contact = ContactManager.getInstance().getContactByPhoneNumber(phoneNumber);

        if (contact != null) {
            titleView.setText(R.string.record_title);
        } else {
            String formatedPhoneNumber = DtUtil.getFormatedPhoneNumber(phoneNumber);
            titleView.setText(formatedPhoneNumber);
        }

        detailView.setActivity(this);

        detailView.setSystemContact(contact);

        if (null == callRecord) {
            return;
        }

        // A call type of 2 hides the change-mode button, leaving only back.
        if (callRecord.getCallType() == 2) {
            changeModeV.setVisibility(View.GONE);
        }

    }

    /**
     * Closes the loading indicator and looks up the item for the detail view's private phone. It
     * passes that item with code 8 to the contact callbacks and then redraws.
     */
    final void applyPrivateNumber() {
        DTLog.i("CallRecordsDetailActivity", "SETTING_PRIVATE_NUMBER...ok");
        this.dismissLoading();
        PrivatePhoneItemOfMine info = PrivatePhoneManager.getInstance().getPrivatePhoneItem(detailView.getPrivatePhone());
        ContactCallbackManager.getInstance().notifyContactChanged(detailView.getPrivatePhone(), 8, info);
        detailView.refresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_back) {
            finish();
        } else if (id == R.id.iv_change_mode) {
            // intent to CallRecordsActivity;
            Intent intent = new Intent(this, CallRecordsActivity.class);
            intent.putExtra("RawPhoneNum", phoneNumber);
            intent.putExtra("callType", callType);
            intent.putExtra("private_number", privateNumber);
            intent.putExtra("this_month_or_last_month", thisMonthOrLastMonth);
            // Besides the extras this screen received, passes the month the detail view currently
            // shows.
            intent.putExtra("QueryMonth", detailView.getCurrentMonth());
            startActivity(intent);
        }
    }
}
