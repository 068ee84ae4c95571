/*
 * Lets the user choose which of their private phone numbers to send SMS from, then sends to the
 * target numbers passed in under "targetPNList". The choice starts as the manager's default phone,
 * or as the first listed phone when there is no default. applyStoredLanguage does the send: if the
 * chosen number has a count above zero, the SMS screen starts directly; otherwise targets that
 * need a lookup are queried through ContactCallbackManager, or handleGatewayReady runs at once
 * when there are none. handleGatewayReady sends to the available targets and finishes with
 * RESULT_OK, or resets SmsHelper when none are available.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.privatephone.PrivatePhoneListManager;
import me.elrania.app.im.privatephone.PrivatePhoneManager;
import me.elrania.app.im.sms.ContactCallback;
import me.elrania.app.im.sms.ContactCallbackManager;
import me.elrania.app.im.sms.SmsHelper;
import me.elrania.app.im.manager.MessageManager;
import me.elrania.app.im.view.LoadingDialog;

public class SmsSelectPrivatePhoneNumberActivity extends DTActivity {
    /**
     * This is the sending number that applyStoredLanguage uses; it is package-visible, not
     * private.
     */
    PrivatePhoneItemOfMine selectedNumber;
    private LinearLayout backButton;
    private LinearLayout doneButton;
    private ListView phoneList;
    private ArrayList<String> targetNumbers;
    PrivatePhoneAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_select_private_phone_number);
        this.backButton = (LinearLayout) findViewById(R.id.select_pn_back);
        this.doneButton = (LinearLayout) findViewById(R.id.select_pn_done);
        this.adapter = new PrivatePhoneAdapter(this);

        this.selectedNumber = PrivatePhoneManager.getInstance().getDefaultPhone();
        ArrayList<PrivatePhoneItemOfMine> phoneList = PrivatePhoneListManager.getInstance().getPhoneItems();
        this.adapter.setData(phoneList);
        // The first listed phone is used only when there is no default, so the default wins when
        // both exist.
        if (selectedNumber == null && phoneList != null && phoneList.size() > 0) {
            this.selectedNumber = phoneList.get(0);
        }

        this.phoneList = (ListView) findViewById(R.id.private_phone_number_listview);
        this.phoneList.setAdapter(this.adapter);
        this.phoneList.setOnItemClickListener(new PhoneItemClickListener(this));

        this.backButton.setOnClickListener(new BackClickListener(this));
        this.doneButton.setOnClickListener(new DoneClickListener(this));

        // The next line calls size() on this list, so launching callers must supply the
        // "targetPNList" extra.
        targetNumbers = (ArrayList<String>) this.getIntent().getSerializableExtra("targetPNList");
        DTLog.d("SmsSelectPrivatePhoneNumberActivity", "targetPhoneNumber list size = " + targetNumbers.size());
    }

    protected void onDestroy() {
        super.onDestroy();
        // Clears the manager and removes its callback, because applyStoredLanguage may have handed
        // it this activity and a callback.
        ContactCallbackManager.getInstance().clear();
        ContactCallbackManager.getInstance().setCallback((ContactCallback) null);
    }

    final void applyStoredLanguage() {
        DTLog.d("SmsSelectPrivatePhoneNumberActivity", "onClick done");
        if (this.selectedNumber != null) {
            String fromNumber = selectedNumber.getPhoneNumber();
            // A count above zero for the sending number skips the lookup and goes straight to the
            // SMS screen.
            if (PrivatePhoneManager.getInstance().getNumberCount(fromNumber) > 0) {
                SmsHelper.startSms(this, fromNumber);
            } else {
                // findNeedQuery picks, from the targets, those that still need a lookup for this
                // sending number.
                ArrayList<String> needQueryList = SmsHelper.findNeedQuery(targetNumbers, fromNumber);
                DTLog.i("SmsSelectPrivatePhoneNumberActivity", "needQueryList " + Arrays.toString(needQueryList.toArray()));
                if (needQueryList.size() > 0) {
                    ContactCallbackManager.getInstance().setActivity(this);
                    // Query results come back through GatewayReadyCallback, built with the same
                    // sending number.
                    ContactCallbackManager.getInstance().setGatewayCallback(new GatewayReadyCallback(this, fromNumber));
                    ContactCallbackManager.getInstance().queryNumbers(needQueryList, fromNumber);
                } else {
                    handleGatewayReady(fromNumber);
                }
            }
        }
    }

    private void handleGatewayReady(String fromNumber) {
        ArrayList<String> availableList = SmsHelper.getAvailableList(this.targetNumbers, fromNumber);
        DTLog.i("SmsSelectPrivatePhoneNumberActivity", " handleSmsGatewayReady available list " + Arrays.toString(availableList.toArray()));
        if (availableList.size() > 0) {
            String action = getIntent().getAction();
            // Share intents (single or multiple send) also register this activity as a message
            // listener and start ShareSendTask on a background thread with a loading dialog.
            if (action != null && (action.equals(Intent.ACTION_SEND) || action.equals(Intent.ACTION_SEND_MULTIPLE))) {
                MessageManager.getInstance().addListener(this);
                LoadingDialog progress = new LoadingDialog(this);
                new Thread(new ShareSendTask(this, progress)).start();
            }
            // The send happens for every action, and the activity finishes right after, while any
            // share thread may still be running.
            SmsHelper.sendToNumbers(this, fromNumber, availableList);
            Intent data = new Intent();
            this.setResult(RESULT_OK, data);
            finish();
        } else {
            // With no available targets, no result is set and the screen stays open.
            SmsHelper.reset();
        }
    }
}
