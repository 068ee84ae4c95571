/*
 * Finds other users from up to three inputs (an ID, a phone number with the chosen country code,
 * and an email), sends them as one key list through ContactCacheManager.searchUsers, and renders
 * the answer. The search reply comes back as an EventCenter event. It either builds one result row
 * per distinct user or, when the result list is null, picks a follow-up dialog from what was
 * typed. Head images arrive as a second event and are passed to resultHandler with their user id.
 * Each row keeps its user id in a text view that refreshCallButtons reads back later. The
 * EventCenter listeners, the broadcast receiver, pending handler messages and the credit timer are
 * released in onDestroy.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.call.CallManager;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.call.DTCall.CallState;
import me.elrania.app.im.callback.ContactCallback;
import me.elrania.app.im.callback.ContactCallbackManager;
import me.syvovik.app.im.datatype.DTDownloadHeadImgResponse;
import me.syvovik.app.im.datatype.DTSearchItem;
import me.syvovik.app.im.datatype.DTSearchItemReponse;
import me.syvovik.app.im.datatype.DTSearchUserResponse;
import me.syvovik.app.im.datatype.DTUserInfo;
import me.elrania.app.im.dialog.ConfirmDialog;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgDownloadRequest;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.headimg.HeadImgMgr.HeaderType;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ActivationReporter;
import me.elrania.app.im.manager.ContactCacheManager;
import me.elrania.app.im.manager.ContactLookup;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.EventCenter;
import me.elrania.app.im.manager.ProfileManager;
import me.elrania.app.im.manager.ResponseListener;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.profile.ProfileVersionMapper;
import me.elrania.app.im.task.DTTask.TaskType;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.ContactUtil;
import me.elrania.app.im.util.CountryUtil;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.DTBase64;
import me.elrania.app.im.util.DTSystemContext;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ImageCompressConfig;
import me.elrania.app.im.view.LoadingDialog;

/**
 * Lets the user search for others by Elrania ID, phone number or email, and lists matches with
 * call, message or invite actions. Search responses and head images arrive through EventCenter
 * events 516 and 275.
 */
public class ContactsFindFriends extends DTActivity implements View.OnClickListener, ResponseListener{
	private LinearLayout backButton;
	private LinearLayout searchLayout;
	private LinearLayout resultLayout;
	private LinearLayout findLayout;
	private Button searchButton;
	private EditText elraniaIdInput;
	private TextView countryText;
	private EditText phoneInput;
	private TextView resultNoticeText;
	private LinearLayout resultItemsLayout;
	private Button finishButton;
	private TextView titleText;
	EditText emailInput;
	
	/**
	 * Progress dialog shown while a search is pending; it is dismissed when the search reply
	 * arrives and again in onDestroy.
	 */
	LoadingDialog progressDialog4;
	
	String encodeCountryCode = "";
	String encodeAreaCode = "";
	/**
	 * Country code digits joined with the typed phone number, overwritten by each doSearch call
	 * before hashing; for "(+86)" and "13800000000" it holds "8613800000000".
	 */
	private String searchPhoneKey = "";
	/**
	 * Email of the last search whose address passed validation; a later search without an email
	 * leaves the old value in place.
	 */
	private String searchEmail = "";
	/**
	 * Country calling code as digits, set from the system country at start and from the country
	 * picker; showInviteDialog and the 516 branch of handleEvent read it.
	 */
	String countryCode;
	/**
	 * What codes for resultHandler: 2 marks the delayed search timeout posted by doSearch, and 3
	 * carries a downloaded head image.
	 */
	private final int resultTypeFirst = 2;
	private final int resultTypeSecond = 3;	
	
	/**
	 * Links a result row's user id to its photo view, so a head image that arrives later can be
	 * matched to its row.
	 */
	private class SearchResultHolder {
		long userId;
		ImageView photoView;
	}
	/**
	 * Cleared and refilled for each result list, with one entry per rendered row in display order.
	 */
	private ArrayList<SearchResultHolder> resultHolders = new ArrayList<ContactsFindFriends.SearchResultHolder>();
	/**
	 * Holds this activity; showInviteDialog passes it as the dialog owner.
	 */
	Activity activity;
	/**
	 * Bundle key under which handleEvent stores the user id next to a head image message.
	 */
	private final String headUserIdTag = "tag_result_head_userid";
	/**
	 * Holds at most one timer and is null whenever the timer is stopped.
	 */
	private DTTimer creditTimer = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		AnalyticsTracker.getInstance().trackPage("find_friends");
		setContentView(R.layout.contacts_find_add);
		activity = this;
		
