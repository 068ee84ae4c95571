/*
 * Shows an editable invite message prefilled with the user's display name and an invite link for
 * the chosen type, with controls to edit recipients, cancel, or confirm. The type and bonus flag
 * arrive as intent extras written by start. A receiver listens for send-invite failed, error and
 * done broadcasts, dismissing the loading dialog on each and showing a toast on failure. The edit
 * row is disabled in onCreate and re-enabled 500 ms after every onResume.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppSettings;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.view.LoadingDialog;

public class InviteLeaveMessageActivity extends DTActivity implements OnClickListener {
	private final String TAG = "InviteLeaveMessageActivity";
	/**
	 * Bound to the main looper because activities are constructed on the main thread; it is used
	 * only to post the delayed re-enable of the edit row.
	 */
	private Handler handler = new Handler();
	private EditText contentEdit;
	
	private LinearLayout cancelLayout;

	private LinearLayout editLayout;
	InviteActivity.Type inviteType;
	private Button editButton;

	private Button okButton;
	/**
	 * True only when start was called from an InviteCreidtActivity; it is passed on to
	 * InviteActivity when editing.
	 */
	private boolean isBonus;
	private LoadingDialog loadingDialog;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The toast text defaults to the SMS failure message and switches to the email message
			// when the invite-all-email setting is on.
			if (BroadcastActions.ACTION_SEND_INVITE_FAILED.equals(action)) {
				if (null != loadingDialog) {
					loadingDialog.dismiss();
				}
				String toastTitle = getString(R.string.invite_send_sms_fail);
				if (AppSettings.getInstance().isInviteAllEmail()) {
					toastTitle = getString(R.string.invite_send_email_fail);
				}
				Toast.makeText(InviteLeaveMessageActivity.this, toastTitle, Toast.LENGTH_SHORT).show();
			} else if(BroadcastActions.ACTION_SEND_INVITE_ERROR.equals(action)) {
				if (null != loadingDialog) {
					loadingDialog.dismiss();
				}
			} else if(BroadcastActions.ACTION_SEND_INVITE_DONE.equals(action)){
				if (null != loadingDialog) {
					loadingDialog.dismiss();
				}

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_leave_message);
		Intent intent = getIntent();
		inviteType= (InviteActivity.Type) intent.getSerializableExtra("type");
		// start always writes this extra as a boolean, read back here as a Serializable and
		// unboxed.
		isBonus = (Boolean) intent.getSerializableExtra("bonus");
		DTLog.i(TAG,"invite type:"+ inviteType +" isBonus=" + isBonus);
		// The same receiver is registered once per action through three separate filters; the
		// single unregisterReceiver in onDestroy removes all of these registrations.
		registerReceiver(receiver, new IntentFilter(BroadcastActions.ACTION_SEND_INVITE_FAILED));
		registerReceiver(receiver, new IntentFilter(BroadcastActions.ACTION_SEND_INVITE_ERROR));
		registerReceiver(receiver, new IntentFilter(BroadcastActions.ACTION_SEND_INVITE_DONE));
		contentEdit = (EditText) findViewById(R.id.editText_content);
		// Formats the message resource with two arguments: the display name first, then the link
		// for this invite type.
		contentEdit.setText(getString(R.string.invite_facebook_message, UserManager.getInstance().getDisplayName(), InviteUtil.getInviteLink(inviteType)));
		cancelLayout = (LinearLayout) findViewById(R.id.ll_top_invite_cancel);

		editLayout = (LinearLayout) findViewById(R.id.invite_edit_layout);
		editButton= (Button) findViewById(R.id.invite_edit_btn);

		okButton= (Button)findViewById(R.id.invite_leave_ok);

		cancelLayout.setOnClickListener(this);
		editLayout.setOnClickListener(this);
		okButton.setOnClickListener(this);

		loadingDialog = new LoadingDialog(this);
		loadingDialog.setLoadingMessage(getString(R.string.facebook_loading_xmpp));
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(true);
		// Starts disabled, so the edit row cannot be tapped until the delayed enable posted from
		// onResume runs.
		disableEditButton();
	}

	@Override
	protected void onResume() {
		super.onResume();
		enableEditButtonDelayed();
	}

	@Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy; the dialog is dismissed afterwards and the field
        // cleared.
        unregisterReceiver(receiver);
        super.onDestroy();
        if (null != loadingDialog) {
            loadingDialog.dismiss();
			loadingDialog = null;
        }

    }
	
	/**
	 * Posts a task that runs after 500 ms, making the edit row clickable and recoloring the button
	 * text; it is posted on every resume, not only the first.
	 */
	private void enableEditButtonDelayed() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				editLayout.setClickable(true);
				if (editButton != null) {
					editButton.setTextColor(getResources().getColor(R.color.btn_top_light_blue_text_color));
				}
			}
		},500);
	}
	
	public static void start(Activity context, InviteActivity.Type type){
		Intent i = new Intent(context, InviteLeaveMessageActivity.class);
		i.putExtra("type", type);
		// Compares exact classes, so bonus is true only for an InviteCreidtActivity caller and
		// false for InviteFirstActivity, for any other activity, and for any subclass.
		i.putExtra("bonus", context.getClass().equals(InviteCreidtActivity.class));
		context.startActivity(i);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
				Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The null checks let this run before the views are looked up; it makes the row unclickable
	 * and grays the button text.
	 */
	final void disableEditButton() {
		if (editLayout != null) {
			editLayout.setClickable(false);
		}
		if (editButton != null) {
			editButton.setTextColor(getResources().getColor(R.color.btn_top_blue_gray_text_color));
		}
	}


	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.invite_edit_layout) {

			// Reopens the contact picker with the same type and bonus flag, then closes this
			// screen.
			InviteActivity.start(this, inviteType, isBonus);
			finish();
		} else if (id == R.id.ll_top_invite_cancel) {
			finish();
		} else if (id == R.id.invite_leave_ok) {
			// Confirm, like cancel, only finishes this activity.
			finish();
		}
	}
}
