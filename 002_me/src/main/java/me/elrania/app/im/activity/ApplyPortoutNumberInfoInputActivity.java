/*
 * Collects a subscriber name and zip code for porting out a private phone number, submits them,
 * and then moves on to the port-in step. onCreate reads the phone item from the intent and
 * finishes at once if the item has no portoutPurchaseInfo; otherwise it builds the form, whose
 * text watchers enable Next only while both trimmed fields are non-empty. Next checks the network,
 * shows a 20-second waiting dialog and calls submitPortoutNumberInfo. The reply arrives as an
 * EventBus event on the main thread, so the activity registers in onCreate and unregisters in
 * onDestroy. A success reply, a failure reply and a timeout all end in portoutToStepThree.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.ParcelableSpan;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTApplyPortoutNumberResponse;
import me.elrania.app.im.intetopup.InteTopupManager;
import me.elrania.app.im.phonenumber.privatephone.ApplyPortoutNumberManager;
import me.elrania.app.im.support.PortOutSupport;
import me.elrania.app.im.support.manager.SupportMgr;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SpecialCharacterUtil;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.tracker.EventTracker;

public class ApplyPortoutNumberInfoInputActivity extends
		DTActivity implements View.OnClickListener {

	public static final String TAG = "ApplyPortoutNumberInfoInputActivity";

	private LinearLayout stepOneViewBack;
	private Button stepOneBtnNext;
	private TextView stepOneTVTip;
	private EditText stepOneEdtName;
	private EditText stepOneEdtZipCode;

	private PrivatePhoneItemOfMine itemOfMine;

	private String portoutName;
	private String portoutZipCode;

	private static final int MSG_WHAT_SHOW_SOFTINPUT = 0;
	private static final int MSG_WHAT_HIDE_SOFTINPUT = 1;

	private DTActivity mActivity;

	/**
	 * Created during field initialisation, so it binds to the Looper of the thread that builds the
	 * activity. It overrides dispatchMessage, so messages are handled here directly. Of its two
	 * message codes, only the show-keyboard code is sent in this class.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case MSG_WHAT_SHOW_SOFTINPUT:
					ToolsForAll.ShowInputMethod(mActivity);
					break;
				case MSG_WHAT_HIDE_SOFTINPUT:
					ToolsForAll.hideSoftInputMethod(mActivity);
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portout_step_two_info_input);
		mActivity = this;
		EventTracker.getInstance().trackScreen("ApplyPortoutNumberInfoInputActivity");
		EventBus.getDefault().register(this);
		Intent intent = getIntent();
		if (intent != null) {
			// The extra key must match the one that startActivity writes.
			itemOfMine = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
		}

		// initPortoutStepOnePage reads itemOfMine.phoneNumber, so a missing item or an empty
		// portoutPurchaseInfo ends the activity before the views are wired.
		if (itemOfMine != null && !StringUtils.isEmpty(itemOfMine.portoutPurchaseInfo)) {
			TZLog.i(TAG, "Port Out Step Two - Port Out, portoutPurchaseInfo: " + itemOfMine.portoutPurchaseInfo + " phone number: " + itemOfMine.phoneNumber);
			initPortoutStepOnePage();
		} else {
			finish();
		}
	}

	private void initPortoutStepOnePage() {
		stepOneViewBack = (LinearLayout) findViewById(R.id.step_one_view_back);
		stepOneBtnNext = (Button) findViewById(R.id.step_one_btn_next);
		stepOneTVTip = (TextView) findViewById(R.id.step_one_tv_tip);
		stepOneEdtName = (EditText) findViewById(R.id.step_one_edt_name);
		stepOneEdtZipCode = (EditText) findViewById(R.id.step_one_edt_zip_code);

		String portOutNumber = DtUtil.getFormatedPrivatePhoneNumber(itemOfMine.phoneNumber);
		String tips = String.format(getString(R.string.portout_step_guide_hint), portOutNumber);

		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_theme_base_blue));
		RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);

		List<ParcelableSpan> parcelableSpans = new ArrayList<>();
		parcelableSpans.add(foregroundColorSpan);
		parcelableSpans.add(sizeSpan);

		// Passes the formatted number, the full hint text and two spans, a theme-blue colour and
		// 1.2 times the text size, to StrUtils.
		SpannableString spannableString = StrUtils.getSpannableString(portOutNumber, tips, parcelableSpans, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		stepOneTVTip.setText(spannableString);

		stepOneViewBack.setOnClickListener(this);
		stepOneBtnNext.setOnClickListener(this);

		stepOneEdtName.requestFocus();
		stepOneEdtName.addTextChangedListener(new StepOneInfoTextWatcher(stepOneEdtName));
		stepOneEdtZipCode.addTextChangedListener(new StepOneInfoTextWatcher(stepOneEdtZipCode));
		// Called once here because the watchers fire only on change, so Next starts disabled while
		// the fields are empty.
		stepOneNextBtnEnable();
		// Only the zip code is capped, at 32 characters; the name field has no length filter.
		stepOneEdtZipCode.setFilters(new InputFilter[]{new MaxLengthInputFilter(32)});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public class MaxLengthInputFilter implements InputFilter {
		private int maxLength;

		public MaxLengthInputFilter(int maxLength) {
			this.maxLength = maxLength;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
								   Spanned dest, int dstart, int dend) {
			// Example: dest holds 30 characters and a 5-character paste replaces nothing, so
			// originalLength is 30, remainingLength is 2 and sourceLength is 5. The toast shows
			// and the filter returns only the first 2 pasted characters. If dest holds 32
			// characters and 3 of them are selected and replaced by 1, remainingLength is 3 and
			// the filter returns null, which accepts the input unchanged.
			int originalLength = dest.length() - (dend - dstart);
			int remainingLength = maxLength - originalLength;
			int sourceLength = end - start;

			if (remainingLength < sourceLength) {
				Toast.makeText(ApplyPortoutNumberInfoInputActivity.this, getString(R.string.ported_out_zip_code_max_length), Toast.LENGTH_SHORT).show();
			}

			// An empty return rejects the whole insertion once the field is full; the toast above
			// has already fired for any non-empty input.
			if (remainingLength <= 0) {
				return "";
			} else if (remainingLength >= sourceLength) {
				return null;
			} else {
				return source.subSequence(start, start + remainingLength);
			}
		}
	}

	public class StepOneInfoTextWatcher implements TextWatcher {

		private EditText targetET;

		public StepOneInfoTextWatcher(EditText targetET) {
			this.targetET = targetET;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			// Checks the whole current text on every change, not only the inserted range.
			if (SpecialCharacterUtil.isContainsSpecialCharacters(s.toString())) {
				DialogUtil.showContainsSpeicalCharDialog(mActivity, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						String tmpStr = s.toString();
						// start and count locate the characters just inserted, and
						// getStrForDeleteSpecialCharacters removes special characters using that
						// range.
						String strForDelSpeicalChar = SpecialCharacterUtil.getStrForDeleteSpecialCharacters(tmpStr, start, count);
						// setText re-enters this watcher, so the cleaned text is checked again and
						// afterTextChanged refreshes the Next button. The cursor is then moved to
						// the end, and the keyboard is shown again after 200 ms.
						targetET.setText(strForDelSpeicalChar);
						targetET.setSelection(strForDelSpeicalChar.length());
						mHandler.sendEmptyMessageDelayed(MSG_WHAT_SHOW_SOFTINPUT, 200);
					}
				});
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Re-evaluates the Next button after every edit in either field.
			stepOneNextBtnEnable();
		}
	}

	private void portoutToStepThree(boolean isSubmitSuccess) {
		// On failure or timeout, the typed name and zip code are copied into the item so that the
		// next step receives them. On success, the response handler has already called
		// updatePortoutInfo with the response.
		if (!isSubmitSuccess) {
			itemOfMine.subscriberName = portoutName;
			itemOfMine.zipCode = portoutZipCode;
		}
		ApplyPortoutNumberPortInActivity.startActivity(this, itemOfMine);
		// Finishing removes this form from the back stack, so Back from the port-in step does not
		// return here.
		finish();
	}


	public static void startActivity(Activity activity, PrivatePhoneItemOfMine itemOfMine) {
		Intent intent = new Intent(activity, ApplyPortoutNumberInfoInputActivity.class);
		intent.putExtra("PrivatePhoneItemOfMine", itemOfMine);
		activity.startActivity(intent);
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.step_one_view_back) {
			EventTracker.getInstance().trackEvent("PortOut", "StepInfoInput", "Back");

			TZLog.i(TAG, "Port Out onClick, back");
			finish();
		} else if (id == R.id.step_one_btn_next) {
			EventTracker.getInstance().trackEvent("PortOut", "StepInfoInput", "Next");

			TZLog.i(TAG, "Port Out onClick, next");
			stepTwoPortout();
		}
	}

	/**
	 * Disables Next first and re-enables it only when both fields are non-empty after trimming, so
	 * input made only of spaces counts as empty.
	 */
	private void stepOneNextBtnEnable() {
		stepOneBtnNext.setEnabled(false);
		if (!StringUtils.isEmpty(stepOneEdtName.getText().toString().trim()) && !StringUtils.isEmpty(stepOneEdtZipCode.getText().toString().trim())) {
			stepOneBtnNext.setEnabled(true);
		}
	}

	private void stepTwoPortout() {
		// When the network check fails, the method returns with the button still enabled, so the
		// user can retry.
		if (!ToolsForConnect.CheckNetworkStatusForLogined(this)) {
			return;
		}

		// Disabled to block repeated submits; only a failed response enables it again.
		stepOneBtnNext.setEnabled(false);

		// 20 * 1000 ms is 20 seconds. On timeout, the method shows a toast and continues to step
		// three through the failure path, with the typed values.
		mActivity.showWaitingDialog(20 * 1000, R.string.wait, new DTActivity.OnTimeoutListener() {

			@Override
			public void onTimeout() {
				InteTopupManager.getInstance().showTimeOutToast();
				TZLog.i(TAG, "Port Out port out time out");
				portoutToStepThree(false);
			}
		});

		// Read and stored in fields so that portoutToStepThree can copy them into the item if the
		// submit fails or times out.
		portoutName = stepOneEdtName.getText().toString().trim();
		portoutZipCode = stepOneEdtZipCode.getText().toString().trim();

		TZLog.i(TAG, "Port Out start port out");
		ApplyPortoutNumberManager.getInstance().submitPortoutNumberInfo(itemOfMine, portoutName, portoutZipCode);
	}

	private void showSubmitSucceedToast() {
		Toast.makeText(
				mActivity,
				mActivity.getString(R.string.subbessfully_submit),
				Toast.LENGTH_SHORT).show();
	}

	private void showSubmitFailedToast() {
		Toast.makeText(
				mActivity,
				mActivity.getString(R.string.failed_submit),
				Toast.LENGTH_SHORT).show();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleDTApplyPortoutNumberResponse(final DTApplyPortoutNumberResponse response) {
		TZLog.i(TAG, "Port Out port out response errorCode = " + response.getErrCode());
		// The dialog is dismissed and the number list is synced for every response, whatever its
		// error code.
		mActivity.dismissWaitingDialog();
		ApplyPortoutNumberManager.syncPrivatePhoneNumberList();

		// An error code of 0 is treated as success; any other value takes the failure branch.
		if (response.getErrCode() == 0) {
			EventTracker.getInstance().trackResultEvent("PortOut", "StepInfoInput", "Success");
			// The support item for this number may be absent, in which case no request flag is
			// set.
			PortOutSupport item = SupportMgr.getInstance().getPortOutRequestItemByPhoneNumber(itemOfMine.phoneNumber);
			if (item != null) {
				item.setIsPortOutRequestSuccess(true);
			}
			ApplyPortoutNumberManager.updatePortoutInfo(itemOfMine, response);
			showSubmitSucceedToast();
			portoutToStepThree(true);
		} else {
			EventTracker.getInstance().trackResultEvent("PortOut", "StepInfoInput", String.format("Fail[%s]", response.getErrCode() ));
			PortOutSupport item = SupportMgr.getInstance().getPortOutRequestItemByPhoneNumber(itemOfMine.phoneNumber);
			if (item != null) {
				item.setIsPortOutRequestSuccess(false);
			}

			showSubmitFailedToast();
			stepOneBtnNext.setEnabled(true);
			// A failure still advances to the port-in step, carrying the typed name and zip code.
			portoutToStepThree(false);
		}
	}
}
