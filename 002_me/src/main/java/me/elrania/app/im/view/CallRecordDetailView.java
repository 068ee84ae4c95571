/*
 * Shows the detail page for one call-history entry: a header with the contact's data, action
 * buttons (call, SMS, send money, favorite or add contact, block, invite) and an incoming and an
 * outgoing record list filtered by month or week. The host must call setActivity first, because
 * nearly every handler, the invite-text measuring and the contact query callbacks use mActivity.
 * setSystemContact picks between the known-contact path, which starts an async contact-detail
 * query that fills the info layouts, and the unknown-number path. setCallRecord then reads
 * mSystemModel, so calling setSystemContact before it decides which branch runs. The date-picker
 * popup and the two lists' query callbacks keep mCurrentTime, list visibility and the no-records
 * view in step through HistoryRecordsInfoUtil, and onDestroy releases the call popup and the SMS
 * gateway listener.
 */
package me.elrania.app.im.view;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.InteTopupSendMoneyActivity;
import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.call.CallUtil;
import me.elrania.app.im.call.PSTNCallManager;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.contact.ContactBean;
import me.elrania.app.im.contact.ContactMapKey;
import me.elrania.app.im.contact.QueryContactInfoUtil;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.dialog.CreditCallPopupWindow;
import me.elrania.app.im.dialog.CreditClickListener;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.phone.PhoneNumberVerifyHelper;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.intetopup.InteTopupManager;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.layouts.LayoutContacts;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.CountryAppAuthConfigManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.PreCheckActionsCallbackWrapper;
import me.elrania.app.im.newprofile.activity.SystemContactProfileActivity;
import me.elrania.app.im.phonenumber.buy.CountryListOfPhoneNumberActivity;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.util.HistoryRecordsInfoUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.PhoneNumberUtils;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForSMS;
import me.elrania.app.im.view.datepicker.DatePicker;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Inflates call_records_detail into itself and acts as the single click listener for the action
 * views, the date-picker row and the popup's own buttons; onClick dispatches by view id.
 */
public class CallRecordDetailView extends FrameLayout implements View.OnClickListener {
    private static final String tag = "CallRecordDetailView";

    private ImageView ivHead;

    private TextView tvName;
    private TextView tvCompany;

    private View vCheapCall;
    private View vSms;
    private View mSendMoneyView;
    private TextView tvAdd;
    private TextView tvBlock;
    private TextView tvInvite;
    private TextView callTypeText;

    private LinearLayout phoneLayout;
    private LinearLayout emailLayout;
    private LinearLayout addressLayout;
    private LinearLayout memberLayout;
    private LinearLayout imLayout;
    private LinearLayout notesLayout;
    private LinearLayout birthdayLayout;
    private LinearLayout dateLayout;
    private LinearLayout homepageLayout;

    private View vNoRecords;
    private CallRecordsListView mIncomingList;
    private CallRecordsListView mOutgoingList;
    private TextView tvDatePicker;
    private ScrollView mScrollView;
    private LinearLayout bottomLayout;

    private View vDivider;
    private View vInfo;
    private DTActivity mActivity;
    private CallRecord mCallRecord;
    private ContactListItemModel mSystemModel;
    private DatePicker mDatePicker;
    private PopupWindow mDatePickWindow;
    private TextView tvMonth;
    private TextView tvWeek;

    /**
     * Saved by onClickForCallWithPopWindow just before the credit-call popup opens, because that
     * popup's listener is created once and reads these fields at click time rather than capturing
     * them.
     */
    private String selectPhoneNumber;
    private long selectUserId;
    private View mDatePickerLayout;

    private CreditCallPopupWindow mCreditCallWindow;
    /**
     * Built fresh by onClickInviteSms and read later by handleSmsGatewayReady, possibly from the
     * asynchronous gateway callback, so it must stay in place until that callback runs.
     */
    private ArrayList<String> targetPhoneNumberList;
    
    /**
     * Assigned only inside isPrivatePhoneCallerId when it returns true; the block, unblock and
     * blocked-state calls pass it together with the record's call id.
     */
    private String mCallPrivatePhone;//if call id is private, show its caller id

    /**
     * Kept alongside the record and handed to both record lists in setCallRecord.
     */
    private boolean isMissed;

    /**
     * Bound to the thread that builds the view; used to post scroll-to-top requests so they run
     * after the lists have re-laid out.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds the period currently shown: a yyyy/MM/dd string from setCallRecord or the picker's
     * Done button, or the month or week-start string reported by a list. getCurrentMonth splits it
     * on "/".
     */
    private String mCurrentTime;
    /**
     * Set once either list reports a month or week query; after that, setCallRecord no longer
     * hides the list that does not match the call direction.
     */
    private boolean hasQueryed = false;

    /**
     * Every constructor ends in initView, so all three build the same child views and listeners.
     */
    public CallRecordDetailView(Context context) {
        super(context);
        initView(context);
    }

