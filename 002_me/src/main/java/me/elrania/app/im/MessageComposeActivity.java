/*
 * Contact-picker screen for starting a conversation: the user picks in-app contacts on the Elrania
 * tab or phone numbers on the SMS tab, and Done turns the choice into a one-to-one chat, a new
 * group chat, or an SMS chat sent from one of the user's private numbers. onCreate checks
 * activation and any incoming share intent, then picks the starting tab from stored settings, and
 * onDestroy saves the tab back. The mode field records the visible tab and decides which path Done
 * takes. Group creation is asynchronous: startElraniaChat stores the command cookie in
 * pendingCookies and onAddGroupResponse matches it. The SMS path runs startSmsChat, parseContact,
 * sendToContacts, checkTargetNumbers and querySmsGateway, and may wait on a ContactCallback or on
 * the private-number picker's result.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import me.elrania.app.im.adapter.SocialContactAdapter;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.conversation.ConversationManager;
import me.elrania.app.im.datatype.DTAddGroupCmd;
import me.syvovik.app.im.datatype.DTAddGroupResponse;
import me.syvovik.app.im.datatype.DTDelGroupResponse;
import me.syvovik.app.im.datatype.DTGroupContact;
import me.syvovik.app.im.datatype.DTUpdateGroupNameResponse;
import me.elrania.app.im.datatype.DTUpdateGroupUsersCmd;
import me.syvovik.app.im.datatype.DTUpdateGroupUsersResponse;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ComposeDataManager;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.GroupCommandManager;
import me.elrania.app.im.manager.GroupResponseListener;
import me.elrania.app.im.manager.MessageManager;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.privatephone.PrivatePhoneListManager;
import me.elrania.app.im.privatephone.PrivatePhoneManager;
import me.elrania.app.im.router.ActivityRouter;
import me.elrania.app.im.sms.ContactCallback;
import me.elrania.app.im.sms.ContactCallbackManager;
import me.elrania.app.im.sms.SmsHelper;
import me.elrania.app.im.util.ActivityLauncher;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.CountryCodes;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.KeyboardUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.Preconditions;
import me.elrania.app.im.view.ContactSelectView;
import me.elrania.app.im.view.ElraniaContactSelectView;
import me.elrania.app.im.view.PinnedSectionListView;

/**
 * Acts as a GroupResponseListener from onCreate until onDestroy removes it, so add-group results
 * reach this screen while it is open.
 */
public class MessageComposeActivity extends DTActivity implements OnClickListener, GroupResponseListener {
	/**
	 * Holds this activity. It is set in onCreate before applyStoredLanguage, which looks up every
	 * view through it.
	 */
	MessageComposeActivity context;
	private RadioGroup radioGroup;
	private RadioButton elraniaRb;
	private RadioButton allRb;

	private LinearLayout smsTabLayout;
	private LinearLayout elraniaTabLayout;
	private Button cancelButton;
	private Button doneButton;
	private RelativeLayout facebookLayout;		//列表显示的facebook
	private RelativeLayout facebookNullLayout;
	private RelativeLayout facebookLoginLayout;	//显示facebook登录
	private PinnedSectionListView facebookUsersList;	//facebook 列表
	private SocialContactAdapter facebookAdapter;
	@SuppressWarnings("unused")
	private Map<Integer, Integer> selectedCounts;
	public  EditText searchEdit;
	/**
	 * Cleared by initFacebookLogin together with selectedCounts. No other code here reads or fills
	 * it.
	 */
	private ArrayList<Long> selectedIds = new ArrayList<Long>();
	private ArrayList<DTGroupContact> groupContacts;
	/**
	 * Cookies of add-group commands sent from this screen. onAddGroupResponse acts only on
	 * responses whose cookie is listed here.
	 */
	private Vector<Integer> pendingCookies;
	/**
	 * Tab modes. showElraniaTab sets MODE_ELRANIA and showSmsTab sets MODE_ALL. When Done is
	 * pressed in MODE_OTHER, the screen only finishes.
	 */
	static int MODE_ELRANIA = 1;
	private static int MODE_ALL = 2;

	static int MODE_OTHER = 3;

	private ArrayList<ContactListItemModel> selectedContacts;

