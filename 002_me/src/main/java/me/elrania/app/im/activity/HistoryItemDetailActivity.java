/*
 * Shows the details behind one call-history entry: the header name and head image, profile fields
 * read from the device contact, and the incoming and outgoing call records for a month or week
 * chosen in a popup date picker. onCreate reads the CallRecord and flags from the intent and looks
 * up the contact model by call id. It then binds views, and setListener fills the header through
 * refreshView and wires the two record lists. refreshView picks the visible sections from the
 * group-call flag and the known, unknown, blocked or deactivated state of the id, and starts an
 * AsyncQueryHandler whose onQueryComplete fills each profile section. Delete, block and unblock
 * show a waiting dialog that a matching broadcast ends, usually by closing the screen.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.elrania.app.im.call.CallUtil;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.contact.QueryContactInfoUtil;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.dialog.CreditCallPopupWindow;
import me.elrania.app.im.dialog.CreditClickListener;
import me.elrania.app.im.dialog.DialogListener;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.event.UnregisterEventBusEvent;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.layouts.LayoutContacts;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.ContactUtil;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTDeactiveUserMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.ServiceMgr;
import me.elrania.app.im.manager.UnblockUserManager;
import me.elrania.app.im.manager.UserKnownMgr;
import me.elrania.app.im.manager.UserUnknownMgr;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.util.HistoryRecordsInfoUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.PhoneNumberUtils;
import me.elrania.app.im.util.SpecialCharacterUtil;
import me.elrania.app.im.util.TelephonyUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForMessage;
import me.elrania.app.im.view.CallRecordsListView;
import me.elrania.app.im.view.PopupMenu;
import me.elrania.app.im.view.RecyclingImageView;
import me.elrania.app.im.view.datepicker.DatePicker;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.tracker.EventTracker;

/**
 * The activity is the click listener for every clickable view here, including the buttons inside
 * the date-picker popup. onClick tells them apart by view id.
 */
public class HistoryItemDetailActivity extends DTActivity implements View.OnClickListener{
    /**
     * Serves both as the log tag and as the screen name passed to EventTracker in onCreate.
     */
    private static final String tag = "HistoryItemDetailActivity";
    
    /**
     * Intent extra keys read in onCreate. The record under TAG_CALLRECORD is dereferenced without
     * a null check, so callers must supply it. TAG_ISMISSED defaults to false. A null or empty
     * TAG_TITLE makes the header use ToolsForMessage.GetNameTitleForCall on the call id instead.
     */
    public static final String TAG_CALLRECORD = "callrecord";
    public static final String TAG_ISMISSED = "ismissed";
    public static final String TAG_TITLE = "title";
    
    private LinearLayout mBackLayout;
    private RecyclingImageView mImageHeadView;
    private ImageView facebookIcon;
    private TextView mNameTextView;
    private TextView mCompanyTextView;
    private TextView mElraniaID;
    private Button btnEditName;
    private View editNameLayout;
    private View nameDisplayLayout;
    private EditText etName;
    private View vNameClear;
    private View dingtongIdLayout;
    private View vElraniaTip;
    private View vOperation;
    private View vEditLayout;
    private LinearLayout mHistoryInfoLayout;
    private LinearLayout mSMSButton;
    private LinearLayout mCallButton;
    private LinearLayout mPushTalkMessage;
    private LinearLayout mSystemBtnInviteLayout;
    private TextView mInviteNameTextView;
    private LinearLayout mUnblockUserBtnLayout;

    private LinearLayout mPhoneLayout;
    private LinearLayout mEmailLayout;
    private LinearLayout mHomepageLayout;
    private LinearLayout mAddressLayout;
    private LinearLayout mDateLayout;
    private LinearLayout mMemberLayout;
    private LinearLayout mIMLayout;
    private LinearLayout mNotesLayout;
    private LinearLayout mBirthLayout;
    private CallRecordsListView incomingListView;
    private CallRecordsListView outgoingListView;
    private View vNoRecords;
    
    private TextView tvAddFavorite;
    private TextView tvDeleteUser;
    
    private ScrollView mScrollView;
    private PopupWindow mDatePickWindow;
    private DatePicker mDatePicker;
    private TextView tvDatePicker;
    private TextView tvMonth;
    private TextView tvWeek;
    private View datePickerLayout;
    
    private LinearLayout mEditLayout;
    
    /**
     * Popup for a number tapped in the phone section. createPopupWindow builds it on first use and
     * reuses it afterwards. Its listener reads selectPhoneNumber and selectUserId when an option
     * is clicked, not when it is built.
     */
    private CreditCallPopupWindow mCreditCallWindow;
    
    /**
     * Period the record lists are filtered on. It starts as the call's start time formatted
     * "yyyy/MM/dd" in setListener and is replaced by the picker's time on Done or by the time a
     * record list reports through onQueryRecordsListener.
     */
    private String mCurrentQueryTime;
    
    /**
     * Set together with selectUserId by onClickForCallWithPopWindow just before mCreditCallWindow
     * is shown. They always describe the last tapped number.
     */
    private String selectPhoneNumber;
    
    private long selectUserId;
    /**
     * Request command flag for query detail
     */
    private final int GET_COMPANY = 1;
    private final int GET_PHONE = 2;
    private final int GET_EMAIL = 3;
    private final int GET_WEBSITE = 4;
    private final int GET_ADDRESS = 5;
    private final int GET_BIRTHDAY = 6;
    private final int GET_DATE = 7;
    private final int GET_RELATION = 8;
    private final int GET_IM = 9;    
    private final int GET_NOTE = 10;
    
    private Activity mActivity;
    private CallRecord mCallRecord;
    private String mTitle;
    private boolean mIsMissed;
    /**
     * Read by the popup built in onCreate and by doRegularCall. m_phoneNumber starts empty, and
     * doRegularCall does nothing while its length is 0.
     */
    private long m_userid = 0;
    private String m_phoneNumber = "";
    /**
     * Created on the UI thread in onCreate, so the delayed scroll and keyboard runnables posted
     * through it run on that thread.
     */
    private Handler mHandler;
    /**
     * Kept so onDestroy can drop pending query results. initUIBaseOnID replaces it on each call.
     */
    private AsyncQueryHandler mAsyncQueryHandler;
    /**
     * Set once in onCreate from the call id. It stays null when that id is not in the contact map,
     * and the favorite, edit-name, delete and block paths check for that.
     */
    private ContactListItemModel mContactListItemModel;
	/**
	 * Popup built in onCreate whose free and cheap options act on m_userid and m_phoneNumber.
	 */
	private CreditCallPopupWindow m_credit_call_popwin;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().trackScreen(tag);
        setContentView(R.layout.history_item_detail);
        mActivity = this;
        
        // The receiver is registered before anything else can trigger a delete, block or refresh,
        // because the waiting dialogs those start are only dismissed by these broadcasts or by
        // their timeout.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastAction.ELRANIA_DELETE_FRIEND_RELATION_COMPLETE);
        intentFilter.addAction(BroadcastAction.ELRANIA_REFRESH_COMPLETE);
        intentFilter.addAction(BroadcastAction.CONTACT_INFO_USER_DEACTIVE);
        intentFilter.addAction(BroadcastAction.ELRANIA_BLOCK_UNBLOCK_FRIEND_COMPLETE);
        intentFilter.addAction(BroadcastAction.ELRANIA_DELETE_FRIEND_RELATION_MESSAGE_RECEIVED);
        registerReceiver(myBroadcastReceiver, intentFilter);
        
        mCallRecord = (CallRecord) getIntent().getSerializableExtra(TAG_CALLRECORD);
        mIsMissed = getIntent().getBooleanExtra(TAG_ISMISSED, false);
        // The model may be null for calls that are not with a Elrania contact. Later code checks
        // for null before using it.
        mContactListItemModel = ContactDataMgr.getInstance().getElraniaItemFromMap(ToolsForAll.parseLong(mCallRecord.getCallId()));
        // findView must run before setListener. setListener reads the bound views and calls
        // mDatePicker.getMode(), and mDatePicker only exists after createDatePickView runs inside
        // findView.
        mTitle = getIntent().getStringExtra(TAG_TITLE);
        mHandler = new Handler();
        findView();
        setListener();
		
