/*
 * Shows the general invite-friends screen with more channels than the credit screen: SMS, email,
 * Facebook, WeChat friends and timeline, Weibo, Twitter, QQ and WhatsApp. initView hides each
 * channel whose app is not installed or whose feature is disabled, then turns on gray dividers
 * between certain visible neighbours. Clicks route to InviteActivity for SMS and email, or to
 * share helpers with the bonus flag false; social channels need both the network and the app
 * connection. A receiver registered after the views are wired turns invite outcome broadcasts into
 * dialogs while the screen stays open. onDestroy releases the share helper, unregisters the
 * receiver and stops the timer.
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
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.Toast;

import me.elrania.app.im.facebook.FacebookShareManager;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.AppSettings;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.privatephone.PrivatePhoneManager;
import me.elrania.app.im.share.ShareHelper;
import me.elrania.app.im.tracker.AnalyticsTracker;
import me.elrania.app.im.util.ActivityLauncher;
import me.elrania.app.im.util.BroadcastActions;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.util.DtUtil;

public class InviteFirstActivity extends DTActivity implements OnClickListener {

	private LinearLayout backLayout;
	private LinearLayout smsLayout;
	private LinearLayout emailLayout;
	private LinearLayout facebookLayout;
	private LinearLayout wechatFriendsLayout;
	private LinearLayout wechatPostGroupLayout;
	private LinearLayout weiboLayout;
	private LinearLayout twitterLayout;
	private LinearLayout qqLayout;
	private LinearLayout whatsappLayout;

	/**
	 * Set by registerInviteReceiver and checked in onDestroy, so unregisterReceiver is called only
	 * after a registration.
	 */
	IntentFilter intentFilter = null;
	private View dividerOne;
	private View dividerTwo;
	private LinearLayout chinaUserLayout;

	private ShareHelper shareHelper;
	private DTTimer timer = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_first);
		initView();
		initListener();	
		registerInviteReceiver();
	}

	public void initView() {	
		backLayout = (LinearLayout)findViewById(R.id.invite_back);	
		smsLayout = (LinearLayout)findViewById(R.id.invite_sms);
		emailLayout = (LinearLayout)findViewById(R.id.invite_email);
		facebookLayout = (LinearLayout)findViewById(R.id.invite_facebook);
		
		wechatFriendsLayout = (LinearLayout)findViewById(R.id.invite_wechat_friends);
		wechatPostGroupLayout = (LinearLayout)findViewById(R.id.invite_wechat_post_group);
		whatsappLayout = (LinearLayout)findViewById(R.id.invite_whatsapp_friends);
		weiboLayout = (LinearLayout)findViewById(R.id.invite_weibo_friends);
		twitterLayout = (LinearLayout)findViewById(R.id.invite_twitter);
		qqLayout = (LinearLayout)findViewById(R.id.invite_qq_friends);
		dividerOne = findViewById(R.id.devider_gray_one);
		dividerTwo = findViewById(R.id.devider_gray_two);
		chinaUserLayout = (LinearLayout)findViewById(R.id.invite_china_user_layout);
		
		// With social invites disabled, Twitter is hidden whether or not it is installed; with
		// them enabled, Twitter still needs its app, while Facebook is shown without any install
		// check.
		if(!UserManager.getInstance().isSocialInviteEnabled()) {
			facebookLayout.setVisibility(View.GONE);
			
			twitterLayout.setVisibility(View.GONE);
		}else {
			facebookLayout.setVisibility(View.VISIBLE);
			
			if(!DtUtil.isPackageInstalled("com.twitter.android", this)){
				twitterLayout.setVisibility(View.GONE);
			}else {
				twitterLayout.setVisibility(View.VISIBLE);
			}
		}
				
		if(!DtUtil.isPackageInstalled("com.whatsapp", this)){
			whatsappLayout.setVisibility(View.GONE);
		}else {
			whatsappLayout.setVisibility(View.VISIBLE);
		}
		
		// Checked by package name; with QQ absent, its row becomes GONE and neither dividerTwo
		// check below can pass.
		if(!DtUtil.isPackageInstalled("com.tencent.mobileqq", this)) {
			qqLayout.setVisibility(View.GONE);
		}else {
			qqLayout.setVisibility(View.VISIBLE);
		}
		
		if(!DtUtil.isPackageInstalled("com.sina.weibo", this)) {
			weiboLayout.setVisibility(View.GONE);
		}else {
			weiboLayout.setVisibility(View.VISIBLE);
		}
		
		// One helper decides both WeChat rows, so friends and timeline are always shown or hidden
		// together.
		initShareHelper();
		if(!shareHelper.isAppInstalled()) {
			wechatFriendsLayout.setVisibility(View.GONE);
			wechatPostGroupLayout.setVisibility(View.GONE);
		}else {
			wechatFriendsLayout.setVisibility(View.VISIBLE);
			wechatPostGroupLayout.setVisibility(View.VISIBLE);
		}
		
		// show the dividers only between visible entries
		if((wechatPostGroupLayout.getVisibility() == View.VISIBLE && weiboLayout.getVisibility() == View.VISIBLE)) {
			// Nothing here sets a divider back to GONE, so a failed check leaves the visibility
			// defined in the layout.
			dividerOne.setVisibility(View.VISIBLE);
		}
		
		if( weiboLayout.getVisibility() == View.VISIBLE && qqLayout.getVisibility() == View.VISIBLE) {
			dividerTwo.setVisibility(View.VISIBLE);
		}
		
		// A second route to the same divider: for example, with Weibo missing but WeChat and QQ
		// installed, the previous check fails while this one still shows dividerTwo.
		if( wechatPostGroupLayout.getVisibility() == View.VISIBLE && qqLayout.getVisibility() == View.VISIBLE) {
			dividerTwo.setVisibility(View.VISIBLE);
		}
		
		// SMS invites need either a ready SIM card or a private phone number
		if(!DtUtil.isSimReady(this) && PrivatePhoneManager.getInstance().getDefaultPrivatePhone() == null){
			smsLayout.setVisibility(View.GONE);
		}
		
	}	

	public void initListener() {
		backLayout.setOnClickListener(this);
		smsLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		facebookLayout.setOnClickListener(this);
		
		wechatFriendsLayout.setOnClickListener(this);
		wechatPostGroupLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		whatsappLayout.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
		twitterLayout.setOnClickListener(this);	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();

		if(id == R.id.invite_back) {
			AnalyticsTracker.getInstance().sendEvent("inviteFriends", "backBtn", 0L);
			finish();
		}else if(id == R.id.invite_sms) {
			AnalyticsTracker.getInstance().sendEvent("inviteFriends", "inviteSMS", 0L);			
			// false marks a plain invite; unlike the credit screen, no contact refresh or load
			// happens before the picker opens.
			InviteActivity.start(this,InviteActivity.Type.SMS, false);
		}else if(id == R.id.invite_email) {
			AnalyticsTracker.getInstance().sendEvent("inviteFriends", "inviteEmail", 0L);
			DTLog.d("InviteFirstActivity","is invite all eamil" + AppSettings.getInstance().isInviteAllEmail());
			InviteActivity.start(this,InviteActivity.Type.EMAIL, false);
		}else {
			// Social channels need both a working network and a live app connection; otherwise
			// only the network error dialog appears and no share starts.
			if(DTApplication.getInstance().getNetworkMonitor().isNetworkAvailable() && AppConnectionManager.getInstance().isConnected()) {
				if(id == R.id.invite_facebook) {
					FacebookShareManager.getInstance().inviteFriends(this,false);
				}else if(id == R.id.invite_wechat_friends) {
					AnalyticsTracker.getInstance().sendEvent("inviteFriends", "inviteWebChat", 0L);
					initShareHelper();
					if(shareHelper.isAppInstalled()) {
						shareHelper.shareToFriends(false); 
					}
				}else if(id == R.id.invite_wechat_post_group) {
					AnalyticsTracker.getInstance().sendEvent("inviteFriends", "postWebChat", 0L);
					initShareHelper();
					if(shareHelper.isAppInstalled()) {
						// Both flags are false; unlike the friends branch, a missing app here
						// shows a long toast instead of doing nothing.
						shareHelper.shareToTimeline(false, false);
					} else {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_app_found), Toast.LENGTH_LONG).show();
					}
				}else if(id == R.id.invite_weibo_friends) {
					AnalyticsTracker.getInstance().sendEvent("inviteFriends", "InviteWeibo", 0L);
					// These InviteUtil helpers take the bonus flag first and the activity second,
					// while inviteWhatsApp takes them in the opposite order.
					InviteUtil.inviteWeibo(false, this);
				}else if(id == R.id.invite_twitter) {
					AnalyticsTracker.getInstance().sendEvent("inviteFriends", "InviteTwitter", 0L);
					InviteUtil.inviteTwitter(false, this);
				}else if(id == R.id.invite_qq_friends) {
					AnalyticsTracker.getInstance().sendEvent("inviteFriends", "InviteTwitter", 0L);
					InviteUtil.inviteQQ(false, this);
				}else if(id == R.id.invite_whatsapp_friends) {
					AnalyticsTracker.getInstance().sendEvent("inviteFriends", "InviteWhatsApp", 0L);
					InviteUtil.inviteWhatsApp(this, false);
				}


			}else {
				ActivityLauncher.showNetworkErrorDialog(this);
			}
		}		
	}

	/**
	 * Arms a one-shot timeout of 10 * 1000 = 10000 ms after stopping any earlier one, so at most
	 * one runs; on expiry it clears itself and shows the invite result dialog.
	 */
	public void startInviteTimer(){
		DTLog.i("InviteFirstActivity","invite creidt start timer");
		stopInviteTimer();
		int timeout = 10;
		if (null == timer) {			
			timer = new DTTimer(timeout * 1000, false, new DTTimer.OnTimerListener() {
				@Override
				public void onTimer(DTTimer timer) {					
					stopInviteTimer();
					ActivityLauncher.showInviteResultDialog(InviteFirstActivity.this);
				}
			});
		}
		timer.startTimer();
	}

	/**
	 * With no timer pending it only logs; otherwise it stops the timer and nulls it so the next
	 * start builds a new one.
	 */
	public void stopInviteTimer(){
		DTLog.i("InviteFirstActivity","invite creidt stop timer");
		if (null != timer) {
			timer.stopTimer();
			timer = null;
		}
	}
	
	@Override 
	protected void onResume() {
		super.onResume();
		
		DTLog.d("InviteFirstActivity","inviteFirst onResume");
		
		// Registers again only if no filter is stored; onCreate already registers, so this branch
		// runs only when intentFilter is null at resume.
		if(intentFilter == null){
			registerInviteReceiver();
		}
	}
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its request code, to the Facebook share manager.
        FacebookShareManager.getInstance().onActivityResult(requestCode,resultCode,data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Releases the helper and clears the reference before the receiver is unregistered and the
		// timer stopped.
		if(shareHelper != null){
			shareHelper.release();
			shareHelper = null;
		}
		if(intentFilter != null){
			unregisterReceiver(receiver);
		}
		stopInviteTimer();
	}
	
	private void initShareHelper() {
		if (null == shareHelper) {
            shareHelper = ShareHelper.create(this);
        }
	}
	
	public static void start(Activity context){
		Intent i = new Intent(context, InviteFirstActivity.class);		
		context.startActivity(i);
	}
	
	/**
	 * Builds one filter for the three invite outcomes and registers the receiver; storing the
	 * filter marks the registration for onResume and onDestroy.
	 */
	private void registerInviteReceiver() {
		intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_INVITE_SUCCESS);
        intentFilter.addAction(BroadcastActions.ACTION_INVITE_FAILED); 
        intentFilter.addAction(BroadcastActions.ACTION_INVITE_CANCELED);
        registerReceiver(receiver, intentFilter);
	}

	/**
	 * Unlike the credit screen, each outcome only stops the timer and shows a dialog; this screen
	 * stays open and MainActivity is not relaunched. Cancellation reuses the failed dialog.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			if(BroadcastActions.ACTION_INVITE_SUCCESS.equals(action)) {
				stopInviteTimer();
				ActivityLauncher.showInviteSuccessDialog(InviteFirstActivity.this);
			} else if(BroadcastActions.ACTION_INVITE_FAILED.equals(action)) {
				stopInviteTimer();
				ActivityLauncher.showInviteFailedDialog(InviteFirstActivity.this);
			} else if(BroadcastActions.ACTION_INVITE_CANCELED.equals(action)) {
				stopInviteTimer();
				ActivityLauncher.showInviteFailedDialog(InviteFirstActivity.this);
			}
		}

	};
}
