/*
 * Shows the account's email binding and lets the user link, replace or remove the email.
 * setBindedEmailTextViewContent reads DtAppInfo and draws one of three states: verified email,
 * unverified email, or none. It runs on every onStart and whenever either registered broadcast
 * arrives. Removal sends an unregister command through TpClient behind a 30-second waiting dialog,
 * and the reply returns as event 782 through UIMgr, which clears the stored email and redraws.
 * onCreate must fill the view fields before onStart binds listeners and draws, because both use
 * those fields.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTUnregisterEmailCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DeactivateMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.util.ToolsForConnect;
import me.tz.trackerservice.EventParamsBuilder;
import me.tz.trackerservice.TrackerEvents;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Implements Event so UIMgr can deliver the unregister reply to handleEvent once onCreate has
 * registered this activity for event 782.
 */
public class MoreBindEmailActivity extends DTActivity implements View.OnClickListener, Event{
	private LinearLayout mBackLayout;
	private LinearLayout mBindEmailRemove;
	private LinearLayout mLinkOrReplaceEmailLayout;
	private TextView mHeadTitleTV;
	private TextView mBindEmailButton;
	private TextView mBindEmailAddress;
	private TextView mBindEmailAddressTips;
	private ImageView mBindEmailIcon;
	private TextView mBindEmailEarn;
	private TextView mBindEmailSuccess;

	private static String tag = "MoreBindEmailActivity";
	private static int Btn_Remove = 1;
	private static int Btn_Replace = 2;
	/**
	 * Records which unbind-dialog button started an unregister; the static constants are
	 * initialized before this instance field, so it starts at 1 (Btn_Remove).
	 */
	private int statusBtn = Btn_Remove;
	
	/**
	 * Set only from the "isSuccess" extra in onNewIntent; the default false gives the ordinary
	 * bound title and hides the success text.
	 */
	private boolean isSuccess = false; // success to link or replace email address

	/**
	 * Both actions redraw the same way; onCreate registers this receiver under two filters and
	 * onDestroy unregisters it.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(BroadcastAction.BIND_EMAIL_CHANGED.equals(intent.getAction())) {
				setBindedEmailTextViewContent();
			} else if (BroadcastAction.UNREGISTER_EAMIL_SUCCESS.equals(intent.getAction())) {
				setBindedEmailTextViewContent();
			}
		}
	};
	
	/**
	 * Removal is offered only when the account keeps another sign-in, a non-empty main phone or
	 * Facebook id, and the activate type is not 3. Example: type 1, empty phone, Facebook id "x"
	 * gives true; type 3 with a phone gives false.
	 */
	private boolean canShowRemoveButton() {
		if (DtAppInfo.getInstance().getActivateType() == 3) {
			return false;
		}
		if ((DtAppInfo.getInstance().getMainWholePhoneNum() != null && !DtAppInfo.getInstance().getMainWholePhoneNum().isEmpty())
				|| (DtAppInfo.getInstance().getActivateFacebookId() != null && !DtAppInfo.getInstance().getActivateFacebookId().isEmpty())) {
			return true;
		}
		return false;
	}
	
	private void handleUnregisterEmailResponse(DTRestCallBase resp) {
		TZLog.i(tag, "handleUnregisterEmailResponse : " + resp.toString());
		// Dismissed before the error check so the waiting dialog closes on failures as well; a
		// non-zero error code leaves the stored email and the view unchanged.
		dismissWaitingDialog();
		if (resp.getErrCode() == 0) {
			// Storing an empty string sends the redraw into the unverified or not-linked branch.
			DtAppInfo.getInstance().setAndSaveActivatedEmail("");
			setBindedEmailTextViewContent();
			// Only when neither a main phone nor a Facebook id remains does the bind state drop to
			// UNBIND.
			if ((DtAppInfo.getInstance().getMainWholePhoneNum() == null || DtAppInfo.getInstance().getMainWholePhoneNum().isEmpty())
					&& (DtAppInfo.getInstance().getActivateFacebookId() == null || DtAppInfo.getInstance().getActivateFacebookId().isEmpty())) {
				DtAppInfo.getInstance().setBindState(BindType.UNBIND);
			}
		}
	}
	