		backButton = (LinearLayout)findViewById(R.id.contacts_find_add_back);
		searchLayout = (LinearLayout)findViewById(R.id.contacts_find_add_search_layout);
		
		searchButton = (Button)findViewById(R.id.contacts_find_add_search);
		elraniaIdInput = (EditText)findViewById(R.id.contacts_find_add_elrania_id);
		elraniaIdInput.setHint(getString(R.string.contact_elrania_find_add_elrania_hint));
		countryText = (TextView)findViewById(R.id.contacts_find_add_country);
		phoneInput = (EditText)findViewById(R.id.contacts_find_add_phone);
		findViewById(R.id.contacts_find_rl_add_country).setOnClickListener(this);
		resultNoticeText = (TextView)findViewById(R.id.contacts_find_add_result_notice);
		resultItemsLayout = (LinearLayout)findViewById(R.id.contacts_find_add_result_items);
		finishButton = (Button)findViewById(R.id.finish_btn);
		resultLayout = (LinearLayout)findViewById(R.id.ll_find_result);
		
		titleText = (TextView)findViewById(R.id.tv_contacts_find_title);	
		findLayout = (LinearLayout)findViewById(R.id.ll_find);
		
		emailInput = (EditText)findViewById(R.id.et_contacts_find_add_email);

		// Starts in search-form mode, which also sets the default title.
		setResultMode(false);
		applyStoredLanguage();
		bindListeners();
		progressDialog4 = new LoadingDialog(this);
		
		// Subscribes to search replies (516) and head image replies (275); removeListener in
		// onDestroy drops both.
		EventCenter.getInstance().addListener(516, this);
		EventCenter.getInstance().addListener(275, this);	
		
