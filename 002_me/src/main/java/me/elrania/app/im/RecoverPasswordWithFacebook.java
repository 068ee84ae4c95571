/*
 * Lets the user recover a password by logging in to Facebook. A button tap checks the network,
 * then starts a new Facebook login with a callback that holds this activity. Facebook's activity
 * results are passed on to FacebookManager so that login can finish. The two package-private
 * helpers are not called in this class. One opens the password setup screen in "recover" mode with
 * the current password; the other shows a failure dialog.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import me.elrania.app.im.dialog.AlertDialogHelper;
import me.elrania.app.im.facebook.FacebookManager;
import me.elrania.app.im.manager.PasswordManager;
import me.elrania.app.im.util.NetworkChecker;

public class RecoverPasswordWithFacebook extends DTActivity implements View.OnClickListener {

	private LinearLayout backLayout;
	private Button recoverButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.more_recover_password_with_facebook);
		initViews();
	}

	private void initViews() {
		this.backLayout = (LinearLayout) this.findViewById(R.id.recover_password_with_facebook_back);
		this.backLayout.setOnClickListener(this);
		this.recoverButton = (Button) this.findViewById(R.id.recover_password_with_facebook_btn);
		this.recoverButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Opens the setup screen with type "recover" and the password PasswordManager holds now. The
	 * extra flag is added to the intent before it starts.
	 */
	final void goToSetupPassword() {
		Intent intent = new Intent(this, MoreSetupPasswordActivity.class);
		intent.putExtra("type", "recover");
		intent.putExtra("password", PasswordManager.getInstance().getPassword());
		intent.addFlags(131072);
		this.startActivity(intent);
	}

	final void showRecoverFailedDialog() {
		AlertDialogHelper.show(this, this.getResources().getString(R.string.error),
				this.getResources().getString(R.string.recover_password_failed), null,
				this.getResources().getString(R.string.ok), new RecoverPasswordFailedDialogListener(this));
	}

	@Override
	public void onClick(View v) {
		int buttonId = v.getId();
		if (buttonId == R.id.recover_password_with_facebook_back) {
			this.finish();
		} else if (buttonId == R.id.recover_password_with_facebook_btn) {
			// With no network, the tap does nothing more here; checkNetwork gets this activity and
			// decides what the user sees.
			if (!NetworkChecker.checkNetwork(this)) {
				return;
			} else {
				// Logout always runs before login, so each tap starts a new login rather than
				// going on from an earlier one.
				FacebookManager.getInstance().logout();
				FacebookManager.getInstance().login(new RecoverPasswordFacebookCallback(this), this);
			}
		}
	}
}