	/**
	 * Must run before setListenerForBindEmail, which dereferences every field set here.
	 */
	private void initMoreMyAccountLinkEmail() {
		mBackLayout = (LinearLayout) findViewById(R.id.bind_email_back);
		mLinkOrReplaceEmailLayout = (LinearLayout) findViewById(R.id.link_or_replace_layout);
		mBindEmailRemove = (LinearLayout) findViewById(R.id.bind_email_remove);
		mHeadTitleTV = (TextView) findViewById(R.id.title_bar_tv_title);
		mBindEmailButton = (TextView) findViewById(R.id.bind_email_button);
		mBindEmailIcon = (ImageView) findViewById(R.id.icon_bind_email);
		mBindEmailAddress = (TextView) findViewById(R.id.bind_email_address);
		mBindEmailEarn = (TextView) findViewById(R.id.bind_email_earn_text);
		mBindEmailSuccess = (TextView) findViewById(R.id.bind_email_success_text);
		mBindEmailAddressTips = (TextView) findViewById(R.id.bind_email_address_tips);
	}
	
	/**
	 * Used both for a first link and for a confirmed replace; no extras are passed.
	 */
	private void onClickBindEmailAddressLayout() {
		Intent linkEmail = new Intent(MoreBindEmailActivity.this, LinkEmailAddressActivity.class);
		startActivity(linkEmail);
	}
	
