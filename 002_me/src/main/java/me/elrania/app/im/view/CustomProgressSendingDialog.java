/*
 * A non-cancelable dialog showing a title, a message, a button and a spinning image, with all
 * texts given to the constructor and applied in onCreate. show() starts an endless linear rotation
 * of the image around its centre, one turn every 2000 ms. The button's click handler only writes a
 * log line.
 */
package me.elrania.app.im.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.syvovik.app.im.log.TZLog;

public class CustomProgressSendingDialog extends Dialog {
	private static final String TAG = "CustomProgressSendingDialog";
	private ImageView rotatingImageView;
	private OnSendingClickListener onSendingClickListener;
	private String title;
	private String message;
	private String btnText;

	/**
	 * The strings and listener are only stored here; the views do not exist until onCreate.
	 */
	public CustomProgressSendingDialog(Context context, String title, String message,
									   String btnText, OnSendingClickListener onSendingClickListener) {
		super(context, R.style.dialog);
		this.title = title;
		this.message = message;
		this.btnText = btnText;
		this.onSendingClickListener = onSendingClickListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_custom_progress_sending_dialog);
		rotatingImageView = (ImageView) findViewById(R.id.custom_progress_imageview);
		TextView messageView = (TextView) findViewById(R.id.tv_message);
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		Button cancelBtn = (Button) findViewById(R.id.btn_cancel);
		messageView.setText(message);
		titleView.setText(title);
		cancelBtn.setText(btnText);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TZLog.d(TAG, "cancel click !!!!");
				if (onSendingClickListener != null) {
					// the listener interface declares no callback
				}
			}
		});

		// Neither the back key nor a touch can cancel the dialog, and no cancel listener is
		// installed.
		setTitle(null);
		setCancelable(false);
		setOnCancelListener(null);
	}

	@Override
	public void show() {
		super.show();
		RotateAnimation animation = new RotateAnimation(0, 359,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		animation.setRepeatCount(RotateAnimation.INFINITE);
		animation.setDuration(2000);
		// rotatingImageView is set in onCreate, which Dialog.show runs on the first show before
		// this line.
		rotatingImageView.setAnimation(animation);
		rotatingImageView.startAnimation(animation);
	}

	/**
	 * Has no methods; the dialog only checks whether an instance was given.
	 */
	public interface OnSendingClickListener {
	}
}
