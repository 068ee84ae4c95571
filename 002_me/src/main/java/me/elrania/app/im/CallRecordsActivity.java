/*
 * Shows one month's PSTN call records, optionally narrowed to a phone number and call type passed
 * in the intent, with a popup month picker. loadMonthRecords reads a month from the local database
 * or sends a TpClient query. Query replies reach onResponse through EventCenter; each reply is
 * saved when it is queryMonth or older than the current month, and it replaces records only when
 * it matches selectedMonth. Display updates are then queued as handler messages. When both a raw
 * number and a private number are given, a bottom bar offers SMS and block or unblock. Unblocking
 * edits a clone of the private phone item, sends it through PrivatePhoneManager, and the 2052
 * reply applies or reports the change. records is the list handed to CallRecordsAdapter, and it is
 * cleared and refilled in place.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import me.elrania.app.im.adapter.CallRecordsAdapter;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.contact.ContactBean;
import me.elrania.app.im.contact.ContactFieldKeys;
import me.elrania.app.im.datatype.DTDeletePstnCallRecordCmd;
import me.elrania.app.im.datatype.DTQueryPSTNCallRecordCmd;
import me.syvovik.app.im.datatype.DTQueryPSTNCallRecordResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.PSTNCallRecord;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.QueryPSTNCallRecordParam;
import me.syvovik.app.im.datatype.QueryPSTNCallRecordResponse;
import me.elrania.app.im.database.CallRecordDbHelper;
import me.elrania.app.im.database.DatabaseHelper;
import me.elrania.app.im.helper.ContactCallbackManager;
import me.elrania.app.im.helper.SmsHelper;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.EventCenter;
import me.elrania.app.im.manager.ResponseListener;
import me.elrania.app.im.privatephone.PrivatePhoneItemDiff;
import me.elrania.app.im.privatephone.PrivatePhoneManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.CallFeeTextUtil;
import me.elrania.app.im.util.CallRecordUtil;
import me.elrania.app.im.util.ContactFieldLabels;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.NetworkUtil;
import me.elrania.app.im.view.datepicker.DatePickerHelper;

public class CallRecordsActivity extends DTActivity implements View.OnClickListener, ResponseListener {
    private static String TAG = "CallRecordsActivity";

    private LinearLayout backLayout;
    private LinearLayout dateLayout;
    private ListView listView;
    private CallRecordsAdapter adapter;
    private LinearLayout noDataLayout;
    /**
     * Taken from each loaded response and passed to the adapter on refresh; it is 0 until a
     * response is read.
     */
    private float creditExchangeRatio;

    private TextView dateText;
    /**
     * The month currently shown; it is non-null after the first setMonth, which makes later
     * onStart calls reload the same month.
     */
    private String selectedMonth;
    /**
     * currentYear and currentMonth are set only when onStart derives the month from the clock;
     * otherwise they stay 0. onResponse uses them to decide which replies are saved.
     */
    private int currentYear;
    private int currentMonth;

    private PopupWindow datePopup;
    private DatePickerHelper datePicker;

    /**
     * Passed to CallRecordUtil.filterRecords on query replies; it is 0 when the intent gives none.
     */
    private int callType;
    private String rawPhoneNum = null;
    /**
     * Used only when no month is passed in: true shows the current month and false shows the
     * previous one.
     */
    private boolean thisMonthOrLast = true;
    private PrivatePhoneItemOfMine privatePhoneItem;
    private PrivatePhoneItemOfMine editedPrivatePhoneItem;
    private String privateNumber;
    private AdapterView.AdapterContextMenuInfo contextMenuInfo = null;
    private ArrayList<PSTNCallRecord> records = new ArrayList<PSTNCallRecord>();
    /**
     * The month treated as live. loadMonthRecords asks the network first for it, and onResponse
     * always saves a reply for it.
     */
    private String queryMonth;

    Activity activity;
    private LinearLayout bottomLayout;
    private Button smsButton;
    private Button blockButton;
    private LinearLayout topLayout;
    private RelativeLayout connectionFeeLayout;
    private RelativeLayout abortedCallLayout;
    private TextView connectionFeeStar;
    private TextView abortedCallStar;

    /**
     * Reset to 0 on every start and set to 1 in onDestroy.
     */
    int state = 0;

    /**
     * Message codes posted to handler: list refresh, settings saved and settings failed.
     */
    private final int MSG_REFRESH_LIST = 3;
    private final int MSG_SETTING_OK = 22;
    private final int MSG_SETTING_FAILED = 23;
    public Handler handler = new CallRecordsHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_call_records);
        activity = this;

        AnalyticsTracker.getInstance().trackView("more_call_records");
        if (getIntent().getExtras() != null) {
            rawPhoneNum = getIntent().getStringExtra("RawPhoneNum");
            callType = getIntent().getIntExtra("callType", 0);
            this.privateNumber = getIntent().getStringExtra("private_number");
            privatePhoneItem = PrivatePhoneManager.getInstance().getPrivatePhoneItem(this.privateNumber);
            thisMonthOrLast = getIntent().getBooleanExtra("this_month_or_last_month", true);
            queryMonth = getIntent().getStringExtra("QueryMonth");
        }

        // Registers for three event ids; onResponse acts on 1032 and 2052. All are removed in
        // onDestroy.
        EventCenter.getInstance().registerListener(1032, this);
        EventCenter.getInstance().registerListener(786, this);
        EventCenter.getInstance().registerListener(2052, this);

        // Views must be bound before setupListeners wires them and builds the list.
        applyStoredLanguage();

        setupListeners();
    }


    @Override
    protected void onStart() {
        super.onStart();
        state = 0;


        // Later starts reload the month last shown; the first start uses the branches below.
        if (selectedMonth != null) {
            setMonth(selectedMonth);
        } else if (queryMonth != null && !queryMonth.isEmpty()) {
            // A month was passed in by the caller
            setMonth(queryMonth);
        } else {
            // Calendar months are 0-based, hence the +1.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            currentYear = calendar.get(Calendar.YEAR);
            currentMonth = calendar.get(Calendar.MONTH) + 1;
            // "%d-%d" does not pad, so month 3 is written as 3, not 03. onResponse splits reply
            // months on "-" and compares them with these strings.
            queryMonth = String.format(Locale.US, "%d-%d", currentYear, currentMonth);
            DTLog.d(TAG, "monthCurrent =" + queryMonth);
            if (!thisMonthOrLast) {
                // Calendar.add rolls the year back, so month 1 becomes month 12 of the previous
                // year. queryMonth stays the current month, so the previous month is loaded
                // database-first.
                calendar.add(Calendar.MONTH, -1);
                int lastYear = calendar.get(Calendar.YEAR);
                int lastMonth = calendar.get(Calendar.MONTH) + 1;
                setMonth(String.format(Locale.US, "%d-%d", lastYear, lastMonth));
            } else {
                setMonth(queryMonth);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        state = 1;
        DTLog.d(TAG, "onDestory...");
        // Closes the wait dialog and month popup so neither outlives the activity.
        dismissLoading();
        if (datePopup != null && datePopup.isShowing()) {
            datePopup.dismiss();
        }

        // Drops a queued list refresh so it is not handled after destroy.
        handler.removeMessages(MSG_REFRESH_LIST);
        EventCenter.getInstance().unregisterListener(this);
    }

    /**
     * The legend views are looked up only when the layout has the top layout; refreshList uses the
     * same null check before touching them.
     */
    private void applyStoredLanguage() {
        backLayout = (LinearLayout) this.findViewById(R.id.call_records_back);
        dateLayout = (LinearLayout) this.findViewById(R.id.call_records_date);
        listView = (ListView) this.findViewById(R.id.call_records_listview);
        noDataLayout = (LinearLayout) this.findViewById(R.id.call_records_no_data);
        dateText = (TextView) this.findViewById(R.id.call_records_date_text);

        topLayout = (LinearLayout)findViewById(R.id.call_records_listview_top_layout);
        if (topLayout != null) {
            connectionFeeLayout = (RelativeLayout)findViewById(R.id.call_records_connection_fee_layout);
            abortedCallLayout = (RelativeLayout)findViewById(R.id.call_records_aborted_call_layout);
            connectionFeeStar = (TextView)findViewById(R.id.call_records_connection_fee_star);
            abortedCallStar = (TextView)findViewById(R.id.call_records_aborted_call_star);
        }

        setupDatePicker();

        bottomLayout = (LinearLayout)findViewById(R.id.call_records_listview_bottom_layout);
        smsButton = (Button)findViewById(R.id.call_records_listview_bottom_sms);
        blockButton = (Button)findViewById(R.id.call_records_listview_bottom_block);
    }

    final void setupListeners() {
        backLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);

        // The first refresh runs before onStart loads a month, so records is still empty and the
        // no-data view is shown.
        refreshList();

        // The SMS and block bar needs both a raw number and a private number; with either missing,
        // it is hidden and its buttons get no listener.
        if(rawPhoneNum != null && !rawPhoneNum.isEmpty() && privateNumber != null && !privateNumber.isEmpty()) {
            // Private Phone
            bottomLayout.setVisibility(View.VISIBLE);
            smsButton.setOnClickListener(this);
            blockButton.setOnClickListener(this);
            // The button label reflects the block list at creation; the click handler fetches the
            // item again before deciding.
            if(true == this.isNumberBlocked()) {
                blockButton.setText(R.string.private_phone_mute_unblock);
            }
            else {
                blockButton.setText(R.string.private_phone_mute_block);
            }
        }
        else {
            // Not Private Phone
            bottomLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Returns true only when the private phone item is known, rawPhoneNum is non-empty and the
     * item's block list contains that exact string.
     */
    private boolean isNumberBlocked() {
        boolean ret = false;

        if(null != this.privatePhoneItem && null != rawPhoneNum && !rawPhoneNum.isEmpty()) {
            ArrayList<String> blockList = this.privatePhoneItem.getBlockNumberList();
            if(null != blockList) {
                if(blockList.contains(rawPhoneNum)) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * Wraps the number in a one-entry phone array labeled with the type-1 phone label and opens it
     * as a contact card.
     */
    final void openContactCard(String number) {
        ContactBean contact = new ContactBean();
        ArrayList<Map<String, String>> phoneArray = new ArrayList<Map<String, String>>();
        String phoneLabel = activity.getString(ContactFieldLabels.getPhoneLabelResId(1));
        Map<String, String> phoneMap = new HashMap<String, String>();
        phoneMap.put(ContactFieldKeys.PHONE_LABEL, phoneLabel);
        phoneMap.put(ContactFieldKeys.PHONE_NUMBER, number);
        phoneArray.add(phoneMap);
        contact.setPhoneArray(phoneArray);
        ContactInfoActivity.startContactInfo(activity, ContactInfoActivity.Type.CARD, contact, 0);
    }


    /**
     * Each call first closes the wait dialog and hides every legend row; the loop below turns rows
     * back on only for records that need them.
     */
    final void refreshList() {
        dismissLoading();
        if (topLayout != null) {
            topLayout.setVisibility(View.GONE);
            connectionFeeLayout.setVisibility(View.GONE);
            abortedCallLayout.setVisibility(View.GONE);
        }
        if (null != records && records.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // The adapter is built once; later calls hand it the same list and the latest ratio,
            // then notify it.
            if (null == adapter) {
                adapter = new CallRecordsAdapter(this, records, creditExchangeRatio);
                listView.setAdapter(adapter);
            } else {
                // Update data
                adapter.setCreditExchangeRatio(creditExchangeRatio);
                adapter.setRecords(records);
                adapter.notifyDataSetChanged();
            }

            // The long-click listener is replaced on every refresh that has records.
            listView.setOnItemLongClickListener(new RecordLongClickListener(this));

            String listNumber = "";
            // bSame ends true only when every record with a target number has call type 6 or 7 and
            // all those numbers are equal. Numbers A and A with types 6 and 7 keep it true, while
            // A and B, or any type 5, make it false. Records without a number are ignored.
            boolean bSame = true;
            for (PSTNCallRecord record: records) {
                if (record.getTargetPhoneNum() != null) {
                    if (record.getCallType() < 6 || record.getCallType() > 7) {
                        bSame = false;
                    }
                    if (!record.getTargetPhoneNum().equals(listNumber) && listNumber.length() > 0) {
                        bSame = false;
                    }
                    listNumber = record.getTargetPhoneNum();
                }
                // This loop only turns the legend rows on; they are hidden at the start of refreshList.
                if (topLayout != null) {
                    if (record.getConnectFee() > 0) {
                        topLayout.setVisibility(View.VISIBLE);
                        connectionFeeLayout.setVisibility(View.VISIBLE);
                        connectionFeeStar.setText(CallFeeTextUtil.getStarText(1));
                    }
                    if (record.getbAborted() > 0) {
                        topLayout.setVisibility(View.VISIBLE);
                        abortedCallLayout.setVisibility(View.VISIBLE);
                        abortedCallStar.setText(CallFeeTextUtil.getStarText(2));
                    }
                }
            }

            // When bSame holds, the month title is replaced by the shared number; if no record had
            // a number, listNumber is still "".
            if (bSame)
                this.dateText.setText(DtUtil.getFormatedPhoneNumber(listNumber));

        } else {
            // An empty list shows the no-data view and skips the legend loop, so the legend rows
            // stay hidden.
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }



    /**
     * Deletes the record locally, updates the in-memory list, queues a refresh and then deletes it
     * remotely. If CallRecordUtil.removeRecord returns null, records is left unchanged.
     */
    private void removeRecord(PSTNCallRecord record) {
        long transID = record.getTransactionId();
        // Remove local database
        CallRecordDbHelper.deleteRecord(transID);

        ArrayList<PSTNCallRecord> returnList = CallRecordUtil.removeRecord(transID, this.records);
        if (null != returnList) {
            // Update list UI here instantly
            this.records.clear();
            // The list is refilled in place because the adapter holds this same ArrayList.
            this.records.addAll(returnList);
        } else {
            DTLog.d(TAG, "REFRESH_LIST_UI returnList == null");
        }

        // Start refresh task for update UI
        Message msg = new Message();
        msg.what = MSG_REFRESH_LIST;
        handler.sendMessage(msg);

        // Remove remote database
        if (AppConnectionManager.getInstance().isConnected()) {
            this.deleteRemoteRecord(transID);
        }
    }

    /**
     * Sends a delete command for a single transaction id.
     */
    private void deleteRemoteRecord(long transID) {
        DTDeletePstnCallRecordCmd deleteCmd = new DTDeletePstnCallRecordCmd();
        ArrayList<Long> recordList = new ArrayList<Long>();
        recordList.add(transID);
        deleteCmd.setCdrTransactionIdList(recordList);
        TpClient.getInstance().deletePstnCallRecord(deleteCmd);
    }


    /**
     * Builds the full-screen month popup once, with no day field. It is focusable and ignores
     * outside touches, and its two buttons both route to onClick, which tells them apart by view
     * id.
     */
    private void setupDatePicker() {
        View datePickerView = getLayoutInflater().inflate(R.layout.date_pick_dialog_no_day, null);

        Button cancelButton = (Button) datePickerView.findViewById(R.id.btn_done);
        Button doneButton = (Button) datePickerView.findViewById(R.id.btn_cancel);

        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        View timePickerView = datePickerView.findViewById(R.id.no_day_timePicker);
        datePicker = new DatePickerHelper(timePickerView, R.id.no_day_year, R.id.no_day_month);

        datePopup = new PopupWindow(datePickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        datePopup.setOutsideTouchable(false);
        datePopup.setFocusable(true);
        datePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Records the choice, shows it as the title and loads it; refreshList may later replace the
     * title with a phone number.
     */
    private void setMonth(String current) {
        DTLog.d(TAG, "current time =" + current);
        selectedMonth = current;
        dateText.setText(current);

        loadMonthRecords(current);
    }

    @Override
    public void onClick(View v) {
        if (R.id.call_records_back == v.getId()) {
            finish();
        } else if (R.id.call_records_date == v.getId()) {
            datePopup.showAtLocation(dateLayout, Gravity.BOTTOM, 0, 0);
        } else if (R.id.btn_cancel == v.getId()) {
            datePopup.dismiss();
        } else if (R.id.btn_done == v.getId()) {
            // The picker's date string becomes the selected month and is loaded before the popup
            // closes.
            String selectDate = datePicker.getDate();
            setMonth(selectDate);
            datePopup.dismiss();
        } else if(R.id.call_records_listview_bottom_sms == v.getId()) {
            SmsHelper.openSmsChat(this, rawPhoneNum);
        } else if(R.id.call_records_listview_bottom_block == v.getId()) {
            // The item is fetched again so the block check uses the manager's current data rather
            // than the copy from onCreate.
            privatePhoneItem = PrivatePhoneManager.getInstance().getPrivatePhoneItem(this.privateNumber);
            if(this.isNumberBlocked()) {
                this.unblockNumber();
            }
            else {
                this.gotoPrivatePhoneSetting();
            }
        }
    }

    private void gotoPrivatePhoneSetting() {
        // Request code 4102 is matched in onActivityResult, which saves the item the settings
        // screen returns.
        PrivatePhoneItemDiff.openPrivatePhoneSetting(this, this.privateNumber, null, rawPhoneNum, 4102);
    }

    private void unblockNumber() {
        this.unblockInItem(this.privatePhoneItem, this.rawPhoneNum);
    }

    /**
     * The block list is edited on the clone held in editedPrivatePhoneItem, which is then sent.
     * The 2052 success branch later applies it to privatePhoneItem. A null item only logs.
     */
    private void unblockInItem(PrivatePhoneItemOfMine item, String unblockNum) {
        if(null != item) {
            editedPrivatePhoneItem = new PrivatePhoneItemOfMine();
            editedPrivatePhoneItem = (PrivatePhoneItemOfMine)item.clone();
            ArrayList<String> blockList = editedPrivatePhoneItem.getBlockNumberList();
            if(blockList != null && unblockNum != null && !unblockNum.isEmpty()) {
                blockList.remove(unblockNum);
            }
            savePrivatePhoneItem(editedPrivatePhoneItem);
            DTLog.i(TAG, "gotoPrivatePhoneSettingUnblock...item != null");
        }
        else {
            DTLog.i(TAG, "gotoPrivatePhoneSettingUnblock...item == null");
        }
    }

    private void showWaitDialog() {
        // The wait dialog times out after 30000 ms and then calls WaitTimeoutCallback.
        int timeout = 30000;
        int message = R.string.wait;
        WaitTimeoutCallback callback = new WaitTimeoutCallback(this);

        showLoadingWithMessage(timeout, message, callback);
    }

    /**
     * Clears the list and shows the empty state first. For queryMonth it asks the network and
     * falls back to the database when offline; for any other month it reads the database first and
     * asks the network only when nothing is stored. With no source available, the dialog closes
     * and the list stays empty.
     */
    public void loadMonthRecords(String month) {
        records.clear();
        refreshList();

        showWaitDialog();
        if (month.equals(queryMonth)) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                // Refresh, Network is OK, query through network
                this.requestMonthRecords(month);
            } else {
                // The database lookup is narrowed by rawPhoneNum, while network replies are
                // narrowed later by filterRecords using rawPhoneNum and callType.
                final QueryPSTNCallRecordResponse response = CallRecordDbHelper.queryRecords(month, rawPhoneNum);
                if (response != null) {
                    if (response.getCallRecordList() != null) {
                        records.clear();
                        records.addAll(response.getCallRecordList());
                    }
                    creditExchangeRatio = response.getCreditExchangeRatio();
                    refreshList();
                } else {
                    dismissLoading();
                }
            }
        } else {
            final QueryPSTNCallRecordResponse response = CallRecordDbHelper.queryRecords(month, rawPhoneNum);
            if (response != null) {
                if (response.getCallRecordList() != null) {
                    records.clear();
                    records.addAll(response.getCallRecordList());
                }
                creditExchangeRatio = response.getCreditExchangeRatio();
                refreshList();
            } else if (NetworkUtil.isNetworkAvailable(this)) {
                this.requestMonthRecords(month);
            } else {
                dismissLoading();
            }
        }
    }

    /**
     * Sends the month query; onResponse's 1032 case is where query results are read.
     */
    public void requestMonthRecords(String month) {// Send commands;
        showWaitDialog();
        TimeZone timeZone = TimeZone.getDefault();
        // With the daylight flag false, the standard-time short name is sent even during daylight
        // saving time.
        String zone = timeZone.getDisplayName(false, TimeZone.SHORT, Locale.US);
        DTLog.d(TAG, "timezone id =" + zone);
        QueryPSTNCallRecordParam param = new QueryPSTNCallRecordParam();
        param.setMonth(month);
        param.setTimezone(zone);
        DTQueryPSTNCallRecordCmd cmd = new DTQueryPSTNCallRecordCmd();
        cmd.setQueryPSTNCallRecordParam(param);
        TpClient.getInstance().queryPSTNCallRecord(cmd);
    }

    private void saveQueryResponse(QueryPSTNCallRecordResponse response) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        helper.saveQueryResponse(response);
    }

    @Override
    public void onResponse(int cmd, Object obj) {
        switch(cmd) {
            case 1032:
                dismissLoading();
                DTQueryPSTNCallRecordResponse resCMD = (DTQueryPSTNCallRecordResponse) obj;
                // On an error or a missing reply, the wait dialog closes and no refresh is queued,
                // so the list cleared by loadMonthRecords stays empty.
                if (resCMD == null || resCMD.getErrCode() != 0) {
                    dismissLoading();
                    return;
                }
                QueryPSTNCallRecordResponse response = resCMD.getQueryInfo();
                if (null != response) {
                    String monthResponse = response.getMonth();
                    DTLog.d(TAG, "handleEvent monthResponse = " + monthResponse);
                    // Replies for queryMonth are always saved; other months are saved only when
                    // strictly before currentYear and currentMonth. With year Y and month 5, Y-4
                    // and any earlier year are saved and Y-6 is not.
                    if (monthResponse.equals(queryMonth)) {
                        saveQueryResponse(response);
                    } else {
                        String[] tokens = monthResponse.split("-");
                        int year = Integer.parseInt(tokens[0]);
                        int month = Integer.parseInt(tokens[1]);
                        if (year < currentYear) {
                            saveQueryResponse(response);
                        } else if (year == currentYear) {
                            if (month < currentMonth) {
                                saveQueryResponse(response);
                            }
                        }
                    }

                    // Records change only when the reply is for the month now shown, so a late
                    // reply for a month the user has left leaves the list alone. The refresh is
                    // queued either way.
                    if (monthResponse.equals(selectedMonth)) {
                        DTLog.d(TAG, "rawPhone number = " + rawPhoneNum);
                        ArrayList<PSTNCallRecord> record = CallRecordUtil.filterRecords(rawPhoneNum, response.getCallRecordList(), this.callType);
                        if (null != record) {
                            records.clear();
                            records.addAll(record);
                            creditExchangeRatio = response.getCreditExchangeRatio();
                        } else {
                            DTLog.d(TAG, "REFRESH_LIST_UI record == null");
                        }
                    }

                    // Start refresh
                    Message msg = new Message();
                    msg.what = MSG_REFRESH_LIST;
                    handler.sendMessage(msg);

                } else {
                    DTLog.d(TAG, "handleEvent QueryPSTNCallRecordResponse == null");
                    dismissLoading();
                    return;
                }
                break;
            // Reply to the settings update sent by savePrivatePhoneItem.
            case 2052:
                DTLog.i(TAG, "SETTING_PRIVATE_NUMBER...");
                dismissLoading();
                DTRestCallBase notifyResCMD = (DTRestCallBase) obj;
                if (null != notifyResCMD && 0 == notifyResCMD.getErrCode()) {
                    DTLog.i(TAG, "SETTING_PRIVATE_NUMBER...ok");

                    // Copies the confirmed edits from the edited clone onto the item this screen
                    // holds.
                    PrivatePhoneItemDiff.applySettingChanges(this.privatePhoneItem, editedPrivatePhoneItem);

                    if(null != editedPrivatePhoneItem) {
                        DTLog.d(TAG, "SETTING_PRIVATE_NUMBER...ok...FilterSetting="+editedPrivatePhoneItem.getFilterSetting());
                        // Listeners are notified with the edited item, keyed by the private phone
                        // number.
                        ContactCallbackManager.getInstance().notifyPhoneSettingChanged(privatePhoneItem.getPhoneNumber(), 8, editedPrivatePhoneItem);

                        handler.sendEmptyMessage(MSG_SETTING_OK);
                    }
                } else {
                    DTLog.i(TAG, "SETTING_PRIVATE_NUMBER...err");
                    handler.sendEmptyMessage(MSG_SETTING_FAILED);
                }
                break;
        }// End of switch
    }

    @Override
    public void onSecondaryResponse(int cmd, Object obj) {
    }

    /**
     * Handles the 4102 result from the private phone settings screen; other codes and non-OK
     * results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DTLog.d(TAG, "resultCode" + resultCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4102:
                    // finish() only schedules closing, so the returned item below is still read
                    // and saved.
                    if(this.privatePhoneItem == null) {
                        this.finish();
                    }
                    editedPrivatePhoneItem = (PrivatePhoneItemOfMine) data.getSerializableExtra("PrivatePhoneItemOfMine");
                    if (null != editedPrivatePhoneItem) {
                        savePrivatePhoneItem(editedPrivatePhoneItem);
                    }
                // The fall-through from 4102 reaches only a break, so it changes nothing.
                default:
                    break;
            }
        }
    }

    /**
     * The setting is sent and the wait dialog shown only when the network is connected; otherwise
     * nothing is sent and no message is shown.
     */
    private void savePrivatePhoneItem(PrivatePhoneItemOfMine savedItem) {
        if(NetworkUtil.isNetworkConnected()) {
            showWaitDialog();
            PrivatePhoneManager.getInstance().updatePrivatePhoneSetting(savedItem);
        }
    }
}
