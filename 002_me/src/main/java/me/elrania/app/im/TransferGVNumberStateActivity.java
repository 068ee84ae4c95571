/*
 * Shows where a phone number's GV port request stands, using the PrivatePhoneItemOfMine passed in
 * the launching intent. Port status 0 shows the pending screen, 1 the completed screen and 2 the
 * failed screen, and each is inflated through LayoutUtil with a shared layout cache. A broadcast
 * receiver and a GoogleVoicePortManager listener let outside events move the screen on: a
 * completed broadcast swaps in the completed screen, while a cancel broadcast or a successful
 * cancel or port callback closes it. Cancelling goes through a yes/no dialog and then a
 * non-cancelable progress dialog that stays up until the cancel callback arrives. onDestroy undoes
 * the registrations made in initView.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.dialog.ErrorDialog;
import me.elrania.app.im.dialog.ProgressDialog2;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.GoogleVoicePortListener;
import me.elrania.app.im.manager.GoogleVoicePortManager;
import me.elrania.app.im.privatephone.PrivatePhoneItemDiff;
import me.elrania.app.im.privatephone.PrivatePhoneManager;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.LayoutUtil;

public class TransferGVNumberStateActivity extends DTActivity implements
		OnClickListener, GoogleVoicePortListener {
	private final String tag = "TransferGVNumberStateActivity";
	/**
	 * Read from the "PrivatePhoneItemOfMine" intent extra. It supplies the number, the port status
	 * and the number type used for cancel requests, and it is handed on to the settings screen.
	 */
	private PrivatePhoneItemOfMine phoneItem;

	private LinearLayout stateLayout;
	private LinearLayout backLayout;
	private TextView numberView;

	/**
	 * Handed to LayoutUtil.showLayout by every show method. initView creates it once and clears
	 * it, so each setup starts with an empty cache.
	 */
	private Map<Integer, LinearLayout> layoutCache;

	// pending
	private Button cancelButton;
	/**
	 * Pending-screen views. They stay null unless the pending layout was shown.
	 */
	private TextView waitingTimeView;
	TextView instructionView;

	// failed
	private Button retryButton;
	private Button giveUpButton;
	private TextView failReasonView;
	/**
	 * Raw number without formatting, sent to the transfer screen on retry. formattedNumber is the
	 * form the screens display.
	 */
	String phoneNumber;
	private String formattedNumber;
	private String displayName;

	/**
	 * Yes/no confirmation dialog. Each confirm method replaces it after dismissDialogs has closed
	 * the previous one.
	 */
	ProgressDialog2 confirmDialog;
	/**
	 * Non-cancelable progress dialog shown while a cancel request runs. It is removed only through
	 * dismissDialogs, either on a failed cancel or from onDestroy after a successful one finishes
	 * the activity.
	 */
	private ErrorDialog pendingDialog;

	/**
	 * Handles GV_PORT_CANCELED and GV_PORT_COMPLETED. A cancel closes the screen, and a completion
	 * replaces whatever state is showing with the completed layout.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context ct, final Intent in) {
			String action = in.getAction();
			if (action.equals(BroadcastActions.GV_PORT_CANCELED)) {
				// cancel pending complete
				finish();
			} else if (action.equals(BroadcastActions.GV_PORT_COMPLETED)) {
				showCompleteState();
			}
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

	}

	private void initView() {
		super.setContentView(R.layout.transfer_gv_number_state);
		// The same receiver is registered twice, once per action. The single unregisterReceiver in
		// onDestroy removes both registrations.
		registerReceiver(receiver, new IntentFilter(
				BroadcastActions.GV_PORT_CANCELED));
		registerReceiver(receiver, new IntentFilter(
				BroadcastActions.GV_PORT_COMPLETED));

		// Created lazily and then cleared, so entries from an earlier setup never carry over.
		if (layoutCache == null) {
			layoutCache = new HashMap<Integer, LinearLayout>();
		}
		layoutCache.clear();

		// get phone item
		Intent intent = getIntent();
		if (intent != null) {
			// A null intent or a missing extra leaves phoneItem null, and the else branch below
			// then finishes the activity.
			phoneItem = (PrivatePhoneItemOfMine) intent
					.getSerializableExtra("PrivatePhoneItemOfMine");
		}

		if (phoneItem != null) {
			phoneNumber = phoneItem.getPhoneNumber();
			// The display form is built from country code, area code and number. The raw number is
			// kept separately for retry.
			formattedNumber = PrivatePhoneItemDiff.formatPhoneNumber(phoneItem
					.getCountryCode(), phoneItem.getAreaCode(), phoneItem
					.getPhoneNumber());
			displayName = phoneItem.getDisplayName();
			// Any status other than 0, 1 or 2 shows no state layout, which leaves only the base
			// content view.
			if (phoneItem.getPortStatus() == 0) {
				// pending
				showPendingState();
			} else if (phoneItem.getPortStatus() == 1) {
				// completed
				showCompleteState();
			} else if (phoneItem.getPortStatus() == 2) {
				// failed
				showFailState();
			}
		} else {
			// finish() does not stop the rest of initView, so the manager registrations below
			// still happen and onDestroy still has matching removals to make.
			finish();
		}

		// Registering as a GoogleVoicePortListener lets the cancel and port result callbacks at
		// the end of the class reach this screen.
		GoogleVoicePortManager.getInstance().addListener(this);
		GoogleVoicePortManager.getInstance().addActivity(this);
	}

	/** pending begin */
	private void showPendingState() {
		// Inflation comes first so that the lookups that follow can find the pending views.
		LayoutUtil.inflateLayout(this,
				R.id.transfer_gv_number_pending,
				R.layout.activity_porting_gv_number_pending);

		stateLayout = (LinearLayout) findViewById(R.id.transfer_gv_number_pending);
		LayoutUtil.showLayout(layoutCache, stateLayout);

		backLayout = (LinearLayout) findViewById(R.id.porting_gv_pending_back);
		numberView = (TextView) findViewById(R.id.porting_gv_pending_number);
		waitingTimeView = (TextView) findViewById(R.id.porting_gv_pending_waiting_time);
		instructionView = (TextView) findViewById(R.id.porting_gv_pending_instruction);
		// setFlags replaces the whole flag set with underline only, so the next call switches
		// anti-aliasing back on. Swapping the two lines would drop anti-aliasing.
		instructionView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		instructionView.getPaint().setAntiAlias(true);
		cancelButton = (Button) findViewById(R.id.porting_gv_pending_cancel_request);

		numberView.setText(formattedNumber);
		// The 10-60 range is fixed text. Only the unit word comes from resources.
		waitingTimeView.setText("10-60 "
				+ this.getResources().getString(
						R.string.porting_gv_pending_minutes));

		bindPendingListeners();
	}

	private void bindPendingListeners() {
		cancelButton.setOnClickListener(this);

		backLayout.setOnClickListener(this);
		// Uses a touch listener instead of a click listener. The instructions open on ACTION_DOWN,
		// and returning true for every event consumes the whole gesture, so each new press starts
		// another web view.
		instructionView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					showUnlockInstructions();
					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				return true;
			}
		});
	}

	/** pending end */

	/** fail begin */
	final void showFailState() {
		// Follows the same pattern as the pending state, using the ids of the fail layout.
		LayoutUtil.inflateLayout(this, R.id.transfer_gv_number_fail,
				R.layout.activity_porting_gv_number_fail);

		stateLayout = (LinearLayout) findViewById(R.id.transfer_gv_number_fail);
		LayoutUtil.showLayout(layoutCache, stateLayout);

		backLayout = (LinearLayout) findViewById(R.id.porting_gv_fail_back);
		numberView = (TextView) findViewById(R.id.porting_gv_fail_number);
		numberView.setText(formattedNumber);

		failReasonView = (TextView) findViewById(R.id.porting_gv_fail_reason1);
		// getFailReasonText returns either a SpannableString carrying a link or the plain String,
		// so the cast follows the runtime type.
		Object data = getFailReasonText();
		if (data instanceof SpannableString) {
			failReasonView.setText((SpannableString) data);
		} else {
			failReasonView.setText((String) data);
		}
		// The movement method is what makes the ClickableSpan respond to taps. The transparent
		// highlight keeps a tapped link from showing a colored background.
		failReasonView.setHighlightColor(Color.TRANSPARENT);
		failReasonView.setMovementMethod(LinkMovementMethod.getInstance());
		retryButton = (Button) findViewById(R.id.porting_gv_fail_retry);
		giveUpButton = (Button) findViewById(R.id.porting_gv_fail_give_up);

		bindFailListeners();
	}

	private void bindFailListeners() {
		backLayout.setOnClickListener(this);

		retryButton.setOnClickListener(this);
		giveUpButton.setOnClickListener(this);
	}

	/**
	 * Returns a SpannableString with the span set over the first occurrence of linkString, or null
	 * when linkString does not occur. For example, "support" in "Contact support now" is found at
	 * index 8, so the span covers 8 to 15.
	 */
	private static SpannableString createLinkSpan(final ClickableSpan span,
			final String matchString, final String linkString) {
		SpannableString spannableString = null;
		if (matchString.contains(linkString)) {
			spannableString = new SpannableString(matchString);
			int index = matchString.indexOf(linkString);
			spannableString.setSpan(span, index,
					linkString.length() + index,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * Builds the fail reason text. When the link phrase resource appears inside the reason
	 * resource, that phrase becomes a link to WebViewHelpActivity; otherwise the plain string is
	 * returned.
	 */
	private Object getFailReasonText() {
		String matchString = this.getResources().getString(
				R.string.porting_gv_fail_reason1);

		String linkString = this.getResources().getString(
				R.string.porting_gv_fail_reason1_link);

		ClickableSpan span = new ClickableSpan() {
			@Override
			public void onClick(final View widget) {
				Bundle bundle = new Bundle();
				// The help screen receives the transfer title, an empty URL, and isContact stored
				// as a String.
				bundle.putInt("Title",
						R.string.transfer_gv_number_title);
				bundle.putString("isContact", "true");
				bundle.putString("URL", "");
				Intent intent = new Intent(TransferGVNumberStateActivity.this,
						WebViewHelpActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		};

		SpannableString spannableString = createLinkSpan(span, matchString,
				linkString);
		return (spannableString == null) ? matchString : spannableString;
	}

	/** fail end */

	/** complete begin */
	final void showCompleteState() {
		LayoutUtil.inflateLayout(this, R.id.transfer_gv_number_complete,
				R.layout.activity_porting_gv_number_complete);

		stateLayout = (LinearLayout) findViewById(R.id.transfer_gv_number_complete);
		LayoutUtil.showLayout(layoutCache, stateLayout);
		// Marks the port as completed in UserManager every time this state is shown, whether the
		// state came from the intent status or from the completed broadcast.
		UserManager.getInstance().setGVNumberPortCompleted(true);

		// This state looks up no back view, so backLayout keeps whatever an earlier state assigned
		// to it.
		numberView = (TextView) findViewById(R.id.porting_gv_complete_number);
		numberView.setText(formattedNumber);

		Button configureButton = (Button) findViewById(R.id.porting_gv_complete_configure);
		configureButton.setOnClickListener(this);
	}

	/** complete end */

	final void showUnlockInstructions() {
		// Opens the unlock instructions page in WebViewActivity, under the unlock instruction
		// title.
		openWebView(R.string.transfer_gv_unlock_instruction,
				"https://support.google.com/voice/answer/1316844?ref_topic=1708124");
	}

	/**
	 * Passes the title resource and the URL under the "Title" and "URL" keys that WebViewActivity
	 * reads in onCreate.
	 */
	private void openWebView(final int resTitle, final String url) {
		Bundle bundle = new Bundle();
		bundle.putInt("Title", resTitle);
		bundle.putString("URL", url);
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(final View view) {
		// The back ids of several layouts share one branch, because each of them just closes the
		// screen.
		int id = view.getId();
		if (id == R.id.porting_gv_pending_back
				|| id == R.id.gv_transfer_confirm_back
				|| id == R.id.porting_gv_fail_back) {
			finish();
		} else if (id == R.id.porting_gv_pending_cancel_request) {
			AnalyticsTracker.getInstance().sendEvent("google_voice_number",
					"google_voice_number_port_gv_pending_cancel", null, 0L);
			confirmCancelPending();
		} else if (id == R.id.porting_gv_complete_configure) {
			AnalyticsTracker.getInstance().sendEvent("google_voice_number",
					"google_voice_number_port_gv_ok_configure", null, 0L);
			// Configure hands the same phone item to the settings screen and closes this one, so
			// pressing back there does not return here.
			Intent intent = new Intent(this,
					PrivatePhoneSettingActivity.class);
			intent.putExtra("PrivatePhoneItemOfMine", phoneItem);
			startActivity(intent);
			finish();
		} else if (id == R.id.porting_gv_fail_retry) {
			// go to the state transfer GV, retry with the same phone number
			AnalyticsTracker.getInstance().sendEvent("google_voice_number",
					"google_voice_number_port_gv_fail_retry", null, 0L);
			// Retry sends the unformatted number under "retryGVNumber" to restart the transfer
			// flow, then closes this screen.
			Intent intent = new Intent(this, TransferGVNumberActivity.class);
			intent.putExtra("retryGVNumber", phoneNumber);
			startActivity(intent);
			finish();
		} else if (id == R.id.porting_gv_fail_give_up) {
			AnalyticsTracker.getInstance().sendEvent("google_voice_number",
					"google_voice_number_port_gv_fail_giveup", null, 0L);
			// Give up and cancel request both ask for confirmation first. No cancel request is
			// sent until the positive button is pressed.
			confirmCancelPorting();
		} else if (id == R.id.gv_suspend_reactive) {
			PrivatePhoneManager.getInstance().reactivateSuspendedNumber();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dialogs are dismissed before the window goes away. After that, both receiver actions and
		// the manager's listener and activity entries are removed.
		dismissDialogs();
		unregisterReceiver(receiver);
		GoogleVoicePortManager.getInstance().removeListener(this);
		GoogleVoicePortManager.getInstance().removeActivity(this);
		CurrencyUtil.onActivityDestroyed(this);
	}

	/**
	 * Shows the yes/no dialog for giving up a failed port. On yes, it sends the cancel request
	 * with the item's number type as a string, then shows the non-cancelable progress dialog, and
	 * the outcome arrives in onCancelPortGoogleVoiceNumber. On no, it only closes the dialog.
	 */
	private void confirmCancelPorting() {
		// Any open dialog is closed first, because the fields only track the most recent confirm
		// and progress dialogs.
		dismissDialogs();
		confirmDialog = new ProgressDialog2(this,
				R.style.dialog,
				this.getResources().getString(
						R.string.gv_number_cancel_portin_number_dialog_title),
				this
						.getResources()
						.getString(
								R.string.gv_number_cancel_portin_number_dialog_message),
				null, this.getResources().getString(R.string.yes), this
						.getResources().getString(R.string.no));
		confirmDialog.show();
		confirmDialog.getPositiveButton().setOnClickListener(v -> {
            dismissDialogs();
            AnalyticsTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_port_gv_fail_giveup_confirm", null, 0L);
            PrivatePhoneManager.getInstance().cancelPortGoogleVoiceNumber(
                    String.valueOf(phoneItem.getGvPhoneNumberType()));
            pendingDialog = new ErrorDialog(
                    TransferGVNumberStateActivity.this,
                    R.style.dialog, getResources().getString(
                    R.string.gv_number_give_up), getResources().getString(
                    R.string.gv_number_give_up_number),
                    ErrorDialog.ERROR_PROGRESS_DIALOG);
            pendingDialog.setCanceledOnTouchOutside(false);
            pendingDialog.setCancelable(false);
            pendingDialog.show();
        });
		confirmDialog.getNegativeButton().setOnClickListener(v -> {
            dismissDialogs();
            AnalyticsTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_port_gv_fail_giveup_cancelled", null, 0L);
        });
	}

	/**
	 * Uses the same dialog text as confirmCancelPorting but different analytics events. Here the
	 * progress dialog is shown before the cancel request is sent.
	 */
	private void confirmCancelPending() {
		dismissDialogs();
		confirmDialog = new ProgressDialog2(this,
				R.style.dialog,
				this.getResources().getString(
						R.string.gv_number_cancel_portin_number_dialog_title),
				this
						.getResources()
						.getString(
								R.string.gv_number_cancel_portin_number_dialog_message),
				null, this.getResources().getString(R.string.yes), this
						.getResources().getString(R.string.no));
		confirmDialog.show();
		confirmDialog.getPositiveButton().setOnClickListener(v -> {
            dismissDialogs();
            AnalyticsTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_port_gv_pending_cancel_confirm", null, 0L);
            pendingDialog = new ErrorDialog(
                    TransferGVNumberStateActivity.this,
                    R.style.dialog, getResources().getString(
                    R.string.gv_number_give_up), getResources().getString(
                    R.string.gv_number_give_up_number),
                    ErrorDialog.ERROR_PROGRESS_DIALOG);
            pendingDialog.setCanceledOnTouchOutside(false);
            pendingDialog.setCancelable(false);
            pendingDialog.show();
			PrivatePhoneManager.getInstance().cancelPortGoogleVoiceNumber(
					String.valueOf(phoneItem.getGvPhoneNumberType()));
        });
		confirmDialog.getNegativeButton().setOnClickListener(v -> {
            dismissDialogs();
            AnalyticsTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_port_gv_pending_cancel_cancelled", null, 0L);
        });
	}

	/**
	 * Each dialog is checked for null and for visibility, so this can run before any dialog exists
	 * or after one has already closed.
	 */
	private void dismissDialogs() {
		if (pendingDialog != null && pendingDialog.isShowing()) {
			pendingDialog.dismiss();
		}
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly and returns true, so the default key handling does not
		// also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onGoogleVoiceNumberResult(final boolean success) {
	}

	@Override
	public void onCancelPortGoogleVoiceNumber(final boolean success) {
		// On success the screen closes, and onDestroy then dismisses the progress dialog.
		if (success) {
			DTLog.i(tag, "onCancelPortGoogleVoiceNumber, cancel succeed");
			AnalyticsTracker.getInstance().sendEvent("google_voice_number",
					"google_voice_number_port_gv_pending_cancel_cancel_complete", null, 0L);
			finish();
		} else {
			// On failure the progress dialog closes and the current state stays on screen, so the
			// user can try again.
			dismissDialogs();
			AnalyticsTracker.getInstance().sendEvent("google_voice_number",
					"google_voice_number_port_gv_pending_cancel_cancel_fail", null, 0L);
		}
	}

	@Override
	public void onPortGoogleVoiceNumber(final boolean success) {
		DTLog.i(tag, "onPortGoogleVoiceNumber");
		// Only a successful port closes the screen. A failed port leaves it as it is.
		if (success) {
			finish();
		}
	}

}