	ElraniaContactSelectView elraniaView;
	int mode = MODE_ELRANIA;
	/**
	 * Built lazily by showSmsTab the first time the SMS tab opens and then reused, so typed text
	 * and selections survive tab switches. elraniaView, by contrast, is rebuilt each time its tab
	 * is chosen.
	 */
	ContactSelectView allContactsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messages_compose);
		// A share launch carries both a MIME type and an action. A plain launch usually has
		// neither, and the share checks below then do not apply.
		Intent intent= this.getIntent();
		String type = null;
		String action = null;
		if (intent != null) {
			type = intent.getType();
			action = intent.getAction();
		}

		context = this;
		// Registered before the activation check, so onDestroy can always remove it, even when
		// onCreate finishes early.
		GroupCommandManager.getInstance().addListener(this);
		ComposeDataManager.getInstance().prepare();
		pendingCookies = new Vector<Integer>();

		// Must run before initListeners and the tab selection, because both use the views this
		// call binds.
		applyStoredLanguage();
		initListeners();

		registerReceiver(receiver, new IntentFilter(BroadcastActions.CONVERSATION_OPENED));

		// An account that is not activated is sent to the activation screen and this one closes.
		// The views and receiver are already set up, so onDestroy can still read elraniaRb and
		// unregister.
		if (!UserManager.getInstance().isActivated()) {
			Intent intentLogin = new Intent(this, ActivityRouter.activationActivity);
			startActivity(intentLogin);
			finish();
			return;
		}
		if (type != null && action != null) {
			// Only image and video shares are accepted. Any other type, such as text/plain, shows
			// a toast and closes the screen.
			if (!type.startsWith("image/") && !type.startsWith("video/")) {
				Toast.makeText(this, getString(R.string.sms_unsupport_share), Toast.LENGTH_LONG).show();
				finish();
				return;
			}

			if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
				ArrayList<Parcelable> selects = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
				// A multi-file share may hold at most nine items. Ten streams, for example, are
				// refused with a toast.
				if (selects.size() > 9) {
					Toast.makeText(this, getString(R.string.sms_unsupport_more_files), Toast.LENGTH_LONG).show();
					finish();
					return;
				}
			}
		}

		short countryCode = DTSystemContext.getCountryCode();
		// In the two listed SMS countries, the very first compose opens on the SMS tab and records
		// that the first run has happened. Later launches follow the saved tab, as in every other
		// country.
		if (countryCode == CountryCodes.primarySmsCountryCode || countryCode == CountryCodes.secondarySmsCountryCode) {
			if (!UserManager.getInstance().isComposeTabInitialized()) {
				// In these countries the first compose opens on the SMS tab
				UserManager.getInstance().setComposeTabInitialized(true);
				allRb.setChecked(true);
				showSmsTab();
				return;
			} else {
				// Saved tab 0 means the Elrania tab and any other value means the SMS tab. Calling
				// setChecked also fires the group's change listener whenever the checked button
				// actually changes.
				if (UserManager.getInstance().getComposeSelectedTab() == 0) {
					elraniaRb.setChecked(true);
					showElraniaView();

					showElraniaTab();
				} else {
					allRb.setChecked(true);
					showSmsTab();
				}
			}
		} else {
			if (UserManager.getInstance().getComposeSelectedTab() == 0) {
				elraniaRb.setChecked(true);
				showElraniaView();
				showElraniaTab();
			} else {
				allRb.setChecked(true);
				showSmsTab();
			}
		}

		registerReceiver(receiver, new IntentFilter(BroadcastActions.CONVERSATION_OPENED));
		// The keyboard starts hidden, and the window resizes when the keyboard appears so that the
		// lists stay visible.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The saved tab is 0 for the Elrania tab and 1 for the SMS tab. onCreate reads it back to
		// choose the starting tab.
		if (elraniaRb.isChecked()) {
			UserManager.getInstance().setComposeSelectedTab(0);
		} else {
			UserManager.getInstance().setComposeSelectedTab(1);
		}
		GroupCommandManager.getInstance().removeListener(this);
		unregisterReceiver(receiver);

		// Drops the held contact models so the list does not outlive the activity.
		if (selectedContacts != null) {
			selectedContacts.clear();
			selectedContacts = null;
		}
		
		// Resets the callback manager and clears the callback that querySmsGateway may have
		// installed, which points back at this activity. A later gateway result then has nowhere
		// to go in a closed screen.
		ContactCallbackManager.getInstance().reset();
		ContactCallbackManager.getInstance().setCallback((ContactCallback) null);
	}

	/**
	 * Closes this screen after a conversation has been opened from it. It acts only when the
	 * broadcast carries a conversation ID and this activity is the app's current top activity, so
	 * a conversation opened while another screen is on top leaves it alone.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null && BroadcastActions.CONVERSATION_OPENED.equals(action)) {
				String conversationId = intent.getExtras().getString("conversationID");
				DTActivity topActivity = (DTActivity) DTApplication.getInstance().getCurrentActivity();
				if(conversationId != null && topActivity != null && topActivity.equals(MessageComposeActivity.this) ) {
					dismissLoading();
					finish();
				}
			}
		}
	};

	/**
	 * Only binds the radio group, tab layouts and buttons through context. No language setting is
	 * read here.
	 */
	public void applyStoredLanguage(){
		radioGroup = (RadioGroup) context.findViewById(R.id.messages_compose_radio_group);
		elraniaRb = (RadioButton) context.findViewById(R.id.messages_compose_elrania_rb);
		allRb = (RadioButton) context.findViewById(R.id.messages_compose_all_rb);
		cancelButton = (Button) context.findViewById(R.id.messages_compose_cancel);
		doneButton = (Button) context.findViewById(R.id.messages_compose_done);
		elraniaTabLayout = (LinearLayout) context.findViewById(R.id.msg_compose_elrania_tab_layout);
		smsTabLayout = (LinearLayout) context.findViewById(R.id.msg_compose_sms_tab_layout);
	}


	/**
	 * Choosing the Elrania button rebuilds that tab's view from scratch, while choosing the SMS
	 * button goes through showSmsTab, which reuses allContactsView. Cancel and Done both go to
	 * onClick.
	 */
	public void initListeners() {
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.messages_compose_elrania_rb:
					showElraniaView();
					showElraniaTab();
					break;
				case R.id.messages_compose_all_rb:
					showSmsTab();
					break;
				default:
					break;
				}

			}
		});

		cancelButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
	}

	/**
	 * Creates a fresh selection view on every call and replaces whatever the tab layout held, so
	 * earlier Elrania selections are lost. It does not change mode; showElraniaTab does that.
	 */
	public void showElraniaView() {
		elraniaView = new ElraniaContactSelectView(context);
		elraniaTabLayout.removeAllViews();
		elraniaTabLayout.addView(elraniaView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		elraniaTabLayout.setVisibility(View.VISIBLE);

	}

	public void showElraniaTab() {
		mode = MODE_ELRANIA;
		smsTabLayout.setVisibility(View.GONE);
		elraniaTabLayout.setVisibility(View.VISIBLE);
	}


	/**
	 * Does nothing until showElraniaView has built the view.
	 */
	public void refreshElraniaView() {
		if (elraniaView != null) {
			elraniaView.refresh();
		}
	}

	/**
	 * Always builds a new contact view. showSmsTab calls it only while allContactsView is still
	 * null.
	 */
	public void showAllView() {
		DTLog.d("MessageComposeActivity", "initUIForAll ");
		allContactsView = new ContactSelectView(context);
		smsTabLayout.removeAllViews();
		smsTabLayout.addView(allContactsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		smsTabLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Inflates the social contact layout into the Elrania tab, replacing its contents. The list is
	 * filled only when a social user ID or access token is stored and the contact list is not
	 * empty. Otherwise the null-state and list layouts keep the visibility they were given at
	 * inflation.
	 */
	public void showFacebookView() {
		LinearLayout contactListView = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.messages_compose_facebook, null);
		elraniaTabLayout.removeAllViews();
		elraniaTabLayout.addView(contactListView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		facebookNullLayout = (RelativeLayout) context.findViewById(R.id.messages_facebook_layout_null);
		facebookLoginLayout = (RelativeLayout) context.findViewById(R.id.messages_facebook_login);
		facebookLayout = (RelativeLayout) context.findViewById(R.id.messages_facebook_layout);
		elraniaTabLayout.setVisibility(View.VISIBLE);

		facebookUsersList = (PinnedSectionListView) findViewById(R.id.messages_facebook_users_list);

		// An empty user ID and an empty token leave the list unfilled. If either one is set but
		// there are zero social contacts, the list stays unfilled as well.
		if ((!UserManager.getInstance().getFacebookUserId().equals("") 
				|| !UserManager.getInstance().getFacebookAccessToken().equals(""))
				&& ContactManager.getInstance().getFacebookContacts().size() > 0) {
			facebookNullLayout.setVisibility(View.GONE);
			facebookLayout.setVisibility(View.VISIBLE);
			facebookAdapter = new SocialContactAdapter(this, ContactManager.getInstance().getFacebookContacts());
			facebookUsersList.setAdapter(facebookAdapter);
		}
	}

	/**
	 * Resets the social selection state and wires the login entry and the search box. A click on
	 * the search box filters the adapter only when the box holds text, so an empty box leaves the
	 * current filter in place.
	 */
	public void initFacebookLogin() {

		if (selectedCounts == null) {
			selectedCounts = new HashMap<Integer, Integer>();
			selectedIds.clear();
		} else {
			selectedCounts.clear();
			selectedIds.clear();
		}
		facebookLoginLayout.setOnClickListener(this);
		searchEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String searchStr = searchEdit.getText().toString();
				if (!searchStr.isEmpty()) {
					facebookAdapter.getFilter().filter(searchStr);
				}
			}
		});
	}


	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.messages_facebook_login) {
			// Nothing is done for the facebook login entry
		}else if (vId == R.id.messages_compose_cancel) {
			AnalyticsTracker.getInstance().trackEvent("messageChooseContacts", "cancelBtn", 0);
			finish();
		} else if (vId == R.id.messages_compose_done) {
			AnalyticsTracker.getInstance().trackEvent("messageChooseContacts", "doneBtn", 0);
			// For a share launch, the Elrania path needs a live connection and shows a wait
			// spinner before starting, because the shared media must be sent. A plain launch
			// starts the chat right away.
			if (mode == MODE_ELRANIA) {
				Intent intent = getIntent();
				String action = intent.getAction();
				if (action != null) {
					if (action.equals(Intent.ACTION_SEND)
							|| action.equals(Intent.ACTION_SEND_MULTIPLE)) {
						if (!DTApplication.getInstance().getConnectionManager().isConnected()) {
							ActivityLauncher.showNotConnectedDialog(this);
						}else {
							showLoading(R.string.wait);
							startElraniaChat();
						}
					} else {
						startElraniaChat();
					}
				}else {
					startElraniaChat();
				}
			} else if (mode == MODE_ALL) {
				Intent intent = getIntent();
				String action = intent.getAction();
				if (action != null) {
					if (action.equals(Intent.ACTION_SEND)
							|| action.equals(Intent.ACTION_SEND_MULTIPLE)) {
						if (!DTApplication.getInstance().getConnectionManager().isConnected()) {
							ActivityLauncher.showNotConnectedDialog(this);
						}else {
							startSmsChat();
						}
					} else {
						startSmsChat();
					}
				}else {
					startSmsChat();
				}
			} else if (mode == MODE_OTHER) {
				finish();
			}
		} else if (vId == R.id.btn_invite) {
			AnalyticsTracker.getInstance().trackEvent("messageChooseContacts", "inviteBtn", 0);
			Intent intent = new Intent(this, InviteFirstActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Switches to SMS mode and builds the contact view only on the first visit, so returning to
	 * this tab keeps what the user entered.
	 */
	final void showSmsTab() {
		mode = MODE_ALL;
		if (allContactsView == null) {
			showAllView();
		}
		smsTabLayout.setVisibility(View.VISIBLE);
		elraniaTabLayout.setVisibility(View.GONE);
	}

	/**
	 * One selected user opens a direct chat and closes the screen. If that single entry is null,
	 * nothing happens and the screen stays open. Two or more users start group creation, and an
	 * empty selection just closes the screen.
	 */
	public void startElraniaChat() {
		ArrayList<Long> selectedList = elraniaView.getSelectedList();

		int sizeOfRecipients = selectedList.size();
		if (sizeOfRecipients == 1) {
			Long recipientId = selectedList.get(0);
			if (recipientId != null) {
				MessageManager.getInstance().startChat(String.valueOf(recipientId), context);
				finish();
			}
		} else if (sizeOfRecipients > 1) {
			groupContacts = GroupCommandManager.getInstance().toGroupContacts(selectedList);

			// The group is named after the current time in milliseconds as a decimal string, so
			// two groups created in different milliseconds get different names.
			String groupName = String.valueOf((new Date()).getTime());
			int cookie = GroupCommandManager.getInstance().addGroup(groupName, groupContacts, 2, false);

			// The cookie is stored before the response can arrive, so that onAddGroupResponse can
			// recognise it. The spinner stays up until that response dismisses it.
			pendingCookies.add(cookie);
			showLoading(R.string.wait);
		} else {
			finish();
		}
	}

	/**
	 * Turns typed text into a contact and returns null when the text fails the length check or
	 * contains characters other than digits and a leading plus. A number with a leading plus is
	 * kept as typed. A 4 to 6 character entry, for example 12345, is kept as a short code.
	 * Anything else is expanded by parserPhoneNumber, and the cleaned text is used when parsing
	 * gives null.
	 */
	private ContactListItemModel parseContact(String inputPhoneNumber) {
		ContactListItemModel contactListItemModel = null;
		String processedString = PhoneNumberParser.getProcessedString(inputPhoneNumber);
		DTLog.i("MessageComposeActivity", "onClickForSystemDone process number = " + processedString + " userCountryCode = " + DtUtil.getCountryCodeForSMS());
		if (DtUtil.isPhoneNumberLengthValid(processedString) && (DtUtil.isPureDigital(processedString) || DtUtil.isPhoneNumberStartWithPlus(processedString))) {
			if (DtUtil.isPhoneNumberStartWithPlus(processedString)) {
				DTLog.d("MessageComposeActivity", "inputPhoneNumber start with + = " + processedString);
				contactListItemModel = new ContactListItemModel();
				contactListItemModel.setContactNum(processedString);
				contactListItemModel.setContactName(processedString);
			} else if (processedString.length() >= 4 && processedString.length() <= 6) {
				DTLog.d("MessageComposeActivity", "Add short code = " + processedString);
				contactListItemModel = new ContactListItemModel();
				contactListItemModel.setContactNum(processedString);
				contactListItemModel.setContactName(processedString);
			} else {
				String wholePhoneNumber = PhoneNumberParser.parserPhoneNumber(processedString);
				if (wholePhoneNumber != null) {
					DTLog.d("MessageComposeActivity", "onClickForSystemDone add wholePhoneNumber = " + wholePhoneNumber + " into select list");
					contactListItemModel = new ContactListItemModel();
					contactListItemModel.setContactNum(wholePhoneNumber);
					contactListItemModel.setContactName(wholePhoneNumber);
				} else {
					contactListItemModel = new ContactListItemModel();
					contactListItemModel.setContactNum(processedString);
					contactListItemModel.setContactName(processedString);
				}
			}
		}

		return contactListItemModel;
	}

	/**
	 * Builds the digits-only target list for checkTargetNumbers. Numbers that fail length
	 * validation, or that have no plus and cannot be parsed, are collected as invalid. A lone
	 * unusable entry stops the whole send with an error dialog.
	 */
	private void sendToContacts(ArrayList<ContactListItemModel> contactListItemModels, String todoString) {
		AnalyticsTracker.getInstance().trackEvent("sms", "start_sms_in_compse", null, 0);

		final ArrayList<String> targetPhoneNumbers = new ArrayList<String>();
		ArrayList<String> invalidPhoneNumbers = new ArrayList<String>();
		for (ContactListItemModel contactListItemModel : contactListItemModels) {
			Preconditions.assertNotNull("phone number should not be null", contactListItemModel.getContactNum());
			String phoneNumber = contactListItemModel.getContactNum();
			String numberShow = contactListItemModel.getContactShowNumString();
			DTLog.d("MessageComposeActivity", "onClickForSystemDone phoneNumber = " + contactListItemModel.getContactNum());
			if (phoneNumber != null && DtUtil.isPhoneNumberLengthValid(phoneNumber)) {
				String processedPhoneNumber = "";

				// The display number wins only when it starts with a plus, after any surrounding
				// brackets are removed. For example, (+15551234567) becomes +15551234567 and is
				// used in place of the stored number.
				if(numberShow != null){
					if(numberShow.startsWith("(") && numberShow.endsWith(")") ){
						numberShow = numberShow.substring(1, numberShow.length()-1);
					}

					if(numberShow.isEmpty() ){
						processedPhoneNumber = phoneNumber;
					}else{
						if(DtUtil.isPhoneNumberStartWithPlus(numberShow)){
							processedPhoneNumber = numberShow;
						}else{
							processedPhoneNumber = phoneNumber;
						}
					}
				}else{
					processedPhoneNumber = phoneNumber;
				}

				// A leading plus is dropped, so +447700900123 becomes 447700900123. Short codes of
				// 4 to 6 characters pass unchanged. Any other number is run through the parser,
				// flagged invalid if the parser returns null, and still added after leading zeros
				// and non-digits are stripped.
				if (DtUtil.isPhoneNumberStartWithPlus(processedPhoneNumber)) {
					processedPhoneNumber = processedPhoneNumber.substring(1);
				} else if (processedPhoneNumber.length() >= 4 && processedPhoneNumber.length() <= 6) {
					DTLog.i("MessageComposeActivity", "short code = " + processedPhoneNumber +  " processedPhoneNumber "+ processedPhoneNumber);
				} else {
					// Phone number without country code
					String wholePhoneNumber = PhoneNumberParser.parserPhoneNumber(contactListItemModel.getContactNum());
					if (wholePhoneNumber == null) {
						DTLog.d("MessageComposeActivity", "the phone number = " + contactListItemModel.getContactNum() + " entered is not valid no country code ");
						invalidPhoneNumbers.add(contactListItemModel.getContactNum());
					}

					processedPhoneNumber = DtUtil.removePrefixZeroAndNonDigialCharacterOfPhoneNumber(contactListItemModel.getContactNum());
				}

				// A number that ends up empty after cleaning is not sent.
				if (!"".equals(processedPhoneNumber)) {
					targetPhoneNumbers.add(processedPhoneNumber);
				}
			} else {
				// A bad entry aborts the send only when it is the only recipient. With several
				// recipients, it is listed for the confirmation dialog instead.
				if (contactListItemModels.size() == 1) {
					showInvalidNumberDialog(todoString);
					KeyboardUtil.hideKeyboard((Context) context);
					return;
				} else {
					invalidPhoneNumbers.add(phoneNumber);
				}
			}
		}

		// When any number is questionable, checkTargetNumbers runs only if the user presses
		// Continue. If the app is in the background or there is no current activity,
		// confirmFormatDialog shows nothing, so nothing is sent.
		if (invalidPhoneNumbers.size() > 0) {
			confirmFormatDialog(invalidPhoneNumbers, new Runnable() {
				@Override
				public void run() {
					checkTargetNumbers(targetPhoneNumbers);
				}
			});
			KeyboardUtil.hideKeyboard((Context) context);
		} else {
			checkTargetNumbers(targetPhoneNumbers);
		}
	}

	/**
	 * Combines the text still typed in the input box with the contacts already picked, with the
	 * typed number first. If neither is present, the screen simply closes.
	 */
	public void startSmsChat() {
		String todoString = allContactsView.getLastInputText();

		ArrayList<ContactListItemModel> selectedModels = allContactsView.getSelectedList();
		if ((selectedModels != null && selectedModels.size() != 0)
				|| (todoString != null && todoString.length() != 0)) {
			ArrayList<ContactListItemModel> models = new ArrayList<ContactListItemModel>();
			ContactListItemModel parsedContact = parseContact(todoString);
			if (parsedContact != null) {
				models.add(parsedContact);
			}

			if (selectedModels.size() > 0) {
				models.addAll(selectedModels);
			}

			if (models.size() > 0) {
				sendToContacts(models, todoString);
			} else {
				// Text was typed but could not be parsed, and no contacts were picked, so the user
				// sees the invalid-number dialog.
				showInvalidNumberDialog(todoString);
			}
			KeyboardUtil.hideKeyboard((Context) context);
		} else {
			finish();
		}

	}

	/**
	 * Opens the private number purchase screen with the US type.
	 */
	private void startPrivatePhoneGet() {
		Intent intentForPrivatePhoneNumberPurchase = new Intent(context, PrivatePhoneGetActivity.class);
		intentForPrivatePhoneNumberPurchase.putExtra("TypeUI", 3);
		intentForPrivatePhoneNumberPurchase.putExtra(PrivatePhoneGetActivity.initKeyExtra, PrivatePhoneGetActivity.TYPE_US);
		context.startActivity(intentForPrivatePhoneNumberPurchase);
	}

	/**
	 * Chooses the sending number from the user's private numbers. With none, the user is sent to
	 * buy one or a gateway query runs with a fixed sender string. With exactly one, it is used
	 * directly when it still has SMS credit and otherwise goes through the gateway query. With two
	 * or more, a picker opens and its result returns with request code 7000.
	 */
	private void checkTargetNumbers(ArrayList<String> targetPhoneNumberList) {
		DTLog.i("MessageComposeActivity", "checkTargetPhoneNumbersAndStartSmsChat targetPhoneNumberList " + Arrays.toString(targetPhoneNumberList.toArray()));
		ArrayList<String> userTargetPhoneNumberList = SmsHelper.getUserTargetPhoneNumbers(targetPhoneNumberList);

		ArrayList<String> privatePhones = PrivatePhoneListManager.getInstance().getPrivatePhoneNumbers();
		if (privatePhones.size() == 0) {
			boolean hasUserCountry = SmsHelper.hasUserCountryNumber(userTargetPhoneNumberList);
			int userCountryCode = DtUtil.getCountryCodeForSMS();
			DTLog.d("MessageComposeActivity", "has userTargetPhoneNumber " + hasUserCountry + " countryCode " + userCountryCode);
			// With no private number, a target in the user's own country, or an SMS country code
			// of 1, sends the user to the US purchase screen.
			if (hasUserCountry || userCountryCode == 1) {
				//no private numbers
				startPrivatePhoneGet();
			} else {
				// With country code 44, targets that need verification lead to the purchase screen
				// with the UK type, and the gateway query is skipped.
				if (userCountryCode == 44) {
					boolean hasUKVerifiy = SmsHelper.needsUKVerification(userTargetPhoneNumberList);
					if (hasUKVerifiy) {
						Intent intentForPrivatePhoneNumberPurchase = new Intent(context, PrivatePhoneGetActivity.class);
						intentForPrivatePhoneNumberPurchase.putExtra("TypeUI", 3);
						intentForPrivatePhoneNumberPurchase.putExtra(PrivatePhoneGetActivity.initKeyExtra, PrivatePhoneGetActivity.TYPE_UK);
						context.startActivity(intentForPrivatePhoneNumberPurchase);
						return;
					}
				}

				querySmsGateway("140800000000", userTargetPhoneNumberList);
			}
		} else if (privatePhones.size() == 1) {
			String fromNumber = privatePhones.get(0);

			boolean smsAvailable = PrivatePhoneManager.getInstance().getAvailableSmsCount(fromNumber) > 0;
			if (smsAvailable) {
				SmsHelper.startSmsChat(context, fromNumber);
			} else {
				querySmsGateway(fromNumber, userTargetPhoneNumberList);
			}
		} else {
			// The picker receives the target list and any shared media, so it can carry on the
			// send by itself.
			Intent data = createSmsSelectIntent();
			data.putExtra("targetPNList", userTargetPhoneNumberList);
			context.startActivityForResult(data, 7000);
		}
	}

	/**
	 * Copies the action, type and shared streams onto the picker intent. This happens only when
	 * the launch intent has both an action and a type, so a plain launch passes no media.
	 */
	private Intent createSmsSelectIntent() {
		Intent data = new Intent(context, SmsSelectPrivatePhoneNumberActivity.class);
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();
		if (action != null && type != null) {
			data.setAction(action);
			data.setType(type);
			if (action.equals(Intent.ACTION_SEND)) {
				Bundle bundle = new Bundle();
				Parcelable select = intent.getParcelableExtra(Intent.EXTRA_STREAM);
				bundle.putParcelable(Intent.EXTRA_STREAM, select);
				data.putExtras(bundle);
			} else if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
				ArrayList<Parcelable> selects = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
				data.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selects);
			}
		}
		return data;
	}

	/**
	 * Looks up which targets can be reached from fromNumber. When every target's status is already
	 * known, it either starts the chat at once or shows the no-gateway tip. Otherwise it asks the
	 * server about the unknown targets and continues in the callback.
	 */
	private void querySmsGateway(String fromNumber, ArrayList<String> userTargetPhoneNumberList) {
		ArrayList<String> needQueryList = SmsHelper.getNeedQueryList(userTargetPhoneNumberList, fromNumber);
		ArrayList<String> hasVerifiedNotAvailabeList = SmsHelper.getNotAvailableList(userTargetPhoneNumberList, fromNumber);

		DTLog.i("MessageComposeActivity", "querySmsGatewayOfTargetPhoneNumbersAndStartSmsChat need query size = " + needQueryList.size() + " not available list size = " + hasVerifiedNotAvailabeList.size());

		if (needQueryList.size() == 0) {
			ArrayList<String> smsGatewayAvailableList = SmsHelper.getSmsGatewayAvailableList(userTargetPhoneNumberList, fromNumber);
			DTLog.i("MessageComposeActivity", " smsGatewayAvailableList " + Arrays.toString(smsGatewayAvailableList.toArray()));

			if (smsGatewayAvailableList.size() > 0) {
				MessageManager.getInstance().setComposeActivity(context);
				Intent intent = getIntent();
				// A spinner is shown only for launches with an action, such as a share, while the
				// chat screen starts.
				if (intent.getAction() != null) {
					showLoading(R.string.wait);
				}
				SmsHelper.startSmsChat(this, fromNumber, smsGatewayAvailableList);
				finish();
			} else {
				SmsHelper.showNoSmsGatewayTip();
			}

		} else {
			// The activity and callback are set before the query starts so that the result is
			// delivered here. onDestroy clears both.
			ContactCallbackManager.getInstance().setActivity(this);
			ContactCallbackManager.getInstance().setCallback(new ContactCallback() {

				@Override
				public void onGetSmsGateway(final ArrayList<String> smsGatewayAvailableList, String fromNumber) {        
					ArrayList<String> copyedList = smsGatewayAvailableList;
					DTLog.i("MessageComposeActivity", "onGetSmsGateway query complete need query size = " + copyedList.size());
					if (smsGatewayAvailableList.size() > 0) {
						MessageManager.getInstance().setComposeActivity(MessageComposeActivity.this);
						Intent intent = getIntent();
						if (intent.getAction() != null) {
							showLoading(R.string.wait);
						}

						SmsHelper.startSmsChat(MessageComposeActivity.this, fromNumber, copyedList);
						finish();
					} else {
						SmsHelper.showNoSmsGatewayTip();
					}
				}

				@Override
				public void onGetSmsGatewayFail(String errorMsg) {
					SmsHelper.showNoSmsGatewayTip();
					finish();
				}
			});
			ContactCallbackManager.getInstance().querySmsGateway(needQueryList, fromNumber);
		}
	}

	/**
	 * Lists the questionable numbers and asks whether to go on. Two numbers, for example, appear
	 * as the first formatted number, a comma, then the second. Cancel does nothing. Continue runs
	 * confirmRunnable, which sends to the valid targets.
	 */
	private void confirmFormatDialog(final ArrayList<String> invalidPhoneNumbers, final Runnable confirmRunnable) {
		if (invalidPhoneNumbers == null || invalidPhoneNumbers.size() == 0) {
			return;
		}
		Activity act = DTApplication.getInstance().getCurrentActivity();
		if (DTApplication.getInstance().isInBackground() || act == null) {
			return;
		}

		String content = "";
		if (invalidPhoneNumbers.size() == 1) {
			String currentPhoneNumber = invalidPhoneNumbers.get(0);
			content = getString(R.string.sms_incorrect_format_phone_number_continue, DtUtil.getFormatedPrivatePhoneNumber(currentPhoneNumber));
		} else if (invalidPhoneNumbers.size() > 1) {
			String currentPhoneNumber = DtUtil.getFormatedPrivatePhoneNumber(invalidPhoneNumbers.get(0));
			for (int i = 1; i < invalidPhoneNumbers.size(); i++) {
				currentPhoneNumber += ", " + DtUtil.getFormatedPrivatePhoneNumber(invalidPhoneNumbers.get(i));
			}

			content = getString(R.string.sms_incorrect_format_phone_numbers_continue, currentPhoneNumber);
		}

		MessageDialog.show(act,
				act.getResources().getString(R.string.info),
				content,
				null,
				act.getResources().getString(R.string.cancel),
				new Runnable() {
					@Override
					public void run() {
					}
				},
				act.getResources().getString(R.string.btn_continue),
				new Runnable() {
					@Override
					public void run() {
						if (confirmRunnable != null) {
							confirmRunnable.run();
						}
					}
				});
	}

	/**
	 * Shows an OK-only error for one bad number. A null input, or an app in the background, shows
	 * nothing.
	 */
	private void showInvalidNumberDialog(String todoString) {
		if (todoString != null) {
			Activity act = DTApplication.getInstance().getCurrentActivity();
			if (DTApplication.getInstance().isInBackground() || act == null) {
				return;
			}
			String content = getString(R.string.sms_incorrect_format_phone_number, DtUtil.getFormatedPrivatePhoneNumber(todoString));
			MessageDialog.show(act,
					act.getResources().getString(R.string.info),
					content,
					null,
					act.getResources().getString(R.string.ok),
					new Runnable() {
						@Override
						public void run() {
						}
					});
		}
	}

	/**
	 * Only an OK result with data from the request code 7000 picker is handled. Any other result
	 * is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (data != null) {
				switch (requestCode) {
				case 7000:
					onPrivatePhoneSelected(data);
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onAddGroupResponse(DTAddGroupResponse response,
			DTAddGroupCmd cmd) {
		DTLog.d("MessageComposeActivity", String.format("onAddGroupResponse errCode(%d) cookie(%d)",
				response.getErrCode(), response.getCommandCookie()));
		dismissLoading();
		// Any add-group response hides the spinner, but only a response whose cookie this activity
		// queued in startElraniaChat goes on to open a chat and finish. Responses to groups added
		// elsewhere are ignored here.
		if (!pendingCookies.contains(response.getCommandCookie())) {
			DTLog.d("MessageComposeActivity", String.format("onAddGroupResponse can't find cookie"));
			return;
		}

		// An error code of 0 means the group was created. The group chat opens only when its
		// conversation already exists locally, and the screen closes either way for a matched
		// cookie.
		if (response.getErrCode() == 0) {
			String gid = String.valueOf(response.getGroupID());
			if (ConversationManager.getInstance().getConversation(gid) != null) {
				MessageManager.getInstance().startGroupChat(gid, (GroupModel) null, (Activity) context);
			}
		}
		finish();
	}

	/**
	 * The group update, delete and rename callbacks below are required by GroupResponseListener
	 * and do nothing here, since this screen acts only on add-group responses.
	 */
	@Override
	public void onUpdateGroupUsersResponse(DTUpdateGroupUsersResponse resp,
			DTUpdateGroupUsersCmd cmd) {
	}

	@Override
	public void onUpdateGroupUsersResponse(
			DTUpdateGroupUsersResponse response,
			ArrayList<Long> userIds) {
	}

	@Override
	public void onDelGroupResponse(DTDelGroupResponse response) {
	}

	@Override
	public void onUpdateGroupNameResponse(DTUpdateGroupNameResponse response) {
	}
	/**
	 * The picker screen has already taken over the send, so this screen only closes.
	 */
	private void onPrivatePhoneSelected(Intent data) {
		DTLog.d("MessageComposeActivity", "onAcitivtyForSelectPrivatePhoneNumberResult ");
		finish();
	}
}
