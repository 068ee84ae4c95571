/*
 * Shows a white tip dialog whose message is chosen by a flag given at construction, with a single
 * button that dismisses it. Key presses are swallowed while it is shown.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.syvovik.app.im.log.TZLog;

public class SimpleTipWhiteDialog extends SuperDialog {

	private static final String tag = "CallRecordsAdapter";
	private Activity mActivity;

	private TextView tvDetail;
	private TextView btnOk;
	
	/**
	 * 1 selects the rate message and 2 the cost message; any other value keeps the layout's own
	 * text.
	 */
	private int mFlag;
	
	public SimpleTipWhiteDialog(Activity activity, int flag) {
		super(activity, R.style.dialog_new);
		mActivity = activity;
		mFlag = flag;
	}
	
	private void setDetailText() {
		if (mFlag == 1) {
			tvDetail.setText(R.string.check_callback_rate_message_rate);
		} else if (mFlag == 2) {
			tvDetail.setText(R.string.check_callback_rate_message_cost);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TZLog.d(tag, "simple white dialog onCreate");
		setContentView(R.layout.ls_callback_rate_dialog);

		tvDetail = (TextView) findViewById(R.id.callback_rate_tv_detail);
		btnOk = (TextView) findViewById(R.id.callback_rate_btn_cancel);
		
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Runs after the lookup above, because it writes into tvDetail.
		setDetailText();

	}

	/**
	 * Returning true for every key, including back, keeps the dialog's default key handling from
	 * running.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return true;

	}
}
