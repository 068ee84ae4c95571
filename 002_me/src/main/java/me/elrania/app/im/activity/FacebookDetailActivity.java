/*
 * Shows a detail screen for one social contact, passed in as a serialized DTSocialContactElement
 * under the TAG extra. onCreate reads that element, registers the broadcast receiver, then calls
 * initUI and setListener. Both of those dereference socialElement, so the element must be read
 * first. setListener picks one of two button layouts depending on whether the contact has a
 * positive userID. Info-changed broadcasts store a fresh element and post REFRESHUI to mHandler,
 * which rewrites the labels on the main thread. A deactivation broadcast for curUserId opens a
 * dialog that closes the screen.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import me.elrania.app.im.core.R;
import me.elrania.app.im.headimg.FacebookHeadImageFetcher;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.view.RecyclingImageView;
import me.elrania.app.im.datatype.DTSocialContactElement;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.ptt.DTPttManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.ToolsForPresence;
import base.app.core.im.util.VpnWarningHelper;
import lib.tracking.app.core.analytics.Analytics;

public class FacebookDetailActivity extends DTActivity implements View.OnClickListener {
	/**
	 * Used as the intent extra key, both when start writes the contact and when onCreate reads it
	 * back.
	 */
	public static final String TAG = "me.elrania.app.im.facebook";
	public static String tag = FacebookDetailActivity.class.getSimpleName();

	/**
	 * Message code that the receiver posts and mHandler matches in order to refresh the labels
	 * from fleshsocialElement.
	 */
	public final int REFRESHUI = 1;

	public enum PendingAction {
		NONE,
		PUBLISH_FEED_DIAlOG, 
		GET_FRIEND_COUNT
	}
	
    public PendingAction mPendingAction = PendingAction.NONE;
	public LinearLayout mBackLayout;
	public LinearLayout mRefreshLayout;
	public TextView tvTitle;
	public TextView tvStatus;
	public RecyclingImageView ivPhoto;
	public TextView tvUserName;
	public TextView tvElraniaIdText;
	public TextView tvElraniaId;
	public LinearLayout mElraniaBtnLayout;
	public LinearLayout mElraniaBtnCall;
	public LinearLayout mElraniaBtnMsg;
	public LinearLayout mElraniaBtnTalk;
	public LinearLayout mFacebookBtnLayout;
	public LinearLayout mInviteLayout;
	public LinearLayout mFacebookChatLayout;
	public LinearLayout mRecommendLayout;
	public LinearLayout mFriendsLayout;
	public LinearLayout mFullProfileLayout;
	public TextView mFacebookFriendsCountTextView;
	public TextView mFacebookFriendsCommonCountTextView;
	public TextView mAboutMeTextView;
	public TextView mInviteUserName;


	/**
	 * Copied from socialElement.userID in onCreate. The receiver only acts on a UserId above 0, so
	 * a contact whose userID is 0 never matches a deactivation broadcast.
	 */
	public long curUserId = 0;

	public static Intent getOpenFacebookIntent(Context context, String facebookID) {
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + facebookID));
		} catch (Exception e) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + facebookID));
		}
	}

	/**
	 * socialElement comes from the launching intent and drives the initial layout.
	 * fleshsocialElement is replaced by each info-changed broadcast and by the refresh and invite
	 * clicks.
	 */
	public DTSocialContactElement socialElement, fleshsocialElement;
	public String mAboutMe;

	/**
	 * Created during activity construction, so it runs on the main thread and may touch views
	 * posted from the receiver.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESHUI:
				// Relies on the receiver having assigned fleshsocialElement just before posting
				// REFRESHUI.
				tvUserName.setText(fleshsocialElement.displayName);
				mInviteUserName.setText(fleshsocialElement.displayName);

				mFacebookFriendsCountTextView
						.setText(fleshsocialElement.mFacebookFriendsCount);
				mFacebookFriendsCommonCountTextView
						.setText(fleshsocialElement.mFacebookFriendsCommonCount);

				System.out.println("find abme  " + fleshsocialElement.aboutMe);
				// The about text is replaced only when the new value is non-null, non-empty and
				// not the literal string "null". Otherwise the text set in initUI stays.
				if (!(fleshsocialElement.aboutMe == null)
						&& !((fleshsocialElement.aboutMe).equals(""))
						&& !((fleshsocialElement.aboutMe).equals("null"))) {
					mAboutMeTextView.setText(fleshsocialElement.aboutMe);
					mAboutMeTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					mAboutMeTextView.setSingleLine(true);
				}
				Toast.makeText(FacebookDetailActivity.this,
						R.string.Facebook_info_lastest, Toast.LENGTH_SHORT).show();
				break;
			default:
			}
		}
	};

	/**
	 * Casts the Object argument to DTSocialContactElement, so any other type throws
	 * ClassCastException here. The element travels as a Serializable extra under TAG.
	 */
	public static void start(Activity fromActivity, Object socialElement) {
		Intent intent = new Intent(fromActivity, FacebookDetailActivity.class);
		intent.putExtra(TAG, (DTSocialContactElement) socialElement);
		fromActivity.startActivity(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initUI() {
		mBackLayout = (LinearLayout) findViewById(R.id.contacts_facebook_detail_back);
		mRefreshLayout = (LinearLayout) findViewById(R.id.contacts_facebook_detail_refresh);

		tvTitle = (TextView) findViewById(R.id.contacts_facebook_detail_title);
		tvStatus = (TextView) findViewById(R.id.contacts_facebook_detail_status);

		ivPhoto = (RecyclingImageView) findViewById(R.id.contacts_facebook_detail_photo);
		tvUserName = (TextView) findViewById(R.id.contacts_facebook_detail_name);
		tvElraniaIdText = (TextView) findViewById(R.id.contacts_facebook_detail_id_text);
		tvElraniaIdText.setText(this.getString(R.string.elrania_id));
		tvElraniaId = (TextView) findViewById(R.id.contacts_facebook_detail_id);
		mElraniaBtnLayout = (LinearLayout) findViewById(R.id.contacts_elrania_btn_layout);
		mElraniaBtnCall = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_call);
		mElraniaBtnMsg = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_msg);
		mElraniaBtnTalk = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_ptt);

		mFacebookBtnLayout = (LinearLayout) findViewById(R.id.contacts_facebook_btn_layout);
		mInviteLayout = (LinearLayout) findViewById(R.id.facebook_detail_btn_invite);
		mInviteUserName = (TextView) findViewById(R.id.facebook_detail_invite_btn_username);
		mFacebookChatLayout = (LinearLayout) findViewById(R.id.contacts_facebook_detail_btn_chat);
		mRecommendLayout = (LinearLayout) findViewById(R.id.contacts_facebook_detail_btn_recommend);
		mFriendsLayout = (LinearLayout) findViewById(R.id.contacts_facebook_detail_btn_friends);
		mFullProfileLayout = (LinearLayout) findViewById(R.id.contacts_facebook_detail_btn_full_profile);

		mFacebookFriendsCountTextView = (TextView) findViewById(R.id.facebook_detail_friends_count);
		mFacebookFriendsCommonCountTextView = (TextView) findViewById(R.id.facbook_detail_common_friends_count);
		mAboutMeTextView = (TextView) findViewById(R.id.facebook_detail_about_me);

		mFacebookFriendsCountTextView.setText(socialElement.mFacebookFriendsCount);
		mFacebookFriendsCommonCountTextView.setText(socialElement.mFacebookFriendsCommonCount);
		// By this point onCreate has already replaced a missing about text with the recommend
		// string.
		mAboutMeTextView.setText(mAboutMe);

		// The head image is fetched only for a non-null, non-empty URL; otherwise ivPhoto keeps
		// whatever the layout shows.
		if (socialElement.photoUrl != null && !socialElement.photoUrl.isEmpty()) {
			FacebookHeadImageFetcher.fetchHeadImage(socialElement.photoUrl, ivPhoto);
		}
	}

	private void onClickCallButton() {
		// When canCallUser returns false, the click does nothing and shows no message.
		if (DTCallManager.getInstance().canCallUser(socialElement.userID)) {
			DTCallManager.getInstance().startElraniaCall(socialElement.userID);
		}
	}
	
	/**
	 * When connected, starts push-to-talk and closes this screen. When not connected, a network
	 * warning appears only if the app is in the foreground and has a current activity to host it.
	 */
	private void onClickPushToTalkButton() {
		if (AppConnectionManager.getInstance().isConnected()) {
			DTPttManager.getInstance().startTalk(socialElement.userID, false);
			finish();
		} else {
		    if (!DTApplication.getInstance().isAppInBackground()) {
		        if (DTApplication.getInstance().getCurrentActivity() != null) {
		            VpnWarningHelper.showNetworkWarning(DTApplication.getInstance().getCurrentActivity());
	            }
            }
		}
	}

	private void setListener() {
		// A positive userID selects the in-app contact mode: status, public ID, and call, message
		// and talk buttons. Any other value selects the invite and chat mode with a generic title.
		// Listeners are attached only to the buttons of the chosen mode.
		if (socialElement.userID > 0) {
			tvStatus.setVisibility(View.VISIBLE);
			tvElraniaIdText.setVisibility(View.VISIBLE);
			mElraniaBtnLayout.setVisibility(View.VISIBLE);
			mFacebookBtnLayout.setVisibility(View.GONE);
			tvTitle.setText(socialElement.displayName);

			String status = ToolsForPresence.GetPresenceByUserId(socialElement.userID, false);
			// Status is hidden only for an empty non-null string. A null status leaves the view
			// visible and sets null text.
			if (status != null && status.isEmpty()) {
				tvStatus.setVisibility(View.GONE);
			} else {
				tvStatus.setVisibility(View.VISIBLE);
			}
			tvStatus.setText(status);

			// Shows publicUserId, while calls, talk and messages use userID.
			tvElraniaId.setText(String.valueOf(socialElement.publicUserId));

			mElraniaBtnCall.setOnClickListener(this);
			mElraniaBtnMsg.setOnClickListener(this);
			mElraniaBtnTalk.setOnClickListener(this);
		} else {
			tvStatus.setVisibility(View.GONE);

			tvElraniaIdText.setVisibility(View.GONE);

			mElraniaBtnLayout.setVisibility(View.GONE);
			mFacebookBtnLayout.setVisibility(View.VISIBLE);
			tvTitle.setText(R.string.info);
			tvElraniaId.setText("");

			mInviteUserName.setText(socialElement.displayName);

			mInviteLayout.setOnClickListener(this);
			mFacebookChatLayout.setOnClickListener(this);
		}

		tvUserName.setText(socialElement.displayName);

		// These five listeners are attached in both modes.
		mBackLayout.setOnClickListener(this);
		mRefreshLayout.setOnClickListener(this);
		mRecommendLayout.setOnClickListener(this);
		mFriendsLayout.setOnClickListener(this);
		mFullProfileLayout.setOnClickListener(this);
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.contacts_facebook_detail_back) {
			finish();
		} else if (id == R.id.contacts_facebook_detail_refresh) {
			fleshsocialElement = new DTSocialContactElement();
		} else if (id == R.id.facebook_detail_btn_invite) {
			fleshsocialElement = new DTSocialContactElement();
		} else if (id == R.id.contacts_facebook_detail_btn_chat) {
			// Opens chat keyed by socialID for a contact without an app account. The message
			// button further down keys chat by userID instead.
			ChatMgr.getInstance().chanageViewToChat(String.valueOf(socialElement.socialID), this);
			finish();
		} else if (id == R.id.contacts_facebook_detail_btn_recommend) {
		} else if (id == R.id.contacts_facebook_detail_btn_full_profile) {
			Intent openIntent = getOpenFacebookIntent(this, String.valueOf(socialElement.socialID));
			// Any exception from startActivity, such as no activity handling the intent, is
			// swallowed, so the click has no effect.
			try {
				startActivity(openIntent);
			} catch (Exception e) {
			}
		} else if (id == R.id.contacts_info_elrania_btn_call) {
			onClickCallButton();
		} else if (id == R.id.contacts_info_elrania_btn_msg) {
			ChatMgr.getInstance().chanageViewToChat(String.valueOf(socialElement.userID), this);
			finish();
		} else if (id == R.id.contacts_info_elrania_btn_ptt) {
			onClickPushToTalkButton();
		}
	}

	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastActions.FACEBOOK_FRIEND_INFO_CHANGED)) {
				// Takes the new contact from the "friendinfo" extra and leaves the UI work to
				// mHandler.
				fleshsocialElement = (DTSocialContactElement) (intent.getSerializableExtra("friendinfo"));
				Message msg = new Message();
				msg.what = REFRESHUI;
				mHandler.sendMessage(msg);
			} else if (intent.getAction().equals(BroadcastActions.USER_DEACTIVATED)) {
				// handle deactive case
				long userId = intent.getLongExtra("UserId", 0);
				TZLog.d(tag, "deactive...userId=" + userId);
				// getLongExtra returns 0 when UserId is missing, so such broadcasts are ignored.
				if (userId > 0) {
					if (curUserId == userId) {
						showDialogForUserDeactive();						
					}
				}
			}
		}
	};

	private void showDialogForUserDeactive() {
		// If the helper returns null, no dialog appears and the screen stays open. Otherwise the
		// positive button dismisses the dialog and finishes.
		final CustomAlertDialog dialog = VpnWarningHelper.showUserDeactivatedDialog(this);
	    if (dialog != null) {
            dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_facebook_detail);
		Analytics.getInstance().trackActivity(tag);
		this.adjustResize(this);
		
		// One receiver is registered for both actions; onReceive tells them apart by action
		// string.
		registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastActions.FACEBOOK_FRIEND_INFO_CHANGED));
		registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastActions.USER_DEACTIVATED));
	
		// Must run before initUI and setListener, which read this element. A missing extra makes
		// the next line throw.
		socialElement = (DTSocialContactElement) getIntent().getSerializableExtra(TAG);
		curUserId = socialElement.userID;
		mAboutMe = socialElement.aboutMe;
		// Null, empty and the literal "null" all fall back to the recommend text.
		if (mAboutMe == null || "null".equals(mAboutMe) || "".equals(mAboutMe)) {
			mAboutMe = this.getString(R.string.recommend_app_content).toString();
		}
		String log = "mAboutMe=" + mAboutMe;
		initUI();
		setListener();
	}

	
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver so that broadcasts stop reaching the finished activity.
		unregisterReceiver(mBroadcastReceiver);
		TZLog.d(tag, String.format("onDestroy"));
	}
}