		// Each option on this popup picks a way to reach the stored number or user. Cancel does
		// nothing, regular places a system call, and free starts an in-app call to m_userid.
		m_credit_call_popwin = new CreditCallPopupWindow(this);
        m_credit_call_popwin.setListener(new CreditClickListener() {

            @Override
            public void onCancelCallClicked() {
            }

            @Override
            public void onRegularCallClicked() {
                doRegularCall();
            }

            @Override
            public void onFreeCallClicked() {
                onClickCallButton(m_userid);
            }

            @Override
            public void onCheapCallClicked() {

                // Cheap call has three paths. If internet calling is on, the tap is tracked and
                // handed to PreCallTestMgr. Otherwise the number is dialed locally when dial-in is
                // supported, or else a callback call is requested.
                if (DtAppInfo.getInstance().getIsInternetCall()) {
                    //call internet
                    EventTracker.getInstance().sendEvent("pstn_call", "pstn_call_entrance_history_detail", null, 0);
                    PreCallTestMgr.ClickedCheapCall(HistoryItemDetailActivity.this, m_phoneNumber, null);
                } else {
                    if (DtAppInfo.getInstance().isDialInSupported()) {
                        CallUtil.startLocalCall(HistoryItemDetailActivity.this, m_phoneNumber);
                    } else {
                        CallUtil.StartCallbackCall(m_phoneNumber, null);
                    }
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered first so no broadcast reaches this screen during teardown.
        unregisterReceiver(myBroadcastReceiver);
        super.onDestroy();
        
        // Removing queued messages stops onQueryComplete from filling views of a destroyed
        // activity if a contact query is still running.
        if (mAsyncQueryHandler != null) {
        	mAsyncQueryHandler.removeCallbacksAndMessages(null);
        	mAsyncQueryHandler = null;
        }
        
        // Both popups are released here. mCreditCallWindow may still be null if no number was ever
        // tapped, hence the check.
        if (m_credit_call_popwin != null) {
            m_credit_call_popwin.unregist();
        }
        
        if (mCreditCallWindow != null) {
            mCreditCallWindow.unregist();
        }
        // Posts an UnregisterEventBusEvent to the default EventBus as the last teardown step.
        EventBus.getDefault().post(new UnregisterEventBusEvent());
    }

    @Override
    public void onResume() {
    	super.onResume();
    	// After a list has reported a month or week query, both lists are refreshed for
    	// mCurrentQueryTime. Before that only the list matching the call's direction is refreshed
    	// and the other is hidden. For an incoming call, for example, outgoingListView becomes
    	// GONE.
    	if (hasQueryed) {
    	    HistoryRecordsInfoUtil.updateRecordsList(incomingListView, outgoingListView, mScrollView, vNoRecords, 
    	            tvDatePicker, mDatePicker, mHandler, mCurrentQueryTime);
    	} else {
            boolean isCallIn = HistoryRecordsInfoUtil.isCallIn(mCallRecord);
            HistoryRecordsInfoUtil.updateRecordsList(isCallIn ? incomingListView : outgoingListView, mScrollView, vNoRecords, 
                    tvDatePicker, mDatePicker, mHandler, mCurrentQueryTime);
            if (isCallIn) {
                outgoingListView.setVisibility(View.GONE);
            } else {
                incomingListView.setVisibility(View.GONE);
            }
    	}

    }

    /**
     * Binds every view from history_item_detail. It ends by building the date-picker popup, which
     * the click handling and record-list setup rely on.
     */
    private void findView() {
        mBackLayout = (LinearLayout) findViewById(R.id.history_item_detail_back);
        mImageHeadView = (RecyclingImageView) findViewById(R.id.contacts_info_photo);
        facebookIcon = (ImageView)findViewById(R.id.iv_fb);
        mNameTextView = (TextView) findViewById(R.id.contacts_info_name);
        mCompanyTextView = (TextView) findViewById(R.id.contacts_info_company);
        mElraniaID = (TextView) findViewById(R.id.contacts_info_id);
        btnEditName = (Button) findViewById(R.id.profile_btn_edit_nickname);
        editNameLayout = findViewById(R.id.contact_info_edit_layout);
        nameDisplayLayout = findViewById(R.id.contact_info_display_layout);
        etName = (EditText) findViewById(R.id.profile_et_inputnick);
        vNameClear = findViewById(R.id.profile_btn_cancle);
        dingtongIdLayout = findViewById(R.id.contacts_info_id_layout);
        vElraniaTip = findViewById(R.id.tv_id_tip);
        vEditLayout = findViewById(R.id.contact_info_display_operate);
        mHistoryInfoLayout = (LinearLayout) findViewById(R.id.history_info);
        mSMSButton = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_msg);
        mCallButton = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_call);
        mPushTalkMessage = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_ptt);
        mSystemBtnInviteLayout = (LinearLayout) findViewById(R.id.history_detail_info_invite);
        mInviteNameTextView = (TextView) findViewById(R.id.history_detail_info_btn_username);
        mUnblockUserBtnLayout = (LinearLayout) findViewById(R.id.history_detail_info_unblock);

        mPhoneLayout = (LinearLayout) findViewById(R.id.history_info_phone_layout);
        mEmailLayout = (LinearLayout) findViewById(R.id.history_info_email_layout);
        mHomepageLayout = (LinearLayout) findViewById(R.id.history_info_homepage_layout);
        mAddressLayout = (LinearLayout) findViewById(R.id.history_info_address_layout);
        mDateLayout = (LinearLayout) findViewById(R.id.history_info_date_layout);
        mMemberLayout = (LinearLayout) findViewById(R.id.history_info_member_layout);
        mIMLayout = (LinearLayout) findViewById(R.id.history_info_im_layout);
        mNotesLayout = (LinearLayout) findViewById(R.id.history_info_notes_layout);
        mBirthLayout = (LinearLayout) findViewById(R.id.history_info_birth_layout);
        incomingListView = (CallRecordsListView) findViewById(R.id.v_incoming_list);
        outgoingListView = (CallRecordsListView) findViewById(R.id.v_outgoing_list);
        tvAddFavorite = (TextView) findViewById(R.id.tv_add_favorite);
        tvDeleteUser = (TextView) findViewById(R.id.tv_delete_user);
        vOperation = findViewById(R.id.ll_history_operation);
        vNoRecords = findViewById(R.id.rl_no_records);
        mScrollView = (ScrollView) findViewById(R.id.history_detail_scrollView);
        tvDatePicker = (TextView) findViewById(R.id.tv_date_picker);
        datePickerLayout = findViewById(R.id.ll_date_picker);
        mEditLayout = (LinearLayout) findViewById(R.id.contacts_info_edit);
        // Creates mDatePicker, tvMonth and tvWeek, which setListener and onClick use.
        createDatePickView();
    }

    /**
     * Hides all nine profile sections. The deactivation broadcast uses this, since a deactivated
     * user's contact details no longer apply.
     */
    private void setProfileInVisible() {
        mPhoneLayout.setVisibility(View.GONE);
        mEmailLayout.setVisibility(View.GONE);
        mHomepageLayout.setVisibility(View.GONE);
        mAddressLayout.setVisibility(View.GONE);
        mDateLayout.setVisibility(View.GONE);
        mMemberLayout.setVisibility(View.GONE);
        mIMLayout.setVisibility(View.GONE);
        mNotesLayout.setVisibility(View.GONE);
        mBirthLayout.setVisibility(View.GONE);
    }

    private void setListener() {
        // A call id that is not a number leaves userId at 0. The header and refreshView then work
        // with id 0.
        long userId = 0;
        try {
            userId = Long.parseLong(mCallRecord.getCallId());
        } catch (NumberFormatException e) {
        }
        
        // Same title rule as refreshView: a non-empty intent title wins over the name derived from
        // the id.
        if (mTitle != null && !mTitle.isEmpty()) {
            mNameTextView.setText(mTitle);
        } else {
            mNameTextView.setText(ToolsForMessage.GetNameTitleForCall(userId));
        }
        // refreshView decides which sections and buttons are visible before the listeners are
        // attached.
        refreshView(userId);

        // Group calls get no nickname editing, matching refreshView hiding btnEditName for groups.
        if (!mCallRecord.isGroupCall()) {
            setEditNameListener();
        }
        
        mBackLayout.setOnClickListener(this);
        mSMSButton.setOnClickListener(this);
        mCallButton.setOnClickListener(this);
        mPushTalkMessage.setOnClickListener(this);
        mSystemBtnInviteLayout.setOnClickListener(this);
        tvAddFavorite.setOnClickListener(this);
        tvDeleteUser.setOnClickListener(this);
        datePickerLayout.setOnClickListener(this);
        btnEditName.setOnClickListener(this);
        vNameClear.setOnClickListener(this);
        // The head image takes initial focus rather than another view, so the name EditText is not
        // focused when the screen opens. Its focus-loss handler hides the edit row.
        mImageHeadView.setFocusable(true);
        mImageHeadView.setFocusableInTouchMode(true);
        mImageHeadView.requestFocus();
        mImageHeadView.setOnClickListener(this);
        
        // Each list gets a type that it reports back through onQueryRecordsListener. When the
        // type-1 (incoming) list reports a new time, the listener re-queries the outgoing list.
        // Any other type re-queries the incoming list. This keeps both lists on the same period.
        incomingListView.setType(1);
        outgoingListView.setType(2);
        incomingListView.setOnQueryRecordsTimeChangedListener(onQueryRecordsListener);
        outgoingListView.setOnQueryRecordsTimeChangedListener(onQueryRecordsListener);
        // The outgoing list's own picker starts hidden. The two HistoryRecordsInfoUtil calls below
        // then adjust picker visibility for both lists.
        outgoingListView.setDatePickerVisibility(View.GONE);
        // Both lists receive the same record and missed flag, so each can filter records for the
        // same peer.
        incomingListView.setCallRecord(mCallRecord, mIsMissed);
        outgoingListView.setCallRecord(mCallRecord, mIsMissed);
        // The initial query period is the day the call started, in the yyyy/MM/dd form the lists
        // are given.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        mCurrentQueryTime = sdf.format(new Date(mCallRecord.getStartTime()));
        // The scroll to the top is posted after 50 ms so it runs after the lists have laid out.
        // Scrolling earlier could be undone when their heights change.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        }, 50);
        HistoryRecordsInfoUtil.showIncomingDatePicker(incomingListView, outgoingListView);
        HistoryRecordsInfoUtil.showOutgoingDatePicker(incomingListView, outgoingListView);
        // Shows the empty-state view from the current state of both lists, using the picker's
        // starting mode and the initial query time.
        HistoryRecordsInfoUtil.showNoRecordsView(incomingListView, outgoingListView, vNoRecords, tvDatePicker, mDatePicker.getMode(), mCurrentQueryTime);
        vEditLayout.setVisibility(View.VISIBLE);
        mUnblockUserBtnLayout.setOnClickListener(this);
        // The edit entry opens the edit, delete and block menu. showMenuLayout has already set its
        // visibility in refreshView.
        mEditLayout.setOnClickListener(this);
    }

