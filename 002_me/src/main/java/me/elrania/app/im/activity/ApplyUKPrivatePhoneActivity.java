/*
 * Shows the numbers of one phone type that can be applied for, lets the user filter and pick one,
 * and passes the pick on to PrivatePhoneBuyActivity. onStart requests the list through
 * PrivatePhoneNumberManager, and replies arrive through handleEvent under the event ids registered
 * in onCreate: 2048 delivers the list, 2049 the lock result and 2054 the price. A waiting dialog
 * spans each request, and its state decides whether a lock reply is still acted on. Continue locks
 * a type-2 number first, then asks for its price, and the price reply opens the buy screen and
 * finishes this one. Search filtering runs on BackgroundExecutor and posts its results to the
 * handler, which also closes the screen when the finish broadcast arrives.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.util.ArrayList;
import java.util.Collections;

import me.elrania.app.im.adapter.SearchApplyPhoneNumberAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetNumberPriceResponse;
import me.syvovik.app.im.datatype.DTRequestPrivateNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.datatype.PrivatePhonePurchaseInfo;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.phonenumber.privatephone.ApplyPhoneNumberComparator;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.util.AppUtils;
import me.elrania.app.im.util.BackgroundExecutor;
import me.elrania.app.im.util.ConnectionUtil;
import me.elrania.app.im.util.Constants;
import me.elrania.app.im.util.DisplayUtils;
import me.elrania.app.im.util.ProgressDialogUtil;

/**
 * UI for select a private phone number to apply.
 */
public class ApplyUKPrivatePhoneActivity extends UploadAntiFraudActivity implements OnClickListener, Event {
    private final String logTag = "ApplyUKPrivatePhoneActivity";
    /**
     * Handler message code that finishReceiver sends to close the screen. It must differ from 1,
     * which the handler uses to refocus the search box. It can be a switch case label only because
     * it is final and set from a constant.
     */
    private final int finishWhat = 9;

    /**
     * Same object as this; it is kept so that anonymous listeners, where this means the listener,
     * can reach the activity.
     */
    private Activity hostActivity;
    private Resources resources;

    /**
     * Back to previous UI.
     */
    private LinearLayout backLayout;

    /**
     * Search phone number.
     */
    private LinearLayout searchLayout;
    private EditText searchEdit;
    private LinearLayout noMatchLayout;
    private ImageView searchClearIcon;
    private TextView soldOutText;

    /**
     * Number matched search result.
     */
    private RelativeLayout searchResultLayout;
    private ListView phoneListView;

    /**
     * Process next step.
     */
    private Button continueButton;

    /**
     * Phone adapter.
     */
    private SearchApplyPhoneNumberAdapter phoneAdapter;

    /**
     * The user's own phone item, passed on to the buy UI.
     */
    private PrivatePhoneItemOfMine myPhoneItem;

    /**
     * Apply phone type.
     */
    private int applyPhoneType;

    /**
     * Whether entry from phone number expired dialog.
     */
    private boolean fromExpiredDialog = false;