	/**
	 * Asks before removing; the callback checks the index against items and then compares the
	 * label, so only the single remove entry starts unregisterEmail.
	 */
	private void removeEmailDialog() {
		final String remove = getResources().getString(R.string.email_remove);
		final String[] items = new String[]{remove};	
		String dialogTitle = getResources().getString(R.string.warning);
		String dialogMsg = getResources().getString(R.string.more_bind_email_content);
		
		DTAlert.showAlert(MoreBindEmailActivity.this, 
				dialogTitle, 
				dialogMsg,
                items, null, new DTAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						if(whichButton < items.length) {
							String event = items[whichButton];
							if(event.equals(remove)) {
								unregisterEmail();
							}
						}
					}
				});
	}
	
	/**
	 * Replacing does not unregister the current email here; confirming only opens the link screen.
	 */
	private void replaceEmailDialog() {
		final String replace = getResources().getString(R.string.email_replace);
		final String[] items = new String[]{replace};	
		String dialogTitle = getResources().getString(R.string.warning);
		String dialogMsg = getResources().getString(R.string.email_replace_text);
		
		DTAlert.showAlert(MoreBindEmailActivity.this, 
				dialogTitle, 
				dialogMsg,
                items, null, new DTAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						if(whichButton < items.length) {
							String event = items[whichButton];
							if(event.equals(replace)) {
								onClickBindEmailAddressLayout();
							}
						}
					}
				});
	}
	/**
	 * A verified email takes priority over an unverified one. Example: activated "" and unverified
	 * "a@b" shows the verify state with that address; both empty shows the link tips.
	 */
	private void setBindedEmailTextViewContent() {
		if (DtAppInfo.getInstance().getActivatedEmail() != null && !DtAppInfo.getInstance().getActivatedEmail().isEmpty()) {
			if (isSuccess){
				//for success
				mHeadTitleTV.setText(R.string.email_link_successed);				
			}
			else {
				//for bind email address already
				mHeadTitleTV.setText(R.string.bind_email_your_email_address);
			}
			// The remove row follows canShowRemoveButton, so it stays hidden when email is the
			// only sign-in left.
			mBindEmailRemove.setVisibility(canShowRemoveButton()?View.VISIBLE:View.GONE);
			mBindEmailSuccess.setVisibility(isSuccess?View.VISIBLE:View.GONE);
			mBindEmailAddress.setText(DtAppInfo.getInstance().getActivatedEmail());	
			mBindEmailAddress.setVisibility(View.VISIBLE);
			mBindEmailEarn.setVisibility(View.GONE);	
			mBindEmailAddressTips.setVisibility(View.GONE);
			mBindEmailButton.setText(R.string.bind_email_alreay_replace);	
			mBindEmailIcon.setImageResource(R.drawable.icon_success_email);
		} else {
			//for bind email address not complete
		    SharedPreferenceUtilVariousStatus.getIsUserVerifyEmail();
				// A pending unverified address is shown with a verify button; otherwise the
				// address row is hidden and the tips are shown.
				if(DtAppInfo.getInstance().getUnverifiedEmail() != null && !DtAppInfo.getInstance().getUnverifiedEmail().isEmpty()){
					// now status is unverified
					mHeadTitleTV.setText(R.string.more_veiry_email_address);
					mBindEmailRemove.setVisibility(View.GONE);
					mBindEmailSuccess.setVisibility(View.GONE);
					mBindEmailAddress.setText(DtAppInfo.getInstance().getUnverifiedEmail());	
					mBindEmailAddress.setVisibility(View.VISIBLE);
					mBindEmailEarn.setVisibility(View.GONE);	
					mBindEmailAddressTips.setVisibility(View.GONE);
					mBindEmailButton.setText(R.string.email_verify_address);	
					mBindEmailIcon.setImageResource(R.drawable.icon_verify_email);	
				} else{
					// now status is not bind
					mHeadTitleTV.setText(R.string.more_link_email_address);			
					mBindEmailRemove.setVisibility(View.GONE);
					mBindEmailSuccess.setVisibility(View.GONE);
					mBindEmailAddress.setVisibility(View.GONE);	
					mBindEmailEarn.setVisibility(View.GONE);	
					mBindEmailAddressTips.setVisibility(View.VISIBLE);
					mBindEmailButton.setText(R.string.email_link_address);	
					mBindEmailIcon.setImageResource(R.drawable.icon_verify_email);
				}
			}
	}
	
	/**
	 * Called from onStart, so the content is redrawn each time the activity becomes visible again,
	 * picking up changes made in the link screen.
	 */
	private void setListenerForBindEmail() {
		mBackLayout.setOnClickListener(this);
		mLinkOrReplaceEmailLayout.setOnClickListener(this);
		mBindEmailRemove.setOnClickListener(this);
		setBindedEmailTextViewContent();
	}
	
	/**
	 * The dialog is anchored on the app's current activity, not necessarily this one, and is
	 * skipped when the app is in the background or no activity is current. Remove and Replace both
	 * call unregisterEmail and differ only in the statusBtn they set.
	 */
	private void showUnbindDialog() {
		Context context = DTApplication.getInstance().getCurrentActivity();
		if(DTApplication.getInstance().isAppInBackground() || context == null) {
			return;
		}
		
		String title = context.getResources().getString(R.string.warning);
		String destination = DtAppInfo.getInstance().getActivatedEmail();
		String message = context.getResources().getString(R.string.bind_email_alreay_content, destination);
		String btnRemove = context.getResources().getString(R.string.bind_email_alreay_remove);
		String btnReplace = context.getResources().getString(R.string.bind_email_alreay_replace);
		String btnCancel = context.getResources().getString(R.string.cancel);
		
		CustomAlertDialog.showCustomAlertDialog(context, title, message, null, btnRemove, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				statusBtn = Btn_Remove;
				unregisterEmail();
			}
		}, btnReplace, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				statusBtn = Btn_Replace;
				unregisterEmail();
			}
		}, btnCancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
	}
	
	private void showWaitingDeactiveProgressDialog() {
        // 30 * 1000 ms, i.e. 30 seconds before the timeout listener fires.
        final int TIMEOUT = 30 * 1000;
        OnTimeoutListener listener = new OnTimeoutListener() {
            public void onTimeout() {
                // On timeout a DeactivateMgr dialog may appear; its positive button retries
                // unregisterEmail, which opens a fresh waiting dialog. A null dialog means no
                // retry is offered.
                CustomAlertDialog customDialog = DeactivateMgr.ShowDialogForDeactivateTimeout();
                if (customDialog != null) {
                    customDialog.getBuilder().getPositiveButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unregisterEmail();
                        }
                    });
                }
            }
        };
        showWaitingDialog(TIMEOUT, R.string.deactivating, listener);
    }

	
	/**
	 * Copies the entries of args into the launching intent's extras.
	 */
	public static void start(Context context, Bundle args) {
		Intent t = new Intent(context, MoreBindEmailActivity.class);
		t.putExtras(args);
		context.startActivity(t);
	}
	
	private void unregisterEmail() {
		// Without a network the call returns silently, before any waiting dialog is shown.
		if (!ToolsForConnect.CheckNetworkStatus(this)) {
			return;
		}
		
		showWaitingDeactiveProgressDialog();
        DTUnregisterEmailCmd cmd = new DTUnregisterEmailCmd();
        // Sends the currently activated address; the result arrives asynchronously through
        // handleEvent.
        cmd.emailAddress = DtAppInfo.getInstance().getActivatedEmail();
        TpClient.getInstance().unregisterEmail(cmd);
	}

	@Override
	public void handleEvent(int eventType, Object resp) {
		// Only event 782 is acted on, with its payload cast to DTRestCallBase; any other type is
		// ignored.
		switch (eventType) {
			case 782: {
				handleUnregisterEmailResponse((DTRestCallBase) resp);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bind_email_back) {
			this.finish();
			
		} else if (id == R.id.link_or_replace_layout) {
			// With a bound email the user must confirm a replace first; without one the link
			// screen opens directly.
			if(DtAppInfo.getInstance().getActivatedEmail() != null && !DtAppInfo.getInstance().getActivatedEmail().isEmpty()){
				// replace key
				replaceEmailDialog();
			} else {
				// link new email key
				onClickBindEmailAddressLayout();					
			}
			
		} else if (id == R.id.bind_email_remove) {
			removeEmailDialog();
			
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TZLog.i(tag, "onCreate...");
		setContentView(R.layout.more_myprofile_bind_email);
		EventTracker.getInstance().trackView(tag);

		// Registration here is paired with unregisterActivityEvent in onDestroy.
		UIMgr.getInstance().registerActivityEvent(782, this);
		
		IntentFilter intentFileter = new IntentFilter(BroadcastAction.BIND_EMAIL_CHANGED);
		registerReceiver(mReceiver, intentFileter);
		
		intentFileter = new IntentFilter(BroadcastAction.UNREGISTER_EAMIL_SUCCESS);
		registerReceiver(mReceiver, intentFileter);
		
		// Only finds the views; listeners and content are set in onStart.
		initMoreMyAccountLinkEmail();
		// The flag is logged as the string "true" or "false".
		TrackerEvents.INSTANCE.logEvent("bind_email_manager_page_show", new EventParamsBuilder().put("is_email_bind", DtAppInfo.getInstance().isEmailBind() + ""));
	}
	
	@Override 
	public void onDestroy() { 
		super.onDestroy();
		TZLog.i(tag, "onDestory...");
		UIMgr.getInstance().unregisterActivityEvent(this); 
		unregisterReceiver(mReceiver);
	}  
    
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		TZLog.i(tag, "onNewIntent...");
		// A missing extra resets the flag to false.
		isSuccess = intent.getBooleanExtra("isSuccess", false);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		TZLog.i(tag, "onStart...");
		setListenerForBindEmail();
	}

	@Override
	public void handleRefreshUI(int type, Object obj) {
		
	}
}
