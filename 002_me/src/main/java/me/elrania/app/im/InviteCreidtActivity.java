/*
 * Shows the bonus-credit invite screen. It hides each invite channel whose app, feature flag, or
 * SIM/private-number prerequisite is missing, then routes taps to SMS or email contact pickers or
 * to social sharing with the bonus flag set to true. Social channels run only when the network is
 * available and the app connection is up. A broadcast receiver registered in onCreate listens for
 * invite success, failure and cancel; each outcome stops the invite timer, shows a dialog,
 * relaunches MainActivity and finishes this screen.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.database.ContactDataLoader;
import me.elrania.app.im.facebook.FacebookShareManager;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.AppSettings;
import me.elrania.app.im.manager.ContactManager2;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.privatephone.PrivatePhoneManager;
import me.elrania.app.im.share.ShareHelper;
import me.elrania.app.im.tracker.AnalyticsTracker;
import me.elrania.app.im.util.ActivityLauncher;
import me.elrania.app.im.util.BroadcastActions;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.util.DtUtil;

public class InviteCreidtActivity extends DTActivity implements OnClickListener {

	private final String TAG = "InviteCreidtActivity";

	
	private LinearLayout backLayout;
	private LinearLayout smsLayout;
	private LinearLayout emailLayout;
	private LinearLayout facebookLayout;
	
	private LinearLayout wechatFriendsLayout;
	private LinearLayout whatsappLayout;
	
	/**
	 * Set by registerInviteReceiver when the receiver is registered; onDestroy checks it before
	 * unregistering, so registration and unregistration stay paired.
	 */
	IntentFilter intentFilter = null;
    private ShareHelper shareHelper;
    /**
     * Pending timeout armed by startInviteTimer and cleared by stopInviteTimer; null whenever no
     * timer is running.
     */
    private DTTimer timer = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registering before setContentView works because the receiver field is initialized during
		// construction, before onCreate runs.
		registerInviteReceiver();		
		setContentView(R.layout.activity_invite_credit);
		initView();
		initListener();	
    
	}
	
	public void initView() {
		TextView tv = (TextView)findViewById(R.id.tv_head);
		
		// Only the middle string is wrapped in a font tag, so Html.fromHtml renders it in its own
		// color between the plain first and third strings.
		String head = "<font color=\"#FFA500\">" + getString(R.string.invite_credit_head2) + "</font>";
		tv.setText(Html.fromHtml(getString(R.string.invite_credit_head1) + head 
			+ getString(R.string.invite_credit_head3)));
		
		backLayout = (LinearLayout)findViewById(R.id.invite_back);	
		smsLayout = (LinearLayout)findViewById(R.id.invite_sms);
		emailLayout = (LinearLayout)findViewById(R.id.invite_email);
		facebookLayout = (LinearLayout)findViewById(R.id.invite_facebook);
		
		wechatFriendsLayout = (LinearLayout)findViewById(R.id.invite_wechat_friends);		
		whatsappLayout = (LinearLayout)findViewById(R.id.invite_whatsapp_friend);
			
		if(!UserManager.getInstance().isSocialInviteEnabled()){
			facebookLayout.setVisibility(View.GONE);
		}else{
			facebookLayout.setVisibility(View.VISIBLE);		
		}	
		
		if(!DtUtil.isPackageInstalled("com.whatsapp", this)){
			whatsappLayout.setVisibility(View.GONE);
		}else {
			whatsappLayout.setVisibility(View.VISIBLE);
		}
		
		// Creates the helper once; the WeChat row is hidden when the helper reports its app as not
		// installed.
		initShareHelper();
		if(!shareHelper.isAppInstalled()) {
    		wechatFriendsLayout.setVisibility(View.GONE);
    	}else {
    		wechatFriendsLayout.setVisibility(View.VISIBLE);
		}
		
		// SMS invites need either a ready SIM card or a private phone number
		if(!DtUtil.isSimReady(this) && PrivatePhoneManager.getInstance().getDefaultPrivatePhone() == null){
			// There is no else branch, so when either prerequisite holds the row keeps the
			// visibility defined in the layout.
			smsLayout.setVisibility(View.GONE);
		}
		
		
	}	
	
	public void initListener() {
		backLayout.setOnClickListener(this);
		smsLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		facebookLayout.setOnClickListener(this);
		
		wechatFriendsLayout.setOnClickListener(this);
		whatsappLayout.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if (id == R.id.invite_back) {
			AnalyticsTracker.getInstance().sendEvent("inviteCredit", "backBtn", 0L);
			finish();
		} else if(id == R.id.invite_sms) {
			AnalyticsTracker.getInstance().sendEvent("inviteCredit", "inviteSMS", 0L);
			
			// Refreshes the cached SMS contacts first; a full load follows only when the list
			// exists but is empty, so a null list skips the load.
			ContactManager2.getInstance().refreshSmsContacts();
			if(ContactManager2.getInstance().getSmsContacts() !=null && ContactManager2.getInstance().getSmsContacts().size() == 0) {
				ContactDataLoader.loadSmsContacts();
			}

			// The third argument true marks the invite as coming from the credit screen;
			// InviteFirstActivity passes false.
			InviteActivity.start(this,InviteActivity.Type.SMS, true); 
		}else if(id == R.id.invite_email) {
			AnalyticsTracker.getInstance().sendEvent("inviteCredit", "inviteEmail", 0L);
			// Same rule as SMS but without a refresh first: load only when the cached email list
			// is non-null and empty.
			if(ContactManager2.getInstance().getEmailContacts() !=null && ContactManager2.getInstance().getEmailContacts().size() == 0) {
				ContactDataLoader.loadEmailContacts();
			}

			DTLog.d(TAG,"is invite all eamil" + AppSettings.getInstance().isInviteAllEmail());
			InviteActivity.start(this,InviteActivity.Type.EMAIL, true); 
		} else {
			// Every remaining id passes through this check; when the device is offline or the app
			// connection is down, no share starts and the network error dialog shows instead.
			if(DTApplication.getInstance().getNetworkMonitor().isNetworkAvailable() && AppConnectionManager.getInstance().isConnected()) {
    			if(id == R.id.invite_facebook) {
    				AnalyticsTracker.getInstance().sendEvent("inviteCredit", "inviteFacebook", 0L);
    				DTLog.d(TAG,"is invite all facebook" + AppSettings.getInstance().isInviteAllFacebook());
    				FacebookShareManager.getInstance().inviteFriends(this,true);
    			}else if(id  == R.id.invite_wechat_friends) {
    				AnalyticsTracker.getInstance().sendEvent("inviteCredit", "inviteWebChat", 0L);
    				// Re-creates the helper if it was released, then shares only if the app is
    				// still installed; otherwise the tap does nothing.
    				initShareHelper();
    				if(shareHelper.isAppInstalled()) {
    					shareHelper.shareToFriends(true);
    				} 
        		}else if(id == R.id.invite_whatsapp_friend) {
        			AnalyticsTracker.getInstance().sendEvent("inviteFriends", "InviteWhatsApp", 0L);
        			InviteUtil.inviteWhatsApp(this, true);
        		}       		
    		}else{
    			ActivityLauncher.showNetworkErrorDialog(this);
    		}
		}			
	}

	@Override 
	protected void onResume() {
		super.onResume();
		DTLog.d(TAG, "onResume filter is "+intentFilter);
		// onCreate always stores a filter, so this registers again only when intentFilter is still
		// null at resume.
		if(intentFilter == null){
			registerInviteReceiver();
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		// Releases the helper and drops the reference so a later initShareHelper call would build
		// a fresh one.
		if(shareHelper != null) {
			shareHelper.release();
			shareHelper = null;
		}
		
		if(intentFilter != null)
			unregisterReceiver(receiver);
		
		stopInviteTimer();
	}
	
	private void initShareHelper() {
		if (null == shareHelper) {
            shareHelper = ShareHelper.create(this);
        }
	}	
	
	public static void start(Activity context){
		Intent i = new Intent(context, InviteCreidtActivity.class);		
		context.startActivity(i);
	}
	
	/**
	 * Arms a one-shot timeout of 10 * 1000 = 10000 ms. Any earlier timer is stopped and nulled
	 * first, so the null check always builds a new timer and at most one runs. On expiry it clears
	 * itself and shows the invite result dialog.
	 */
	public void startInviteTimer(){
		DTLog.i(TAG,"invite creidt start timer");
		stopInviteTimer();
		int timeout = 10;
		if (null == timer) {			
			timer = new DTTimer(timeout * 1000, false, new DTTimer.OnTimerListener() {
				@Override
				public void onTimer(DTTimer timer) {				
					stopInviteTimer();					
					ActivityLauncher.showInviteResultDialog(InviteCreidtActivity.this);
				}
			});
		}
		timer.startTimer();
	}
	
	/**
	 * With no timer pending it only logs; otherwise it stops the timer and drops it so the next
	 * start creates a new one.
	 */
	public void stopInviteTimer(){
		DTLog.i(TAG,"invite creidt stop timer");
		if (null != timer) {
			timer.stopTimer();
			timer = null;
		}
	}
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 equals Activity.RESULT_FIRST_USER; any other result, including RESULT_OK,
		// shows no dialog.
		if(resultCode == 1){
			ActivityLauncher.showInviteResultDialog(this);
		}
	}

	/**
	 * Failure and cancellation share the failed dialog; only success shows the success dialog.
	 * Actions other than these three are ignored.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			if(BroadcastActions.ACTION_INVITE_SUCCESS.equals(action)) {
				stopInviteTimer();
				ActivityLauncher.showInviteSuccessDialog(InviteCreidtActivity.this);
				MainActivity.reLaunch(InviteCreidtActivity.this);
				finish();
			} else if(BroadcastActions.ACTION_INVITE_FAILED.equals(action)) {
				stopInviteTimer();
				ActivityLauncher.showInviteFailedDialog(InviteCreidtActivity.this);				
				MainActivity.reLaunch(InviteCreidtActivity.this);
				finish();
			} else if(BroadcastActions.ACTION_INVITE_CANCELED.equals(action)) {
				stopInviteTimer();
				ActivityLauncher.showInviteFailedDialog(InviteCreidtActivity.this);				
				MainActivity.reLaunch(InviteCreidtActivity.this);
				finish();
			}
		}
		
	};

	/**
	 * Builds a fresh filter for the three invite outcome actions and registers the receiver field
	 * with it; storing the filter is what onResume and onDestroy test.
	 */
	public void registerInviteReceiver(){
		intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastActions.ACTION_INVITE_SUCCESS);
		intentFilter.addAction(BroadcastActions.ACTION_INVITE_FAILED); 
		intentFilter.addAction(BroadcastActions.ACTION_INVITE_CANCELED); 
        registerReceiver(receiver, intentFilter);
	}
}
