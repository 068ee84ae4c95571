/*
 * Base activity that shows one non-cancelable progress dialog with a 20-second DTTimer that runs a
 * WaitTimeoutTask, given an optional callback. Each show first clears any earlier dialog and
 * timer, so only one of each is active. dismissWaiting stops the timer and closes the dialog, and
 * onStop calls it.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.ProgressDialog;

import me.syvovik.app.im.util.DTTimer;

public class WaitingDialogActivity extends DTActivity {
	private ProgressDialog progressDialog;
	private DTTimer timeoutTimer;//设置管理超时

	protected void showWaiting(int messageId) {
		showWaitingWithCallback(messageId, null);
	}

	protected void showWaitingWithCallback(int messageId, WaitCallback callback) {
		dismissWaiting();
		progressDialog = new ProgressDialog(this);

		// An id of zero or below falls back to the default calling message.
		if (messageId > 0) {
			progressDialog.setMessage(getResources().getString(messageId));
		} else {
			progressDialog.setMessage(getResources().getString(R.string.retrieve_access_code_btn_text_calling));
		}
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// 20000L ms gives 20 seconds before WaitTimeoutTask runs.
		timeoutTimer = new DTTimer(20000L, false, new WaitTimeoutTask(this, callback));
		timeoutTimer.start();
	}

	protected void dismissWaiting() {
		if(timeoutTimer != null){
			timeoutTimer.stop();
		    timeoutTimer = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onStop() {
		// Runs before super.onStop, so no dialog or timer outlives the visible activity.
		dismissWaiting();
		super.onStop();
	}
}
