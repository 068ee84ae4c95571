/*
 * Shows the details of one call-history entry, passed as a serialized CallRecord in the
 * "callrecord" extra: the other party's name, avatar and id, their contact-book rows, and the call
 * records split into incoming and outgoing lists, with a date-picker popup that changes the period
 * the lists query. onCreate registers a broadcast receiver and reads the extras. It then calls
 * applyStoredLanguage to bind views and build the popup, and initData to fill the header through
 * refreshContactInfo and wire the lists. A single onClick dispatches every tap, from dialing,
 * chat, PTT, invite, favorite and block to the picker buttons. The receiver redraws the header
 * when a broadcast names this record's call id, and closes the screen on CLOSE_HISTORY_DETAIL.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.call.CallDialer;
import me.elrania.app.im.call.CallManager;
import me.elrania.app.im.contact.ContactLoader;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.dialog.CallOptionsDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.headimg.HeadImgMgr.HeaderType;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.invite.FriendRequestQuota;
import me.elrania.app.im.layouts.LayoutContacts;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.BlockedUserManager;
import me.elrania.app.im.manager.ContactDirectory;
import me.elrania.app.im.manager.ContactLookup;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.ContactStatusManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.MessageManager;
import me.elrania.app.im.manager.PttManager;
import me.elrania.app.im.util.ActivityLauncher;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.ContactNameUtil;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.HistoryViewUtil;
import me.elrania.app.im.util.PhoneNumberHelper;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.view.CallRecordsListView;
import me.elrania.app.im.view.OnQueryRecordsTimeChangedListener;
import me.elrania.app.im.view.RecyclingImageView;
import me.elrania.app.im.view.datepicker.DatePickerView;

public class HistoryItemDetailActivity extends DTActivity implements
		View.OnClickListener {
	private TextView nameText;
	private RecyclingImageView photoView;
	private ImageView facebookIcon;

	private Button editNicknameButton;
	private View cancelNicknameButton;
	EditText nicknameEditText;

	TextView companyTextView;
	private View displayOperateLayout;
	View editLayout;
	View displayLayout;
	View idLayout;
    View idTipView;

	private LinearLayout messageButtonLayout;
	private LinearLayout callButtonLayout;
	private LinearLayout pttButtonLayout;

	private LinearLayout nameLayout;

	View noRecordsView;
	TextView companyText;
	LinearLayout historyInfoLayout;
	/**
	 * Direction codes passed to setType in initData: incomingList gets 1 and outgoingList gets 2
	 * (TYPE_INCOMING + 1).
	 */
	private final int TYPE_INCOMING = 1;
	private final int TYPE_OUTGOING = TYPE_INCOMING + 1;
	CallRecordsListView incomingList;
	CallRecordsListView outgoingList;
	/**
	 * Record for this history entry, read from the "callrecord" extra and dereferenced at once in
	 * onCreate, so the extra must be present; most actions parse its call id with Long.valueOf.
	 */
	CallRecord callRecord;
	private boolean isMissed;
	LinearLayout inviteLayout;
	private TextView usernameText;
	private CallOptionsDialog contactDialog;
	/**
	 * Contact model for the call id, first taken from ContactManager's map in onCreate and later
	 * replaced by the receiver or after a nickname save; it can be null, which startEditNickname,
	 * toggleFavorite and the end of refreshContactInfo check before use.
	 */
	ContactListItemModel contactModel;
	private AsyncQueryHandler contactQueryHandler;
	/**
	 * Optional "title" extra; when non-empty it takes precedence over
	 * ContactNameUtil.getDisplayName in initData and refreshContactInfo, but
	 * resetElraniaNameTextView does not read it.
	 */
	private String titleText;
    
    private TextView addFavoriteText;
    private TextView blockUserText;
    
    /**
     * Number and user id of the pending PSTN call, stored by startPstnCall before the dialog opens
     * so that the dialog's voice callback reads them at tap time.
     */
    String pstnNumber;
    long pstnUserId;

	/**
	 * Created in onCreate before initData, which posts to it; it is also handed to every
	 * HistoryViewUtil refresh.
	 */
	Handler uiHandler;
	
	private final int MODE_ONE = 3;
	private final int MODE_TWO = MODE_ONE + 1;
	private final int MODE_THREE = MODE_ONE + 2;
	private final int MODE_FOUR = MODE_ONE + 3;
	private final int MODE_FIVE = MODE_ONE + 4;
	private final int MODE_SIX = MODE_ONE + 5;
	private final int MODE_SEVEN = MODE_ONE + 6;
	private final int MODE_EIGHT = MODE_ONE + 7;

	ScrollView scrollView;
	DatePickerView datePicker;
	View operationLayout;
	TextView datePickerText;
	private View datePickerLayout;
	private PopupWindow datePickerPopup;
	TextView monthText;
	TextView weekText;
	/**
	 * Date string passed to every list refresh: first the record's start time formatted as
	 * yyyy/MM/dd in initData, then whatever the picker returns when Done is tapped.
	 */
	String dateText;
	long startTime = 0;

	LinearLayout phoneLayout;
	LinearLayout emailLayout;
	LinearLayout homepageLayout;
	LinearLayout addressLayout;
	LinearLayout birthLayout;
	LinearLayout dateLayout;
	LinearLayout memberLayout;
	LinearLayout imLayout;
	LinearLayout notesLayout;
	
	String searchText = "";
	/**
	 * Copied from callRecord.isGroupCall() in onCreate; onResume uses it to refresh both lists for
	 * groups and only one list otherwise.
	 */
	boolean isGroup = false;
	Activity selfActivity;
    /**
     * Created lazily by initPstnDialog and reused afterwards; it is separate from contactDialog.
     */
    private CallOptionsDialog pstnDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsTracker.getInstance().trackScreen("history_detail_info");
		setContentView(R.layout.history_item_detail);
		selfActivity = this;
		
		// The receiver registered here is removed in onDestroy; it handles contact updates and the
		// request to close this screen.
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.CONTACT_UPDATED);
		filter.addAction(BroadcastActions.RECENT_CONTACT_UPDATED);
		filter.addAction(BroadcastActions.CLOSE_HISTORY_DETAIL);
		registerReceiver(callRecordReceiver, filter);
		callRecord = (CallRecord) getIntent().getSerializableExtra("callrecord");
		isMissed = getIntent().getBooleanExtra("ismissed", false);
		isGroup = callRecord.isGroupCall();
		// Long.valueOf throws NumberFormatException on a non-numeric call id; only initData guards
		// its own parse, so this line needs a numeric id.
		contactModel = ContactManager.getInstance().getElraniaItemFromMap(Long.valueOf(callRecord.getCallId()));
		titleText = getIntent().getStringExtra("title");
		uiHandler = new Handler();
		// applyStoredLanguage assigns the view fields, so it must run before initData, which
		// dereferences them.
		applyStoredLanguage();
		initData();
		contactDialog = new CallOptionsDialog(this);
		// A video request with callHelper set starts CallHelper; otherwise free video runs
		// BackgroundCheckUtil before the confirm step and paid video goes straight to it, and in
		// both cases dialVideo runs only when canVideoCall allows it. Voice dials only when
		// canCall allows it.
		contactDialog.setListener(new CallOptionsDialog.CallOptionsDialogListener() {
			@Override
			public void onVideoCall(VideoCallOptionsBean bean) {
				if (bean.callHelper){
					CallHelper.startCallHelper(HistoryItemDetailActivity.this, Long.valueOf(callRecord.getCallId()));
				} else {
					if (bean.freeVideo) {
						BackgroundCheckUtil.check(HistoryItemDetailActivity.this, new BackgroundCheckUtil.BackGroundCheckCallback() {
							@Override
							public void onPassed() {
								ActivityLauncher.confirmThenRun(HistoryItemDetailActivity.this, new ActivityLauncher.NeedEarnCreditsCallback() {
									@Override
									public void onContinue() {
										if (CallManager.getInstance().canVideoCall(Long.valueOf(callRecord.getCallId()))) {
											CallDialer.dialVideo(HistoryItemDetailActivity.this, Long.valueOf(callRecord.getCallId()));
										}
									}
								});
							}
						});
					} else {
						ActivityLauncher.confirmThenRun(HistoryItemDetailActivity.this, new ActivityLauncher.NeedEarnCreditsCallback() {
							@Override
							public void onContinue() {
								if (CallManager.getInstance().canVideoCall(Long.valueOf(callRecord.getCallId()))) {
									CallDialer.dialVideo(HistoryItemDetailActivity.this, Long.valueOf(callRecord.getCallId()));
								}
							}
						});
					}
				}
				// Runs once check or confirmThenRun has returned, not from inside their callbacks,
				// so the dialog is dismissed on every branch.
				contactDialog.dismiss();
			}

			@Override
			public void onVoiceCall() {
				if (CallManager.getInstance().canCall(Long.valueOf(callRecord.getCallId()))) {
					CallDialer.dial(HistoryItemDetailActivity.this, Long.valueOf(callRecord.getCallId()));
				}
				contactDialog.dismiss();
			}

			@Override
			public void onCancel() {
				contactDialog.dismiss();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, pairing with the registration in onCreate.
		unregisterReceiver(callRecordReceiver);
		super.onDestroy();
	}

	/**
	 * Binds each view field from the inflated layout and then builds the date-picker popup;
	 * nothing here reads or applies a language.
	 */
	private void applyStoredLanguage() {
		nameLayout = (LinearLayout) findViewById(R.id.history_item_detail_back);
		photoView = (RecyclingImageView) findViewById(R.id.contacts_info_photo);
		facebookIcon = (ImageView) findViewById(R.id.iv_fb);
		nameText = (TextView) findViewById(R.id.contacts_info_name);
		companyTextView = (TextView) findViewById(R.id.contacts_info_company);
		companyText = (TextView) findViewById(R.id.contacts_info_id);
		editNicknameButton = (Button) findViewById(R.id.profile_btn_edit_nickname);
		editLayout = findViewById(R.id.contact_info_edit_layout);
		displayLayout = findViewById(R.id.contact_info_display_layout);
		nicknameEditText = (EditText) findViewById(R.id.profile_et_inputnick);
		cancelNicknameButton = findViewById(R.id.profile_btn_cancle);
		idLayout = findViewById(R.id.contacts_info_id_layout);
        idTipView = findViewById(R.id.tv_id_tip);
		displayOperateLayout = findViewById(R.id.contact_info_display_operate);
		historyInfoLayout = (LinearLayout) findViewById(R.id.history_info);
		messageButtonLayout = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_msg);
		callButtonLayout = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_call);
		pttButtonLayout = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_ptt);
		inviteLayout = (LinearLayout) findViewById(R.id.history_detail_info_invite);
		usernameText = (TextView) findViewById(R.id.history_detail_info_btn_username);
		phoneLayout = (LinearLayout) findViewById(R.id.history_info_phone_layout);
		emailLayout = (LinearLayout) findViewById(R.id.history_info_email_layout);
		homepageLayout = (LinearLayout) findViewById(R.id.history_info_homepage_layout);
		addressLayout = (LinearLayout) findViewById(R.id.history_info_address_layout);
		dateLayout = (LinearLayout) findViewById(R.id.history_info_date_layout);
		memberLayout = (LinearLayout) findViewById(R.id.history_info_member_layout);
		imLayout = (LinearLayout) findViewById(R.id.history_info_im_layout);
		notesLayout = (LinearLayout) findViewById(R.id.history_info_notes_layout);
		birthLayout = (LinearLayout) findViewById(R.id.history_info_birth_layout);
		incomingList = (CallRecordsListView) findViewById(R.id.v_incoming_list);
		outgoingList = (CallRecordsListView) findViewById(R.id.v_outgoing_list);
		addFavoriteText = (TextView) findViewById(R.id.tv_add_favorite);
        blockUserText = (TextView) findViewById(R.id.tv_block_user);
		operationLayout = findViewById(R.id.ll_history_operation);
		noRecordsView = findViewById(R.id.rl_no_records);
		scrollView = (ScrollView) findViewById(R.id.history_detail_scrollView);
		datePickerText = (TextView) findViewById(R.id.tv_date_picker);
		datePickerLayout = findViewById(R.id.ll_date_picker);
		initDatePicker();
	}

	/**
	 * Builds the popup from its own layout, date_pick_both, not the activity layout; its Done,
	 * Cancel, month and week views all route to this activity's onClick, which tells them apart by
	 * id.
	 */
	private void initDatePicker() {
		LayoutInflater inflater = LayoutInflater.from(HistoryItemDetailActivity.this);
		View view = inflater.inflate(R.layout.date_pick_both, null);
		Button doneButton = (Button) view.findViewById(R.id.btn_done);
		Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		monthText = (TextView) view.findViewById(R.id.tv_month);
		weekText = (TextView) view.findViewById(R.id.tv_week);
		doneButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		monthText.setOnClickListener(this);
		weekText.setOnClickListener(this);
		// Starts in mode 2, the value the week tab passes in onClick, which matches weekText being
		// selected below.
		datePicker = new DatePickerView(view.findViewById(R.id.time_picker),
				R.id.year, R.id.month, R.id.day, 2);
		datePickerPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		datePickerPopup.setFocusable(true);
		// ColorDrawable(0) is fully transparent, so the full-screen focusable popup draws nothing
		// behind its own views.
		ColorDrawable colorDrawable = new ColorDrawable(0);
		datePickerPopup.setBackgroundDrawable(colorDrawable);
		monthText.setSelected(false);
		weekText.setSelected(true);
	}

	/**
	 * Hides all nine contact-book rows. queryContactInfo only ever sets these rows to GONE and
	 * never back to VISIBLE, so rows hidden here stay hidden for the life of this screen.
	 */
	final void hideInfoLayouts() {
		phoneLayout.setVisibility(View.GONE);
		emailLayout.setVisibility(View.GONE);
		homepageLayout.setVisibility(View.GONE);
		addressLayout.setVisibility(View.GONE);
		dateLayout.setVisibility(View.GONE);
		memberLayout.setVisibility(View.GONE);
		imLayout.setVisibility(View.GONE);
		notesLayout.setVisibility(View.GONE);
		birthLayout.setVisibility(View.GONE);
	}

	/**
	 * Fills the header, wires every click listener and sets up both record lists; it relies on
	 * applyStoredLanguage having bound the views and on uiHandler already existing.
	 */
	private void initData() {
		long contactId = 0;
		try {
			contactId = Long.parseLong(callRecord.getCallId());
		} catch (NumberFormatException e) {
			// a non-numeric call id keeps 0
		}
		if (null != titleText && !titleText.isEmpty()) {
			nameText.setText(titleText);
		} else {
			nameText.setText(ContactNameUtil.getDisplayName(contactId));
		}
		refreshContactInfo(contactId);
		// Group records get no nickname-editor listeners, though the edit button is still wired to
		// startEditNickname, which needs a contact model.
		if (!callRecord.isGroupCall()) {
			setupNicknameEditor();
		}
		nameLayout.setOnClickListener(this);
		messageButtonLayout.setOnClickListener(this);
		callButtonLayout.setOnClickListener(this);
		pttButtonLayout.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		addFavoriteText.setOnClickListener(this);
        blockUserText.setOnClickListener(this);
		datePickerLayout.setOnClickListener(this);
		editNicknameButton.setOnClickListener(this);
		cancelNicknameButton.setOnClickListener(this);
		// Giving the photo focus keeps initial focus off input fields such as nicknameEditText.
		photoView.setFocusable(true);
		photoView.setFocusableInTouchMode(true);
		photoView.requestFocus();
		// Both lists report range changes to timeChangedListener, which writes the shared
		// datePickerText; outgoingList hides its own picker row, so only incomingList shows one.
		incomingList.setType(TYPE_INCOMING);
		outgoingList.setType(TYPE_OUTGOING);
		incomingList.setOnQueryRecordsTimeChangedListener(timeChangedListener);
		outgoingList.setOnQueryRecordsTimeChangedListener(timeChangedListener);
		outgoingList.setDatePickerVisibility(View.GONE);
		incomingList.setCallRecord(callRecord, isMissed);
		outgoingList.setCallRecord(callRecord, isMissed);
		// SimpleDateFormat uses the device's default locale and time zone, so the initial date is
		// the local calendar day of the record's start time.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		dateText = format.format(new Date(callRecord.getStartTime()));
		uiHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
			}
		}, 50);
		// Runs initLists, then linkLists, then showInitialState, which receives the picker's
		// current mode (2 at this point) and the initial dateText.
		HistoryViewUtil.initLists(incomingList, outgoingList);
		HistoryViewUtil.linkLists(incomingList, outgoingList);
		HistoryViewUtil.showInitialState(incomingList, outgoingList, noRecordsView, datePickerText, datePicker.getMode(), dateText);
		displayOperateLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets the name, avatar and visible rows for the given id, which is 0 when initData could not
	 * parse it. Group records hide the id, info and operation rows. Other records fall into one of
	 * four cases: known to ContactStatusManager, known to ContactDirectory, blocked, or none of
	 * these. Last, when contactModel is set, it starts the contact-book query and sets the
	 * favorite label.
	 */
	private void refreshContactInfo(long callId) {
		
		if (null != titleText && !titleText.isEmpty()) {
			nameText.setText(titleText);
		} else {
			nameText.setText(ContactNameUtil.getDisplayName(callId));
		}
		
		if (callRecord.isGroupCall()) {
			idLayout.setVisibility(View.GONE);
			historyInfoLayout.setVisibility(View.GONE);
			operationLayout.setVisibility(View.GONE);
			// With a group model the avatar comes from its group id; without one it falls back to
			// a local head for the call id.
			final GroupModel model = ContactManager.getInstance().getGroupModel(callId);
			if (null != model) {
				HeadImgMgr.getInstance().displayByType(model.getGroupId(), HeaderType.Elrania, photoView);
			} else {
				HeadImgMgr.getInstance().displayByType(callId, HeaderType.Local, photoView);
			}
		} else {// show contact info
			// Visible by default for one-to-one records; the branches below hide it again where no
			// id is shown.
			idLayout.setVisibility(View.VISIBLE);
			
			boolean isFp = ContactStatusManager.getInstance().contains(callId);
			if(isFp) {
				ContactListItemModel elraniaContactModel = ContactManager.getInstance().getElraniaItemFromMap(callId);
				if (elraniaContactModel != null) {
					
					idLayout.setVisibility(View.VISIBLE);
					historyInfoLayout.setVisibility(View.VISIBLE);
					operationLayout.setVisibility(View.VISIBLE);
					companyText.setText(String.valueOf(elraniaContactModel.getElraniaId()));
					
					inviteLayout.setVisibility(View.GONE);
					// A model was found: its id goes into companyText, invite is hidden, and the
					// avatar is built from its contact id, user id, social id and photo url.
					HeadImgMgr.getInstance().displayContactHead(elraniaContactModel.getContactId(), elraniaContactModel.getUserId(), elraniaContactModel.getSocialID(), elraniaContactModel.getPhotoUrl(), photoView);
					
					// A positive social id shows facebookIcon; zero or a negative value hides it.
					if(elraniaContactModel.getSocialID() > 0){
						facebookIcon.setVisibility(View.VISIBLE);
					}else{
						facebookIcon.setVisibility(View.GONE);
					}
				} else {
					DTLog.e("HistoryItemDetailActivity", "callid = " + callId + " ContactListItemModel of getElraniaItemFromMap is null");
					// No model in the map: the avatar is a default head from the display name, the
					// id, info and operation rows are hidden, and invite is offered.
					HeadImgMgr.getInstance().displayDefaultHead(0, callId, 0, null, null, ContactNameUtil.getDisplayName(callId), photoView);
					
					idLayout.setVisibility(View.GONE);
					historyInfoLayout.setVisibility(View.GONE);
					operationLayout.setVisibility(View.GONE);
					
					inviteLayout.setVisibility(View.VISIBLE);
				}
			}else {
				// Known to ContactDirectory but not to ContactStatusManager: the record is treated
				// as someone to invite and gets a default avatar.
				boolean isok = ContactDirectory.getInstance().contains(callId);
				if(isok) {
					idLayout.setVisibility(View.GONE);
					historyInfoLayout.setVisibility(View.GONE);
					operationLayout.setVisibility(View.GONE);
					
					inviteLayout.setVisibility(View.VISIBLE);
					
					HeadImgMgr.getInstance().displayDefaultHead(0, callId, 0, null, null, ContactNameUtil.getDisplayName(callId), photoView);
				}else if (BlockedUserManager.getInstance().isBlocked(callRecord.getCallId())) {
                    idLayout.setVisibility(View.VISIBLE);
                    idTipView.setVisibility(View.GONE);
                    companyText.setText(DTApplication.getInstance().getResources().getString(R.string.history_detail_info_no_elrania));
                    
                    historyInfoLayout.setVisibility(View.GONE);
                    
                    inviteLayout.setVisibility(View.GONE);
                    operationLayout.setVisibility(View.GONE);
                    
                    HeadImgMgr.getInstance().displayDefaultHead(0, callId, 0, null, null, ContactNameUtil.getDisplayName(callId), photoView);
                    
                } else {
					// In this last case only a null model changes the rows; a non-null model
					// leaves them as the layout or an earlier call left them, with the id row
					// visible from above.
					ContactListItemModel elraniaContactModel = ContactManager.getInstance().getElraniaItemFromMap(callId);
					if(elraniaContactModel == null) {
						DTLog.e("HistoryItemDetailActivity", "callid = " + callId + " ContactListItemModel of getElraniaItemFromMap is null");
						
						idLayout.setVisibility(View.GONE);
						historyInfoLayout.setVisibility(View.GONE);
						operationLayout.setVisibility(View.GONE);
						
						inviteLayout.setVisibility(View.VISIBLE);
					}
				}
			}
			
			// Uses the contactModel field rather than the branch-local model, so the query and
			// label follow whatever onCreate or the receiver stored. The contact-book query is
			// keyed by contact id and the favorite check by user id.
			if (contactModel != null) {
				queryContactInfo(contactModel.getContactId() + "");
				if(FavoriteManager.getInstance().isFavorite(contactModel.getUserId())) {
					addFavoriteText.setText(R.string.contacts_operations_bar_text_remove_favorite);
				} else {
					addFavoriteText.setText(R.string.contacts_operations_bar_text_favorite);
				}	
			}
		}
	}

	/**
	 * One handler serves both the activity's views and the popup's buttons, and tells them apart
	 * by view id.
	 */
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.history_item_detail_back) {
			finish();
		} else if (id == R.id.contacts_info_elrania_btn_call) {
			// Looks the contact up again by user id instead of using contactModel; with no match
			// the tap does nothing.
			final ContactListItemModel target = ContactLookup
					.findContactByUserId(Long.valueOf(callRecord.getCallId()));
			if (null != target) {
				if (CallManager.getInstance().canCall(target.getUserId())) {
					CallDialer.dial(HistoryItemDetailActivity.this, target.getUserId());
				}
			}
		} else if (id == R.id.contacts_info_elrania_btn_msg) {
			// Opens the chat for the call id and closes this screen, so going back does not return
			// here.
			MessageManager.getInstance().openChat(callRecord.getCallId(), HistoryItemDetailActivity.this);
			finish();
		} else if (id == R.id.contacts_info_elrania_btn_ptt) {
			startPtt();
		} else if (id == R.id.history_detail_info_invite) {
			FriendRequestQuota.inviteContact(this, Long.valueOf(callRecord.getCallId()), false);
		} else if (id == R.id.tv_add_favorite) {
			toggleFavorite();
		} else if (id == R.id.tv_block_user) {
			blockUser();
		} else if (id == R.id.ll_date_picker) {
			// Shown at the bottom of the scroll view with no offset; the popup itself fills the
			// screen.
			datePickerPopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
		} else if (id == R.id.tv_month) {
			// Month passes 1 and week passes 2; the new mode goes to both lists, but no refresh
			// runs until Done.
			HistoryViewUtil.switchDatePickerMode(datePicker, monthText, weekText, 1);
			incomingList.setDatePickerMode(datePicker.getMode());
			outgoingList.setDatePickerMode(datePicker.getMode());
		} else if (id == R.id.tv_week) {
			HistoryViewUtil.switchDatePickerMode(datePicker, monthText, weekText, 2);
			incomingList.setDatePickerMode(datePicker.getMode());
			outgoingList.setDatePickerMode(datePicker.getMode());
		} else if (id == R.id.btn_cancel) {
			datePickerPopup.dismiss();
		} else if (id == R.id.btn_done) {
			// Done reads the selected date, reapplies the mode to both lists, refreshes both
			// through HistoryViewUtil and then closes the popup.
			dateText = datePicker.getSelectedDate();
			incomingList.setDatePickerMode(datePicker.getMode());
			outgoingList.setDatePickerMode(datePicker.getMode());
			HistoryViewUtil.refreshBothLists(incomingList, outgoingList, scrollView, noRecordsView, datePickerText, datePicker, uiHandler, dateText);
			datePickerPopup.dismiss();
		} else if (id == R.id.profile_btn_edit_nickname) {
			startEditNickname();
		} else if (id == R.id.profile_btn_cancle) {
			// Clearing the text triggers afterTextChanged, which then hides this clear button.
			nicknameEditText.setText("");
		}
	}

	/**
	 * Sets up the nickname field: DONE as the IME action, a keyboard toggle when focus is lost, a
	 * clear button shown only while there is text, and a save on any editor action except SEND.
	 */
	private void setupNicknameEditor() {
		nicknameEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		nicknameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (!hasFocus) {
					// toggleSoftInput flips the keyboard's current state rather than only hiding
					// it.
					CurrencyUtil.toggleSoftInput(selfActivity);

				}
			}
		});

		nicknameEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable etbl) {
				if (etbl.length() <= 0) {
					cancelNicknameButton.setVisibility(View.GONE);
				} else {
					cancelNicknameButton.setVisibility(View.VISIBLE);
				}
			}
		});

		nicknameEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView view, int actionId,
							KeyEvent event) {
						// SEND is consumed without saving; DONE and any other action id reach the
						// save branch, and both branches return true, so the event is always
						// consumed.
						if (actionId == EditorInfo.IME_ACTION_SEND) {
							return true;
						} else {
							// The current model is updated and queued for the server before
							// contactModel is replaced by a fresh map lookup by user id.
							// resetElraniaNameTextView then reads that replacement.
							contactModel.setNickName(nicknameEditText
									.getText().toString().trim());

							DTApplication.getInstance().getTaskManager()
									.addTask(new ModifyNicknameTask(contactModel));
							// The replacement lookup must return a model, because
							// resetElraniaNameTextView dereferences contactModel without a null
							// check.
							contactModel = ContactManager.getInstance().getElraniaItemFromMap(
									contactModel.getUserId());
							resetElraniaNameTextView();
							displayLayout.setVisibility(View.VISIBLE);
							editLayout.setVisibility(View.GONE);
							CurrencyUtil.toggleSoftInput(selfActivity);

							return true;
						}
					}
				});
	}

	/**
	 * Switches from display to edit mode, preloads the UI name fully selected so that typing
	 * replaces it, and toggles the keyboard. With no model it only logs and stays in display mode.
	 */
	private void startEditNickname() {
		if (contactModel != null) {
			displayLayout.setVisibility(View.GONE);
			editLayout.setVisibility(View.VISIBLE);
			nicknameEditText.requestFocus();
			nicknameEditText.setText(contactModel.getContactNameForUI());
			nicknameEditText.setSelection(0, nicknameEditText.getText()
					.length());
			CurrencyUtil.toggleSoftInput(selfActivity);
		} else {
			DTLog.e("HistoryItemDetailActivity", "model is null while mType is Elrania");
		}

	}

	/**
	 * Builds the header name from the model's nickname, raw name and show-number string, treating
	 * a null and an empty nickname alike. For example, nickname Bo and raw name Robert give
	 * "Bo(Robert)" when no number is shown, and Bo + show-number + Robert when it is. With no
	 * nickname the result is the raw name, followed by the show-number when shown.
	 */
	final void resetElraniaNameTextView() {
		boolean noNick = (contactModel.getNickName()==null)
				||(contactModel.getNickName().isEmpty());
		DTLog.d("HistoryItemDetailActivity", "resetElraniaNameTextView, noNick:" + noNick);
		String contactName = "";
		String contactIdText = contactModel.getContactNameRaw();
		String contactShowNum = contactModel.getContactShowNumString();
		String nickName = contactModel.getNickName();
		
		DTLog.d("HistoryItemDetailActivity", "resetElraniaNameTextView, contactNameRaw:" + contactIdText);
		DTLog.d("HistoryItemDetailActivity", "resetElraniaNameTextView, contactShowNum:" + contactShowNum);
		DTLog.d("HistoryItemDetailActivity", "resetElraniaNameTextView, nickName:" + nickName);
		DTLog.d("HistoryItemDetailActivity", "resetElraniaNameTextView, isNeedShowNum:" + contactModel.isNeedShowNum());
		
		if (contactModel.isNeedShowNum()){
			if (noNick){
				contactName = contactModel.getContactNameRaw() + contactModel.getContactShowNumString();
			} else {
				contactName = contactModel.getNickName() + 
						contactModel.getContactShowNumString() +
						contactModel.getContactNameRaw();
			}
			nameText.setText(contactName);
		} else {
			if(noNick) {
				contactName =  contactModel.getContactNameRaw();
			}else {
				contactName = contactModel.getNickName() + "(" +  contactModel.getContactNameRaw() + ")";
			}
			
			// With no usable name, the text becomes the Elrania id label plus the id. The id row
			// is then hidden because the id is already in the name.
			if (contactName  == null || contactName.isEmpty()){
				// A nickname adds parentheses and so makes the text non-empty; this fallback
				// therefore only occurs with no nickname and a null or empty raw name.
				contactName = getResources().getString(R.string.elrania_id) +
						contactModel.getElraniaId();
				
				if (idLayout != null){
					idLayout.setVisibility(View.GONE);
				}
			}
			
			nameText.setText(contactName);
		}
	}
	
	/**
	 * Flips the favorite state of contactModel's user id, sets the label to match the new state
	 * and refreshes LayoutContacts with 1 and 2. Does nothing when contactModel is null.
	 */
	private void toggleFavorite() {
		if(contactModel != null) {
			long contactId = contactModel.getContactId();
			long userId = contactModel.getUserId();
			if(FavoriteManager.getInstance().isFavorite(userId)) {
				FavoriteManager.getInstance().removeFavorite(userId, contactId);
				
				addFavoriteText.setText(R.string.contacts_operations_bar_text_favorite);		} else {
				FavoriteManager.getInstance().addFavorite(userId, contactId);
				addFavoriteText.setText(R.string.contacts_operations_bar_text_remove_favorite);
			}
			
			LayoutContacts.refresh(1);
			LayoutContacts.refresh(2);
		}
	}

	/**
	 * Shows a loading dialog; the runnable handed to showLoadingWithCallback finishes this screen
	 * when it is invoked.
	 */
	final void showWaitDialog() {
		showLoadingWithCallback(R.string.wait, new Runnable() {
			@Override
			public void run() {
				HistoryItemDetailActivity.this.finish();
			}
		});
	}

	/**
	 * After confirmation the wait dialog opens before BlockUserTask is queued for the call id, so
	 * the screen is covered while the task runs.
	 */
	private void blockUser() {
		ActivityLauncher.confirmThenRun(HistoryItemDetailActivity.this, new ActivityLauncher.NeedEarnCreditsCallback() {
			@Override
			public void onContinue() {
				showWaitDialog();
				DTApplication.getInstance().getTaskManager().addTask(new BlockUserTask(Long.valueOf(callRecord.getCallId())));
			}
		});
	}

	/**
	 * When connected, PTT starts for the call id and this screen closes. When offline, the network
	 * dialog appears only if the app is in the foreground and has a current activity; otherwise
	 * nothing happens.
	 */
	private void startPtt() {
		if (AppConnectionManager.getInstance().isConnected()) {
			PttManager.getInstance().startPtt(Long.valueOf(callRecord.getCallId()), false, HistoryItemDetailActivity.this);
			finish();
		} else {
			if (!DTApplication.getInstance().isInBackground() && DTApplication.getInstance().getCurrentActivity() != null){
				ActivityLauncher.showNetworkUnavailableDialog(DTApplication.getInstance().getCurrentActivity());
			}
		}
		
	}

	/**
	 * Dials only when CallManager allows a call to this user.
	 */
	private void startCall(long userId){
		if (CallManager.getInstance().canCall(userId)) {
			CallDialer.dial(this, userId);
		}
	}

	/**
	 * A number that lookupNumber finds is returned unchanged. Otherwise a number with a leading +
	 * goes through getProcessedString and any other through parserPhoneNumber; for example, an
	 * unknown "+4412345" takes the getProcessedString path.
	 */
	private String formatPhoneNumber(String number) {
		return PhoneNumberHelper.lookupNumber(number) == null
				? number.startsWith("+") ? PhoneNumberParser.getProcessedString(number) : PhoneNumberParser.parserPhoneNumber(number)
				: number;
	}

	/**
	 * Asks the main screen, by broadcast, to switch to tab index 2 with the number prefilled, then
	 * closes this screen.
	 */
	private void openKeypadWithNumber(String number) {
		DTLog.d("HistoryItemDetailActivity", "no country code for this phone number=" + number);
		Intent intent = new Intent(BroadcastActions.SWITCH_MAIN_TAB);
		intent.putExtra("layout_index", 2);
		intent.putExtra("phone_number", number);
		selfActivity.sendBroadcast(intent);
		finish();
	}

	/**
	 * Opens the call dialog only when the parsed number needs no country code and the raw number
	 * is all digits or starts with +; in every other case the number is sent to the keypad.
	 */
	private void startPstnCall(String number, long userId, View anchor) {
		AnalyticsTracker.getInstance().trackEvent("pstn_call", "pstn_call_entrance_history", null, 0L);
		String parsedNumber = PhoneNumberParser.parserPhoneNumber(number);
		if (!PhoneNumberHelper.needsCountryCode(parsedNumber) && DtUtil.isPureDigitalOrStartWithPlus(number)) {
			pstnNumber = parsedNumber;
			pstnUserId = userId;
			initPstnDialog();
			// A user id above 0 tells the dialog that the number belongs to a user.
			pstnDialog.setPstnInfo(pstnUserId > 0L, pstnNumber);
			pstnDialog.show(anchor);
		} else {
			openKeypadWithNumber(number);
		}
	}

	/**
	 * Creates the dialog on first use and keeps it. The voice callback reads pstnUserId at tap
	 * time, so a later startPstnCall retargets the same dialog; video and cancel only dismiss it.
	 */
	private void initPstnDialog() {
		if (pstnDialog == null) {
			pstnDialog = new CallOptionsDialog(selfActivity);
			pstnDialog.setListener(new CallOptionsDialog.CallOptionsDialogListener() {
				@Override
				public void onVideoCall(VideoCallOptionsBean bean) {
					pstnDialog.dismiss();
				}

				@Override
				public void onVoiceCall() {
					startCall(pstnUserId);
					pstnDialog.dismiss();
				}

				@Override
				public void onCancel() {
					pstnDialog.dismiss();
				}
			});
		}
	}

	/**
	 * Runs on every resume, so the records are requeried after returning from a call or a chat.
	 * For one-to-one records only the list matching the record's direction is refreshed and the
	 * other is hidden; nothing on this screen makes it visible again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if(isGroup) {
			HistoryViewUtil.refreshBothLists(incomingList, outgoingList, scrollView, noRecordsView, datePickerText, datePicker, uiHandler, dateText);
		} else {
			boolean fromIncoming = HistoryViewUtil.isIncomingRecord(callRecord);
			CallRecordsListView targetView = fromIncoming ? incomingList
					: outgoingList;
			HistoryViewUtil.refreshList(targetView, scrollView, noRecordsView, datePickerText, datePicker, uiHandler, dateText);
			if (fromIncoming) {
				outgoingList.setVisibility(View.GONE);
			} else {
				incomingList.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shared by both lists; whichever list reports last sets the date text.
	 */
	private OnQueryRecordsTimeChangedListener timeChangedListener = new OnQueryRecordsTimeChangedListener() {
		@Override
		public void onTimeChanged(String text) {
			DTLog.d("HistoryItemDetailActivity", "update text " + text);
			datePickerText.setText(text);
		}
	};

	/**
	 * Closes the screen on CLOSE_HISTORY_DETAIL. For the two update actions it acts only when the
	 * broadcast id equals this record's call id; it then looks the contact up by contact id,
	 * stores it and redraws the header.
	 */
	private BroadcastReceiver callRecordReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(BroadcastActions.CLOSE_HISTORY_DETAIL)) {
				DTLog.d("HistoryItemDetailActivity", "close from broadcast");
				finish();
				
			}else if(intent.getAction().equals(BroadcastActions.CONTACT_UPDATED)) {					
				int contactId = intent.getIntExtra(BroadcastContent.UPDATE_CONTACT_ID, 0);

				// The Long is unboxed and the int widened, so the comparison is numeric; a missing
				// extra reads as 0.
				if(Long.valueOf(callRecord.getCallId()) == contactId) {
					ContactListItemModel model = ContactLookup.findContactByContactId(contactId);
					if(null != model) {
						contactModel = model; 
						// refreshContactInfo runs first, so the name text ends up as
						// resetElraniaNameTextView sets it, even when a title was passed.
						refreshContactInfo(Long.valueOf(callRecord.getCallId()));
						resetElraniaNameTextView();
					} 
				}
			} else if(intent.getAction().equals(BroadcastActions.RECENT_CONTACT_UPDATED)) {		
				int contactId = intent.getIntExtra(BroadcastContent.REFRESH_RECENTLIST_CONTACTID, 0);

				DTLog.d("HistoryItemDetailActivity", "received contact id is:"+ contactId+"\n");
				
				if(Long.valueOf(callRecord.getCallId()) == contactId) {
					ContactListItemModel model = ContactLookup.findContactByContactId(contactId);
					if(null != model) {
						contactModel = model; 
						refreshContactInfo(Long.valueOf(callRecord.getCallId()));
						resetElraniaNameTextView();
                        // Only this path also hides the contact-book rows after the redraw.
                        hideInfoLayouts();
					} 
				}
			}
		}
	};

	/**
	 * Replaces contactQueryHandler with a new handler on each call and starts the query through
	 * ContactLoader; onQueryComplete runs on the Looper of the thread that built the handler, here
	 * the UI thread.
	 */
	private void queryContactInfo(final String contactId) {
		 contactQueryHandler = new AsyncQueryHandler(getContentResolver()) {
		 		@Override
				protected void onQueryComplete(int token, Object cookie, Cursor results) {
		 			
		 			// Does nothing when the screen is finishing or the cursor is missing, closed
		 			// or empty; only the first row is read.
		 			if(!isFinishing() && results != null && !results.isClosed() && null != callRecord
		 					&& results.moveToFirst()) {
		 				String temPhone = results.getString(results
		 						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
		 				if (temPhone != null) {
		 					temPhone = temPhone.replace(" ", "");
		 				}
		 				String email = results.getString(results
		 						.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
		 				String homepage = results.getString(results
		 						.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
		 				String address = results.getString(results
		 						.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
		 				String birthday = results.getString(results
		 						.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
		 				String im = results.getString(results
		 						.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
		 				String notes = results.getString(results
		 						.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
		 				// holiday reads the same column as birthday, so dateLayout and birthLayout
		 				// are hidden together.
		 				String holiday = results.getString(results
		 						.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
		 			   
		 				// Each value hides its row when it is null, empty or the literal text
		 				// "null"; a present value leaves the row as it was.
		 				if (temPhone == null || temPhone.equals("null")
		 						|| temPhone.equals("")) {
		 					phoneLayout.setVisibility(View.GONE);
		 				}
		 				if (email == null || email.equals("null")
		 						|| email.equals("")) {
		 					emailLayout.setVisibility(View.GONE);
		 				}
		 				if (homepage == null || homepage.equals("null")
		 						|| homepage.equals("")) {
		 					homepageLayout.setVisibility(View.GONE);
		 				}
		 				if (address == null || address.equals("null")
		 						|| address.equals("")) {
		 					addressLayout.setVisibility(View.GONE);
		 				}
		 				if (holiday == null || holiday.equals("null")
		 						|| holiday.equals("")) {
		 					dateLayout.setVisibility(View.GONE);
		 				}
		 				if (im == null || im.equals("null")
		 						|| im.equals("")) {
		 					imLayout.setVisibility(View.GONE);
		 				}
		 				if (notes == null || notes.equals("null")
		 						|| notes.equals("")) {
		 					notesLayout.setVisibility(View.GONE);
		 				}
		 				if (birthday == null || birthday.equals("null")
		 						|| birthday.equals("")) {
		 					birthLayout.setVisibility(View.GONE);
		 				}
		 			} else {
		 				DTLog.d("HistoryItemDetailActivity", "startTime is "+startTime+"\n");
		 			}
		 			// Closes the cursor on every path where one was delivered, including the path
		 			// that reads nothing.
		 			if (results != null) {
	 					results.close();
	 				}
		 		}

		 	};
		ContactLoader.queryContact(contactId, contactQueryHandler);	
	}
}