    private void setEditNameListener() {
        // Makes the keyboard show a Done key, which the editor-action listener below treats as
        // confirming the new nickname.
        etName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field discards the edit visually. The row is hidden and the keyboard
                // collapsed without saving, so only Done saves.
                if (!hasFocus) {
                    editNameLayout.setVisibility(View.GONE);
                    ToolsForAll.CollapseSoftInputMethod(HistoryItemDetailActivity.this,etName);
                }
            }
        });
        
        etName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {
                // The text is checked trimmed, so leading and trailing spaces are ignored by both
                // checks.
                String name = str.toString().trim();
                // If the warning shown for bad input is closed, the window switches to adjust-pan
                // mode and the keyboard is reopened 200 ms later so the user can keep typing.
                DialogListener listener = new DialogListener() {
                    
                    @Override
                    public void onCloseClick() {
                    
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        mHandler.postDelayed(new Runnable() {
                            
                            @Override
                            public void run() {
                                ToolsForAll.ShowInputMethod(HistoryItemDetailActivity.this);                        
                            }
                        }, 200);
                    }
                };
                
                // The input is corrected when it has special characters or fails the byte-length
                // check that is given the limit 64. The helper gets the start and count of this
                // change and returns the text to keep, which replaces the field's content.
                if(SpecialCharacterUtil.isContainsSpecialCharacters(name)||
                        SpecialCharacterUtil.isGreatThanNumbyte(name,64)){
                    String toShow = SpecialCharacterUtil.CheckIsContainsSpecialCharactersAndGreatThanNum(name, HistoryItemDetailActivity.this, listener,start,count);
                    TZLog.d(tag, "onTextChanged...str=" + str.toString() + "; toShow=" + toShow);
                    etName.setText(toShow);
                    // Puts the cursor at the end, using the length of the trimmed text.
                    etName.setSelection(etName.getText().toString().trim().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        
        });
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

     
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action saves. Returning false leaves the event unconsumed for
                // other actions and for Done too.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String become = etName.getText().toString();
                    // A value equal to either the current raw contact name or the current nickname
                    // is treated as unchanged, so nothing is stored or sent. Either way the edit
                    // row closes.
                    if (!become.equals(mContactListItemModel.getContactNameRaw()) && !become.equals(mContactListItemModel.getNickName())) {
                        // The model is updated first because resetElraniaNameTextView and
                        // getContactNameForUI both read the new nickname from it. The local store,
                        // the screen, the server and the known-user map are then updated in that
                        // order.
                        mContactListItemModel.setNickName(become);
                        ContactDataMgr.getInstance().updateNickName(mContactListItemModel.getUserId(), become);
                        resetElraniaNameTextView();
                        TpClient.getInstance().changeFriendNickname(0, 0, mContactListItemModel.getUserId(), become);
                        UserKnownMgr.getInstance().addElraniaUserToMap(mContactListItemModel.getUserId(), mContactListItemModel.getContactNameForUI());
                    }
                    editNameLayout.setVisibility(View.GONE);
                    nameDisplayLayout.setVisibility(View.VISIBLE);
                    ToolsForAll.CollapseSoftInputMethod(HistoryItemDetailActivity.this, etName);
                }
                return false;
            }
        });
    }

    /**
     * Reacts to friend, refresh, deactivation and block broadcasts. Each handler that concerns one
     * user compares that user id with this screen's call id, so events about other users are
     * ignored. For example, a block result for id 42 only closes this screen when the call id also
     * parses to 42.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The record is read through the static accessor. It is the same mCallRecord set in
            // onCreate.
            CallRecord theCallRecord = getCallRecord(HistoryItemDetailActivity.this);
            long callid;
            // A refresh ends any waiting dialog and rebuilds the header and sections for the call
            // id.
            if (BroadcastAction.ELRANIA_REFRESH_COMPLETE.equals(action)) {
                callid = ToolsForAll.parseLong(theCallRecord.getCallId());
                TZLog.d(tag, "onReceive, ELRANIA_REFRESH_COMPLETE callid=" + callid);
                dismissWaitingDialog();
                callRefreshView(HistoryItemDetailActivity.this, callid);
            } else if (BroadcastAction.CONTACT_INFO_USER_DEACTIVE.equals(action)) {
                // An id of 0 means the extra was missing and is ignored. For a matching user the
                // id row stays visible but shows the "no account" text, and the info, invite,
                // operation and profile sections are hidden, as refreshView does for deactivated
                // users.
                long userId = intent.getLongExtra("UserId", 0);
                TZLog.d(tag, "deactive...userId=" + userId);
                if (userId > 0 ) {
                    if ( ToolsForAll.parseLong(theCallRecord.getCallId()) == userId) {
                        HistoryItemDetailActivity.getDingtongIdLayout(HistoryItemDetailActivity.this).setVisibility(View.VISIBLE);
                        HistoryItemDetailActivity.getVElraniaTip(HistoryItemDetailActivity.this).setVisibility(View.GONE);
                        HistoryItemDetailActivity.getElraniaID(HistoryItemDetailActivity.this).setText(DTApplication.getInstance().getString(R.string.history_detail_info_no_elrania));
                        HistoryItemDetailActivity.getHistoryInfoLayout(HistoryItemDetailActivity.this).setVisibility(View.GONE);
                        HistoryItemDetailActivity.getSystemBtnInviteLayout(HistoryItemDetailActivity.this).setVisibility(View.GONE);
                        HistoryItemDetailActivity.getVOperation(HistoryItemDetailActivity.this).setVisibility(View.GONE);
                        callSetProfileInVisible(HistoryItemDetailActivity.this);

                    }
                }
            } else if (BroadcastAction.ELRANIA_DELETE_FRIEND_RELATION_COMPLETE.equals(action)) {
                // The waiting dialog is dismissed before the result is checked, so it closes on
                // failure too.
                dismissWaitingDialog();
                // A missing errorCode reads as -1, so only an explicit 0 counts as success.
                // Anything else shows the network error dialog.
                int errorCode = intent.getIntExtra("errorCode", -1);
                if (errorCode == 0) {
                    // On success the screen switches to the non-friend layout: info and operations
                    // hidden, invite shown. The contacts list is flagged for refresh.
                    HistoryItemDetailActivity.getHistoryInfoLayout(HistoryItemDetailActivity.this).setVisibility(View.GONE);
                    HistoryItemDetailActivity.getVOperation(HistoryItemDetailActivity.this).setVisibility(View.GONE);
                    HistoryItemDetailActivity.getSystemBtnInviteLayout(HistoryItemDetailActivity.this).setVisibility(View.VISIBLE);
                    // refresh contacts list
                    LayoutContacts.addRefreshFlag(1);

                    // The screen closes only if the deleted user is this call's peer. A missing
                    // extra gives 0, which matches only a call id that parses to 0.
                    long userid = intent.getLongExtra("extra_userid", 0);
                    CallRecord record = HistoryItemDetailActivity.getCallRecord(HistoryItemDetailActivity.this);
                    if (record != null) {
                        long rel_userid = ToolsForAll.parseLong(record.getCallId());
                        if (rel_userid == userid) {
                            HistoryItemDetailActivity.this.finish();
                        }
                    }
                } else {
                    DialogUtil.ShowDialogForNetworkException();
                }
            } else if (BroadcastAction.ELRANIA_BLOCK_UNBLOCK_FRIEND_COMPLETE.equals(action)) {
                // The dialog is dismissed and the screen closed only for a positive id matching
                // the call id.
                long userid = intent.getLongExtra("extra_userid", 0);
                TZLog.d(tag, "onReceive, ELRANIA_BLOCK_UNBLOCK_FRIEND_COMPLETE callid=" + userid);
                if (userid > 0 && ToolsForAll.parseLong(theCallRecord.getCallId()) == userid) {
                    dismissWaitingDialog();
                    HistoryItemDetailActivity.this.finish();
                }
            } else if (BroadcastAction.ELRANIA_DELETE_FRIEND_RELATION_MESSAGE_RECEIVED.equals(action)) {
                // A friend deletion started elsewhere closes this screen when it concerns the same
                // user. No dialog is involved here.
                long userid = intent.getLongExtra("extra_userid", 0);
                if (userid > 0 && ToolsForAll.parseLong(theCallRecord.getCallId()) == userid) {
                    HistoryItemDetailActivity.this.finish();
                }               
            }
        }
    };
    
    /**
     * Asks for confirmation, then sends the delete request. The waiting dialog stays up until the
     * ELRANIA_DELETE_FRIEND_RELATION_COMPLETE broadcast arrives or its timeout shows the network
     * error.
     */
    private void deleteDTFriend() {
        DialogUtil.showDeleteFriendTipDialog(this, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ContactListItemModel model = HistoryItemDetailActivity.getContactListItemModel(HistoryItemDetailActivity.this);
                // With no Elrania model there is nothing to delete, so the confirm click does
                // nothing.
                if (model == null) {
                    return;
                }
                // The user id is stored in ContactManager.DeleteFriendRelationUserId before the
                // request is sent, so code reacting to the result can find which user was removed.
                ContactManager.DeleteFriendRelationUserId = model.getUserId();
                TpClient.getInstance().deleteFriendRelationship(0, 0,
                        HistoryItemDetailActivity.getContactListItemModel(HistoryItemDetailActivity.this).getUserId());
                // The user is also dropped from favorites right away, before the server result
                // arrives.
                FavoriteManager.getInstance().removeDTFavorite(HistoryItemDetailActivity.getContactListItemModel(HistoryItemDetailActivity.this).getUserId());
                showWaitingProgressDialog();
            }

        });
    }
    
    /**
     * Block confirmation. The wait ends through the ELRANIA_BLOCK_UNBLOCK_FRIEND_COMPLETE
     * broadcast, or its timeout shows the network error.
     */
    private void blockDTFriend() {


        // mActivity is this activity, so the cast to DTActivity holds. The same instance shows the
        // waiting dialog.
        final DTActivity activity = (DTActivity)mActivity;
        DialogUtil.showBlockFriendTipDialog(activity, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ContactListItemModel model = getContactListItemModel(HistoryItemDetailActivity.this);
                if (model == null) {
                    return;
                }
                // The block request and the favorite removal both happen before the wait starts. A
                // timeout only shows the network error and does not undo either one.
                UnblockUserManager.getInstance().blockUser(model.getUserId());
                FavoriteManager.getInstance().removeDTFavorite(model.getUserId());

                activity.showWaitingDialog(R.string.wait,new DTActivity.OnTimeoutListener() {
                    @Override
                    public void onTimeout() {
                        DialogUtil.ShowDialogForNetworkException();
                    }
                });
            }

        });
    }
    
    /**
     * Shared waiting dialog for delete and unblock. It stays until a broadcast handler calls
     * dismissWaitingDialog, or its timeout shows the network exception dialog.
     */
    private void showWaitingProgressDialog() {
        showWaitingDialog(R.string.wait, new OnTimeoutListener() {

            @Override
            public void onTimeout() {
                DialogUtil.ShowDialogForNetworkException();
            }
        });
    }
    /**
     * Starts the detail queries for one contact id through QueryContactInfoUtil. The new handler
     * is stored in mAsyncQueryHandler so onDestroy can cancel it. It uses the application's
     * ContentResolver, and results arrive in onQueryComplete.
     */
    private void initUIBaseOnID(String type) {
        QueryContactInfoUtil.queryContactInfo(type, mAsyncQueryHandler = new GetContactDetailQueryHandler(DTApplication
                .getInstance().getContentResolver()));
    }
    
    /**
     * Rebuilds the header for a call id and decides which sections show. Groups hide all
     * person-only parts. For a person the order of checks matters: known user, then unknown or
     * blocked, then deactivated, then any other id. The first match sets the id row, info,
     * operation and invite visibility. The contact query and favorite label follow, then the menu
     * and block-button visibility.
     */
    private void refreshView(long callid) {
        CallRecord theCallRecord = getCallRecord(HistoryItemDetailActivity.this); 
        if (mTitle != null && !mTitle.isEmpty()) {
            mNameTextView.setText(mTitle);
        } else {
            mNameTextView.setText(ToolsForMessage.GetNameTitleForCall(callid));
        }
        // Group calls hide the id row, profile info, operations and name edit button, since those
        // apply only to a person.
        if (theCallRecord.isGroupCall() == true) {
            dingtongIdLayout.setVisibility(View.GONE);
            mHistoryInfoLayout.setVisibility(View.GONE);
            vOperation.setVisibility(View.GONE);
            btnEditName.setVisibility(View.GONE);
            // A group found in the contact data uses its Elrania head image. Otherwise the image
            // is looked up locally by the call id.
            GroupModel group = ContactDataMgr.getInstance().getGroupModeByID(callid);
            if (group != null) {
                HeadImgMgr.getInstance().displayGroupHeadImage(group.getGroupId(), HeadImgMgr.HeaderType.Elrania, mImageHeadView);
            } else {
                HeadImgMgr.getInstance().displayGroupHeadImage(callid, HeadImgMgr.HeaderType.Local, mImageHeadView);
            }
        } else {
            ContactListItemModel mItem = null;
            dingtongIdLayout.setVisibility(View.VISIBLE);
            btnEditName.setVisibility(View.VISIBLE);
            // The id row and edit button are made visible first. The branches below hide them
            // again where the user has no account data.
            if (UserKnownMgr.getInstance().isKnownUser(callid)) {
                mItem = ContactDataMgr.getInstance().getElraniaItemFromMap(callid);
                if (mItem != null) {
                    dingtongIdLayout.setVisibility(View.VISIBLE);
                    mHistoryInfoLayout.setVisibility(View.VISIBLE);
                    vOperation.setVisibility(View.VISIBLE);
                    mElraniaID.setText(String.valueOf(mItem.getElraniaId()));
                    mSystemBtnInviteLayout.setVisibility(View.GONE);

                    // The head image uses the model's contact id, user id, social id and photo
                    // URL. The social icon shows only when the social id is positive.
                    HeadImgMgr.getInstance().displayHeadImage(mItem.getContactId(), mItem.getUserId(), mItem.getSocialID(), mItem.getPhotoUrl(), mImageHeadView);
                    if(mItem.getSocialID() > 0){
                        facebookIcon.setVisibility(View.VISIBLE);
                    } else {
                        facebookIcon.setVisibility(View.GONE);
                    }
                } else {
                    // A known user with no model falls back to a head image built from the call id
                    // and the derived name, and gets the invite layout.
                    TZLog.e(tag, "callid = " + callid + " ContactListItemModel of getElraniaItemFromMap is null");
                    HeadImgMgr.getInstance().displayHeadImage(0, callid, 0, null, null, ToolsForMessage.GetNameTitleForCall(callid),
                            mImageHeadView);
                    dingtongIdLayout.setVisibility(View.GONE);
                    mHistoryInfoLayout.setVisibility(View.GONE);
                    vOperation.setVisibility(View.GONE);
                    mSystemBtnInviteLayout.setVisibility(View.VISIBLE);
                }
            } else if (UserUnknownMgr.getInstance().isUnknownUser(callid) || UnblockUserManager.getInstance().isBlockUser(callid)) {
                dingtongIdLayout.setVisibility(View.GONE);
                mHistoryInfoLayout.setVisibility(View.GONE);
                vOperation.setVisibility(View.GONE);
                mSystemBtnInviteLayout.setVisibility(View.VISIBLE);
                HeadImgMgr.getInstance().displayHeadImage(0, callid, 0, null, null, ToolsForMessage.GetNameTitleForCall(callid),
                        mImageHeadView);
            } else if (DTDeactiveUserMgr.getInstance().isDeactiveUser(theCallRecord.getCallId())) {
                dingtongIdLayout.setVisibility(View.VISIBLE);
                vElraniaTip.setVisibility(View.GONE);
                mElraniaID.setText(DTApplication.getInstance().getResources().getString(R.string.history_detail_info_no_elrania));
                mHistoryInfoLayout.setVisibility(View.GONE);
                mSystemBtnInviteLayout.setVisibility(View.GONE);
                vOperation.setVisibility(View.GONE);
                HeadImgMgr.getInstance().displayHeadImage(0, callid, 0, null, null, ToolsForMessage.GetNameTitleForCall(callid),
                        mImageHeadView);
            } else {
                // Any other id shows the invite layout only when no model is found. With a model,
                // the visibility set earlier stays.
                mItem = ContactDataMgr.getInstance().getElraniaItemFromMap(callid);
                if (mItem == null) {
                    TZLog.e(tag, "callid = " + callid + " ContactListItemModel of getElraniaItemFromMap is null");
                    dingtongIdLayout.setVisibility(View.GONE);
                    mHistoryInfoLayout.setVisibility(View.GONE);
                    vOperation.setVisibility(View.GONE);
                    mSystemBtnInviteLayout.setVisibility(View.VISIBLE);
                }
            }

            // query the contact details and update the favorite menu item
            if (mContactListItemModel != null) {
                // The contact id is passed as a string. Results fill the profile sections
                // asynchronously, so they can appear after this method returns.
                initUIBaseOnID(mContactListItemModel.getContactId()+"");
                if (FavoriteManager.getInstance().isElraniaFavorite(mContactListItemModel.getUserId())) {
                    tvAddFavorite.setText(R.string.contacts_operations_bar_text_remove_favorite);
                } else {
                    tvAddFavorite.setText(R.string.contacts_operations_bar_text_favorite);
                }
            }
        }
        // These two run last on purpose. showMenuLayout reads the id row's visibility set above,
        // and showBlockUserInfo overrides the invite button chosen above.
        showMenuLayout();
        showBlockUserInfo();
    }
    
    /**
     * Builds the header name from the model's nickname, raw contact name and show-number string.
     * It reads the model without a null check, so callers need a set mContactListItemModel.
     */
    private void resetElraniaNameTextView() {
        boolean noNick = false;
        if (mContactListItemModel.getNickName() == null || mContactListItemModel.getNickName().isEmpty()) {
            noNick = true;
        }
        TZLog.d(tag, "resetElraniaNameTextView, noNick:" + noNick);
        String name ="";
        String contactNameRaw = mContactListItemModel.getContactNameRaw();
        String contactShowNum = mContactListItemModel.getContactShowNumString();
        String nickName = mContactListItemModel.getNickName();
        TZLog.d(tag, "resetElraniaNameTextView, contactNameRaw:" + contactNameRaw);
        TZLog.d(tag, "resetElraniaNameTextView, contactShowNum:" + contactShowNum);
        TZLog.d(tag, "resetElraniaNameTextView, nickName:" + nickName);
        TZLog.d(tag, "resetElraniaNameTextView, isNeedShowNum:" + mContactListItemModel.isNeedShowNum());
        // With the number shown, the parts are joined without separators: raw name + show number,
        // or nickname + show number + raw name. Without the number, a nickname "nick" and raw name
        // "raw" give "nick(raw)", and no nickname gives "raw".
        if (mContactListItemModel.isNeedShowNum()) {
            if (noNick) {
                name = mContactListItemModel.getContactNameRaw()  + mContactListItemModel.getContactShowNumString();
            } else {
                name = mContactListItemModel.getNickName() + mContactListItemModel.getContactShowNumString() + mContactListItemModel.getContactNameRaw();
            }
            mNameTextView.setText(name);
        } else {
            if (noNick) {
                name = mContactListItemModel.getContactNameRaw();
            } else {
                name = mContactListItemModel.getNickName() + "("  + mContactListItemModel.getContactNameRaw() + ")";
            }
            
            // If no name is left, the header shows the Elrania id label plus the id, and the id
            // row is hidden so the id does not appear twice.
            if (name == null || name.isEmpty()) {
                // The header becomes the id label string followed by the model's id number.
                name = this.getResources().getString(R.string.elrania_id) + mContactListItemModel.getElraniaId();
                if (dingtongIdLayout != null) {
                    dingtongIdLayout.setVisibility(View.GONE);
                }
            } 
            mNameTextView.setText(name);
        }
        
      }
    
    /**
     * Shows the edit row with the current UI name fully selected, so typing replaces it, and opens
     * the keyboard. Without a model nothing opens and an error is logged.
     */
    private void onClickEditName() {
        if(mContactListItemModel != null){
        	nameDisplayLayout.setVisibility(View.GONE);
            editNameLayout.setVisibility(View.VISIBLE);
            etName.requestFocus();
            etName.setText(mContactListItemModel.getContactNameForUI());
            etName.setSelection(0, etName.getText().length());
            ToolsForAll.ShowInputMethod(this);
        } else {
        	TZLog.e(tag, "model is null while mType is Elrania");
        }
    }
    
    /**
     * Toggles the favorite state for the model's user and contact id and flips the label to match.
     * Nothing happens without a model.
     */
    private void onClickFavoriteButton() {
        if (mContactListItemModel == null) {
            return;
        }
        long contactId = mContactListItemModel.getContactId();
        long userId = mContactListItemModel.getUserId();
        if (FavoriteManager.getInstance().isElraniaFavorite(userId)) {
            FavoriteManager.getInstance().removeFavorite(userId, contactId);
            tvAddFavorite.setText(R.string.contacts_operations_bar_text_favorite);
            
        } else {
            FavoriteManager.getInstance().saveFavorite(userId, contactId);
            tvAddFavorite.setText(R.string.contacts_operations_bar_text_remove_favorite);
        }
        // Both contacts-list refresh flags are set so the lists pick up the changed favorite.
        LayoutContacts.addRefreshFlag(1);
        LayoutContacts.addRefreshFlag(2);
    }

    /**
     * False until a record list reports a month or week query. onResume then refreshes both lists
     * instead of only the one matching the call direction.
     */
    private boolean hasQueryed;
    /**
     * Builds mCreditCallWindow once. The listener reads selectPhoneNumber and selectUserId at
     * click time, so it always uses the last tapped number.
     */
    private void createPopupWindow() {
        if (mCreditCallWindow == null) {
            mCreditCallWindow = new CreditCallPopupWindow(mActivity);
            mCreditCallWindow.setListener(new CreditClickListener() {

                @Override
                public void onCancelCallClicked() {
                }

                @Override
                public void onRegularCallClicked() {
                    // The "regular" option here opens an SMS chat with the selected number. The
                    // screen closes only if SMSUtil reports that the chat started.
                    if (SMSUtil.startSMSChatWithPhoneNumber(getMActivity(HistoryItemDetailActivity.this), selectPhoneNumber)) {
                        getMActivity(HistoryItemDetailActivity.this).finish();
                    }
                }

                @Override
                public void onFreeCallClicked() {
                    onClickCallButton(selectUserId);
                }

                @Override
                public void onCheapCallClicked() {
                    // Same three-way cheap-call choice as the onCreate popup, but it acts on the
                    // selected number, logs a different entrance label and passes the contact
                    // model to the pre-call test.
                    if (DtAppInfo.getInstance().getIsInternetCall()) {
                        EventTracker.getInstance().sendEvent("pstn_call", "pstn_call_entrance_contact_info", null, 0);
                        PreCallTestMgr.ClickedCheapCall(getMActivity(HistoryItemDetailActivity.this), selectPhoneNumber, getContactListItemModel(HistoryItemDetailActivity.this));
                    } else {
                        if (DtAppInfo.getInstance().isDialInSupported()) {
                            CallUtil.startLocalCall(getMActivity(HistoryItemDetailActivity.this), selectPhoneNumber);
                        } else {
                            CallUtil.StartCallbackCall(selectPhoneNumber,null);
                        }
                    }
                }

            });
        }
    }
    
    /**
     * Normalizes a tapped number and then either opens the call popup or hands the number to the
     * keypad.
     */
    private void onClickForCallWithPopWindow(String phoneNumber, long userId, View v) {
        EventTracker.getInstance().sendEvent("pstn_call", "pstn_call_entrance_history", null, 0);
        // If the parser returns null, the raw number is kept only when a country code can be found
        // for it and it has more than 10 characters. Otherwise number stays null.
        String number = PhoneNumberParser.parserPhoneNumber(phoneNumber);
        if (number == null) {
            if (!"".equals(DtUtil.getCountryCodeByPhoneNumber(phoneNumber)) && phoneNumber.length() > 10) {
                number = phoneNumber;
            }
        }
        // A number the keypad check rejects, or raw input that is not all digits with an optional
        // leading plus, goes to the keypad screen instead of the popup.
        if (PhoneNumberUtils.invalidNumberToKeyPad(number) || !DtUtil.isPureDigitalOrStartWithPlus(phoneNumber)) {
            gotoKeypad(phoneNumber);
            return;
        }
        // Stored before the popup is built and shown, because its listener reads these fields when
        // an option is clicked.
        selectPhoneNumber = number;
        selectUserId = userId;
        createPopupWindow();
        // SMS is offered only when the number maps to a positive user id.
        mCreditCallWindow.initViewCanSendSms(selectUserId > 0, selectPhoneNumber);
        mCreditCallWindow.show(v);
    }
    
    /**
     * Places a system call through TelephonyUtil and closes this screen. It needs a non-empty
     * m_phoneNumber.
     */
    private void doRegularCall() {
        if(m_phoneNumber.length() > 0){
            // A plus sign is always put before the stored digits, so m_phoneNumber is expected
            // without one. The URI is "tel:+" followed by those digits.
            Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + "+" + m_phoneNumber));
            TelephonyUtil.startSystemCall(intent);
            finish();
        }
    }

    /**
     * Receives each contact-detail query result and fills the matching profile section. Each
     * section with a cursor is cleared before filling, so a repeated query replaces rows instead
     * of adding to them.
     */
    public class GetContactDetailQueryHandler extends AsyncQueryHandler {

        public GetContactDetailQueryHandler(ContentResolver resolver) {
            super(resolver);
        }

        @Override
        public void onQueryComplete(int token, final Object cookie, Cursor contactsCursor) {
            // The token says which detail was queried, using the GET_* values. Unknown tokens are
            // ignored.
            switch (token) {
            case GET_COMPANY:
                if (contactsCursor != null) {
                    QueryContactInfoUtil.showCompany(contactsCursor,getCompanyTextView(HistoryItemDetailActivity.this));
                    contactsCursor.close();
                }
                break;

            case GET_PHONE:
                // Rows are removed even when the cursor is null, so a failed query leaves the
                // section empty.
                mPhoneLayout.removeAllViews();
                if (contactsCursor != null) {
                    while (contactsCursor.moveToNext()) {
                        int type = contactsCursor.getInt(0);
                        final String number = contactsCursor.getString(1);
                        
                        // Rows with no number are skipped, so they get neither a favorite lookup
                        // nor a row.
                        if (number == null) {
                            continue;
                        }
                        // The model read here is set, because refreshView only starts queries when
                        // mContactListItemModel is non-null and it is not reassigned after
                        // onCreate.
                        final boolean isFavorite = FavoriteManager.isNumFavorite(getContactListItemModel(HistoryItemDetailActivity.this).getContactId(), number);
                        
                        // The phone type is clamped before the label lookup. A type below 1
                        // becomes 1 and a type above 20 becomes 6, so 0 maps to 1 and 25 maps to
                        // 6.
                        if (type < 1) {
                            type = 1;
                        }
                        if (type > 20) {
                            type = 6;
                        }
                        // The parsed number is shown when parsing succeeds. Otherwise the raw
                        // number is shown.
                        String parsedNum = callParsePhoneNumber(HistoryItemDetailActivity.this, number);
                        final String showNum = parsedNum != null ? parsedNum : number;
                        
                        // The user id found for the raw number is passed to the row and to the
                        // click handler. onClickForCallWithPopWindow offers SMS only when it is
                        // positive.
                        final long userId = DBContactManager.getUserIdByPhoneNum(number);
                        QueryContactInfoUtil.showPhoneLayout(mPhoneLayout,HistoryItemDetailActivity.this, GlobalForContactType.getResourceIdByPhoneType(type), showNum, userId, isFavorite, new android.view.View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Taps pass the displayed number, not the raw one, into the call
                                // popup flow.
                                onClickForCallWithPopWindow(showNum, userId, v);
                            }
                        });
                    }
                    contactsCursor.close();
                    // Dividers are fixed only after all rows are added.
                    QueryContactInfoUtil.updateDivider(mPhoneLayout);
                }


                break;

            case GET_EMAIL:
                mEmailLayout.removeAllViews();
                if (contactsCursor != null) {
                    while (contactsCursor.moveToNext()) {
                        int type = contactsCursor.getInt(0);
                        String address = contactsCursor.getString(1);
                        // Types below 1 are raised to 1 so the label index type - 1 is not
                        // negative. For example, type 0 and type 1 both use label 0, and type 3
                        // uses label 2.
                        if (type < 1) {
                            type = 1;
                        }
                        QueryContactInfoUtil.showEmailLayout(mEmailLayout, HistoryItemDetailActivity.this, GlobalForContactType.EmailTypes[type - 1], address);
                    }
                    contactsCursor.close();
                    QueryContactInfoUtil.updateDivider(mEmailLayout);

                }
                break;

            case GET_WEBSITE:
                mHomepageLayout.removeAllViews();
                if (contactsCursor != null) {
                    while (contactsCursor.moveToNext()) {
                        int type = contactsCursor.getInt(0);
                        String url = contactsCursor.getString(1);
                        if (type < 1) {
                            type = 1;
                        }
                        // Same type clamp and type - 1 label index as for emails, using
                        // HomepageTypes.
                        QueryContactInfoUtil.showDefaultLayout(mHomepageLayout, HistoryItemDetailActivity.this, GlobalForContactType.HomepageTypes[type - 1], url);
                    }
                    contactsCursor.close();
                    QueryContactInfoUtil.updateDivider(mHomepageLayout);
                }
                break;

            case GET_ADDRESS:
                mAddressLayout.removeAllViews();
                if(contactsCursor!=null){
                    while (contactsCursor.moveToNext()) {
                        int type = contactsCursor.getInt(0);
                        String add = contactsCursor.getString(1);
                        String pbox = contactsCursor.getString(2);
                        String ext = contactsCursor.getString(3);
                        String city = contactsCursor.getString(4);
                        String state = contactsCursor.getString(5);
                        if (type < 1) {
                            type = 1;
                        }
                        
                        // Each row gets the type label, the street, the three further fields and
                        // the state.
                        QueryContactInfoUtil.showAddressLayout(mAddressLayout, HistoryItemDetailActivity.this, GlobalForContactType.DefaultContactsTypes[type - 1],
                                add, pbox, ext, city, state);
                    }
                    contactsCursor.close();
                    QueryContactInfoUtil.updateDivider(mAddressLayout);
                }
                
                break;
                
            case GET_BIRTHDAY:
                mBirthLayout.removeAllViews();
                if (contactsCursor != null) {
                    while (contactsCursor.moveToNext()) {
                        // Every birthday row gets the same profile_birthday label.
                        String birth = contactsCursor.getString(0);
                        QueryContactInfoUtil.showNormalDisplayLayout(mBirthLayout, HistoryItemDetailActivity.this, HistoryItemDetailActivity.this.getResources().getString(R.string.profile_birthday), birth);
                        
                    }
                    contactsCursor.close();
                }
                // Unlike most sections, the divider update here runs even when the cursor is null.
                QueryContactInfoUtil.updateDivider(mBirthLayout);
                break;
            
            case GET_DATE:
                mDateLayout.removeAllViews();
                if (contactsCursor != null) {
                    while (contactsCursor.moveToNext()) {

                        int type = contactsCursor.getInt(0);
                        String data = contactsCursor.getString(1);
                        if (type < 1) {
                            type = 1;
                        }
                        
                        // Same type clamp and type - 1 index, with labels taken from
                        // RelationTypes.
                        QueryContactInfoUtil.showDefaultLayout(mDateLayout, HistoryItemDetailActivity.this, GlobalForContactType.RelationTypes[type - 1], data);
                    }
                    contactsCursor.close();
                    QueryContactInfoUtil.updateDivider(mDateLayout);
                }
                break;
                
            
            case GET_RELATION:
                mMemberLayout.removeAllViews();
                if (contactsCursor != null) {
                    while (contactsCursor.moveToNext()) {

                        int type = contactsCursor.getInt(0);
                        String relation = contactsCursor.getString(1);
                        if (type < 1) {
                            type = 1;
                        }
                        // Relation rows use the same clamp and RelationTypes labels.
                        QueryContactInfoUtil.showDefaultLayout(mMemberLayout, HistoryItemDetailActivity.this, GlobalForContactType.RelationTypes[type - 1], relation);
                    }
                    contactsCursor.close();
                    QueryContactInfoUtil.updateDivider(mMemberLayout);
                }
                break;
                
            case GET_IM:
                mIMLayout.removeAllViews();
                if (contactsCursor != null) {
                    while (contactsCursor.moveToNext()) {
                        
                        int type = contactsCursor.getInt(0);
                        String im_address = contactsCursor.getString(1);
                        if (type < 1) {
                            type = 1;
                        }
                        
                        // IM rows use the same clamp with DefaultContactsTypes labels.
                        QueryContactInfoUtil.showDefaultLayout(mIMLayout, HistoryItemDetailActivity.this, GlobalForContactType.DefaultContactsTypes[type - 1], im_address);
                        
                    }
                    contactsCursor.close();
                    QueryContactInfoUtil.updateDivider(mIMLayout);
                }
                break;
                
            case GET_NOTE:
                mNotesLayout.removeAllViews();
                if (contactsCursor != null) {
                    while (contactsCursor.moveToNext()) {
                        // A null note is not equal to the empty string, so it is still passed to
                        // the display helper.
                        String notes = contactsCursor.getString(0);
                        if(!"".equals(notes)){//Hide the notes when they are empty
                            QueryContactInfoUtil.showNormalDisplayLayout(mNotesLayout, HistoryItemDetailActivity.this, HistoryItemDetailActivity.this.getResources().getString(R.string.contacts_add_notes), notes);
                        }
                    }
                    contactsCursor.close();
                }
                // As for birthdays, the divider update runs even without a cursor.
                QueryContactInfoUtil.updateDivider(mNotesLayout);
                break;
                
            default:
                break;
            }
        }
    }

    /**
     * Dispatches every click by view id, including the buttons of the date-picker popup that
     * createDatePickView wired to this activity.
     */
    @Override
    public void onClick(View v) {
        CallRecord theCallRecord = getCallRecord(HistoryItemDetailActivity.this);
        int viewId = v.getId();
        if (viewId == R.id.history_item_detail_back) {
            this.finish();
        } else if (viewId == R.id.contacts_info_elrania_btn_call) {

            // The call button looks up the model again by the parsed call id. The free call starts
            // only if that model exists and DTCallManager allows calling the user, and then only
            // after the network-quality check.
            ContactListItemModel model = ContactUtil.getContactListItemModelByUserId(Long.valueOf(theCallRecord.getCallId()));
            if(model != null){
                if(DTCallManager.getInstance().canCallUser(model.getUserId())){
                    PreCallTestMgr.CheckNetworkQualityBeforeStartFreeElraniaCall(this, model.getUserId());
                }
            }
        } else if (viewId == R.id.contacts_info_elrania_btn_msg) {
            //jump to ChatActivity
            ChatMgr.getInstance().chanageViewToChat(theCallRecord.getCallId(),HistoryItemDetailActivity.this);
            // The screen closes right after the switch to chat is requested.
            this.finish();
        } else if(viewId == R.id.contacts_info_elrania_btn_ptt) {
            onClickPushToTalkButton();
        } else if(viewId == R.id.history_detail_info_invite){
            // A blocked-friend or deleted-friend reminder, when shown, replaces the invite. The
            // blocked check comes first.
            if(UnblockUserManager.showBlockedFriendReminderDialog(this, Long.valueOf(theCallRecord.getCallId()))){
                return;
            }
        	if(ContactManager.showDeletedFriendReminderDialog(this, Long.valueOf(theCallRecord.getCallId()))){
        		return;
        	}
            InviteFriendUtil.goToInviteElraniaUserActivity(HistoryItemDetailActivity.this, Long.valueOf(theCallRecord.getCallId()), false);
        } else if (viewId == R.id.tv_add_favorite) {
            onClickFavoriteButton();
        } else if (viewId == R.id.tv_delete_user) {
            deleteDTFriend();
        } else if (viewId == R.id.ll_date_picker) {
            // The full-screen popup is anchored to the scroll view at the bottom.
            mDatePickWindow.showAtLocation(mScrollView, Gravity.BOTTOM, 0, 0);
        } else if (viewId == R.id.tv_month) {
            // Month and week clicks only change the picker mode and pass it to both lists. The
            // lists are re-queried on Done.
            HistoryRecordsInfoUtil.updateDatePickerMode(mDatePicker, tvMonth, tvWeek, 1);
            incomingListView.setDatePickerMode(mDatePicker.getMode());
            outgoingListView.setDatePickerMode(mDatePicker.getMode());
            
        } else if (viewId == R.id.tv_week) {
            HistoryRecordsInfoUtil.updateDatePickerMode(mDatePicker, tvMonth, tvWeek, 2);
            incomingListView.setDatePickerMode(mDatePicker.getMode());
            outgoingListView.setDatePickerMode(mDatePicker.getMode());
            
        } else if (viewId == R.id.btn_cancel) {
            
        	// Cancel closes the picker and keeps mCurrentQueryTime and the lists as they were.
        	mDatePickWindow.dismiss();
        } else if (viewId == R.id.btn_done) {
            // Done takes the picker's time and mode, refreshes both lists for that period, then
            // closes the popup.
            mCurrentQueryTime = mDatePicker.getTime();
            incomingListView.setDatePickerMode(mDatePicker.getMode());
            outgoingListView.setDatePickerMode(mDatePicker.getMode());
            HistoryRecordsInfoUtil.updateRecordsList(incomingListView, outgoingListView, mScrollView, 
                    vNoRecords, tvDatePicker, mDatePicker, mHandler, mCurrentQueryTime);
            mDatePickWindow.dismiss();
            
        } else if (viewId == R.id.profile_btn_edit_nickname) {
            // Opens the nickname editor, as menu position 0 does.
            onClickEditName();
            
        } else if (viewId == R.id.profile_btn_cancle) {
            // Clears the field without saving. Done is still needed to store a new name.
            etName.setText("");
            
        } else if (viewId == R.id.contacts_info_photo) {
            showImageInGalley();
        } else if (viewId == R.id.history_detail_info_unblock) {
            unBlockUser();
        } else if (viewId == R.id.contacts_info_edit) {
            showDTContactEditDialog();
        }

    }

    /**
     * Called when a record list changes its own query period. It sets hasQueryed so onResume
     * refreshes both lists later. It queries the other list for the same time, updates picker and
     * empty-state visibility and the picker mode, then scrolls to the top.
     */
    private CallRecordsListView.OnQueryRecordsTimeChangedListener onQueryRecordsListener = new CallRecordsListView.OnQueryRecordsTimeChangedListener() {
        

        @Override
        public void onQueryMonth(String time,int type) {
            hasQueryed = true;
            mCurrentQueryTime = time;
            // Type 1 is the incoming list, so its change re-queries the outgoing list. Any other
            // type re-queries the incoming list.
            if (type == 1) {
                outgoingListView.queryRecordsMonth(time);
            } else {
                incomingListView.queryRecordsMonth(time);
            }
            HistoryRecordsInfoUtil.showOutgoingDatePicker(incomingListView, outgoingListView);
            HistoryRecordsInfoUtil.showIncomingDatePicker(incomingListView, outgoingListView);
            // Mode 1 is passed for month queries here, matching the tv_month click. onQueryWeek
            // passes 2.
            HistoryRecordsInfoUtil.showNoRecordsView(incomingListView, outgoingListView, vNoRecords, tvDatePicker, 1, mCurrentQueryTime);
            HistoryRecordsInfoUtil.updateDatePickerMode(mDatePicker, tvMonth, tvWeek, 1);
            // The scroll is posted so it runs after the re-queried lists have laid out.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    mScrollView.scrollTo(0, 0);
                }
            });
        }
        
        // Week counterpart of onQueryMonth, using mode 2 for the empty-state view and the picker.
        @Override
        public void onQueryWeek(String time,int type) {
            hasQueryed = true;
            mCurrentQueryTime = time;
            if (type == 1) {
                outgoingListView.queryRecordsWeek(time);
            } else {
                incomingListView.queryRecordsWeek(time);
            }
            HistoryRecordsInfoUtil.showOutgoingDatePicker(incomingListView, outgoingListView);
            HistoryRecordsInfoUtil.showIncomingDatePicker(incomingListView, outgoingListView);
            HistoryRecordsInfoUtil.showNoRecordsView(incomingListView, outgoingListView, vNoRecords, tvDatePicker, 2, mCurrentQueryTime);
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
     * Broadcasts SWITCH_LAYOUT_OF_MAIN_UI with layout_index 2 and the unparsed number, then closes
     * this screen.
     */
    private void gotoKeypad(String phoneNumber) {
        TZLog.d(tag, "no country code for this phone number=" + phoneNumber);
        Intent goKeypadIntent = new Intent(BroadcastAction.SWITCH_LAYOUT_OF_MAIN_UI);
        goKeypadIntent.putExtra("layout_index", 2);
        goKeypadIntent.putExtra("phone_number", phoneNumber);
        mActivity.sendBroadcast(goKeypadIntent);
        this.finish();
    }
    

    /**
     * Static accessors and wrappers that return a given activity's private fields or run its
     * private methods. The receiver, popup and menu listeners above call several of them with this
     * activity.
     */
    static public View getDingtongIdLayout(HistoryItemDetailActivity activity) {
        return activity.dingtongIdLayout;
    }

    static public void callSetProfileInVisible(HistoryItemDetailActivity activity) {
        activity.setProfileInVisible();
    }

    static public View getVElraniaTip(HistoryItemDetailActivity activity) {
        return activity.vElraniaTip;
    }

    static public TextView getElraniaID(HistoryItemDetailActivity activity) {
        return activity.mElraniaID;
    }

    static public LinearLayout getHistoryInfoLayout(HistoryItemDetailActivity activity) {
        return activity.mHistoryInfoLayout;
    }

    static public LinearLayout getSystemBtnInviteLayout(HistoryItemDetailActivity activity) {
        return activity.mSystemBtnInviteLayout;
    }

    static public View getVOperation(HistoryItemDetailActivity activity) {
        return activity.vOperation;
    }

    static public void callRefreshView(HistoryItemDetailActivity activity, long userid) {
        activity.refreshView(userid);
    }

    static public void callBlockDTFriend(HistoryItemDetailActivity activity) {
        activity.blockDTFriend();
    }

    static public void callDeleteDTFriend(HistoryItemDetailActivity activity) {
        activity.deleteDTFriend();
    }

    static public void callShowWaitingProgressDialog(HistoryItemDetailActivity activity) {
        activity.showWaitingProgressDialog();
    }

    static public void callOnClickEditName(HistoryItemDetailActivity activity) {
        activity.onClickEditName();
    }

    static public void callDoRegularCall(HistoryItemDetailActivity activity) {
        activity.doRegularCall();
    }

    static public void callOnClickCallButton(HistoryItemDetailActivity activity, long userId) {
        activity.onClickCallButton(userId);
    }

    /**
     * Wrapper used by onQueryComplete to format each phone number before display.
     */
    static public String callParsePhoneNumber(HistoryItemDetailActivity activity, String number) {
        return activity.parsePhoneNumber(number);
    }	
    
    /**
     * Returns the number unchanged when PhoneNumberUtils.hasIntePrefix finds a prefix. Otherwise a
     * number starting with "+" goes through getProcessedString, and any other number through
     * parserPhoneNumber. The caller shows the raw number when the result is null.
     */
    private String parsePhoneNumber(String number) {
        String temp = null;
        String phoneNum = null;
        temp = PhoneNumberUtils.hasIntePrefix(number);
        if(temp != null) {
            phoneNum = number; 
            return phoneNum;
        }
        
        if (number.startsWith("+")) {
            phoneNum = PhoneNumberParser.getProcessedString(number);
        } else {
            phoneNum = PhoneNumberParser.parserPhoneNumber(number);                
        }
        return phoneNum;
    }

    static public void callOnClickForCallWithPopWindow(HistoryItemDetailActivity activity, String number, long userId, View v) {
        activity.onClickForCallWithPopWindow(number, userId, v);
    }

    static public TextView getCompanyTextView(HistoryItemDetailActivity activity) {
        return activity.mCompanyTextView;
    }
    
    static public LinearLayout getMemberLayout(HistoryItemDetailActivity activity) {
        return activity.mMemberLayout;
    }
    
    static public LinearLayout getNotesLayout(HistoryItemDetailActivity activity) {
        return activity.mNotesLayout;
    }
    
    static public LinearLayout getPhoneLayout(HistoryItemDetailActivity activity) {
        return activity.mPhoneLayout;
    }
    
    static public CallRecord getCallRecord(HistoryItemDetailActivity activity) {
        return activity.mCallRecord;
    }
    
    static public ContactListItemModel getContactListItemModel(HistoryItemDetailActivity activity) {
        return activity.mContactListItemModel;
    }

    static public View getEditNameLayout(HistoryItemDetailActivity activity) {
        return activity.editNameLayout;
    }

    static public EditText getEtName(HistoryItemDetailActivity activity) {
        return activity.etName;
    }

    static public Activity getMActivity(HistoryItemDetailActivity activity){
        return activity.mActivity;
    }

    static public void callResetElraniaNameTextView(HistoryItemDetailActivity activity) {
        activity.resetElraniaNameTextView();
    }
    
    static public View getNameDisplayLayout(HistoryItemDetailActivity activity) {
        return activity.nameDisplayLayout;
    }
    
    static public LinearLayout getEmailLayout(HistoryItemDetailActivity activity){
        return activity.mEmailLayout;
    }
    
    static public LinearLayout getHomepageLayout(HistoryItemDetailActivity activity){
        return activity.mHomepageLayout;
    }
    
    static public LinearLayout getAddressLayout(HistoryItemDetailActivity activity){
        return activity.mAddressLayout;
    }

    static public LinearLayout getBirthLayout(HistoryItemDetailActivity activity){
        return activity.mBirthLayout;
    }
    
    static public LinearLayout getDateLayout(HistoryItemDetailActivity activity){
        return activity.mDateLayout;
    }
    
    static public LinearLayout getIMLayout(HistoryItemDetailActivity activity){
        return activity.mIMLayout;
    }

    static public Handler getHandler(HistoryItemDetailActivity activity) {
        return activity.mHandler;
    }
    
    static public View getVNoRecords(HistoryItemDetailActivity activity) {
        return activity.vNoRecords;
    }
    
    static public TextView getTvDatePicker(HistoryItemDetailActivity activity) {
        return activity.tvDatePicker;
    }
    
    static public DatePicker getDatePicker(HistoryItemDetailActivity activity) {
        return activity.mDatePicker;
    }
    
    static public CallRecordsListView getIncomingListView(HistoryItemDetailActivity activity) {
        return activity.incomingListView;
    }
    
    static public CallRecordsListView getOutgoingListView(HistoryItemDetailActivity activity) {
        return activity.outgoingListView;
    }
    
    static public ScrollView getScrollView(HistoryItemDetailActivity activity) {
        return activity.mScrollView;
    }
    
    static public TextView getTvMonth(HistoryItemDetailActivity activity) {
        return activity.tvMonth;
    }
    
    static public TextView getTvWeek(HistoryItemDetailActivity activity) {
        return activity.tvWeek;
    }
    
    static public String getCurrentQueryTime(HistoryItemDetailActivity activity) {
        return activity.mCurrentQueryTime;
    }
    
    static public void setCurrentQueryTime(HistoryItemDetailActivity activity, String time) {
        activity.mCurrentQueryTime = time;
    }
    
    static public void setHasQueryed(HistoryItemDetailActivity activity, boolean isQueryed) {
        activity.hasQueryed = isQueryed;
    }

    static public long getUserId2(HistoryItemDetailActivity activity) {
        return activity.m_userid;
    }
    
    static public String getPhoneNumber(HistoryItemDetailActivity activity) {
        return activity.m_phoneNumber;
    }
    
    static public String getSelectPhoneNumber(HistoryItemDetailActivity activity) {
        return activity.selectPhoneNumber;
    }
    
    static public long getSelectUserId(HistoryItemDetailActivity activity) {
        return activity.selectUserId;
    }
    
    /**
     * Starts a free in-app call only when DTCallManager allows calling this user, and then only
     * after the network-quality check.
     */
    private void onClickCallButton(long userId) {
        if(DTCallManager.getInstance().canCallUser(userId)){
            PreCallTestMgr.CheckNetworkQualityBeforeStartFreeElraniaCall(HistoryItemDetailActivity.this, userId);
        }
    }
    
    /**
     * A logged-in app starts push-to-talk with the call's user and closes this screen. Otherwise
     * the network error dialog is shown only if the app is in the foreground and has a current
     * activity to show it on.
     */
    private void onClickPushToTalkButton(){        
        if(AppConnectionManager.getInstance().isAppLogined()){
        	ServiceMgr.getInstance().startPushToTalkWithUser(Long.valueOf(mCallRecord.getCallId()), false, HistoryItemDetailActivity.this);
            this.finish();
        } else {
            if (!DTApplication.getInstance().isAppInBackground() && DTApplication.getInstance().getCurrentActivity() != null) {
        	    DialogUtil.ShowDialogForNetworkError(DTApplication.getInstance().getCurrentActivity());
            }
        }
    }
    
    /**
     * Builds the date-picker popup once per activity. Its Done, Cancel, month and week buttons all
     * route to onClick.
     */
    private void createDatePickView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dateView = inflater.inflate(R.layout.date_pick_both, null);
        Button btnDone = (Button) dateView.findViewById(R.id.btn_done);
        Button btnCancel = (Button) dateView.findViewById(R.id.btn_cancel);
        tvMonth = (TextView) dateView.findViewById(R.id.tv_month);
        tvWeek = (TextView) dateView.findViewById(R.id.tv_week);
        btnDone.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        // The picker starts in mode 2, the week mode used by onQueryWeek, which matches tvWeek
        // being selected below.
        mDatePicker = new DatePicker(dateView.findViewById(R.id.time_picker), R.id.year, R.id.month, R.id.day, 2);
        mDatePickWindow = new PopupWindow(dateView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        mDatePickWindow.setFocusable(true);
        // A fully transparent background is set on the focusable popup.
        mDatePickWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The week tab starts selected to match the picker's starting mode.
        tvMonth.setSelected(false);
        tvWeek.setSelected(true);
    }
    
    /**
     * For a group, the viewer opens only if the server has image info or a local file exists. For
     * a user with a cached local contact photo, the local file is opened. Otherwise the user's
     * Elrania image is opened under the same rule as for groups.
     */
    private void showImageInGalley() {
        // A call id that is not a number leaves userId at 0, and the lookups below then work with
        // 0.
        long userId = 0;
        try {
            userId = Long.parseLong(mCallRecord.getCallId());
        } catch (NumberFormatException e) {
        }
        // Nothing opens when no group or contact model is found, or when none of the image checks
        // pass.
        if (mCallRecord.isGroupCall()) {
            GroupModel group = ContactDataMgr.getInstance().getGroupModeByID(userId);
            if (group != null) {
                boolean isLocalFileExist = HeadImgMgr.getInstance().haveGroupHeadImage(group.getGroupId(), HeadImgMgr.HeaderType.Elrania, 1);
                if (DBContactManager.getDTImageInfoById(group.getGroupId()) != null || isLocalFileExist) {
                    PhotoLookImageActivity.start(HistoryItemDetailActivity.this, group.getGroupId());
                }
            }
        } else {
            ContactListItemModel contactListItemModel = ContactDataMgr.getInstance().getElraniaItemFromMap(userId);
            if (contactListItemModel != null) {
                if (HeadImgMgr.getInstance().isImageCached(contactListItemModel.getContactId(), HeadImgMgr.HeaderType.Local)) {
                    boolean isLocalFileExist = HeadImgMgr.getInstance().haveGroupHeadImage(contactListItemModel.getContactId(), HeadImgMgr.HeaderType.Local, 2);
                    if (isLocalFileExist) {
                        String path = HeadImgMgr.getInstance().generateDstFilePathStr(HeadImgMgr.HeaderType.Local, contactListItemModel.getContactId(), 2);
                        PhotoLookImageActivity.startLocal(HistoryItemDetailActivity.this, path);
                    }
                } else {
                    boolean isLocalFileExist = HeadImgMgr.getInstance().haveGroupHeadImage(contactListItemModel.getUserId(), HeadImgMgr.HeaderType.Elrania, 1);
                    if (DBContactManager.getDTImageInfoById(contactListItemModel.getUserId()) != null || isLocalFileExist) {
                        PhotoLookImageActivity.start(HistoryItemDetailActivity.this, contactListItemModel.getUserId());
                    }
                }
            }
        }
            
    }
    /**
     * The edit menu is shown only while the Elrania id row is visible.
     */
    private void showMenuLayout() {
        if (dingtongIdLayout.getVisibility() == View.VISIBLE) {
            mEditLayout.setVisibility(View.VISIBLE);
        } else {
            mEditLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Opens the edit, delete and block menu under the edit entry. It opens only for a positive
     * parsed call id. Otherwise the id is logged and nothing is shown.
     */
    private void showDTContactEditDialog() {
        long userId = ToolsForAll.parseLong(mCallRecord.getCallId());
        
        String editText = getResources().getString(R.string.menu_edit_name);
        String editTitle = getResources().getString(R.string.contacts_edit_title);
        String delText = getResources().getString(R.string.menu_delete);
        String blockText = getResources().getString(R.string.menu_block);
        final PopupMenu menu = new PopupMenu(this);
        if (userId > 0) {
            // Item positions are fixed by this array order, and the switch below relies on it: 0
            // edit name, 1 delete, 2 block.
            menu.addItems(new String[] { editText ,delText, blockText}, new int[]{R.drawable.popup_menu_icon_edit, R.drawable.icon_group_del, R.drawable.popup_menu_icon_delete});
            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                    case 0:
                        onClickEditName();
                        break;

                    case 1:
                        callDeleteDTFriend(HistoryItemDetailActivity.this);
                        break;
                        
                    case 2:
                        callBlockDTFriend(HistoryItemDetailActivity.this);
                        break;                        

                    default:
                        break;
                    }
                    // The menu closes after any item, including positions with no action.
                    menu.dismiss();
                }
            });
            menu.showAsDropDown(mEditLayout);
        } else {
            TZLog.e(tag, "User ID is " + userId);
        }
    }
    
    /**
     * Makes the invite and unblock buttons exclusive for blocked users. A user who is not blocked
     * gets the unblock button hidden. A blocked user gets invite hidden and unblock shown,
     * overriding refreshView's choice.
     */
    private void showBlockUserInfo() {
        if (mCallRecord == null) {
            return;
        }
        TZLog.d(tag, "showBlockUserInfo " + mCallRecord.getCallId());
        // The block check uses the parsed call id. A non-numeric id is checked as whatever
        // ToolsForAll.parseLong returns for it.
        if (!UnblockUserManager.getInstance().isBlockUser(ToolsForAll.parseLong(mCallRecord.getCallId()))) {
            if (mUnblockUserBtnLayout != null && mUnblockUserBtnLayout.getVisibility() == View.VISIBLE) {
                mUnblockUserBtnLayout.setVisibility(View.GONE);
            }
        } else {
            if (mSystemBtnInviteLayout != null && mSystemBtnInviteLayout.getVisibility() == View.VISIBLE) {
                mSystemBtnInviteLayout.setVisibility(View.GONE);
            }
            if (mUnblockUserBtnLayout != null && mUnblockUserBtnLayout.getVisibility() == View.GONE) {
                mUnblockUserBtnLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    
    
    /**
     * The waiting dialog is dismissed by the ELRANIA_BLOCK_UNBLOCK_FRIEND_COMPLETE broadcast,
     * which also closes this screen, or by its timeout.
     */
    private void unBlockUser() {
        // The unblock request is sent before the wait starts. The result arrives only through the
        // broadcast handled in myBroadcastReceiver.
        long userId = ToolsForAll.parseLong(mCallRecord.getCallId());
        TZLog.d(tag, "unblock user " + userId);
        UnblockUserManager.getInstance().unBlockUser(userId);
        showWaitingProgressDialog();
    }
    
}
