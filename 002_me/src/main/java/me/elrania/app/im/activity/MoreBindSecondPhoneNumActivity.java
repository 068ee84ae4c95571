/*
 * Shows the main phone number and an optional second number, letting the user add, remove or
 * replace the second one or open the change dialog for the main one. Remove and replace both send
 * an unregister command through TpClient behind a 30-second waiting dialog, and the reply returns
 * as event 526 through UIMgr. On success the callback number is reset to the main phone, the
 * caller id moves to the main phone if it was the second, and a replace goes on to the link
 * screen. An empty second number in DtAppInfo means none is bound, and profile-change broadcasts
 * redraw both rows.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTUnregisterSecondPhoneNumberCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DeactivateMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class MoreBindSecondPhoneNumActivity extends DTActivity implements
		View.OnClickListener, Event {
	private LinearLayout mBackLayout;
	private TextView mainPhoneNumTextView;
	private TextView bindPhoneNumTextView;
	private RelativeLayout changeMainPhoneLayout;
	private RelativeLayout bindSecondPhoneLayout;
	
	private static String tag = "MoreBindSecondPhoneNumActivity";
	/**
	 * Declared before the constants it reads, but static fields are initialized first, so it
	 * starts at 1; handleEvent reads it to decide whether a successful unregister opens the link
	 * screen.
	 */
	private int statusBtn = Btn_Remove;
	private static int Btn_Remove = 1;
	private static int Btn_Replace = 2;

	/**
	 * Set before unregistering when the caller id is the second number; read when the success
	 * reply arrives.
	 */
	private boolean changeCallerIdToFirstPhone = false;

	/**
	 * Redraws the two number rows whenever the profile changes.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BroadcastAction.MY_PROFILE_CHANGED_NOTIFICATION
					.equals(intent.getAction())) {
				showBindSecondPhoneLayout();
			}
		}
	};

	private void deactivateSecondPhone() {
		// Without a network the call returns before the flag or the waiting dialog is touched.
		if (!ToolsForConnect.CheckNetworkStatus(this)) {
			return;
		}
		String oldCallerId = DtAppInfo.getInstance().getSecondWholePhoneNum();
		String currentCallerId = DtAppInfo.getInstance().getCalleridPhoneNumber();
		// Example: second number "A" and caller id "A" set the flag; a different or null second
		// number leaves it as it was.
		if(oldCallerId != null && oldCallerId.equals(currentCallerId)) {
			changeCallerIdToFirstPhone = true;
		}
		showWaitingDeactiveProgressDialog();
		DTUnregisterSecondPhoneNumberCmd cmd = new DTUnregisterSecondPhoneNumberCmd();
		cmd.wholePhoneNumber = DtAppInfo.getInstance()
				.getSecondWholePhoneNum();
		TpClient.getInstance().unregisterSecondPhoneNumber(cmd);
	}

	/**
	 * Must run before setListenerForBind, which dereferences these fields.
	 */
	private void initMoreForBind() {
		mBackLayout = (LinearLayout) findViewById(R.id.bind_back);
		mainPhoneNumTextView = (TextView) findViewById(R.id.bind_main_phone_tv);
		changeMainPhoneLayout = (RelativeLayout) findViewById(R.id.bind_first_main_layout);
		bindSecondPhoneLayout = (RelativeLayout) findViewById(R.id.bind_first_add_layout);
		bindPhoneNumTextView = (TextView) findViewById(R.id.bind_first_add_tv);
	}

	private void onClickBindedSecondPhoneNumberLayout() {
		// Only an exact empty string counts as unbound; a null value is not equal to "" and takes
		// the replace branch.
		if ("".equals(DtAppInfo.getInstance().getSecondWholePhoneNum())) {
			// link new second phone key
			Bundle args = new Bundle();
			args.putInt("TypeLinkPhone", 2);
			Intent linkMainPhone = new Intent(
					MoreBindSecondPhoneNumActivity.this,
					LinkSecondPhoneActivity.class);
			linkMainPhone.putExtras(args);
			linkMainPhone.putExtra("from_activity_name",
					MoreBindSecondPhoneNumActivity.this.getClass()
							.getSimpleName());
			startActivity(linkMainPhone);
			// Finishing here removes this screen while the link screen is open.
			finish();
		} else {
			// replace key
			Context context = DTApplication.getInstance()
					.getCurrentActivity();
			// The dialog needs the app's current foreground activity, so nothing is shown in the
			// background or when no activity is current.
			if (DTApplication.getInstance().isAppInBackground()
					|| context == null) {
				return;
			}

			String title = context.getResources().getString(R.string.warning);
			String message = context.getResources().getString(
					R.string.linkphone_second_bind_warning_remove_text,
					DtAppInfo.getInstance().getSecondWholePhoneNum());
			String btnRemove = context
					.getResources()
					.getString(
							R.string.linkphone_second_bind_warning_remove_btn_remove);
			String btnReplace = context
					.getResources()
					.getString(
							R.string.linkphone_second_bind_warning_remove_btn_replace);
			String btnCancel = context.getResources().getString(
					R.string.cancel);

			CustomAlertDialog.showCustomAlertDialog(context, title, message,
					null, btnRemove, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							statusBtn = Btn_Remove;
							deactivateSecondPhone();
						}
					}, btnReplace, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							statusBtn = Btn_Replace;
							deactivateSecondPhone();
						}
					}, btnCancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
		}
	}

	/**
	 * Called once from onCreate, binding listeners and drawing the initial rows.
	 */
	private void setListenerForBind() {
		mBackLayout.setOnClickListener(this);
		changeMainPhoneLayout.setOnClickListener(this);
		bindSecondPhoneLayout.setOnClickListener(this);

		showBindSecondPhoneLayout();
	}

	private void showWaitingDeactiveProgressDialog() {
		final int TIMEOUT = 30 * 1000;
		OnTimeoutListener listener = new OnTimeoutListener() {
			// On timeout the DeactivateMgr dialog's positive button, when that dialog exists,
			// retries the unregister with a fresh waiting dialog.
			public void onTimeout() {
				CustomAlertDialog customDialog = DeactivateMgr
						.ShowDialogForDeactivateTimeout();
				if (customDialog != null) {
					customDialog.getBuilder().getPositiveButton()
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									deactivateSecondPhone();
								}
							});
				}
			}
		};
		showWaitingDialog(TIMEOUT, R.string.deactivating, listener);
	}

	/**
	 * Launches without extras.
	 */
	public static void start(Context context) {
		Intent t = new Intent(context, MoreBindSecondPhoneNumActivity.class);
		context.startActivity(t);
	}

	@Override
	public void handleEvent(int eventType, Object resp) {
		switch (eventType) {
		case 526: {
			// Dismissed before the error check so the waiting dialog also closes on failure.
			dismissWaitingDialog();
			DTRestCallBase base = (DTRestCallBase) resp;
			if (base.getErrCode() == 0) {

				String firstCallbackWholeNumber = DtAppInfo.getInstance()
						.getMainWholePhoneNum();
				// The callback number is set to the main number even when that value is null; the
				// caller id changes only when the flag is set and the main number is non-null.
				DtAppInfo
						.getInstance()
						.setAndSaveCallbackCallerWholePhoneNum(
								firstCallbackWholeNumber);
				if (changeCallerIdToFirstPhone && firstCallbackWholeNumber != null) {
					DtAppInfo.getInstance().setCalleridPhoneNumber(firstCallbackWholeNumber);
				}
				showBindSecondPhoneLayout();
				
				// After a replace the link screen opens in replace mode and this screen finishes;
				// after a remove the user stays here with the redrawn rows.
				if(statusBtn == Btn_Replace) {
					Intent linkMainPhone = new Intent(
							MoreBindSecondPhoneNumActivity.this,
							LinkSecondPhoneActivity.class);

					Bundle args = new Bundle();
					args.putBoolean("TypeLinkPhone_Replace", true);
					linkMainPhone.putExtras(args);

					linkMainPhone
							.putExtra(
									"from_activity_name",
									MoreBindSecondPhoneNumActivity.this
											.getClass().getSimpleName());

					startActivity(linkMainPhone);
					finish();
				}
			}
			break;
		}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bind_back) {
			this.finish();

		} else if (id == R.id.bind_first_add_layout) {
			onClickBindedSecondPhoneNumberLayout();

		} else if (id == R.id.bind_first_main_layout) {
			String firstCallbackWholeNumber = DtAppInfo.getInstance()
					.getMainWholePhoneNum();
			// The change dialog opens only when a non-empty main number is stored.
			if (firstCallbackWholeNumber != null
					&& !firstCallbackWholeNumber.isEmpty()) {
				DialogUtil.ShowChangeLinkPhoneNumDialog(this,
						firstCallbackWholeNumber, true);
			}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.more_first_bind);

		EventTracker.getInstance().trackView(tag);

		// Registration here is paired with unregisterActivityEvent in onDestroy.
		UIMgr.getInstance().registerActivityEvent(526, this);

		IntentFilter intentFileter = new IntentFilter(
				BroadcastAction.MY_PROFILE_CHANGED_NOTIFICATION);
		registerReceiver(mReceiver, intentFileter);

		initMoreForBind();
		setListenerForBind();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TZLog.i(tag, "onDestory...");
		UIMgr.getInstance().unregisterActivityEvent(this);
		unregisterReceiver(mReceiver);
	}

	/**
	 * Prepends "+" to each stored number; an empty second number shows the add prompt instead.
	 */
	public void showBindSecondPhoneLayout() {
		mainPhoneNumTextView.setText("+"
				+ DtAppInfo.getInstance().getMainWholePhoneNum());

		if ("".equals(DtAppInfo.getInstance().getSecondWholePhoneNum())) {
			String phoneNumText = this
					.getString(R.string.more_bind_first_add);
			bindPhoneNumTextView.setText(phoneNumText);
		} else {
			bindPhoneNumTextView.setText("+"
					+ DtAppInfo.getInstance().getSecondWholePhoneNum());
		}
	}

	@Override
	public void handleRefreshUI(int type, Object obj) {
		
	}
}
