/*
 * Shows the details of one social contact passed in as a serializable extra: name, photo, friend
 * counts and an about text, plus action buttons. bindContact picks between the app-user buttons
 * (call, message, PTT) and the invite and chat buttons based on the contact's user id. onClick
 * routes each tapped id to an action, several of which open another screen and finish this one. A
 * single receiver, registered in onCreate for contact-info and status broadcasts, is unregistered
 * in onDestroy.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import me.elrania.app.im.call.CallDialer;
import me.elrania.app.im.call.CallManager;
import me.elrania.app.im.datatype.DTSocialContactElement;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.headimg.FacebookHeadImageFetcher;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.MessageManager;
import me.elrania.app.im.manager.PttManager;
import me.elrania.app.im.util.ActivityLauncher;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.UserStatusFormatter;
import me.elrania.app.im.view.RecyclingImageView;

public class FacebookDetailActivity extends DTActivity implements View.OnClickListener {
	enum PendingAction {
		NONE,
		PUBLISH_FEED_DIAlOG,
		GET_FRIEND_COUNT
	}

	static String TAG = "FacebookDetailActivity";

	final private int mode = 1;
	
	Handler uiHandler = new UiHandler(this);

	long userId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.contacts_facebook_detail);		

		// Both filters register the same receiver object; the single unregisterReceiver call in
		// onDestroy removes both registrations.
		registerReceiver(receiver, new IntentFilter(BroadcastActions.CONTACT_INFO_CHANGED));
		registerReceiver(receiver, new IntentFilter(BroadcastActions.STATUS_CHANGED));

		// The extra is written by start(). Without it, contact is null and the next line throws.
		contact = (DTSocialContactElement) getIntent().getSerializableExtra("me.elrania.app.im.facebook");

		userId = contact.getUserID();
		mAboutMe = contact.getAboutMe();
		// The about text falls back to the recommend-app string when it is null, empty or the
		// literal text "null".
		if ((mAboutMe == null) || "null".equals(mAboutMe) || 
				"".equals(mAboutMe)) {
			mAboutMe = (String) getString(R.string.recommend_app_content);
		}
		Log.i("Elrania", "mAboutMe="+mAboutMe);
		
		initViews();
		bindContact();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		DTLog.d(TAG, String.format("onDestroy"));
		
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Must run after contact and mAboutMe are set in onCreate, because it fills the counts and the
	 * about text from them. The photo loads only when the contact has a non-empty URL.
	 */
	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.contacts_facebook_detail_back);
		refreshLayout = (LinearLayout) findViewById(R.id.contacts_facebook_detail_refresh);
		titleText = (TextView) findViewById(R.id.contacts_facebook_detail_title);
		statusText = (TextView) findViewById(R.id.contacts_facebook_detail_status);
		photoView = (RecyclingImageView) findViewById(R.id.contacts_facebook_detail_photo);
		nameText = (TextView) findViewById(R.id.contacts_facebook_detail_name);
		idLabelText = (TextView) findViewById(R.id.contacts_facebook_detail_id_text);
		idLabelText.setText(getString(R.string.elrania_id));
		idText = (TextView) findViewById(R.id.contacts_facebook_detail_id);
		elraniaButtonLayout = (LinearLayout) findViewById(R.id.contacts_elrania_btn_layout);
		callLayout = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_call);
		msgLayout = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_msg);
		pttLayout = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_ptt);
		facebookButtonLayout = (LinearLayout) findViewById(R.id.contacts_facebook_btn_layout);
		inviteLayout = (LinearLayout) findViewById(R.id.facebook_detail_btn_invite);
		inviteUsernameText = (TextView) findViewById(R.id.facebook_detail_invite_btn_username);
		chatLayout = (LinearLayout) findViewById(R.id.contacts_facebook_detail_btn_chat);
		recommendLayout = (LinearLayout) findViewById(R.id.contacts_facebook_detail_btn_recommend);
		friendsLayout = (LinearLayout) findViewById(R.id.contacts_facebook_detail_btn_friends);
		fullProfileLayout = (LinearLayout) findViewById(R.id.contacts_facebook_detail_btn_full_profile);
		friendsCountText = (TextView) findViewById(R.id.facebook_detail_friends_count);
		commonFriendsCountText = (TextView) findViewById(R.id.facbook_detail_common_friends_count);
		aboutMeText = (TextView) findViewById(R.id.facebook_detail_about_me);
		
		friendsCountText.setText(contact.getmFacebookFriendsCount());
		commonFriendsCountText.setText(contact.getmFacebookFriendsCommonCount());
		aboutMeText.setText(mAboutMe);
		
		if (contact.getPhotoUrl() != null && !contact.getPhotoUrl().isEmpty()) {
			FacebookHeadImageFetcher.loadHeadImage(contact.getPhotoUrl(), photoView);
		}
	}

	private void bindContact() {
		// A positive user id means the contact is also a Elrania user and gets the call, message
		// and PTT buttons. Otherwise the invite and chat buttons are shown.
		if (contact.getUserID() > 0) {
			statusText.setVisibility(View.VISIBLE);
			idLabelText.setVisibility(View.VISIBLE);
			elraniaButtonLayout.setVisibility(View.VISIBLE);
			facebookButtonLayout.setVisibility(View.GONE);
			titleText.setText(contact.getDisplayName());
			
			String statusStr = UserStatusFormatter.formatStatus(Long.valueOf(contact
					.getUserID()), false);
			// Only an empty status hides the view; a null status leaves it visible with no text.
			if (statusStr != null && statusStr.isEmpty()) {
				statusText.setVisibility(View.GONE);
			} else {
				statusText.setVisibility(View.VISIBLE);
			}
			statusText.setText(statusStr);
			// The public user id is shown, while the call, message and PTT actions use getUserID.
			idText.setText(String.valueOf(contact.getPublicUserId()));

			callLayout.setOnClickListener(this);
			msgLayout.setOnClickListener(this);
			pttLayout.setOnClickListener(this);
		} else {
			statusText.setVisibility(View.GONE);
			idLabelText.setVisibility(View.GONE);
			elraniaButtonLayout.setVisibility(View.GONE);
			facebookButtonLayout.setVisibility(View.VISIBLE);
			titleText.setText(R.string.info);
			idText.setText("");
			inviteUsernameText.setText(contact.getDisplayName());
			inviteLayout.setOnClickListener(this);
			chatLayout.setOnClickListener(this);
		}
		nameText.setText(contact.getDisplayName());
		backLayout.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		recommendLayout.setOnClickListener(this);
		friendsLayout.setOnClickListener(this);
		fullProfileLayout.setOnClickListener(this);
	}

	private LinearLayout backLayout;
	private LinearLayout refreshLayout;
	private TextView titleText;
	private TextView statusText;
	private RecyclingImageView photoView;
	TextView nameText;
	private TextView idLabelText;
	private TextView idText;
	private LinearLayout elraniaButtonLayout;
	private LinearLayout callLayout;
	private LinearLayout msgLayout;
	private LinearLayout pttLayout;
	private LinearLayout facebookButtonLayout;
	private LinearLayout inviteLayout;
	private LinearLayout chatLayout;
	TextView inviteUsernameText;
	TextView aboutMeText;
	private LinearLayout recommendLayout;
	private LinearLayout friendsLayout;
	private LinearLayout fullProfileLayout;
	TextView friendsCountText;
	TextView commonFriendsCountText;
	private DTSocialContactElement contact;

	private String mAboutMe;
	private PendingAction pendingAction = PendingAction.NONE;

	/**
	 * element must be a DTSocialContactElement; any other type fails the cast before the activity
	 * starts.
	 */
	public static void start(Activity activity, Object element) {
		Intent intent = new Intent(activity, FacebookDetailActivity.class);
		intent.putExtra("me.elrania.app.im.facebook", (DTSocialContactElement) element);
		activity.startActivity(intent);
	}


	/**
	 * Registered for two actions in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new ActivityReceiver(this);

	DTSocialContactElement pendingContact;

	

	/**
	 * The launcher may return no dialog, in which case nothing is attached. Otherwise the close
	 * button only dismisses the dialog.
	 */
	final void showAddContactDialog() {
		final MessageDialog dialog = ActivityLauncher.showFacebookAddContactDialog(this);
		
		if (dialog != null) {
			dialog.getContentLayout().getCloseButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();				
				}
			});
		}
        
	}

	

	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.contacts_facebook_detail_back) {
			finish();
		} else if (id == R.id.contacts_facebook_detail_refresh) {
			pendingContact = new DTSocialContactElement();

		} else if (id == R.id.facebook_detail_btn_invite) {
			pendingContact = new DTSocialContactElement();

		} else if (id == R.id.contacts_facebook_detail_btn_chat) {
			// Chat opens by social ID, while the Elrania message button below uses the user ID.
			MessageManager.getInstance().openFacebookChat(String.valueOf(contact.getSocialID()), contact.getDisplayName(), this);
			finish();
		} else if (id == R.id.contacts_facebook_detail_btn_recommend) {
		} else if (id == R.id.contacts_facebook_detail_btn_full_profile) {
			Intent intent = buildProfileIntent(this, String.valueOf(contact.getSocialID()));
			// Starting the profile intent can throw, for example when no activity handles it. The
			// exception is logged to Crashlytics instead of ending the app.
			try {
				startActivity(intent);
			} catch (Exception e) {
				Crashlytics.logException(e);
			}

		} else if (id == R.id.contacts_info_elrania_btn_call) {
			startCall();
		} else if (id == R.id.contacts_info_elrania_btn_msg) {
			MessageManager.getInstance().openChat(String.valueOf(contact.getUserID()), this);
			finish();
		} else if (id == R.id.contacts_info_elrania_btn_ptt) {
			startPtt();
		}
	}

	/**
	 * Dials only when CallManager allows a call to this user id. Otherwise nothing happens and the
	 * screen stays open.
	 */
	private void startCall() {
		if (CallManager.getInstance().canStartCall(contact.getUserID())) {
			CallDialer.dial(this, contact.getUserID());

		}
	}

	/**
	 * When connected, starts push-to-talk with the user id and closes this screen. When not
	 * connected and in the foreground, the no-connection dialog goes to the current activity, if
	 * there is one; in the background nothing happens.
	 */
	private void startPtt() {
		if (AppConnectionManager.getInstance().isConnected()) {
			PttManager.getInstance().startPtt(contact.getUserID(), false, this);
			finish();
		} else {
			if (!DTApplication.getInstance().isAppInBackground()) {
				if (DTApplication.getInstance().getCurrentActivity() != null) {
					ActivityLauncher.showNoConnectionDialog(DTApplication.getInstance().getCurrentActivity());
				}
				return;
			}
		}

	}

	
	


	/**
	 * getPackageInfo throws when the Facebook app package is missing, so the catch builds the web
	 * profile page instead of the app's profile scheme. For socialID 42, both targets end in 42.
	 */
	public static Intent buildProfileIntent(Context context, String socialID) {
		Intent intent = null;
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana",
					0);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/"
					+ socialID));
		} catch (Exception e) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" +
					 socialID));
		}
		return intent;
	}

}
