/*
 * Shows the user's own phone number and offers ways to share it: SMS, email, WeChat and Facebook.
 * SMS and email open InviteActivity directly. Facebook and WeChat first need both the device
 * network and the app's server connection. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, starts a 10-second credit timer when ACTION_INVITE_CREDIT_START
 * arrives. The WeChat helper is created lazily, reused between clicks, and released on destroy.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.analytics.AnalyticsLogger;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.facebook.FacebookManager;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.InviteManager;
import me.elrania.app.im.manager.SettingsManager;
import me.elrania.app.im.privatephone.PrivatePhoneManager;
import me.elrania.app.im.privatephone.PrivatePhoneUtil;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.IntentActions;
import me.elrania.app.im.wechat.WeChatManager;

public class SharePhoneNumberActivity extends DTActivity implements View.OnClickListener {

	private LinearLayout backLayout;
	private LinearLayout smsLayout;
	private LinearLayout emailLayout;
	private LinearLayout facebookLayout;
	private LinearLayout wechatLayout;
	private TextView phoneNumberText;

	/**
	 * Non-null exactly when inviteReceiver has been registered. onResume and onDestroy use it to
	 * avoid registering twice or unregistering a receiver that was never registered.
	 */
	IntentFilter intentFilter = null;
	private WeChatManager inviteHelper;

	/**
	 * Null whenever no credit timer is pending.
	 */
	private DTTimer creditTimer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_phonenumber);
		initViews();
		setClickListeners();
		registerInviteReceiver();
	}

	public void initViews() {
		this.backLayout = (LinearLayout) this.findViewById(R.id.invite_back);
		this.smsLayout = (LinearLayout) this.findViewById(R.id.invite_sms);
		this.emailLayout = (LinearLayout) this.findViewById(R.id.invite_email);
		this.facebookLayout = (LinearLayout) this.findViewById(R.id.invite_facebook);
		this.wechatLayout = (LinearLayout) this.findViewById(R.id.invite_wechat_friends);

		this.phoneNumberText = (TextView) this.findViewById(R.id.phoneNumber);

		// Stays null when there is no phone item, so the TextView keeps the text from its layout.
		String formatePhoneNumber = null;

		PrivatePhoneItemOfMine phoneItem = PrivatePhoneManager.getInstance().getMyPhoneItem();

		if (phoneItem != null) {
			formatePhoneNumber = PrivatePhoneUtil.formatPhoneNumber(phoneItem.getCountryCode(), phoneItem.getAreaCode(),
					phoneItem.getPhoneNumber());
		}

		if (formatePhoneNumber != null) {
			this.phoneNumberText.setText(formatePhoneNumber);
		}

		initInviteHelper();

		// Three outcomes: hidden by settings gives GONE; not hidden and the helper available gives
		// VISIBLE; not hidden and unavailable leaves the layout's default visibility.
		if (!SettingsManager.getInstance().isWeChatInviteHidden()) {
			if (inviteHelper.isAvailable()) {
				wechatLayout.setVisibility(View.VISIBLE);
			}
		} else {
			wechatLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Only these four views get this activity as listener; facebookLayout is looked up in
	 * initViews but gets no listener here.
	 */
	public void setClickListeners() {
		this.backLayout.setOnClickListener(this);
		this.smsLayout.setOnClickListener(this);
		this.emailLayout.setOnClickListener(this);
		this.wechatLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int buttonId = v.getId();
		if (buttonId == R.id.invite_back) {
			this.finish();
		} else if (buttonId == R.id.invite_sms) {
			InviteActivity.start(this, InviteActivity.Type.SMS, true);
		} else if (buttonId == R.id.invite_email) {
			DTLog.d("SharePhoneNumberActivity", "is invite all eamil" + InviteManager.getInstance().isInviteAllEmail());
			InviteActivity.start(this, InviteActivity.Type.EMAIL, true);

		} else {
			// Every view not matched above lands here, so Facebook and WeChat both need the device
			// network and AppConnectionManager to be connected. If either is down, the user gets
			// the network dialog instead.
			if (!DTApplication.getInstance().getNetworkMonitor().isNetworkConnected()
					|| !AppConnectionManager.getInstance().isConnected()) {
				DialogUtil.showNetworkUnavailableDialog(this);
			} else {
				if (buttonId == R.id.invite_facebook) {
					FacebookManager.getInstance().inviteFriends(this, false);
				} else if (buttonId == R.id.invite_wechat_friends) {
					AnalyticsLogger.getInstance().sendEvent("inviteFriends", "inviteWebChat", 0);
					// Creates the helper again if it is null, then checks availability again
					// before inviting.
					initInviteHelper();
					if (inviteHelper.isAvailable()) {
						inviteHelper.inviteFriends(false);
					}
				}
			}
		}
	}

	/**
	 * handle the credits timer.
	 */
	public void startCreditTimer() {
		DTLog.i("SharePhoneNumberActivity", "invite creidt start timer");
		// stopCreditTimer always sets creditTimer to null. So the null check below always passes,
		// and each call replaces any running timer with a new one.
		stopCreditTimer();
		if (creditTimer == null) {
			// Interval 10000, second argument false. When it fires, it only logs and clears itself
			// through stopCreditTimer.
			creditTimer = new DTTimer(10000, false, new DTTimer.TimerListener() {
				@Override
				public void onTimer(DTTimer timer) {
					DTLog.i("SharePhoneNumberActivity", "invite creidt time =" + creditTimer);
					stopCreditTimer();
				}

			});
		}
		creditTimer.start();
	}

	public void stopCreditTimer() {
		DTLog.i("SharePhoneNumberActivity", "invite creidt stop timer");
		if (creditTimer != null) {
			creditTimer.stop();
			creditTimer = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		DTLog.d("SharePhoneNumberActivity", "inviteFirst onResume");
		// onCreate already set intentFilter, and nothing resets it, so this registers again only
		// if the field is null.
		if (intentFilter == null) {
			registerInviteReceiver();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (inviteHelper != null) {
			inviteHelper.release();
			inviteHelper = null;
		}

		// Unregisters only when registerInviteReceiver ran. That keeps unregisterReceiver away
		// from a receiver that was never registered.
		if (intentFilter != null) {
			this.unregisterReceiver(inviteReceiver);
		}

		stopCreditTimer();
	}

	private void initInviteHelper() {
		if (inviteHelper == null) {
			inviteHelper = WeChatManager.create(this);
		}
	}

	BroadcastReceiver inviteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// ACTION_INVITE_CREDIT_UPDATE and ACTION_INVITE_FRIENDS_UPDATE are registered too, but
			// only this action starts anything.
			if (action.equals(IntentActions.ACTION_INVITE_CREDIT_START)) {
				SharePhoneNumberActivity.this.startCreditTimer();
			}

		}
	};

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, SharePhoneNumberActivity.class);
		activity.startActivity(intent);
	}

	private void registerInviteReceiver() {
		// A new filter on every call. It lists the three invite actions that inviteReceiver is
		// registered for.
		intentFilter = new IntentFilter();
		intentFilter.addAction(IntentActions.ACTION_INVITE_CREDIT_START);
		intentFilter.addAction(IntentActions.ACTION_INVITE_CREDIT_UPDATE);
		intentFilter.addAction(IntentActions.ACTION_INVITE_FRIENDS_UPDATE);
		this.registerReceiver(inviteReceiver, intentFilter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

}