    /**
     * Does nothing when context is null. Only applyPhoneType is passed, so onCreate leaves
     * myPhoneItem null and fromExpiredDialog false.
     */
    public static void launch(Activity context, int applyPhoneType) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ApplyUKPrivatePhoneActivity.class);
        intent.putExtra("applyPhoneType", applyPhoneType);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apply_uk_private_phone);
        EventTracker.getInstance().trackActivity("ApplyUKPrivatePhoneActivity");

        hostActivity = this;
        resources = getResources();
        // finishReceiver is a field initializer, so it already exists when onCreate runs.
        registerReceiver(finishReceiver, new IntentFilter(Constants.ACTION_FINISH_APPLY_PHONE));

        // 2048: request private numbers, 2054: get number price, 2049: lock private number
        UIMgr.getInstance().registerActivityEvent(2048, this);
        // These ids must match the cases in handleEvent, or replies for them are never delivered.
        UIMgr.getInstance().registerActivityEvent(2054, this);
        UIMgr.getInstance().registerActivityEvent(2049, this);

        Intent intent = getIntent();

        if (intent != null) {
            myPhoneItem = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
            fromExpiredDialog = intent.getBooleanExtra("from_phone_expired_dialog", false);
            applyPhoneType = intent.getIntExtra("applyPhoneType", 0);
            DTLog.i(logTag, "onCreate, applyPhoneType:" + applyPhoneType);
            // Type 0 means no type was given. finish() does not stop onCreate, so views are still
            // bound, but the isFinishing guard in requestPhoneNumbers skips the request.
            if (applyPhoneType == 0) {
                finish();
            }
        }

        bindViews();
        AppUtils.onEnterApplyPhonePage();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so the list is requested again each time the screen comes back to
        // the foreground.
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIMgr.getInstance().unregisterActivityEvent(this);
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    private void bindViews() {
        backLayout = (LinearLayout) findViewById(R.id.private_choose_back);
        searchLayout = (LinearLayout) findViewById(R.id.contacts_all_search_layout);
        searchClearIcon = (ImageView) findViewById(R.id.iv_search_clear);
        searchEdit = (EditText) findViewById(R.id.search_contact_edit);
        noMatchLayout = (LinearLayout) findViewById(R.id.search_result_no_matched);
        soldOutText = (TextView) findViewById(R.id.search_result_numbers_sold_out);
        searchResultLayout = (RelativeLayout) findViewById(R.id.search_result_layout);
        continueButton = (Button) findViewById(R.id.private_choose_continue_btn);
        phoneListView = (ListView) findViewById(R.id.private_choose_listview);
    }

    private void setupViews() {
        backLayout.setOnClickListener(this);
        // Search stays disabled until showPhoneList receives a non-empty list.
        searchEdit.setEnabled(false);
        searchEdit.setHint(R.string.apply_number_uk_search_hint);
        searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        requestPhoneNumbers();
    }

    /**
     * Shows a 30-second waiting dialog and asks for the numbers of applyPhoneType. The reply comes
     * back as event 2048. With no network connection nothing happens at all: no dialog, no request
     * and no list.
     */
    private void requestPhoneNumbers() {
        if (isFinishing()) {
            DTLog.d(logTag, "requestUKPhoneNumbers activity is finishing");
            return;
        }

        if (ConnectionUtil.isNetworkConnected(this)) {
            showWaitingDialog(30000, R.string.wait, new OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    // Reached only when no 2048 reply dismissed the dialog within 30 seconds; the
                    // close button just dismisses the alert.
                    CustomAlertDialog.showCustomAlertDialog(
                            hostActivity,
                            resources.getString(R.string.private_phone_get_a_phone_num),
                            resources.getString(R.string.private_phone_dialog_search_phone_failed),
                            null,
                            resources.getString(R.string.close),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dlg, int which) {
                                    dlg.dismiss();
                                }
                            }
                    );
                }
            });

            DTLog.i(logTag, "requestPhoneNumberList");

            PrivatePhoneNumberManager.getInstance().requestPrivatePhoneListByType(applyPhoneType);
        }
    }

    @Override
    public void onClick(View v) {
        // The continue button only has this listener while enabled, so its branch runs only after
        // a selection.
        int id = v.getId();
        if (id == R.id.private_choose_back) {
            DisplayUtils.hideKeyboard(hostActivity);
            hostActivity.finish();

        } else if (id == R.id.private_choose_continue_btn) {
            if (phoneAdapter != null) {
                PrivatePhoneInfoCanApply phone = phoneAdapter.getCurrentPhoneNum();
                if (phone != null) {
                    // Type-2 numbers are locked before pricing. Both lock callbacks route into
                    // handleEvent(2049), passing a new DTRestCallBase on success and null on
                    // failure, so one code path handles both results.
                    if (phone.phoneType == 2) {
                        // lock the number to avoid to be bought by other user.
                        showWaitingDialog(15000, R.string.wait, new OnTimeoutListener() {
                            @Override
                            public void onTimeout() {
                                ProgressDialogUtil.showRequestTimeoutDialog();
                            }
                        });
                        
                        // countryCode and providerId are turned into strings by concatenating them
                        // with an empty string.
                        PrivatePhoneNumberManager.getInstance().newLockNumber(phone.phoneNumber, phone.countryCode + "", phone.providerId + "", new PrivatePhoneNumberManager.OnLockNumberListener() {
                            @Override
                            public void onLockSuccess() {
                                handleEvent(2049, new DTRestCallBase());
                            }

                            @Override
                            public void onLockFail() {
                                handleEvent(2049, null);
                            }
                        });
                        
                    } else {
                        // the phone number need not to be locked, request its price directly.
                        lockNumber();
                    }
                    // Tracked for both the lock path and the direct price path, but only when a
                    // number is selected.
                    EventTracker.getInstance().trackActions(logTag, new String[] { "continue" });
                }
            }
        }
    }

    /**
     * Request the price of the selected phone number.
     */
    private void lockNumber() {
        // Reads the current selection again from the adapter. If there is no selection, no dialog
        // is shown and no price is requested. The price reply comes back as event 2054.
        if (phoneAdapter != null) {
            PrivatePhoneInfoCanApply phone = phoneAdapter.getCurrentPhoneNum();
            if (phone != null) {
                showWaitDialog();
                PrivatePhoneNumberManager.getInstance().getPrivatePhonePrice(phone);
            }
        }
    }

    /**
     * Returns an empty string when there is no adapter or no selection; the lock-failure dialog
     * uses it to name the number.
     */
    private String getSelectedPhoneNumber() {
        String selectedNumber = "";
        if (phoneAdapter != null) {
            PrivatePhoneInfoCanApply phone = phoneAdapter.getCurrentPhoneNum();
            if (phone != null) {
                selectedNumber = phone.phoneNumber;
            }
        }
        return selectedNumber;
    }

    private void showWaitDialog() {
        // The timeout does nothing, so if no 2054 reply ever arrives the user stays on this screen
        // once the dialog ends.
        showWaitingDialog(30000, R.string.wait, new OnTimeoutListener() {
            @Override
            public void onTimeout() {
                // Do nothing.
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen the same way as the back layout, and is also tracked.
        // Other keys return false and are not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DisplayUtils.hideKeyboard(hostActivity);
            hostActivity.finish();

            EventTracker.getInstance().trackActions(logTag, new String[] { "Back" });
            return true;
        }

        return false;
    }

    /**
     * purchaseInfo is null whenever the price request failed; the buy screen still opens and gets
     * null. If the selection is gone, nothing happens and this screen stays open.
     */
    private void startBuyActivity(PrivatePhonePurchaseInfo purchaseInfo) {
        if (phoneAdapter != null) {
            PrivatePhoneInfoCanApply phone = phoneAdapter.getCurrentPhoneNum();
            if (phone != null) {
                String eventInfo = PrivatePhoneNumberManager.getInstance().getPhoneTypeNameForGAByPackageServiceId(phone.packageServiceId);
                EventTracker.getInstance().sendEventWithLabel("private_phone", "apply_private_phone_continue", eventInfo, 0L);

                Intent intent = new Intent(this, PrivatePhoneBuyActivity.class);
                intent.putExtra("PrivatePhoneItemOfMine", myPhoneItem);
                intent.putExtra("PrivatePhoneInfoCanApply", phone);
                intent.putExtra("TypeUI", 3);
                intent.putExtra("from_phone_expired_dialog", fromExpiredDialog);
                intent.putExtra("phone_number_purchase_info", purchaseInfo);

                startActivity(intent);
                // Finishing after the start removes this screen from the back stack, so going back
                // from the buy screen skips it.
                finish();
            }
        }
    }
    
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constants.ACTION_FINISH_APPLY_PHONE.equals(intent.getAction())) {
                // Finishing goes through the handler as message finishWhat instead of calling
                // finish() directly.
                handler.sendEmptyMessage(finishWhat);
            }
        }
    };
    
    /**
     * Builds a new adapter for every list it shows: the full list, the search matches, or the full
     * list again after clearing. The adapter's index therefore always refers to the list bound
     * last.
     */
    private void bindAdapter(ArrayList<PrivatePhoneInfoCanApply> phoneList) {
        phoneAdapter = new SearchApplyPhoneNumberAdapter(this, phoneList);
        // The tip header is added only once, so repeated binds do not stack headers. It always
        // sits at list position 0.
        if (phoneListView.getHeaderViewsCount() == 0) {
            View viewChoiceTip = View.inflate(hostActivity, R.layout.layout_search_apply_phone_choose_tip, null);
            phoneListView.addHeaderView(viewChoiceTip, null, true);
        }
        phoneListView.setAdapter(phoneAdapter);
    }

    private void showPhoneList(ArrayList<PrivatePhoneInfoCanApply> privatePhoneList) {

        // An empty or null list hides both search and results and shows a sold-out message naming
        // the country for applyPhoneType.
        if (privatePhoneList == null || privatePhoneList.size() == 0) {
            DTLog.i(logTag, "inflateListView, privatePhoneList is empty.");
            searchLayout.setVisibility(View.GONE);
            noMatchLayout.setVisibility(View.VISIBLE);
            
            String soldNumber = PrivatePhoneNumberManager.getInstance().getCountryNameByPhoneType(applyPhoneType);
            soldOutText.setText(hostActivity.getString(R.string.private_phone_sold_out, soldNumber));
            
            searchResultLayout.setVisibility(View.GONE);
            
            String eventInfo = PrivatePhoneNumberManager.getInstance().getPhoneTypeNameForGAByPhoneType(applyPhoneType);
            EventTracker.getInstance().sendEventWithLabel("private_phone", "apply_private_phone_empty", eventInfo, 0L);
            return;
        }
        
        DTLog.d(logTag, "inflateListView, private phone list size:" + privatePhoneList.size());

        searchResultLayout.setVisibility(View.VISIBLE);

        // Sort the number list.
        Collections.sort(privatePhoneList, new ApplyPhoneNumberComparator());

        // Bind the adapter to listView
        bindAdapter(privatePhoneList);

        // OnClickListener for every item.
        phoneListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int clickedPosition, long id) {
                // Position 0 is the tip header and selects nothing.
                if (clickedPosition == 0) {
                    return;
                }

                // Maps a list position to an adapter index by subtracting the header count, e.g. a
                // click at position 3 with one header selects adapter item 2.
                int position = clickedPosition - phoneListView.getHeaderViewsCount();

                phoneAdapter.setCurrentID(position);
                phoneAdapter.notifyDataSetChanged();
                
                enableContinueButton();
            }
        });

        // Enable the continue button only when a number is selected.
        if (phoneAdapter != null && phoneAdapter.getCurrentID() > -1) {
            enableContinueButton();
        } else {
            disableContinueButton();
        }

        // Enable search functions.
        searchEdit.setEnabled(true);
        // Clearing the text fires any text watchers already attached, which rebind the full list.
        searchEdit.setText("");
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        searchEdit.requestFocusFromTouch();

        DisplayUtils.showKeyboardForView(
                hostActivity,
                searchEdit);

        searchEdit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                DisplayUtils.showKeyboardForView(
                        hostActivity,
                        searchEdit);

                EventTracker.getInstance().sendEvent("contactTabView", "clickPhoneBookSearch", 0L);
            }
        });

        //  Hide soft keyboard on search action
        searchEdit.setOnEditorActionListener(new OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DisplayUtils.hideKeyboard(
                            hostActivity);
                    return true;
                }
                return false;
            }
        });

        searchClearIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                searchEdit.setText("");
                // Clearing fires the watcher, which rebinds the full list. Message 1, sent 100 ms
                // later, then puts focus back on the box and shows the keyboard.
                handler.sendEmptyMessageDelayed(1, 100);
            }
        });

        // The watcher gets the sorted full list, which both filtering and the empty-keyword rebind
        // start from.
        searchEdit.addTextChangedListener(new PhoneSearchWatcher(privatePhoneList));
    }

    private void enableContinueButton() {
        if (continueButton != null) {
            continueButton.setEnabled(true);
            // Attaching the listener only when enabled means clicks on a disabled button never
            // reach onClick.
            continueButton.setOnClickListener(this);
        }
    }

    private void disableContinueButton() {
        if (continueButton != null) {
            continueButton.setEnabled(false);
            // Removing the listener as well as disabling the button keeps a stale click from
            // starting a lock or price request.
            continueButton.setOnClickListener(null);
        }
    }

    /**
     * Filters the list each time the search text changes. An empty keyword restores the full list;
     * any other keyword goes through the single-slot PhoneSearchTask queue.
     */
    private class PhoneSearchWatcher implements TextWatcher {
        ArrayList<PrivatePhoneInfoCanApply> phoneList = new ArrayList<PrivatePhoneInfoCanApply>();

        String keyword;
        long beforeChangeTime;
        long afterChangeTime;

        /**
         * Copies the element references into its own list, so later changes to the passed list do
         * not change what is searched.
         */
        public PhoneSearchWatcher(ArrayList<PrivatePhoneInfoCanApply> privatePhones) {
            phoneList.clear();
            phoneList.addAll(privatePhones);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeChangeTime = System.currentTimeMillis();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            
        }

        @Override
        public void afterTextChanged(Editable s) {
            afterChangeTime = System.currentTimeMillis();
            
            searchEdit.requestFocus();
            // Trimming means input made only of spaces counts as empty and shows all numbers.
            keyword = s.toString().trim();
            DTLog.d(logTag, "inputContent:" + keyword);
            
            if (keyword == null || keyword.length() == 0) { // show all phones.
                // Dropping the queued search means no further filtering starts after the one
                // already running.
                nextSearch = null;
                
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The UI work is posted to handler because views may only be touched on
                        // the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                noMatchLayout.setVisibility(View.GONE);
                                searchClearIcon.setVisibility(View.GONE);
                                searchResultLayout.setVisibility(View.VISIBLE);

                                bindAdapter(phoneList);
                            }
                        });
                    }
                });
                
            } else {
                // At most one search runs at a time. A new keyword replaces any queued one, so
                // typing 1, 12 and 123 quickly while the search for 1 runs leaves only 123 queued,
                // and 12 is never searched. pendingSearch and nextSearch are only read and written
                // on the main thread.
                nextSearch = new PhoneSearchTask(keyword, phoneList);
                
                // With nothing running, the new search starts at once and the queue slot is
                // emptied.
                if (pendingSearch == null) {
                    pendingSearch = nextSearch;
                    nextSearch = null;
                    BackgroundExecutor.getInstance().execute(pendingSearch);
                }
            }
        }
        
    }
    
    /**
     * The search now running on the executor, or null when idle. It is set on the main thread when
     * a search starts and cleared when its posted result finds nothing queued.
     */
    private PhoneSearchTask pendingSearch = null;
    /**
     * The newest search waiting for the running one to finish. A later keyword overwrites it, and
     * an empty keyword clears it.
     */
    private PhoneSearchTask nextSearch = null;
    /**
     * Matches numbers that contain the keyword anywhere, e.g. keyword 44 matches 07441234. It
     * works on its own copy of the list, so it can run off the main thread. The keyword is never
     * empty here.
     */
    private class PhoneSearchTask implements Runnable {
        private String keyword;
        private ArrayList<PrivatePhoneInfoCanApply> sourcePhones = new ArrayList<PrivatePhoneInfoCanApply>();
        private ArrayList<PrivatePhoneInfoCanApply> matchedPhones = new ArrayList<PrivatePhoneInfoCanApply>();
        
        public PhoneSearchTask(String keyword, ArrayList<PrivatePhoneInfoCanApply> phones) {
            this.keyword = keyword;
            sourcePhones.clear();
            sourcePhones.addAll(phones);
        }
        
        @Override
        public void run() {
            DTLog.d(logTag, "SearchTextWatchThread, run...");
            
            // Each task builds its matches from scratch.
            matchedPhones.clear();
            
            for (PrivatePhoneInfoCanApply item : sourcePhones) {
                DTLog.d(logTag, "item number:" + item.phoneNumber);
                if (item.phoneNumber.indexOf(keyword) != -1) {
                    matchedPhones.add(item);
                }
            }

            // Shows the matches on the main thread. The adapter is rebound to matchedPhones, so a
            // selection made afterwards indexes the filtered list that startBuyActivity reads.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DTLog.d(logTag, "mHandler, post run...");
                    
                    // The clear icon shows whenever a non-empty search has finished; the
                    // empty-keyword path hides it.
                    searchClearIcon.setVisibility(View.VISIBLE);

                    if (matchedPhones.size() == 0) {
                        noMatchLayout.setVisibility(View.VISIBLE);
                        searchResultLayout.setVisibility(View.GONE);
                    } else {
                        noMatchLayout.setVisibility(View.GONE);
                        searchResultLayout.setVisibility(View.VISIBLE);

                        bindAdapter(matchedPhones);
                    }
                    
                    // Starts the queued search only after this one's results are on screen, so
                    // results are shown in the order the searches ran.
                    if (nextSearch != null) {
                        pendingSearch = nextSearch;
                        nextSearch = null;
                        BackgroundExecutor.getInstance().execute(pendingSearch);
                    } else {
                        pendingSearch = null;
                    }
                }
            });
        }
    }
    
    /**
     * Created with the no-argument Handler constructor while the activity is constructed, so it
     * runs on the main thread's looper. Message 1 restores focus and the keyboard after the clear
     * icon is used; finishWhat closes the screen.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (searchEdit != null) {
                        searchEdit.setFocusable(true);
                        searchEdit.requestFocus();
                    }
                    DisplayUtils.showKeyboard(ApplyUKPrivatePhoneActivity.this);
                    break;
                case finishWhat:
                    hostActivity.finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void handleEvent(int eventId, Object data) {
        switch (eventId) {

        case 2048: { // request private numbers
            DTLog.d(logTag, "handleEvent, DTRESTCALL_TYPE_REQUEST_PRIVATE_NUMBER");
            // The dialog is dismissed before the reply is checked, so a failed reply also ends the
            // wait.
            dismissWaitingDialog();
            
            // A null reply and a non-zero error code both take the failure branch.
            DTRequestPrivateNumberResponse response = (DTRequestPrivateNumberResponse) data;
            if (response != null) {
                DTLog.d(logTag, "handleEvent, response error code:" + response.getErrCode() + ", result code:" + response.getResult());
            }
            
            // On failure only tracking happens: the list stays empty and search stays disabled
            // until the next onStart asks again.
            if (response != null && response.getErrCode() == 0) {
                
                int freeChance = response.freeChance;
                DTLog.d(logTag, "handleEvent, freeChance:" + freeChance);
                // The free-chance count from the reply is saved before the list is shown.
                PrivatePhoneNumberManager.getInstance().savePrivatePhoneFreeChance(freeChance);

                showPhoneList(response.phones);
                EventTracker.getInstance().trackActions(logTag, new String[] { "requestPrivateNuberListResponse 1" });
            } else {
                EventTracker.getInstance().trackActions(logTag, new String[] { "requestPrivateNuberListResponse -1" });
            }
            break;
        }

        case 2049: { // lock private number
            
            // A lock reply is ignored when no waiting dialog is showing, so it is dropped when it
            // arrives after the wait has ended.
            if (!isWaitingDialogShowing()) {
                break;
            }
            
            dismissWaitingDialog();
            
            DTRestCallBase response = (DTRestCallBase) data;
            if (response != null && response.getErrCode() == 0) {
                DTLog.i(logTag, "number locked success");
                // On lock success the price is requested next, which opens a new 30-second waiting
                // dialog; the flow continues at 2054.
                lockNumber();
            } else {
                // A null reply from onLockFail and a non-zero error code both show the
                // lock-failure dialog for the selected number.
                ProgressDialogUtil.showLockNumberFailedDialog(this, getSelectedPhoneNumber());
            }
            
            break;
        }
        
        case 2054: { // get number price
            dismissWaitingDialog();
            
            // Any failure here, a null reply or a non-zero error code, still opens the buy screen,
            // just with null purchase info.
            if (data != null) {
                DTGetNumberPriceResponse response = (DTGetNumberPriceResponse) data;
                if (response != null && response.getErrCode() == 0) {
                    PrivatePhonePurchaseInfo info = PrivatePhoneNumberManager.updatePrivatePhonePurchaseInfo(
                            response);
                    
                    startBuyActivity(info);
                    // Returning here keeps the fallback call below from opening the buy screen a
                    // second time.
                    return;
                }
            }
            startBuyActivity(null);
            break;
        }

        default:
            break;
        }
    }

    @Override
    public void handleRefreshUI(int eventId, Object data) {
    }
}
