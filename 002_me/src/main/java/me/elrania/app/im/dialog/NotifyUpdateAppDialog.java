/*
 * Shows an update prompt with the current version name, the new version name and a description of
 * the update, and closes when the close area is tapped.
 */
package me.elrania.app.im.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;

public class NotifyUpdateAppDialog extends SuperDialog {
	private String currentVersionName;
	private String updateVersionName;
	private String updateVersionDescribe;

	private LinearLayout mCloseLayout;
	private TextView mCurrentVersion;
	private TextView mUpdateVersion;
	private EditText mVersionDescribe;
	private Button mCancel;
	private Button mConfirm;

	/**
	 * The three strings are only stored here; they are written into the views in onCreate.
	 */
	public NotifyUpdateAppDialog(Context context, int theme, String currentVersionName, String updateVersionName, String updateVersionDescribe) {
		super(context, theme);
		this.currentVersionName = currentVersionName;
		this.updateVersionName = updateVersionName;
		this.updateVersionDescribe = updateVersionDescribe;
	}

	/**
	 * Both buttons are assigned in onCreate, so these getters return null until the dialog has
	 * been created. No click listener is set on them here, so callers attach their own.
	 */
	public Button getLeftButton() {
		return mCancel;
	}

	public Button getRightButton() {
		return mConfirm;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_update_app_dialog);

		mCloseLayout = (LinearLayout) findViewById(R.id.update_close_layout);
		mCurrentVersion = (TextView) findViewById(R.id.update_current_version);
		mUpdateVersion = (TextView) findViewById(R.id.update_update_version);
		mVersionDescribe = (EditText) findViewById(R.id.update_version_describe);
		mCancel = (Button) findViewById(R.id.update_cancel);
		mConfirm = (Button) findViewById(R.id.update_confirm);

		mCurrentVersion.setText(currentVersionName);
		mUpdateVersion.setText(updateVersionName);
		mVersionDescribe.setText(updateVersionDescribe);
		
		// Only the close area dismisses the dialog by itself.
		mCloseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
			
		});

	}
}