    public CallRecordDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CallRecordDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the layout, looks up the children and wires the listeners; createDatePickView runs
     * here so the popup, mDatePicker, tvMonth and tvWeek exist before any click or list callback
     * touches them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.call_records_detail, this);

        vDivider = findViewById(R.id.v_divider);
        vInfo = findViewById(R.id.ll_info);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCompany = (TextView) findViewById(R.id.tv_company);

        vCheapCall = findViewById(R.id.ll_cheap_call);
        vSms = findViewById(R.id.ll_sms);
        mSendMoneyView = findViewById(R.id.ll_send_money);

        tvAdd = (TextView) findViewById(R.id.tv_add_contact);
        tvBlock = (TextView) findViewById(R.id.tv_block_contact);
        tvInvite = (TextView) findViewById(R.id.tv_invite_use_elrania);
        callTypeText = (TextView) findViewById(R.id.call_type_textView);

        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        emailLayout = (LinearLayout) findViewById(R.id.ll_email);
        homepageLayout = (LinearLayout) findViewById(R.id.ll_homepage);
        addressLayout = (LinearLayout) findViewById(R.id.ll_address);
        dateLayout = (LinearLayout) findViewById(R.id.ll_date);
        memberLayout = (LinearLayout) findViewById(R.id.ll_member);
        imLayout = (LinearLayout) findViewById(R.id.ll_im);
        notesLayout = (LinearLayout) findViewById(R.id.ll_notes);
        birthdayLayout = (LinearLayout) findViewById(R.id.ll_birthday);
        vNoRecords = (View) findViewById(R.id.rl_no_records);
        mIncomingList = (CallRecordsListView) findViewById(R.id.v_incoming_list);
        mOutgoingList = (CallRecordsListView) findViewById(R.id.v_outgoing_list);
        tvDatePicker = (TextView) findViewById(R.id.tv_date_picker);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mDatePickerLayout = findViewById(R.id.ll_date_picker);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        // The send-money row appears only when the top-up feature is enabled; setCallRecord may
        // hide it again for the fixed call id "99999999999".
        mSendMoneyView.setVisibility(InteTopupManager.getInstance().isInteTopupEnable() ? View.VISIBLE : View.GONE);


        vCheapCall.setOnClickListener(this);
        vSms.setOnClickListener(this);
        mSendMoneyView.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvBlock.setOnClickListener(this);
        tvInvite.setOnClickListener(this);
        mDatePickerLayout.setOnClickListener(this);
        createDatePickView();

        // Without any private number there is nothing to block with; setCallRecord can make the
        // button visible again when the record's caller id is a private number.
        if (!PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber()) {
            tvBlock.setVisibility(View.GONE);
        }

        // Type 1 marks the incoming list and 2 the outgoing list; the shared listener receives the
        // same code back to tell which list changed.
        mIncomingList.setType(1);
        mOutgoingList.setType(2);

        mIncomingList.setOnQueryRecordsTimeChangedListener(onQueryRecordsListener);
        mOutgoingList.setOnQueryRecordsTimeChangedListener(onQueryRecordsListener);

        // Starts with the outgoing list's picker hidden so only one picker is shown; setCallRecord
        // enables the picker on whichever list matches the call direction.
        mOutgoingList.setDatePickerVisibility(View.GONE);
    }

    /**
     * Shared by both lists: when one list switches its month or week, the same period is queried
     * on the other list (type 1 drives the outgoing list, any other type the incoming one), so
     * both always cover one period. It then recomputes which picker shows, the no-records view and
     * the picker's mode, using 1 for month and 2 for week.
     */
    private CallRecordsListView.OnQueryRecordsTimeChangedListener onQueryRecordsListener = new CallRecordsListView.OnQueryRecordsTimeChangedListener() {

        @Override
        public void onQueryMonth(String month, int type) {
            // Marks that the user has browsed periods, so a later setCallRecord keeps both lists'
            // visibility as the user left it.
            hasQueryed = true;
            mCurrentTime = month;
            if (type == 1) {
                mOutgoingList.queryRecordsMonth(month);
            } else {
                mIncomingList.queryRecordsMonth(month);
            }
            HistoryRecordsInfoUtil.showOutgoingDatePicker(mIncomingList, mOutgoingList);
            HistoryRecordsInfoUtil.showIncomingDatePicker(mIncomingList, mOutgoingList);
            HistoryRecordsInfoUtil.showNoRecordsView(mIncomingList, mOutgoingList, vNoRecords, tvDatePicker, 1, mCurrentTime);
            HistoryRecordsInfoUtil.updateDatePickerMode(mDatePicker, tvMonth, tvWeek, 1);
            // Posted rather than run now, so the scroll happens after the re-queried lists change
            // height; scrolling first would leave the view offset.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollTo(0, 0);
                }
            });
        }

        @Override
        public void onQueryWeek(String startWeek, int type) {
            hasQueryed = true;
            mCurrentTime = startWeek;
            if (type == 1) {
                mOutgoingList.queryRecordsWeek(startWeek);
            } else {
                mIncomingList.queryRecordsWeek(startWeek);
            }
            HistoryRecordsInfoUtil.showOutgoingDatePicker(mIncomingList, mOutgoingList);
            HistoryRecordsInfoUtil.showIncomingDatePicker(mIncomingList, mOutgoingList);
            HistoryRecordsInfoUtil.showNoRecordsView(mIncomingList, mOutgoingList, vNoRecords, tvDatePicker, 2, mCurrentTime);
            HistoryRecordsInfoUtil.updateDatePickerMode(mDatePicker, tvMonth, tvWeek, 2);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollTo(0, 0);
                }
            });

        }
    };

    /**
     * Used when a number cannot be turned into a dialable form: the main UI is told by broadcast
     * to switch to layout index 2 with the number filled in, and this activity is closed.
     */
    private void gotoKeypad(String number) {
        TZLog.d(tag, "no country code for this phone number=" + number);
        Intent it = new Intent(BroadcastAction.SWITCH_LAYOUT_OF_MAIN_UI);
        it.putExtra("layout_index", 2);
        it.putExtra("phone_number", number);
        mActivity.sendBroadcast(it);
        mActivity.finish();
    }

    // Without a main phone number, the user is first asked to subscribe or buy credits
    private void checkCall(final String phone, final long userId, final View v, final boolean isIconClick) {
        // With an empty main phone number a pre-check runs first; if it reports handled (the user
        // was sent to buy credits or subscribe) the call is dropped, otherwise, including on
        // error, the call popup flow continues as normal.
        if (DtAppInfo.getInstance().getMainWholePhoneNum().isEmpty()) {
            whetherFirstToSubOrCredits(new CountryAppAuthConfigManager.ResultCallback() {
                @Override
                public void onResult(boolean handled) {
                    if (!handled) {
                        onClickForCallWithPopWindow(phone, userId, v, isIconClick);
                    }
                }
            });
        } else {
            onClickForCallWithPopWindow(phone, userId, v, isIconClick);
        }
    }
    
    /**
     * Wraps the manager's pre-check (scenario code 2) and turns each outcome into a boolean for
     * the caller: true when the user is routed to purchase or subscription, false for onNextAction
     * and onError.
     */
    private static void whetherFirstToSubOrCredits(CountryAppAuthConfigManager.ResultCallback callback) {
        CountryAppAuthConfigManager.whetherFirstToSubOrCredits(2, new PreCheckActionsCallbackWrapper() {
            @Override
            public void onBuyCoin() {
            	{
                    // With no live current activity there is nothing to host a dialog, so the
                    // purchase screen is started at once; otherwise a dialog explains the need for
                    // credit and its button opens the purchase screen.
                    DTActivity curr = DTApplication.getInstance().getCurrentActivity();
                    if (curr == null || curr.isFinishing()) {
                        Intent intent = new Intent(DTApplication.getInstance().getCurrentActivity(), PurchaseActivity.class);
                        DTApplication.getInstance().getCurrentActivity().startActivity(intent);
                        callback.onResult(true);
                        return;
                    }
                    // Touching outside does not close this dialog, so the only outcome that
                    // reports back here is its button, which dismisses it, opens purchase and
                    // reports true.
                    CustomAlertDialog.showCustomAlertDialog(curr, curr.getString(R.string.need_credit_title),
                            curr.getString(R.string.need_credit_context), null, curr.getString(R.string.need_credit_btn), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(DTApplication.getInstance().getCurrentActivity(), PurchaseActivity.class);
                                    DTApplication.getInstance().getCurrentActivity().startActivity(intent);
                                    callback.onResult(true);
                                }
                            }).setCanceledOnTouchOutside(false);
                }
            }

            @Override
            public void onSubscribe() {
            	// Mirrors onBuyCoin for subscriptions: the number-country list opens directly when
            	// no live activity exists, otherwise after the user confirms in a dialog that
            	// cannot be dismissed by touching outside.
            	final Activity activity = DTApplication.getInstance().getCurrentActivity();
                if (activity == null || activity.isFinishing()) {
                    CountryListOfPhoneNumberActivity.start(activity);
                    callback.onResult(true);
                    return;
                }
                CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.need_sub_title),
                        activity.getString(R.string.need_sub_context), null, activity.getString(R.string.need_sub_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                CountryListOfPhoneNumberActivity.start(activity);
                                callback.onResult(true);
                            }
                        }).setCanceledOnTouchOutside(false);
            }

            @Override
            public void onNextAction() {
                callback.onResult(false);
            }

            @Override
            public void onError() {
                callback.onResult(false);
            }
        });
    }

    /**
     * Toggles the contact's local favorite state and sets the button label to the opposite action,
     * so after saving it offers removal. Only reached when mSystemModel is set.
     */
    private void onClickAddToFavorite() {

        if (!FavoriteManager.getInstance().isLocalFavorite(mSystemModel.getContactId())) {
            FavoriteManager.getInstance().saveFavorite(mSystemModel.getUserId(), mSystemModel.getContactId());

            tvAdd.setText(R.string.contacts_operations_bar_text_remove_favorite);
        } else {
            FavoriteManager.getInstance().removeFavorite(mSystemModel.getUserId(), mSystemModel.getContactId());
            tvAdd.setText(R.string.contacts_operations_bar_text_favorite);
        }

        // Flags the contacts screen (refresh code 2) to reload so its favorites match the change
        // made here.
        LayoutContacts.addRefreshFlag(2);
    }

    /**
     * Blocked state is looked up by the pair of private phone number and the record's call id, so
     * the same remote number can differ per private number.
     */
    private boolean isBlocked() {
        return PrivatePhoneUtil.isPhoneBlocked(mCallPrivatePhone, mCallRecord.getCallId());        
    }   

    private void onClickBlock() {
      PrivatePhoneUtil.gotoPrivatePhoneSettingBlock(mActivity, mCallPrivatePhone, mCallRecord.getCallId());   
    }

    private void onClickUnblock() {
        PrivatePhoneUtil.unblockPhoneNumber(mActivity, mCallPrivatePhone, mCallRecord.getCallId());        
    }

    /**
     * Call type 2 records are redialed as a local call with a balance check; every other type goes
     * through the cheap-call path using the matching local contact, if any.
     */
    private void onClickForCall(String phone) {
        if (mCallRecord != null && mCallRecord.getCallType() == 2) {
            if (mCallRecord != null) {
                CallUtil.StartLocalCallWithBlanceCheck(mCallRecord.getCallId(), null, null);
            }
        } else {
            // The PSTN caller id is set to the private number this record's call reached just
            // around ClickedCheapCall and cleared right after, so that choice applies only to this
            // call attempt.
            ContactListItemModel contactListItemModel = DBContactManager.getLocalContactByPhoneNumber(phone);
            // Specify pstn call callerId
            PSTNCallManager.getInstance().setCurrentCallerId(mCallRecord.getToPrivatePhoneNumber());

            EventTracker.getInstance().trackEvent("pstn_call", "pstn_call_entrance_history", null, 0);
            PreCallTestMgr.ClickedCheapCall(mActivity, phone, contactListItemModel);

            // Clear callerId
            PSTNCallManager.getInstance().setCurrentCallerId(null);
        }
    }

    /**
     * Routes a tap on a number: a pending verification dialog stops the flow, unparseable numbers
     * go to the keypad, an icon tap for a number without a user id starts a PSTN call directly,
     * and every other valid number opens the credit-call popup.
     */
    private void onClickForCallWithPopWindow(String phone, long userId, View v, boolean isIconClick) {
        if (PhoneNumberVerifyHelper.INSTANCE.inAppShowPhoneNumberAdBuyVerifyDialog(mActivity, null)) {
            return;
        }
        EventTracker.getInstance().trackEvent("pstn_call", "pstn_call_entrance_history", null, 0);
        TZLog.d(tag, "onClickForCallWithPopWindow phone = " + phone);
        String parserPhoneNumber = PhoneNumberParser.parserPhoneNumber(phone);
        TZLog.d(tag, "Parsed number " + parserPhoneNumber);
        // Fallback when the parser gives nothing but a country code can still be found and the
        // number is longer than 10 characters: the raw input is used as is, so a 14-character
        // number with a recognised country code is still callable.
        if (parserPhoneNumber == null && !"".equals(DtUtil.getCountryCodeByPhoneNumber(phone)) && phone.length() > 10) {
            parserPhoneNumber = phone;
        }
        
        if (PhoneNumberUtils.invalidNumberToKeyPad(parserPhoneNumber)){
            gotoKeypad(phone);
            return;
        }
        // Only numbers made of digits, optionally led by a plus, may be called; anything else,
        // such as letters, is sent to the keypad.
        if (DtUtil.isPureDigitalOrStartWithPlus(phone)) {
            selectPhoneNumber = parserPhoneNumber;
            selectUserId = userId;
            
            boolean mayCheckCall = true;
            // userId above zero means the number belongs to an app user; an icon tap on a non-user
            // number skips the popup and dials PSTN at once.
            if (isIconClick && userId <= 0) {
                mayCheckCall = false;
            } else {
                mayCheckCall = true;
            }
            if (!mayCheckCall) {
                CallUtil.startPSTNCall(mActivity, parserPhoneNumber, mSystemModel, true);
            } else {
                createPopupWindow();
                // The popup's free-call and SMS options depend on selectUserId being positive, and
                // its buttons later read the selection fields saved above.
                mCreditCallWindow.initViewCanSendSms(selectUserId > 0, selectPhoneNumber);
                mCreditCallWindow.show(v);
            }
        } else {
            gotoKeypad(phone);
        }
    }
    
    /**
     * Creates the popup and its listener only once; each button reads selectUserId and
     * selectPhoneNumber when clicked, so the latest selection wins without rebuilding the popup.
     */
    private void createPopupWindow() {
        if (mCreditCallWindow == null) {
            mCreditCallWindow = new CreditCallPopupWindow(mActivity);
            mCreditCallWindow.setListener(new CreditClickListener() {
                @Override
                public void onFreeCallClicked() {
                    onClickCallButton(selectUserId);
                }

                @Override
                public void onCheapCallClicked() {
                    CallUtil.startPSTNCall(mActivity, selectPhoneNumber, mSystemModel, true);
                }

                @Override
                public void onRegularCallClicked() {
                    // The activity is closed only if the SMS chat really started, so a failed
                    // start leaves the user on this page.
                    if (SMSUtil.startSMSChatWithPhoneNumber(mActivity, selectPhoneNumber)) {
                        mActivity.finish();
                    }
                }

                @Override
                public void onCancelCallClicked() {
                }
            });
        }
    }

    /**
     * Sends an invite by SMS: through the device when the SIM is ready, otherwise through the SMS
     * gateway from the user's primary private number, which needs network, login, a valid private
     * number and finished provisioning.
     */
    private void onClickInviteSms(String number) {
        EventTracker.getInstance().trackEvent("invite_friends", "invite_sms", null, 0);
        if (DtUtil.isSimReady(mActivity)) {
            ToolsForSMS.SendSMS(mActivity, number, false);
        } else {
            if (!DTApplication.getInstance().getNetworkMonitor().isNetworkConnected() || !AppConnectionManager.getInstance().isAppLogined()) {
                DialogUtil.ShowDialogForNetworkError(mActivity);
                return;
            }            

            // No valid private number means no gateway sender exists, so a warning dialog is shown
            // instead.
            if (PrivatePhoneNumberManager.getInstance().getValidPrivatePhoneNumberItem() != null) {
            	final String privatePhone = PrivatePhoneDataMgr.getInstance().getPrimaryPrivatePhone().getPhoneNumber();
                long restTime = PrivatePhoneNumberManager.getInstance().getRestProvisioningTimeOfPhoneNumber(privatePhone);
            	// A positive remaining provisioning time means the private number cannot send yet;
            	// the user is told so rather than attempting a send.
            	if (restTime > 0) {
            		SMSUtil.showProvisioningPrivatePhoneNumberDialog(mActivity, privatePhone);
            	} else {
            		TZLog.d(tag, "privatephone " + privatePhone);
            		targetPhoneNumberList = new ArrayList<String>();
            		targetPhoneNumberList.add(mCallRecord.getCallId());
            		// Only targets whose gateway route is not yet known need a query; if none do,
            		// sending starts at once, otherwise it waits for the query reply.
            		ArrayList<String> queryList = SMSUtil.getNeedQuerySmsGatewayPhoneNumberList(targetPhoneNumberList, privatePhone);
            		TZLog.i(tag, "onQuerySMSGateway isSuccess size" + queryList.size());
            		if(queryList.size() > 0) {               
            		    SMSManager.getInstance().showIndicator(mActivity);
            		    // One-shot listener: it hides the progress indicator, sends on success or
            		    // shows a failure toast, then clears itself so a later query by another
            		    // screen is not handled here.
            		    SMSManager.getInstance().setOnQuerySMSGatewayListner(new SMSManager.OnQuerySMSGatewayListener() {

            		        @Override
            		        public void onQuerySMSGateway(boolean isSuccess) {
            		            TZLog.i(tag, "onQuerySMSGateway isSuccess " + isSuccess);
            		            SMSManager.getInstance().dissmissIndicator();
            		            if (isSuccess) {
            		                handleSmsGatewayReady(privatePhone); 
            		            } else {
            		                Toast.makeText(mActivity, R.string.prepare_sms_chat_failed, Toast.LENGTH_LONG).show();
            		            }
            		            SMSManager.getInstance().setOnQuerySMSGatewayListner(null);
            		        }
            		    });
            		    
            		    SMSManager.getInstance().querySMSGatewayOfPhoneNumberListEx(queryList, privatePhone);
            		} else {
            		    handleSmsGatewayReady(privatePhone);
            		}
            	}
            } else {
                CustomAlertDialog.showCustomAlertDialog(mActivity, mActivity.getString(R.string.warning), mActivity.getString(R.string.more_invite_sms_cannot_send), null, mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Sends the invite text to every target the gateway can reach from fromNumber; targets are
     * grouped by the map's keys and each group is sent in one call. An empty target list returns
     * at once.
     */
    private void handleSmsGatewayReady(String fromNumber) {
        if (targetPhoneNumberList.size() == 0) {
            return;
        }
        ArrayList<String> availableList = SMSUtil.getSmsGatewayAvailablePhoneNumberList(targetPhoneNumberList, fromNumber);
        TZLog.i(tag, " handleSmsGatewayReady available list " + Arrays.toString(availableList.toArray()));           
        // The invite link is the invite URL for code 1 followed by the user's invite key, and is
        // inserted into the invite SMS text.
        String shortUrl = DtAppInfo.getInstance().getInviteUrl(1) + DtAppInfo.getInstance().getInviteKey();
        String msg = getResources().getString(R.string.invite_sms_content, shortUrl);
        
        if (availableList.size() > 0) {
            Map<String, ArrayList<String>> sortedList = SMSManager.getInstance().getSmsGatewayItemPids(fromNumber, availableList);
            Set<String> keys = sortedList.keySet();
            for (Iterator<String> it = keys.iterator(); it.hasNext();) {
                String pids = it.next();
                TZLog.d(tag, "pids= " + pids + " and value= " + sortedList.get(pids));
                SMSManager.getInstance().sendInviteSmsMesssages(fromNumber, sortedList.get(pids), msg);
            }
            // Reports the invite with the number of gateway groups, not the number of phone
            // numbers.
            InviteUtil.sendToInvitee(1, sortedList.size(), false, 0, shortUrl);
        } else if (availableList.size() == 0) {
            // Reached when none of the targets can be served from this sender, so the user is told
            // the destination is not supported.
            SMSUtil.showDestCodeNotSupportDialog();
        }
    }

    /**
     * Free in-app calls first check network quality before dialing the user id.
     */
    private void onClickCallButton(long userId) {
        PreCallTestMgr.CheckNetworkQualityBeforeStartFreeElraniaCall(mActivity, userId);
    }

    /**
     * Fills the header for a known contact and starts the async query that fills the detail
     * layouts through GetContactDetailQueryHandler. The invite link shows only for contacts with
     * user id 0 whose display name is not "99999999999"; otherwise the bottom margin reserved for
     * it is removed.
     */
    private void initSystemContact() {
        HeadImgMgr.getInstance().displayHeadImage(mSystemModel.getContactId(), mSystemModel.getUserId(), mSystemModel.getSocialID(), mSystemModel.getPhotoUrl(), ivHead);
        tvName.setText(mSystemModel.getContactNameForUI());
        tvAdd.setText(R.string.contacts_operations_bar_text_favorite);
        tvBlock.setText(R.string.block_contact);

        String normalCallName = mSystemModel.getContactNameForUI();
        if (!"99999999999".equals(normalCallName) && mSystemModel.getUserId() == 0) {
            tvInvite.setVisibility(View.VISIBLE);
            setInviteText(mSystemModel.getContactNameForUI());
        } else {
            tvInvite.setVisibility(View.GONE);
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams)bottomLayout.getLayoutParams();
            mLayoutParams.bottomMargin = 0;
            bottomLayout.setLayoutParams(mLayoutParams);
        }
        
        GetContactDetailQueryHandler handler = new GetContactDetailQueryHandler(DTApplication.getInstance().getContentResolver());
        QueryContactInfoUtil.queryContactInfo(String.valueOf(mSystemModel.getContactId()), handler);

        // The favorite label is set to the default first and switched here, so the label always
        // matches the stored state once this method returns.
        boolean isFavorite = FavoriteManager.getInstance().isLocalFavorite(mSystemModel.getContactId());
        if (isFavorite) {
            tvAdd.setText(R.string.contacts_operations_bar_text_remove_favorite);
        }

    }

    /**
     * Opens the system contact editor pre-filled with one phone entry labeled with the phone type
     * 1 label and the given number.
     */
    private void clickAddContact(String number) {
        ContactBean item = new ContactBean();
        ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();
        String phoneRawType = mActivity.getString(GlobalForContactType.getResourceIdByPhoneType(1));
        Map<String, String> map = new HashMap<String, String>();
        map.put(ContactMapKey.PersonPhoneLabel, phoneRawType);
        map.put(ContactMapKey.PersonPhone, number);
        arrayList.add(map);
        item.setPhoneArray(arrayList);
        SystemContactProfileActivity.start(mActivity, item);
    }

    /**
     * A number without a contact has no info section, and its buttons read add-to-contacts and
     * block-number instead of favorite and block-contact.
     */
    private void initUnknown() {
        vDivider.setVisibility(View.GONE);
        vInfo.setVisibility(View.GONE);
        tvAdd.setText(R.string.add_to_contact);
        tvBlock.setText(R.string.block_number);
    }

    /**
     * Underlines the whole invite text except its last three characters; a 30-character message
     * gets the underline on characters 0 to 26.
     */
    private void setInviteText(String number) {
        String msg = getMeasuredText(number);
        SpannableString content = new SpannableString(msg);
        content.setSpan(new UnderlineSpan(), 0, msg.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvInvite.setText(content);
    }

    /**
     * Builds the invite sentence and, if it is wider than the screen minus a 10 dp margin, trims
     * characters from the end of str and adds "..." until it fits, calling itself again if the
     * result is still too wide.
     */
    private String getMeasuredText(String str) {
        String msg = mActivity.getString(R.string.invite_contact_use_elrania, str);
        int textWidth = (int)tvInvite.getPaint().measureText(msg);
        int remainWidth = (int)(10 * getResources().getDisplayMetrics().density);
        int overWidth = textWidth - (Global.WidthPixels - remainWidth);
        // Average width of one character of str, used to turn a pixel overflow into a count of
        // characters to remove.
        int charWidth = (int) tvInvite.getPaint().measureText(str) / str.length();
        
        // An overflow of one average character or less is tolerated and the untrimmed text is
        // returned.
        if (overWidth > charWidth) {
            int ellipseWidth = (int) tvInvite.getPaint().measureText("...");
            // First guess at how many characters to remove covers both the overflow and the
            // ellipsis added later: with 50 px over, a 30 px ellipsis and 20 px per character, 4
            // characters go.
            int charCount = (overWidth + ellipseWidth) / charWidth;
            while (true) {
                int last = str.length() - charCount;
                // When fewer than two characters would be left, the cut is taken and the loop
                // ends, so only a very short stub remains before the ellipsis.
                if (last < 2) {
                    str = str.substring(0, last);
                    break;
                }
                str = str.substring(0, last);
                int cutWidth = (int) tvInvite.getPaint().measureText(str);
                // Re-estimates the next cut from the shortened string's real width; at least one
                // character is removed per round, and the loop stops once what remains is narrower
                // than ellipsis plus overflow.
                int cutCount = (cutWidth - ellipseWidth - overWidth) / charWidth;
                if (cutCount == 0) {
                    cutCount = 1;
                }
                charCount = cutCount;
                if (cutWidth < ellipseWidth + overWidth) {
                    break;
                }
            }
            str += "...";
            msg = mActivity.getString(R.string.invite_contact_use_elrania, str);
            
            int newWidth = (int) tvInvite.getPaint().measureText(msg);
            int moreCount = newWidth - (Global.WidthPixels - remainWidth);
            
            // The template text around the name can still push the sentence past the limit, so the
            // already-trimmed name is measured and cut again.
            if (moreCount > 0) {
                return getMeasuredText(str);
            }
        }
        return msg;
    }

    /**
     * Called by the host when the screen ends: unregisters the call popup, hides any gateway
     * progress indicator and drops the gateway listener so a late reply does not reach this view.
     */
    public void onDestroy() {
        unregistPopupwindow();
        SMSManager.getInstance().dissmissIndicator();
        SMSManager.getInstance().setOnQuerySMSGatewayListner(null);
    }

    /**
     * Refreshes the block label only while the button is shown, for use after block settings may
     * have changed elsewhere.
     */
    public void updateView() {
        if (tvBlock.getVisibility() == View.VISIBLE) {
            setBlockText();
        }
    }

    public void updateCallRecording() {
        mIncomingList.updateCallRecording();
        mOutgoingList.updateCallRecording();
    }

    /**
     * Chooses one of four labels: block or unblock, each worded for a saved contact or a bare
     * number, depending on whether the record's call id matches a system contact.
     */
    private void setBlockText() {

        ContactListItemModel systemContact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(mCallRecord.getCallId());

        if (!isBlocked()) {
            if (systemContact != null) {
                tvBlock.setText(R.string.block_contact);
            } else {
                tvBlock.setText(R.string.block_number);
            }
        } else {

            if (systemContact != null) {
                tvBlock.setText(R.string.unblock_contact);
            } else {
                tvBlock.setText(R.string.unblock_number);
            }
        }

    }

    /**
     * Receives the async contact-detail queries; AsyncQueryHandler delivers onQueryComplete on the
     * thread that created it, so the layouts can be changed directly. Each token stands for one
     * kind of detail; each case clears its layout first so a repeated query does not duplicate
     * rows, then adds one row per cursor row and closes the cursor.
     */
    public class GetContactDetailQueryHandler extends AsyncQueryHandler {
        public GetContactDetailQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        public void onQueryComplete(int token, Object cookie, Cursor cursor) {
            boolean bFavorite = false;

            switch (token) {
            // The company cursor is handed whole to the helper that fills tvCompany.
            case 1: // company
                if (cursor != null) {
                    QueryContactInfoUtil.showCompany(cursor, tvCompany);
                    cursor.close();
                }
                break;

            case 2: // phone
                // Rows are read with moveToNext from the start, so an empty cursor adds nothing;
                // rows with a null number are skipped.
                phoneLayout.removeAllViews();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int phoneType = cursor.getInt(0);
                        String finalPhone = cursor.getString(1);
                        if (finalPhone == null)
                            continue;

                        // bFavorite is recomputed for each phone, so each row shows its own
                        // favorite state.
                        bFavorite = FavoriteManager.isNumFavorite(mSystemModel.getContactId(), finalPhone);

                        // Phone types are clamped for the label lookup: values below 1 become 1
                        // and values above 20 become 6, so type 0 shows as type 1 and type 25 as
                        // type 6.
                        if (phoneType < 1) {
                            phoneType = 1;
                        }
                        if (phoneType > 20) {
                            phoneType = 6;
                        }

                        // Shows the normalized number when parsing works and the stored text
                        // otherwise; the user id lookup still uses the stored raw number.
                        String number = parsePhoneNumber(finalPhone);
                        if (number == null) {
                            number = finalPhone;
                        }
                        final String showNum = number;
                        final long userId = DBContactManager.getUserIdByPhoneNum(finalPhone);
                        QueryContactInfoUtil.showPhoneLayout(getPhoneLayout(), mActivity, GlobalForContactType.getResourceIdByPhoneType(phoneType), number, userId, bFavorite, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap on the row's ImageView counts as an icon click, which lets
                                // checkCall dial PSTN directly for numbers without a user id.
                                checkCall(showNum, userId, v, v instanceof ImageView);
                            }
                        });
                    }
                    cursor.close();
                    QueryContactInfoUtil.updateDivider(getPhoneLayout());
                }
                break;

            case 3: // email
                emailLayout.removeAllViews();
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            int emailType = cursor.getInt(0);
                            String email = cursor.getString(1);
                            // Types are 1-based indexes into the label arrays, so values below 1
                            // are raised to 1 before subtracting one; this pattern repeats for
                            // websites, addresses, relations, groups and IM.
                            if (emailType < 1) {
                                emailType = 1;
                            }
                            QueryContactInfoUtil.showEmailLayout(getEmailLayout(), mActivity, GlobalForContactType.EmailTypes[emailType - 1], email);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    QueryContactInfoUtil.updateDivider(getEmailLayout());
                }
                break;

            case 4: // website
                homepageLayout.removeAllViews();
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            int websiteType = cursor.getInt(0);
                            String webSite = cursor.getString(1);
                            if (websiteType < 1) {
                                websiteType = 1;
                            }
                            QueryContactInfoUtil.showDefaultLayout(getHomepageLayout(), mActivity, GlobalForContactType.HomepageTypes[websiteType - 1], webSite);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    QueryContactInfoUtil.updateDivider(getHomepageLayout());
                }
                break;

            case 5: // address
                addressLayout.removeAllViews();
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Address columns are read in order: type, street, city, state, postal
                            // code and label.
                            int addrType = cursor.getInt(0);
                            String street = cursor.getString(1);
                            String city = cursor.getString(2);
                            String state = cursor.getString(3);
                            String postalCode = cursor.getString(4);
                            String label = cursor.getString(5);

                            if (addrType < 1) {
                                addrType = 1;
                            }
                            QueryContactInfoUtil.showAddressLayout(getAddressLayout(), mActivity, GlobalForContactType.DefaultContactsTypes[addrType - 1], street, city, state, postalCode, label);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    QueryContactInfoUtil.updateDivider(getAddressLayout());
                }
                break;

            case 6: { // birthday

                birthdayLayout.removeAllViews();
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {

                            // Only column 0 carries the birthday text; each row is shown under the
                            // fixed birthday title.
                            String data = cursor.getString(0);
                            QueryContactInfoUtil.showNormalDisplayLayout(getBirthdayLayout(), mActivity, mActivity.getResources().getString(R.string.profile_birthday), data);
                        } while (cursor.moveToNext());
                    }

                    cursor.close();
                    QueryContactInfoUtil.updateDivider(getBirthdayLayout());
                }

            }
            break;

            case 7: { // relationship
                dateLayout.removeAllViews();
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            int dateType = cursor.getInt(0);
                            String date = cursor.getString(1);
                            if (dateType < 1) {
                                dateType = 1;
                            }
                            QueryContactInfoUtil.showDefaultLayout(getDateLayout(), mActivity, GlobalForContactType.RelationTypes[dateType - 1], date);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            }
            break;

            case 8: { // group membership

                memberLayout.removeAllViews();
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Group-membership rows reuse the relation label array for their type
                            // label.
                            int dateType = cursor.getInt(0);
                            String date = cursor.getString(1);
                            if (dateType < 1) {
                                dateType = 1;
                            }
                            QueryContactInfoUtil.showDefaultLayout(getMemberLayout(), mActivity, GlobalForContactType.RelationTypes[dateType - 1], date);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    QueryContactInfoUtil.updateDivider(getMemberLayout());
                }
            }
            break;

            case 9: // im
                imLayout.removeAllViews();
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            int imType = cursor.getInt(0);
                            String imName = cursor.getString(1);
                            if (imType < 1) {
                                imType = 1;
                            }
                            QueryContactInfoUtil.showDefaultLayout(getImLayout(), mActivity, GlobalForContactType.DefaultContactsTypes[imType - 1], imName);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    QueryContactInfoUtil.updateDivider(getImLayout());
                }
                break;

            case 10: // notes
                notesLayout.removeAllViews();
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Each note row is shown under the fixed notes title.
                            String note = cursor.getString(0);
                            QueryContactInfoUtil.showNormalDisplayLayout(getNotesLayout(), mActivity, mActivity.getResources().getString(R.string.contacts_add_notes), note);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    QueryContactInfoUtil.updateDivider(getNotesLayout());
                }
                break;

            default:
                break;
            }

        }

    }

    private LinearLayout getPhoneLayout() {
        return phoneLayout;
    }

    private LinearLayout getBirthdayLayout() {
        return birthdayLayout;
    }

    private LinearLayout getDateLayout() {
        return dateLayout;
    }

    private LinearLayout getMemberLayout() {
        return memberLayout;
    }

    private LinearLayout getEmailLayout() {
        return emailLayout;
    }

    private LinearLayout getHomepageLayout() {
        return homepageLayout;
    }

    private LinearLayout getAddressLayout() {
        return addressLayout;
    }

    private LinearLayout getImLayout() {
        return imLayout;
    }

    private LinearLayout getNotesLayout() {
        return notesLayout;
    }

    /**
     * Normalizes a contact number for display: numbers already carrying an international prefix
     * pass unchanged, numbers starting with a plus get the parser's processed form, and others go
     * through the full parser, which may return null; the caller then falls back to the raw
     * number.
     */
    private String parsePhoneNumber(String phone) {
        String hasPrefix = PhoneNumberUtils.hasIntePrefix(phone);
        if (hasPrefix != null){
            return phone;
        }
        if (phone.startsWith("+")) {
            return PhoneNumberParser.getProcessedString(phone);
        }

        String result = PhoneNumberParser.parserPhoneNumber(phone);

        return result;
    }

    /**
     * A null contact switches the page to the unknown-number layout; otherwise the contact's
     * header and detail query are set up. Both paths use mActivity.
     */
    public void setSystemContact(ContactListItemModel systemContact) {
        mSystemModel = systemContact;
        if (mSystemModel != null) {
            initSystemContact();
        } else {
            initUnknown();
        }
    }

    /**
     * Binds the page to one call record: sets the block button from the private caller id, seeds
     * mCurrentTime with the call's start date, hands the record to both lists and adjusts the
     * actions for unknown numbers, the fixed id "99999999999" and local calls.
     */
    public void setCallRecord(CallRecord callRecord, boolean isMissed) {
        this.isMissed = isMissed;
        mCallRecord = callRecord;
        if (isPrivatePhoneCallerId()) {
            tvBlock.setVisibility(View.VISIBLE);
            setBlockText();
        } else {
            tvBlock.setVisibility(View.GONE);
        }
        
        // The start date is stored as yyyy/MM/dd, the shape getCurrentMonth expects when it splits
        // on "/".
        mCurrentTime = new SimpleDateFormat("yyyy/MM/dd").format(new Date(mCallRecord.getStartTime()));
        mIncomingList.setCallRecord(callRecord, isMissed);
        mOutgoingList.setCallRecord(callRecord, isMissed);
        HistoryRecordsInfoUtil.showOutgoingDatePicker(mIncomingList, mOutgoingList);
        HistoryRecordsInfoUtil.showIncomingDatePicker(mIncomingList, mOutgoingList);
        // Mode 1 asks the no-records view to describe the initial period by month.
        HistoryRecordsInfoUtil.showNoRecordsView(mIncomingList, mOutgoingList, vNoRecords, tvDatePicker, 1, mCurrentTime);
        // Only for numbers without a contact: the fixed id "99999999999" loses send money, invite
        // and add, and its block label is still set; any other number gets an invite link built
        // from the raw call id.
        if (mSystemModel == null) {
            if ("99999999999".equals(mCallRecord.getCallId())) {
                mSendMoneyView.setVisibility(GONE);
                tvInvite.setVisibility(View.GONE);
                tvAdd.setVisibility(View.GONE);
                setBlockText();
            } else {
                tvInvite.setVisibility(View.VISIBLE);
                setInviteText(mCallRecord.getCallId());
            }
        }

        // Delayed by 50 ms so the scroll runs after the lists have loaded and laid out; otherwise
        // the scroll position set by the new content would stay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        }, 50);

        // Before the user has browsed periods, only the list matching the call's direction is
        // shown and its own date picker enabled; after a query both lists stay as the picker left
        // them.
        if (!hasQueryed) {
            if (HistoryRecordsInfoUtil.isCallIn(mCallRecord)) {
                mOutgoingList.setVisibility(View.GONE);
                mIncomingList.setDatePickerVisibility(View.VISIBLE);
            } else {
                mIncomingList.setVisibility(View.GONE);
                mOutgoingList.setDatePickerVisibility(View.VISIBLE);   
            }    
        }
        
        // Local calls (type 2) have no SMS, invite or no-records view and are labeled as a local
        // call; this runs last so it overrides the visibility set above.
        if (mCallRecord.getCallType() == 2) {
            vSms.setVisibility(View.GONE);
            tvInvite.setVisibility(View.GONE);
            callTypeText.setText(R.string.keypad_localcall);
            vNoRecords.setVisibility(View.GONE);
        }
    }

    /**
     * Turns mCurrentTime into year-month, so a value shaped yyyy/MM/dd becomes yyyy-MM; an empty
     * or null value falls back to the record's start time formatted the same way. A non-empty
     * value must contain at least one "/".
     */
    public String getCurrentMonth() {
        if (mCurrentTime != null && !mCurrentTime.isEmpty()) {
            String time = mCurrentTime.split("/")[0] + "-" + mCurrentTime.split("/")[1];
            return time;
        } else {
            return new SimpleDateFormat("yyyy-MM").format(new Date(mCallRecord.getStartTime()));
        }
    }
    
    public String getPrivatePhone() {
        return mCallPrivatePhone;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The fixed call id "99999999999" cannot be dialed or texted, so the call and SMS buttons
        // show an error dialog for it instead.
        if (id == R.id.ll_cheap_call) {

            if (!mCallRecord.getCallId().equals("99999999999")) {
                onClickForCall(mCallRecord.getCallId());
            } else {
                showAnonymousDialog(mActivity.getResources().getString(R.string.call_failed), 
                        mActivity.getResources().getString(R.string.call_failed_invalid_number));
            }

        } else if (id == R.id.ll_sms) {
            if (!mCallRecord.getCallId().equals("99999999999")) {
                SMSUtil.startSMSChatWithPhoneNumber(mActivity, mCallRecord.getCallId());
            } else {
                showAnonymousDialog(mActivity.getResources().getString(R.string.send_failed), 
                        mActivity.getResources().getString(R.string.sms_failed_sms_provider_number_anonymous));
            }
        } else if (id == R.id.tv_add_contact) {
            // The same button toggles favorites for a known contact and opens the add-contact
            // editor for a bare number, matching the label set in initSystemContact or
            // initUnknown.
            if (mSystemModel != null) {
                onClickAddToFavorite();
            } else {
                clickAddContact(mCallRecord.getCallId());
            }

        } else if (id == R.id.tv_block_contact) {
            // Follows the current blocked state each time, so one button serves both block and
            // unblock.
            if (isBlocked()) {
                onClickUnblock();
            } else {
                onClickBlock();
            }
        } else if (id == R.id.tv_invite_use_elrania) {
            if (!mCallRecord.getCallId().equals("99999999999")) {
                onClickInviteSms(mCallRecord.getCallId());
            }
        } else if (id == R.id.ll_date_picker) {
            // Shows the popup built in createDatePickView across the bottom of this view.
            mDatePickWindow.showAtLocation(CallRecordDetailView.this, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.tv_month) {
            // Switching tabs changes the picker's mode (1 month, 2 week) and passes the new mode
            // to both lists so their next query uses it.
            HistoryRecordsInfoUtil.updateDatePickerMode(mDatePicker, tvMonth, tvWeek, 1);
            mIncomingList.setDatePickerMode(mDatePicker.getMode());
            mOutgoingList.setDatePickerMode(mDatePicker.getMode());
        } else if (id == R.id.tv_week) {
            HistoryRecordsInfoUtil.updateDatePickerMode(mDatePicker, tvMonth, tvWeek, 2);
            mIncomingList.setDatePickerMode(mDatePicker.getMode());
            mOutgoingList.setDatePickerMode(mDatePicker.getMode());
        } else if (id == R.id.btn_cancel) {
            mDatePickWindow.dismiss();
        } else if (id == R.id.btn_done) {
            // Done stores the picker's time as the current period and re-queries both lists
            // through the shared helper before closing the popup.
            String selectedDateString = mDatePicker.getTime();
            mCurrentTime = selectedDateString;
            HistoryRecordsInfoUtil.updateRecordsList(mIncomingList, mOutgoingList, mScrollView, vNoRecords, tvDatePicker, mDatePicker, mHandler, selectedDateString);
            mDatePickWindow.dismiss();
        } else if (id == R.id.ll_send_money) {
            clickOnSendMoney();
        }
    }

    /**
     * Opens the top-up screen. For a known contact the numbers are read back from the phone rows
     * already shown, so nothing happens if the async phone query has not filled phoneLayout yet;
     * one number opens directly, several open a chooser. A bare number is passed straight through.
     */
    private void clickOnSendMoney() {
        if (DialogUtil.showVerifyDialogWhenSendMoney(mActivity)) {
            return;
        }
        if (mSystemModel != null) {
            // Each phone row's type and value text views are read, giving parallel arrays: the
            // number to send and a "type    number" line to display.
            int phoneCount = phoneLayout.getChildCount();
            if (phoneCount > 0) {
                String[] phoneList = new String[phoneCount];
                String[] displayList = new String[phoneCount];
                for (int i = 0; i < phoneCount; i++) {
                    View child = phoneLayout.getChildAt(i);
                    TextView tv = (TextView) child.findViewById(R.id.contacts_info_item_type);
                    TextView value = (TextView) child.findViewById(R.id.contacts_info_item_value);
                    String type = tv.getText().toString();
                    String number = value.getText().toString();
                    String showString = type + "    " + number;
                    displayList[i] = showString;
                    phoneList[i] = number;
                }

                // With a single number only the contact is passed, leaving the top-up screen to
                // take the number from it.
                if (phoneCount == 1) {
                    Intent intent = new Intent(mActivity, InteTopupSendMoneyActivity.class);
                    intent.putExtra("contactModel", mSystemModel);
                    mActivity.startActivity(intent);
                    EventTracker.getInstance().logEvent("inte_topup", "topup_entrance_call_record", null, 0);
                } else {

                    // The chooser's title and message use the contact name, or the first number
                    // when the name is empty, shortened to 12 characters with an end ellipsis.
                    String defaultPhone = phoneList[0];
                    String name = mSystemModel.getContactNameForUI();
                    if (name.isEmpty()) {
                        name = defaultPhone;
                    }
                    String shortName = ToolsForAll.getEndEllipseStr(name, 12);
                    String title = mActivity.getResources().getString(R.string.inte_topup_recharge_for, shortName);
                    String message = mActivity.getResources().getString(R.string.inte_topup_contact_info_recharge_tip, shortName);
                    final String[] finalPhoneList = phoneList;
                    final String[] finalDisplayList = displayList;

                    DTAlert.showAlert(mActivity, title, message, displayList, null, new DTAlert.OnAlertSelectId() {

                        @Override
                        public void onClick(int which) {
                            // Verification is checked again when a number is picked, and the index
                            // is bounded by the list length before it is used.
                            if (DialogUtil.showVerifyDialogWhenSendMoney(mActivity)) {
                                return;
                            }
                            if (which < finalDisplayList.length) {
                                String phoneNumber = finalPhoneList[which];
                                Intent intent = new Intent(mActivity, InteTopupSendMoneyActivity.class);
                                intent.putExtra("contactModel", mSystemModel);
                                intent.putExtra("phoneNumber", phoneNumber);
                                mActivity.startActivity(intent);
                                EventTracker.getInstance().logEvent("inte_topup", "topup_entrance_call_record", null, 0);
                            }
                        }
                    });
                }
            }

        } else {
            // Without a contact the record's call id is the only number, and nothing opens when it
            // is null.
            if (mCallRecord.getCallId() != null) {
                Intent intent = new Intent(mActivity, InteTopupSendMoneyActivity.class);
                intent.putExtra("phoneNumber", mCallRecord.getCallId());
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * Builds the date-picker popup once: this view handles the Done, Cancel, month and week
     * clicks, and the picker starts in mode 2, which is why the week tab is shown as selected.
     */
    private void createDatePickView() {
        View pickView = LayoutInflater.from(getContext()).inflate(R.layout.date_pick_both, null);
        Button btnDone = (Button) pickView.findViewById(R.id.btn_done);
        Button btnCancel = (Button) pickView.findViewById(R.id.btn_cancel);
        tvMonth = (TextView) pickView.findViewById(R.id.tv_month);
        tvWeek = (TextView) pickView.findViewById(R.id.tv_week);
        btnDone.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        mDatePicker = new DatePicker(pickView.findViewById(R.id.time_picker), R.id.year, R.id.month, R.id.day, 2);
        // The popup fills the screen, takes focus and gets a fully transparent background, so it
        // can be dismissed by back or outside touches while drawing nothing extra.
        mDatePickWindow = new PopupWindow(pickView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDatePickWindow.setFocusable(true);
        mDatePickWindow.setBackgroundDrawable(new ColorDrawable(0));

        tvMonth.setSelected(false);
        tvWeek.setSelected(true);

    }

    /**
     * A plain one-button dialog that only closes itself.
     */
    private void showAnonymousDialog(String title, String message) {
        CustomAlertDialog.showCustomAlertDialog(mActivity, title, message, null, mActivity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Must be called before any other public method or click, since most paths use mActivity
     * without checking it.
     */
    public void setActivity(DTActivity activity) {
        mActivity = activity;
    }

    public void unregistPopupwindow() {
        if (mCreditCallWindow != null)
            mCreditCallWindow.unregist();
    }
	
	/**
	 * A number counts as private only when the private-number manager has an item for it; null is
	 * never private.
	 */
	private boolean isPrivatePhone(String candidate) {
         if (candidate == null) {
           return false;   
         }
         
         return  PrivatePhoneNumberManager.getInstance().getItemFromList(candidate) != null;
	}
	
	/**
	 * Checks the private number the call reached and, only when the record has none, the app's
	 * current caller-id number; a match is stored in mCallPrivatePhone. A record number that is
	 * present but not private returns false without trying the fallback.
	 */
	private boolean isPrivatePhoneCallerId() {
		 String phone = null;
		 if (mCallRecord != null) {
	       phone = mCallRecord.getToPrivatePhoneNumber();
		 }
	     if (phone != null) {
	    	if(isPrivatePhone(phone)) {
	    		mCallPrivatePhone = phone;
	    		return true;
	    	} else {
	    		return false;
	    	}
	     } else {
	    	 phone = DtAppInfo.getInstance().getCalleridPhoneNumber();
	    	 if (isPrivatePhone(phone)) {
	    		 mCallPrivatePhone = phone;
	    		 return true;
	    	 } else {
	    		 return false;
	    	 }
	     }
		
	}
}