		// One receiver is registered for six actions; the single unregisterReceiver call in
		// onDestroy removes it from all of them.
		registerReceiver(resultReceiver, new IntentFilter(
				BroadcastActions.ACTION_1) );
        registerReceiver(resultReceiver, new IntentFilter(
        		BroadcastActions.ACTION_2) );
        registerReceiver(resultReceiver, new IntentFilter(
                BroadcastActions.ACTION_3) );
        registerReceiver(resultReceiver, new IntentFilter(
                BroadcastActions.ACTION_4) );
        registerReceiver(resultReceiver, new IntentFilter(
                BroadcastActions.ACTION_5) );
        registerReceiver(resultReceiver, new IntentFilter(
                BroadcastActions.ACTION_6) );
  
	}
	
	/**
	 * Shows the device's country code from DTSystemContext as "Name(+cc)", for example
	 * "Name(+86)", and sets countryCode to "86"; doSearch later parses the digits back out of this
	 * label.
	 */
	public void applyStoredLanguage() {
		DTApplication.getInstance().getResources().getString(R.string.default_country_name);
		short cc = DTSystemContext.getCountryCode();
		String countryName = CountryUtil.getCountryName(cc);
		countryText.setText(countryName + "(+" + cc + ")");
		countryCode = String.valueOf(cc);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		// Back first leaves result mode when results are visible, so a second press is needed to
		// close the screen.
		if(id == R.id.contacts_find_add_back) {
			if(resultLayout.isShown()) {
				setResultMode(false);
			} else {
				finish();
			}
		} else if(id == R.id.contacts_find_add_search_layout) {
			AnalyticsTracker.getInstance().trackEvent("addFriends", "searchBtn", 0L);
			// Only the ID and phone fields have their keyboard hidden before the search starts.
			CurrencyUtil.hideKeyboard(this, elraniaIdInput);
			CurrencyUtil.hideKeyboard(this, phoneInput);
	    	doSearch();
		} else if(id == R.id.finish_btn) {
			finish();
			// The broadcast is sent after finish() so other components learn that the find-friends
			// flow ended.
			DTApplication.getInstance().sendBroadcast(new Intent(BroadcastActions.ACTION_FIND_FRIENDS_DONE));
		} else if(id == R.id.contacts_find_rl_add_country) {
			// Passes the label text before the "+", so "China(+86)" sends "China(" as the current
			// name; request code 2020 must match the case in onActivityResult.
			String countryName=countryText.getText().toString().split("\\+")[0];
			SelectCountryActivity.startSelect(ContactsFindFriends.this, countryName, 2020);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick with request code 2020 changes the country; a cancelled picker
		// leaves the label and countryCode unchanged.
		if (resultCode == RESULT_OK) {
			switch(requestCode){
				case 2020:
					String country_name=data.getStringExtra("CountryName");
					String country_code=data.getStringExtra("CountryCode");
					setCountry(country_name, country_code);
					break;
			}
		}
	}
	/**
	 * Stops any running timer first, then builds a fresh 10-second (10 * 1000 ms) DTTimer; because
	 * stopCreditTimer nulls the field, the null check always creates a new timer.
	 */
	public void startCreditTimer() {
		DTLog.i("ContactsFindFriends", "invite creidt start timer");
		stopCreditTimer();
		if(creditTimer == null) {
    		creditTimer = new DTTimer(10 * 1000, false, new CreditTimerCallback(this));
    	}
		creditTimer.start();
	}
	
	/**
	 * Does nothing when no timer exists; onDestroy also calls it.
	 */
	public void stopCreditTimer() {
		DTLog.i("ContactsFindFriends", "invite creidt stop timer");
		if(creditTimer != null) {
    		creditTimer.stop();
    		creditTimer = null;
    	}
	} 
	/**
	 * Updates both the label and countryCode. doSearch parses the label's digits and handleEvent
	 * parses countryCode as a short, so code should contain digits only.
	 */
	public void setCountry(String name, String code) {
		countryText.setText(name + "(+" + code + ")");
		countryCode = code;
	}
	/**
	 * Field initialisers run before onCreate, so the receiver exists by the time onCreate
	 * registers it.
	 */
	private BroadcastReceiver resultReceiver = new ContactsFindReceiver(this);
	
	private void bindListeners() {
		backButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		
		// The search row starts unclickable; the focus listener is shared by the ID and phone
		// fields, while the email field gets only a text watcher.
		searchLayout.setClickable(false);
		
		View.OnFocusChangeListener focusListener = new FocusChangeListener(this);
		
		elraniaIdInput.setOnFocusChangeListener(focusListener);
		phoneInput.setOnFocusChangeListener(focusListener);
		
		elraniaIdInput.addTextChangedListener(new ElraniaIdWatcher(this));
		phoneInput.addTextChangedListener(new PhoneNumberWatcher(this));
		emailInput.addTextChangedListener(new EmailWatcher(this));
		
	}
	
	/**
	 * When enabled, the row is clickable with white text; when disabled, it is unclickable with
	 * the gray text color resource.
	 */
	private void setSearchEnabled(boolean enable) {
		if(enable) {
			searchLayout.setClickable(true);
			searchButton.setTextColor(0xffffffff);
		} else {
			searchLayout.setClickable(false);
			searchButton.setTextColor(getResources().getColor(R.color.btn_top_blue_gray_text_color));
		}
	}
	
	// Search types: 3 = Elrania ID, 2 = hashed phone number, 1 = hashed email
	private void doSearch() {
		String elraniaId = elraniaIdInput.getText().toString();
		
		// Each qualifying field adds one DTSearchItem, so one request can carry up to three keys.
		ArrayList<DTSearchItem> searchTypeKeys = new ArrayList<DTSearchItem>();
		
		// The Elrania ID is searched only at 6 to 20 characters. IDs of other lengths are left
		// out without any message.
		if(elraniaId.length() > 5 && elraniaId.length() < 21) {
			DTSearchItem key = new DTSearchItem();
			key.setSearchType(3);
			key.setSearchKey(elraniaId);
			searchTypeKeys.add(key);
		}
		
		// The country code is read from the label, not from countryCode; stripping non-digits from
		// "Name(+86)" leaves "86", so the label must keep the code digits.
		String countryCode1 = countryText.getText().toString();
		String num = countryCode1.replaceAll("[^\\d]*", "");
		int countryCode = Integer.parseInt(num);
		
		String phoneNum = phoneInput.getText().toString().trim();
		
		// The key is hashed with DtUtil.md5HexDigest over code plus number, e.g. "86" +
		// "13800000000"; it is computed and stored even when the phone field is empty.
		searchPhoneKey = countryCode + phoneNum;
		String sha1Key = DtUtil.md5HexDigest(searchPhoneKey);
		
		// The phone key is added before validation; if checkPhoneNumber then rejects the number,
		// the whole search is skipped, not just this key.
		if (!phoneNum.isEmpty()) {
			DTSearchItem key = new DTSearchItem();
			key.setSearchType(2);		
			key.setSearchKey(sha1Key);
			searchTypeKeys.add(key);
		}
	
		// checkPhoneNumber returns true when a rule fails, so this block runs only when the phone
		// is empty or passes every check.
		if(phoneNum.isEmpty() || !checkPhoneNumber(countryCode, phoneNum)) {
		
			String email=emailInput.getText().toString().trim();
			boolean emailInvalid = false;
			// A non-empty email must pass ContactUtil.isEmailValid. An invalid email blocks the
			// whole search, while an empty one only adds no key.
			if(email!= null && !email.isEmpty()){
				emailInvalid =(!ContactUtil.isEmailValid(email,this));
				if(!emailInvalid){
					searchEmail =email;
					DTSearchItem   key =new DTSearchItem();
					key.setSearchType(1);
					key.setSearchKey(DtUtil.md5HexDigest(email));
					searchTypeKeys.add(key);
				}
			}
			// The request goes out even when searchTypeKeys is empty, for example with a
			// 3-character ID and blank phone and email fields.
			if(!emailInvalid){
				progressDialog4.setMessage(getResources().getString(R.string.searching));
				progressDialog4.setCanceledOnTouchOutside(false);
				progressDialog4.show();
				ContactCacheManager.searchUsers(searchTypeKeys);
				Message msg = Message.obtain();
				// What 2 equals resultTypeFirst; this delayed message fires after
				// ImageCompressConfig.searchDelay unless the 516 reply or onDestroy removes it
				// first.
				msg.what = 2;
				resultHandler.sendMessageDelayed(msg, ImageCompressConfig.searchDelay);
			}
		}
	}
	
	/**
	 * Returns true at the first failed rule, after showing that rule's dialog, and false when the
	 * number passes; a true result stops doSearch.
	 */
	private boolean checkPhoneNumber(int countryCode, String phoneNum) {
		boolean cancel = false;
		// The length must be 7 to 15 characters inclusive, so "123456" fails here while "1234567"
		// moves on to the next check.
		if(phoneNum.length() < 7 || phoneNum.length() > 15) {
			cancel = true;
			MessageDialog.show(this, 
				getResources().getString(R.string.phone_num_wrong_title), 
				getResources().getString(R.string.phone_num_incorrect_content), 
				null,
	    		getResources().getString(R.string.ok),
	    		new PhoneIncorrectDialogListener(this));
			return cancel;
		}
		
		// This check runs only after the length passes, so "0123456" gets the leading-zero dialog.
		if(phoneNum.startsWith("0")) {
			cancel = true;
			MessageDialog.show(this, 
					getResources().getString(R.string.phone_num_wrong_title), 
					getResources().getString(R.string.phone_num_wrong_prefix_content, "0"),
					null,
		    		getResources().getString(R.string.ok),
		    		new PhonePrefixDialogListener(this));
			return cancel;
		}
		
		// Country code 54 adds one rule that rejects a leading 9, so "9123456" fails for 54 but
		// passes for other codes.
		if(countryCode == 54) {
			if(phoneNum.startsWith("9")) {
				cancel = true;
				MessageDialog.show(this, 
						getResources().getString(R.string.phone_num_wrong_title), 
						getResources().getString(R.string.phone_num_wrong_prefix_content, "9"),
						null,
			    		getResources().getString(R.string.ok),
			    		new NinePrefixDialogListener(this));
				return cancel;
			}
		}
		
		return cancel;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(progressDialog4!=null){
			progressDialog4.dismiss();
		}
		
		unregisterReceiver(resultReceiver);
		stopCreditTimer();
		// Removing both codes means no queued search timeout or head image message is delivered
		// after destruction.
		resultHandler.removeMessages(resultTypeFirst);
		resultHandler.removeMessages(resultTypeSecond);
		EventCenter.getInstance().removeListener(this);
		// Clears the shared callback manager and sets its callback to null when the screen is
		// destroyed.
		ContactCallbackManager.getInstance().clear();
		ContactCallbackManager.getInstance().setCallback((ContactCallback) null);
	}
	

	/**
	 * Created during construction, like resultReceiver; doSearch and handleEvent post messages to
	 * it.
	 */
	private Handler resultHandler = new ResultHandler(this);
	@Override
	public void handleEvent(int eventType, Object eventObj) {
		switch (eventType) {
		// Only a successful download is forwarded. The Base64 photo is decoded here and sent as
		// bytes in msg.obj, with the user id in the bundle, so the image can be matched to a row.
		case 275:
			DTDownloadHeadImgResponse ret = (DTDownloadHeadImgResponse)eventObj;
			if( ret.getErrCode()==0 ){	
				byte[] photo = DTBase64.decode(ret.getHeadPhoto(), 0);
				long userId = ret.getUesrID();
				Message msg = Message.obtain();
				msg.what=resultTypeSecond;
				msg.obj=photo;
				Bundle param = new Bundle();
				param.putLong(headUserIdTag, userId);
				msg.setData(param);
				resultHandler.sendMessage(msg);
			}
			break;
		// With error code 0 and a result list, the rows are built; with a null list, the typed
		// inputs choose a dialog. Any other error code only closes the progress dialog and cancels
		// the timeout below.
		case 516:
			DTSearchUserResponse response  = (DTSearchUserResponse)eventObj;
            System.out.println("===DTSearchUserResponse===="+response.getErrCode());
            if (response.getErrCode() == 0) {
                if (progressDialog4 != null) {
                    progressDialog4.dismiss();
                }
                resultHandler.removeMessages(resultTypeFirst);
                ArrayList<DTSearchItemReponse> searchResult = response.getSearchResult();
                if (searchResult != null) {
                	showSearchResults(response.getSearchResult());
                } else {
                	String phoneText = phoneInput.getText().toString().trim();
                	String countryCodeDisplay = countryText.getText().toString().trim().replaceAll("\\D", "");
                	String elraniaId = elraniaIdInput.getText().toString().trim();
                	String email = emailInput.getText().toString().trim();
                	// The first matching case wins. An ID with no phone gives the no-match
                	// warning. A phone that ActivationReporter rejects gives the add-friend dialog
                	// if it starts with the label's digits (e.g. "(+1)" and "15551234567"), or the
                	// phone warning otherwise. A valid email gives the email dialog, and anything
                	// else gives the invite dialog.
                	if (phoneText.isEmpty() && (!elraniaId.isEmpty())) {                		
                		showNoMatchWarning();
                	} else if (!(phoneText.isEmpty()) && 
                			!(ActivationReporter.isPhoneNumberValid(Short.valueOf(countryCode), phoneText))) {
                		if (phoneText.startsWith(countryCodeDisplay)) {
                			showAddFriendDialog(countryCodeDisplay, phoneText);
                		} else {
                			showPhoneNumberWarning(phoneText);
                		}
                	} else if (!email.isEmpty() && ContactUtil.isEmailValid(email)) {
                		showEmailMatchDialog(email);
                	} else {
                		showInviteDialog(phoneText);
                	}
                }
            }
            // Runs for every 516 reply whatever its error code, so a failed search still clears
            // the spinner and the timeout.
            if (progressDialog4 != null) {
                progressDialog4.dismiss();
            }
            resultHandler.removeMessages(resultTypeFirst);
			break;

		default:
			break;
		}
	}
	
	/**
	 * The No listener gets only the activity; only the Yes listener receives the email.
	 */
	private void showEmailMatchDialog(final String email) {
		MessageDialog.show(this, 
				getString(R.string.contact_find_email_result_warning_title),
				getString(R.string.contact_find_email_result_warning_content, email),
				null,
				getString(R.string.no),
				new EmailNoActionListener(this),
				getString(R.string.yes),
				new EmailConfirmListener(this, email));
	}

	@Override
	public void onEventFallback(int eventType, Object eventObj) {

	}
	
	
	/**
	 * Linear scan that returns the first holder with this user id, or null when no current row has
	 * it.
	 */
	private SearchResultHolder findResultItem(long userId) {
		for(int i = 0;i < resultHolders.size(); i++) {
			SearchResultHolder h = resultHolders.get(i);
			if(userId == h.userId) {
				return h;
			}
		}
		return null;
	}
	
	private void showNoMatchWarning() {
		MessageDialog.show(this,
				getString(R.string.warning), 
				getString(R.string.no_matching_elrania_user_notice), 
				null, 
				getString(R.string.ok), 
				new NoMatchOkListener(this));
	}
	
	/**
	 * The message text is filled with countryCode and the typed phone; only the Yes listener gets
	 * the phone text.
	 */
	private void showInviteDialog(final String phoneText) {
		MessageDialog.show(activity, 
				getString(R.string.no_mating_user_found), 
				getString(R.string.no_mating_user_found_content, countryCode, phoneText), 
				null, 
				getString(R.string.no), 
				new InviteCancelListener(this),
				getString(R.string.yes), 
				new InviteConfirmListener(this, phoneText));		
	}
	
	/**
	 * The OK listener receives the number; the Cancel listener gets only the activity.
	 */
	final void showPhoneNumberWarning(final String num) {
		MessageDialog.show(this,
				getString(R.string.warning),
				getString(R.string.looks_phone_number_content),
				null,
				getString(R.string.cancel),
				new PhoneWarningCancelListener(this),
				getString(R.string.ok),
				new PhoneWarningConfirmListener(this, num));
	}
	
	/**
	 * The counts in the title and notice come from the list as received, before
	 * removeDuplicateResults trims it, so they can exceed the number of rows drawn.
	 */
	private void showSearchResults(ArrayList<DTSearchItemReponse> searchResult) {		
		setResultMode(true);
		
		backButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);	
		
		resultItemsLayout.removeAllViews();
		
		String resultTitle=getResources().getString(R.string.contacts_find_add_result_title);
		String resultNotice=getResources().getString(R.string.contacts_find_add_result_notice);
		titleText.setText(String.format(resultTitle, searchResult.size()));	
        // The "myself" notice applies only to a single result whose user id (not public id) equals
        // the current user's; addResultRow can still replace the notice when a row matches the
        // current public id.
        if((searchResult.size()==1)&&(  searchResult.get(0).getSearchedUser().getUserId()==Long.parseLong(UserManager.getInstance().getUserIdString()))){
           resultNoticeText.setText(R.string.contacts_find_add_result_notice_myself);
        }else{
           resultNoticeText.setText(String.format(resultNotice, searchResult.size()));
        }
		
		// Deduplication changes searchResult in place; resultHolders is cleared just before the
		// rows are rebuilt, so the holders match the current rows.
		ArrayList<DTSearchItemReponse> searchResultWithoutRepeat=removeDuplicateResults(searchResult);
		resultHolders.clear();
		for (DTSearchItemReponse result : searchResultWithoutRepeat) {
			addResultRow(result);
		}
	}
	
	// Removes entries that share a public user id with another entry
	private ArrayList<DTSearchItemReponse> removeDuplicateResults(ArrayList<DTSearchItemReponse> searchResult) {
		
		// Keeps the first entry for each public id. j walks down from the end, so a removal never
		// shifts an index still to be checked; ids [5, 7, 5, 5] become [5, 7].
		for( int i=0;i<searchResult.size();i++ ){
			 for(int j=searchResult.size()-1;j>i;j--){
				 if( (searchResult.get(i).getSearchedUser().getPublicUserId()==searchResult.get(j).getSearchedUser().getPublicUserId() )&&(i!=j) ){
					 searchResult.remove(j);
				 }
			 }
			
		}
		
		return searchResult;
	}
	
	private void addResultRow(DTSearchItemReponse searchItemReponse) {
		DTUserInfo info = searchItemReponse.getSearchedUser();	
		final long userId = info.getUserId();
		String userName = info.getDisplayName();
		final long publicUserId = info.getPublicUserId();
		DTSearchItem searchItem = searchItemReponse.getSearchItem();	
        
		int searchType = searchItem.getSearchType();
		searchItem.getSearchKey();
		String strCountryCode = String.valueOf(info.getCountryCode());
		String strCountryName = CountryUtil.getCountryNameForCode(strCountryCode);
        final Long userIdObj = userId;
        // A head image download task is queued only when the task manager has none for this user
        // id; its size comes from the profile version through ProfileVersionMapper.
        if (DTApplication.getInstance().getTaskManager().findTask(userIdObj ,TaskType.DOWNLOAD_HEADIMG) == null) {
			int px =  ProfileVersionMapper.mapProfileVersion(info.getProfileVersionCode());
			HeadImgDownloadRequest headTask = new HeadImgDownloadRequest(userId,px);
			DTApplication.getInstance().getTaskManager().addTask(headTask);
		} else {
			DTLog.d("ContactsFindFriends", "User userId " + userId + " userName = " + userName 
					+ " has download head image already");
		}
		
		LayoutInflater inflate = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View item = inflate.inflate(R.layout.find_result_item, null);
		
		ImageView photoView = (ImageView)item.findViewById(R.id.find_result_photo);
		SearchResultHolder holder = new SearchResultHolder();
		holder.userId = userId;
		holder.photoView = photoView;
		// The holder is registered as soon as the photo view exists, before the rest of the row is
		// filled.
		resultHolders.add(holder);
		TextView nameText = (TextView)item.findViewById(R.id.find_result_name);
		LinearLayout textNameIdLayout=(LinearLayout)item.findViewById(R.id.find_result_name_id_layout);
		TextView nameKeyText = (TextView)item.findViewById(R.id.find_result_key);
		TextView nameValueText = (TextView)item.findViewById(R.id.find_result_value);
		TextView countryKeyText = (TextView)item.findViewById(R.id.find_result_country_key);
		TextView countryValueText = (TextView)item.findViewById(R.id.find_result_country_value);
		final LinearLayout  btnLayout = (LinearLayout)item.findViewById(R.id.find_result_btn_layout);
		RelativeLayout phoneLayout = (RelativeLayout)item.findViewById(R.id.find_result_phone_layout);
		RelativeLayout msgLayout = (RelativeLayout)item.findViewById(R.id.find_result_msg_layout);
		
		ImageView phoneView = (ImageView)item.findViewById(R.id.find_result_phone);
		ImageView msgView = (ImageView)item.findViewById(R.id.find_result_msg);
		Button inviteButton = (Button)item.findViewById(R.id.find_result_invite);
		TextView useridTextView=(TextView)item.findViewById(R.id.find_Userid);
		TextView textNameIdTextView=(TextView)item.findViewById(R.id.find_result_name_id_text);
		textNameIdTextView.setText(DTApplication.getInstance().getString(R.string.elrania_id));
       
        
        // A row whose public id equals the current user's shows "me" and hides the call and
        // message actions. It also replaces the result notice with find_yourself and loads the
        // user's own head image.
        if (publicUserId == Long.parseLong(UserManager.getInstance().getPublicUserIdString())) {
			nameText.setText(R.string.me);
			nameText.setVisibility(View.VISIBLE);
			phoneLayout.setVisibility(View.GONE);
			msgLayout.setVisibility(View.GONE);
			// The user id is written into find_Userid as text; refreshCallButtons later reads it
			// back from this view to wire each row.
			useridTextView.setText(""+userId);
			resultNoticeText.setText(R.string.find_yourself);
			HeadImgMgr.getInstance().loadHeadImg(ProfileManager.getProfile().getUserID(), HeaderType.Elrania,
					photoView, ProfileManager.getProfile().getFullName());
        } else {
			useridTextView.setText(""+userId);
			ContactListItemModel contact = ContactLookup.findContactByUserId(userId);
			
			// Users not found in local contacts get an invite button; known contacts get the
			// button layout with the contact's name and photo.
			if(contact == null) {
				// With no display name, the row shows the Elrania ID label followed by a space
				// and the public id, for example "label 12345".
				if("".equals(userName)) {
                    textNameIdTextView.setText(textNameIdTextView.getText().toString() + " " + publicUserId);
					nameKeyText.setVisibility(View.GONE);
					nameValueText.setVisibility(View.GONE);
					textNameIdLayout.setVisibility(View.VISIBLE);
				} else {
					nameText.setText(userName);
					nameText.setVisibility(View.VISIBLE);
				}
				inviteButton.setVisibility(View.VISIBLE);
				HeadImgMgr.getInstance().loadHeadImg(userId, HeaderType.Elrania, photoView, userName);
			} else {
				nameText.setText(contact.getContactNameForUI());
				nameText.setVisibility(View.VISIBLE);
				btnLayout.setVisibility(View.VISIBLE);
				DTCall call = CallManager.getInstance().getCurrentCall();
    			// Shows the calling icon only when the current call is with this contact and is in
    			// progress or still calling; otherwise the layout's icon stays.
    			if(call != null) {
    				if(Long.valueOf(call.getUserId()) == contact.getUserId()){
    					if(call.isCallInProgress() || call.getCallState() == CallState.CALLING)
    						phoneView.setImageResource(R.drawable.contacts_calling);
    				}
    			}
				HeadImgMgr.getInstance().loadHeadImg(contact.getContactId(), contact.getUserId(), contact.getSocialID(), contact.getPhotoUrl(),
						photoView);
			}
			
        }
        
		// These listeners receive the user id and are attached to every row, including the user's
		// own row whose layouts are hidden.
		phoneLayout.setOnClickListener(new ResultPhoneClickListener(this, userId));
		msgLayout.setOnClickListener(new ResultMsgClickListener(this, userId));
		
		inviteButton.setOnClickListener(new ResultInviteClickListener(this, inviteButton, userId));

		resultItemsLayout.addView(item);
		// Search types 1, 2 and 3 fill the same labels: the ID label with the public id and the
		// country label with the name for the user's country code. Any other type leaves the
		// labels as the layout defines them.
		switch(searchType) {
			case 1:	case 2	:
				nameKeyText.setText(DTApplication.getInstance().getString(R.string.elrania_id));
				nameValueText.setText(String.valueOf(publicUserId));
				countryKeyText.setText(DTApplication.getInstance().getString(R.string.country_code));
				countryValueText.setText(CountryUtil.getCountryNameForUi(strCountryName));
				break;	
			case 3	:	
				nameKeyText.setText(DTApplication.getInstance().getString(R.string.elrania_id));
				nameValueText.setText(String.valueOf(publicUserId));
				countryKeyText.setText(DTApplication.getInstance().getString(R.string.country_code));
				countryValueText.setText(CountryUtil.getCountryNameForUi(strCountryName));
				break;
		}
			
	}
	
	/**
	 * Shows either the search form or the result list; only the search-form branch resets the
	 * title, so showSearchResults sets its own title after switching.
	 */
	private void setResultMode(boolean show) {
		if(show) {
			findLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
	
			searchLayout.setVisibility(View.GONE);
		} else {
			findLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
			
			searchLayout.setVisibility(View.VISIBLE);
			titleText.setText(getString(R.string.contacts_find_add_title));
		}
	}
	
	/**
	 * Returns early unless the result list is on screen. For each row it hides invite, shows the
	 * button layout, and wires call and message from the id stored in find_Userid. The calling
	 * icon goes only to the row whose id matches a call in progress or calling; every other row
	 * gets the normal calls icon.
	 */
	public void refreshCallButtons() {
		if(!resultLayout.isShown()) {
			return ;
		}
		if(resultItemsLayout == null) {
			return ;
		}
		
		for(int i = 0;i < resultItemsLayout.getChildCount();i++) {
			View v = resultItemsLayout.getChildAt(i);
			Button inviteBtn = (Button)v.findViewById(R.id.find_result_invite);
			inviteBtn.setVisibility(View.GONE);
			
			ImageView phoneImg = (ImageView)v.findViewById(R.id.find_result_phone);
			ImageView msgImg = (ImageView)v.findViewById(R.id.find_result_msg);
			TextView useridTextView=(TextView)v.findViewById(R.id.find_Userid);
			final LinearLayout btnLayout = (LinearLayout)v.findViewById(R.id.find_result_btn_layout);
			final String userid= useridTextView.getText().toString();
			if(!userid.equals(UserManager.getInstance().getUserIdString())) {
				btnLayout.setVisibility(View.VISIBLE);
			}
			// Every row, the user's own included, ends with its button layout visible.
			btnLayout.setVisibility(View.VISIBLE);
			
			phoneImg.setOnClickListener(new CallButtonListener(this,userid));
			msgImg.setOnClickListener(new MsgButtonListener(this,userid));
			
			DTCall call = CallManager.getInstance().getCurrentCall();
			if(call != null) {
				if(Long.valueOf(call.getUserId()) == Long.parseLong(userid)){
					if(call.isCallInProgress() || call.getCallState() == CallState.CALLING){
						phoneImg.setImageResource(R.drawable.contacts_calling);
					}
					else{
						phoneImg.setImageResource(R.drawable.contacts_calls);
					}
				}
				else{
					phoneImg.setImageResource(R.drawable.contacts_calls);
				}
			}
			else{
				phoneImg.setImageResource(R.drawable.contacts_calls);
			}
		}
	}
    
	/**
	 * The format arguments go phone number first, then country code. The dialog cannot be
	 * dismissed by touching outside, and its buttons get listeners after show.
	 */
	private void showAddFriendDialog(String countryCode, String phoneNum) {
		String msg = String.format(getString(R.string.contact_add_friend_phonenum_content), phoneNum, countryCode);
		ConfirmDialog dlg = new ConfirmDialog(this, R.style.dialog, 
				getString(R.string.contact_add_friend_phonenum_title), 
				msg, getString(R.string.yes), getString(R.string.no));
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();

		dlg.getPositiveButton().setOnClickListener(new AddFriendYesListener(this, dlg, phoneNum));
		
		dlg.getNegativeButton().setOnClickListener(new AddFriendNoListener(this, dlg));
	}
}
