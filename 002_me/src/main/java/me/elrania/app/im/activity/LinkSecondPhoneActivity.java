/*
 * Runs a two-page phone binding screen: a number page with its own digit keypad, then an
 * access-code page with four one-digit boxes and a second keypad. The number is checked through
 * BindPhoneMgr, looked up for existing accounts and registered through ActivationManager, whose
 * results return through the ActivationManagerListener callbacks; server notices and recovery
 * replies arrive as EventBus events. In the "recoverPassword" and "activate" modes the code page
 * opens at once and the code is verified through TpClient. Pages are stacked in
 * Tools.LinkPhoneMap, and a one-second DTTimer with a per-number ActivateViewStateMgr decides when
 * the resend, voice or report options appear.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.elrania.app.im.activation.ActivateViewStateMgr;
import me.elrania.app.im.activation.ActivateViewStateMgr.ActivateViewState;
import me.elrania.app.im.activation.ActivationUtil;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTRecoverPasswordCmd;
import me.elrania.app.im.datatype.DTVerifyAccessCodeCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.KeypadWarningDuplicateCountryCodeDialog;
import me.elrania.app.im.dialog.WebMessageDialog;
import me.elrania.app.im.event.VerifyAccessCodeEvent;
import me.elrania.app.im.event.WebNotifictionMessageEvent;
import me.elrania.app.im.manager.AccountKitAndWeChatManager;
import me.elrania.app.im.manager.ActivateMgr;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.ActivationManager.ActivationType;
import me.elrania.app.im.manager.ActivationManagerListener;
import me.elrania.app.im.manager.BindPhoneMgr;
import me.elrania.app.im.manager.BlockInboundSMSManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.TelephonyUtil;
import me.elrania.app.im.util.Tools;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.view.NoSoftInputEditText;
import me.elrania.app.im.webmessage.WebNotificationMessage;
import me.elrania.app.im.webmessage.WebNotificationMessageType;
import me.syvovik.app.im.datatype.DTActivateAccountKitResponse;
import me.syvovik.app.im.datatype.DTActivateFacebookResponse;
import me.syvovik.app.im.datatype.DTActivateWeChatResponse;
import me.syvovik.app.im.datatype.DTActivationResponse;
import me.syvovik.app.im.datatype.DTCheckActivatedUserResponse.ActivatedUser;
import me.syvovik.app.im.datatype.DTRegisterPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTReplaceRegisterPrimaryPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Acts as click listener for every button and keypad key, all routed through onClick by view id;
 * as ActivationManager listener between onCreate and onDestroy; and as the tick target of
 * mCountdownTimer. The one-shot resend timer uses OnTimeListener instead.
 */
public class LinkSecondPhoneActivity extends DTActivity implements View.OnClickListener, ActivationManagerListener,
		DTTimer.TimerListener {
	private static final String tag = "LinkSecondPhoneActivity";

	private String phoneNumber;
	private LinearLayout back;
	private LinearLayout btnContinue;
	private ImageButton questionAreaBtn;
	private ImageButton questionPhoneBtn;
	private TextView title;
	private TextView text;

	private RelativeLayout layoutChooseCode;
	private TextView countryName;
	private TextView countryCode;

	private RelativeLayout areaPhoneLayout;
	private RelativeLayout phoneLayout;
	private NoSoftInputEditText editAreaPhoneNumber;
	private NoSoftInputEditText editPhoneNumber;
	private LinearLayout currentLayout;

	private ImageView mKeypadOne;
	private ImageView mKeypadTwo;
	private ImageView mKeypadThree;
	private ImageView mKeypadFour;
	private ImageView mKeypadFive;
	private ImageView mKeypadSix;
	private ImageView mKeypadSeven;
	private ImageView mKeypadEight;
	private ImageView mKeypadNine;
	private ImageView mKeypadZero;
	private ImageView mKeypadDelete;

	/**
	 * Country code digits followed by the entered digits, e.g. 44 and "2079460555" give
	 * "442079460555". Both bind methods set it, and web notices whose regphone differs from it are
	 * ignored.
	 */
	private String strWholePhoneNum;
	/**
	 * Selected country code. Value 1 switches the page to the area-code layout and changes the
	 * suspend dialog and the tick 15 auto resend. It is refreshed from the country label in
	 * onClickContinue and from the picker result.
	 */
	private short intCountryCode;
	private short intAreaCode = 0;
	/**
	 * Digits sent for checking: the whole national number, which in the country code 1 layout
	 * includes the three area digits.
	 */
	private String strPhoneWithAreaCode;
	/**
	 * Chooses which registration and activation pair is used; set in onCreate from the intent and
	 * tested in setListenerForBindPhone, toActivation and registerPhoneNumber.
	 */
	private int mLinkPhoneNumberType = LINK_PHONE_NUMBER_TYPE_SECOND;

	/**
	 * Values read from the TAG_TYPE extra. The fourth is compared against the TAG_FROM value in
	 * isFromPhoneNumberVerify, not against the flow type.
	 */
	public static final int LINK_PHONE_NUMBER_TYPE_FIRST = 1;
	public static final int LINK_PHONE_NUMBER_TYPE_SECOND = 2;
	public static final int LINK_PHONE_NUMBER_TYPE_FIRST_CHANGE = 3;
	public static final int LINK_PHONE_NUMBER_TYPE_PHONE_NUMBER_VERIFY = 4;

	/**
	 * Extra keys. TAG_TYPE_REPLACE set to true forces the second-number flow and skips the other
	 * two; TAG_FROM picks what happens after a successful activation.
	 */
	public static final String TAG_TYPE = "TypeLinkPhone";
	public static final String TAG_TYPE_REPLACE = "TypeLinkPhone_Replace";
	public static final String TAG_FROM = "layoutcontact_find";

	/**
	 * Caller class name, filled in by start when the context is an Activity, and a flag marking
	 * entry from a call button; both are exposed through getters.
	 */
	public static final String TAG_FROM_ACTIVITY_NAME = "from_activity_name";
	public static final String TAG_FROM_CALL_BUTTON = "from_call_button";

	private Resources res;

	/**
	 * Message codes for mHandler. The first three end a successful binding, the fourth shows the
	 * input method after a delay, and the last two carry repeated deletes from the long-press
	 * timers.
	 */
	private final int ACTIVATION_OK = 1;
	private final int ACTIVATION_OK_FROM_LAYOUTCONTACT = 10;
	private final int ACTIVATION_OK_FROM_LAYOUTMORE_MYPROFILE = 11;
	private final int SHOW_EDIT_INPUT = 12;
	private final int PHONE_EDIT_DELETE_LONG_CLICK = 13;
	private final int CODE_EDIT_DELETE_LONG_CLICK = 14;

	/**
	 * Set for the first-number flow, and for the change flow only when the caller ID equals the
	 * main number; after a successful change the caller ID is then moved to the new main number.
	 */
	private boolean updateCallerIdToBindPhone = false;
	/**
	 * True once a code digit is typed or a server notice reaches the code page.
	 * createCountDownTimer resets it, and while it is true the automatic resend at tick 15 is
	 * skipped.
	 */
	private boolean hasInputAccessCode = false;

	private DTActivity activity;
	/**
	 * Value of the TAG_FROM extra: 1 and 2 close the screen right after success, 4 shows the
	 * verified-number dialog, anything else the bind-OK dialog. It stays -1 without extras or with
	 * the replace flag, and a missing key reads as 0.
	 */
	private int isFindfriends_layoutcontact = -1;

	/**
	 * Holds the checked number parts. checkPhoneNum replaces it with the object BindPhoneMgr
	 * returns, and outside recover mode its phone number keys cached account lookups and view
	 * states.
	 */
	private ActivateMgr activateMgr;
	/**
	 * Intent "type" extra. "recoverPassword" or "activate" selects recover mode, which every
	 * branch below tests with the same expression.
	 */
	private String type;
	private String phoneNumberForRecover;
	private String formatPhoneNum;
	/**
	 * Created on the main thread, so its messages run there; the long-press TimerTasks run on a
	 * timer thread and post their deletes here instead of touching views.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
            case ACTIVATION_OK:
                showDialogForBindOK();
                break;
            case ACTIVATION_OK_FROM_LAYOUTCONTACT:
                activity.finish();
                break;
            case ACTIVATION_OK_FROM_LAYOUTMORE_MYPROFILE:
                activity.finish();
                break;
            // Calls CollapseSoftInputMethod for the field saved by showInputMethod, when there is
            // one, and then ShowInputMethod; the 300 ms delay comes from showInputMethod.
            case SHOW_EDIT_INPUT:
                EditText v = inputEdit;
                if (null != v) {
                    ToolsForAll.CollapseSoftInputMethod(activity, v);
                }
                ToolsForAll.ShowInputMethod(activity);
                break;
            // Repeated deletes from holding a delete key: 1 targets the number field, 2 the code
            // boxes.
            case PHONE_EDIT_DELETE_LONG_CLICK:
                delText(1);
                break;
            case CODE_EDIT_DELETE_LONG_CLICK:
                delText(2);
                break;
            default:
                break;

            }
		}
	};

	// which_view: 1 is the phone number view, 2 is the access code view
	private void delText(int which_view) {
		// In the area layout the last character of the trimmed text is dropped and the cursor put
		// at the end, e.g. "(415) 555" becomes "(415) 55"; the area TextWatcher then reformats it.
		// The plain field deletes through its own deleteText.
		if (which_view == 1) {
			if (areaPhoneLayout.getVisibility() == View.VISIBLE) {
				if (editAreaPhoneNumber != null) {
					String phone_number = editAreaPhoneNumber.getText().toString().trim();
					if (phone_number.length() > 0) {
						phone_number = phone_number.substring(0, phone_number.length() - 1);
						editAreaPhoneNumber.setText(phone_number);
                        editAreaPhoneNumber.setSelection(editAreaPhoneNumber.getText().toString().trim().length());
					}
				}
			} else {
				if (editPhoneNumber != null) {
					editPhoneNumber.deleteText();
				}
			}

		} else {
			String code2 = acEditTwo.getText().toString().trim();
			String code3 = acEditThree.getText().toString().trim();
			String code4 = acEditFour.getText().toString().trim();
			if (!code4.isEmpty()) {
				acEditFour.setText("");
			} else if (!code3.isEmpty()) {
				acEditThree.setText("");
			} else if (!code2.isEmpty()) {
				acEditTwo.setText("");
			} else {
				acEditOne.setText("");
			}

			clearCodeEditTextFocus();
		}
	}

	// which_view: 1 is the phone number view, 2 is the access code view
	private void addText(String text, int which_view) {
		// Appends the digit to the trimmed text and moves the cursor to the end; setText fires the
		// area TextWatcher, which reformats the digits.
		if (which_view == 1) {
			if (areaPhoneLayout.getVisibility() == View.VISIBLE) {
				if (editAreaPhoneNumber != null) {
					TZLog.d(tag, "clicked and add a text! area" + text);
					String phone_number = editAreaPhoneNumber.getText().toString().trim();
					editAreaPhoneNumber.setText(phone_number + text);
					editAreaPhoneNumber.setSelection(editAreaPhoneNumber.getText().toString().trim().length());
				}
			} else {
				if (editPhoneNumber != null) {
					editPhoneNumber.addText(text);
					TZLog.d(tag, "clicked and add a text!" + text);
				}
			}
		} else {
            // Any code key press counts as input here, even a digit dropped because all four boxes
            // are full, and it stops the automatic resend at tick 15.
            hasInputAccessCode = true;
			String code1 = acEditOne.getText().toString().trim();
			String code2 = acEditTwo.getText().toString().trim();
			String code3 = acEditThree.getText().toString().trim();
			String code4 = acEditFour.getText().toString().trim();
			// Fills the first empty box, so digits land left to right; e.g. boxes "3","8","",""
			// put the next digit in the third box. A fifth digit is ignored.
			if (code1.isEmpty()) {
				acEditOne.setText(text);
			} else if (code2.isEmpty()) {
				acEditTwo.setText(text);
			} else if (code3.isEmpty()) {
				acEditThree.setText(text);
			} else if (code4.isEmpty()) {
				acEditFour.setText(text);
			}

			clearCodeEditTextFocus();
		}

	}

	/**
	 * Takes focus off the four boxes and gives it to btnContinue, which by then holds the code
	 * page's continue button because initBindCodeUI reassigned it.
	 */
	private void clearCodeEditTextFocus() {
		acEditOne.clearFocus();
		acEditTwo.clearFocus();
		acEditThree.clearFocus();
		acEditFour.clearFocus();
		btnContinue.requestFocus();
	}
	private NoSoftInputEditText acEditOne;
	private NoSoftInputEditText acEditTwo;
	private NoSoftInputEditText acEditThree;
	private NoSoftInputEditText acEditFour;
	/**
	 * Concatenation of the four boxes, built by getEditCodeStr just before it is checked or
	 * submitted; handleActivatedPhoneNumberLaterError also passes it to the deactivation screen.
	 */
	private String strEditCode;

	private TextView textFifteenTime;
	private LinearLayout layoutResend;
	private Button btnResend;
	private RelativeLayout layoutFifteenTime;
	private LinearLayout layoutVoice;
	private Button btnVoice;
	private LinearLayout mReportUsLayout;
	private TextView mReportUsTextView;

	/**
	 * Delay in milliseconds of mUnClickResendTimer, after which voice activation opens without a
	 * tap.
	 */
	private static final int RESEND_TIME = 30000;
	/**
	 * Repeating one-second timer whose ticks arrive in onTimer; created by createCountDownTimer
	 * and stopped by destroyCountDownTimer.
	 */
	private DTTimer mCountdownTimer;
	private boolean isFirstPhoneNumber;
	/**
	 * Seconds counted by the countdown; shown as text on each tick until tick 31 ends the
	 * countdown.
	 */
	private int mCountDownTick;
	private ActivateViewStateMgr mActivateStateViewMgr;
    /**
     * Starting value from the "noCode" extra; sent with each recovery resend and incremented after
     * it.
     */
    private int mNoCode;

    private boolean mFromCallButton;
    private String mFromActivityName;
    /**
     * One-shot flag set through setFromCallButtonFlow and cleared by the next onCreate that reads
     * it, so it marks only the next started instance; volatile so a write from another thread is
     * seen there.
     */
    private static volatile boolean sFromCallButtonFlow;

	/**
	 * Copies the given options into the intent and, for an Activity context, stores the caller's
	 * simple class name under TAG_FROM_ACTIVITY_NAME so getFromActivityName can report it.
	 */
	public static void start(Context context, Bundle opt) {
		Intent intent = new Intent(context, LinkSecondPhoneActivity.class);
		if (opt != null) {
			intent.putExtras(opt);
		}

        if (context instanceof Activity) {
            intent.putExtra(TAG_FROM_ACTIVITY_NAME, (((Activity)context).getClass().getSimpleName()));
        }

		context.startActivity(intent);
	}

	/**
	 * Setup order matters: the extras fix mLinkPhoneNumberType before the activation type is
	 * chosen and before initBindPhoneUI builds the number page, whose titles and ActivateMgr
	 * depend on it. The listener is registered before any request can be sent, and recover mode is
	 * read last and jumps to the code page.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        EventTracker.getInstance().trackScreen("LinkSecondPhoneActivity");
		setContentView(R.layout.linksecondphone);
		activity = this;
		res = getResources();
		// With this flag the window's edit fields do not bring up the system soft keyboard; digits
		// come from the on-screen keypads.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// 从Intent获取参数
		Bundle extras = getIntent().getExtras();
		mFromActivityName = getIntent().getStringExtra(TAG_FROM_ACTIVITY_NAME);
		// Either the extra or the static flag marks a call-button entry; the flag is cleared right
		// after it is read.
		mFromCallButton = getIntent().getBooleanExtra(TAG_FROM_CALL_BUTTON, false) || sFromCallButtonFlow;
		if (sFromCallButtonFlow){
		    sFromCallButtonFlow = false;
        }
		// With the replace flag the flow is forced to the second number and TAG_FROM is not read.
		// Otherwise both values come from the extras, where a missing int key reads as 0, which
		// matches none of the three flows below.
		if (extras != null) {
			boolean replace = extras.getBoolean(TAG_TYPE_REPLACE);

			if (replace) {
				mLinkPhoneNumberType = LINK_PHONE_NUMBER_TYPE_SECOND;
			} else {
				mLinkPhoneNumberType = extras.getInt(TAG_TYPE);
				isFindfriends_layoutcontact = extras.getInt(TAG_FROM);
			}
		} else {
			TZLog.d(tag, "bind second phone number");
			mLinkPhoneNumberType = LINK_PHONE_NUMBER_TYPE_SECOND;
		}

		// Maps the flow type to the ActivationManager activation type; the change flow also
		// records whether the caller ID must follow the new number.
		if (mLinkPhoneNumberType == LINK_PHONE_NUMBER_TYPE_SECOND) {
			ActivationManager.getInstance().setActivationType(ActivationType.SECOND_PHONENUMBER);
		} else if (mLinkPhoneNumberType == LINK_PHONE_NUMBER_TYPE_FIRST) {
			ActivationManager.getInstance().setActivationType(ActivationType.FISRT_PHONENUMBER_LATER);
			updateCallerIdToBindPhone = true;
		} else if (mLinkPhoneNumberType == LINK_PHONE_NUMBER_TYPE_FIRST_CHANGE) {
			ActivationManager.getInstance().setActivationType(ActivationType.FISRT_PHONENUMBER_CHANGE);
			updateCallerIdToBindPhone = updateCallerIdToBindPhone();
		}

		// Per-number view states for the code page (INIT, RESEND, VOICE_ACTIVATION, REPORT_US),
		// read and written by checkPhoneNum, onTimer, initBindPhoneViewState and the resend
		// dialog.
		mActivateStateViewMgr = new ActivateViewStateMgr();
		mActivateStateViewMgr.initlizedViewStateOfTryBindingPhoneNumber(ActivateViewState.REPORT_US);

		ActivationManager.getInstance().addListener(this);
		ActivationManager.getInstance().onParentActivityCreate(this);

		// Empties the shared page map so the number page added by initBindPhoneUI becomes its
		// first entry; onDestroy empties it again.
		Tools.LinkPhoneMap.clear();

		initBindPhoneUI();

		type = this.getIntent().getStringExtra("type");

		// Recover mode takes the number and the starting noCode from the intent, and
		// registerOkForRefreshUI opens the code page and sets its countdown and options from the
		// stored state without a request from this screen.
		if (type != null && (type.equals("recoverPassword") || type.equals("activate"))) {
			phoneNumberForRecover = this.getIntent().getStringExtra("phoneNumber");
            mNoCode = this.getIntent().getIntExtra("noCode",0);
			registerOkForRefreshUI("recoverPassword");
			DTApplication.getInstance().setRecoveringPassword(true);
		}

		// Registers handleWebNotifictionMessageEvent and handleVerifyAccessCodeEvent, which run on
		// the main thread; onDestroy unregisters first thing.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TZLog.d(tag, "LinkSecondPhoneActivity onDestory");
		EventBus.getDefault().unregister(this);
		destroyCountDownTimer();
		activity = null;
		ActivationManager.getInstance().setLastRegisterAccount(null);
		ActivationManager.getInstance().removeListener(this);
		ActivationManager.getInstance().onParentActivityDestroy(this);
		Tools.LinkPhoneMap.clear();
	}

	/**
	 * Stops the resend timer and the countdown and resets the tick. Called before leaving the code
	 * page and by createCountDownTimer, so at most one countdown runs.
	 */
	private void destroyCountDownTimer() {
		destroyResendTimer();
		if (null != mCountdownTimer) {
			mCountdownTimer.stop();
			mCountdownTimer = null;
		}
		mCountDownTick = 0;
	}

	private void destroyResendTimer() {
		if (mUnClickResendTimer != null) {
			mUnClickResendTimer.stop();
			mUnClickResendTimer = null;
		}
	}

	/**
	 * Finds existing accounts for the number: a cached result from the activated-account map is
	 * handled at once, otherwise an asynchronous lookup starts whose reply comes to
	 * onCheckActivatedUserResult. Both paths end in handlePhoneActivatedUser.
	 */
	private void checkActivatedUser() {
		String checkNumber = "";
		if (type != null && (type.equals("recoverPassword") || type.equals("activate"))) {
			checkNumber = phoneNumberForRecover;
		} else {
			checkNumber = activateMgr.getPhoneNumber();
		}

		if (ActivationManager.getInstance().isExistInActivatedAccountMap(checkNumber)) {
			handlePhoneActivatedUser(ActivationManager.getInstance().getActivatedAccount(checkNumber));
		} else {
			ActivationManager.getInstance().checkActivatedUserByPhoneNumber(checkNumber);			
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (currentLayout != null) {
			int id = currentLayout.getId();
		}
	}

	/**
	 * Back leaves the screen in one step, unlike the on-screen back buttons that walk the page
	 * map: screen protection is restarted, the keypad may open for an unbound user, and the event
	 * is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToScreenProtect();
            DialogUtil.gotoKeyPadForUnbindUserIfNeed(LinkSecondPhoneActivity.this);
            finish();
            return true;
        }

		return super.onKeyDown(keyCode, event);
	}

    /**
     * Restarts screen protection with false on the main activity when there is one, otherwise on
     * this activity.
     */
    private void backToScreenProtect() {
        DTActivity tApplication = (DTActivity)DTApplication.getInstance().getMainActivity();
        if(tApplication != null){
            tApplication.startScreenProtection(false);
        } else {
            startScreenProtection(false);
        }
    }

	/**
	 * With more than one page in the map, Tools.MoveMap gets the map and current page and its
	 * return value becomes currentLayout; with only one page left the screen closes, first
	 * possibly opening the keypad for an unbound user.
	 */
	public void backView() {
		if (editPhoneNumber != null) {
			ToolsForAll.CollapseSoftInputMethod(activity, editPhoneNumber);
		}

		if (Tools.LinkPhoneMap.size() > 1) {
			currentLayout = Tools.MoveMap(Tools.LinkPhoneMap, currentLayout, activity);
		} else {
            DialogUtil.gotoKeyPadForUnbindUserIfNeed(LinkSecondPhoneActivity.this);
			finish();
		}
	}

	/**
	 * One dispatcher for every registered view, matched by id. Both keypads share it: phone keys
	 * call addText or delText with view 1, code keys with view 2.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.second_bind_code_back) {
            // Timers stop before leaving the code page. In recover mode there is no number page to
            // return to, so the screen closes; with no type the page map is walked back.
            destroyCountDownTimer();
            if (type != null && !type.isEmpty()) {
                if (type.equals("recoverPassword") || type.equals("activate")) {
                    backToScreenProtect();
                    finish();
                }
            } else {
                backView();
            }

		} else if (id == R.id.second_bind_phone_back) {
			backView();

		} else if (id == R.id.second_bind_phone_question || id == R.id.second_bind_phone_question_phone) {
			// Joins three tip strings with blank lines into one dialog whose OK button refocuses
			// the number field.
			String firstTip = res.getString(R.string.bind_phone_warning_tip_text1);
			String secondTip = res.getString(R.string.bind_phone_warning_tip_text2);
			String thirdTip = res.getString(R.string.bind_phone_warning_tip_text3);

			String tipContent = firstTip + "\n\n" + secondTip + "\n\n" + thirdTip;

			CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.tips), tipContent,
					Gravity.START, null, activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					rebindEditInput();
				}
			});
		} else if (id == R.id.second_bind_phone_country_code) {
			// Opens the country picker with request code 2010; the chosen country is applied in
			// onActivityResult.
			SelectCountryActivity.start(this, countryName.getText().toString(), countryCode.getText().toString(),
					2010);
		} else if (id == R.id.second_bind_continue_btn) {
			onClickContinue();
		} else if (id == R.id.second_bind_code_continue) {
			// Without network nothing is done here. Otherwise the four boxes are joined: empty
			// shows the no-code dialog, fewer than four digits the invalid-code dialog (e.g.
			// "71"), and four digits go to toActivation.
			if (ToolsForConnect.CheckNetworkStatus(activity) == false) {
			} else {
				getEditCodeStr();
				TZLog.d(tag, "access code input length = " + strEditCode.length());

				if ("".equals(strEditCode)) {
					showNoAccessCodeEnterDialog();

				} else if (strEditCode.length() < 4) {
					ActivationUtil.showInvalidAccessCodeDialog(this);
				} else {
					toActivation();
				}
			}

		} else if (id == R.id.bind_code_resend_btn) {
			// Stops a pending automatic voice timer before the resend prompt, so the voice screen
			// does not open over it.
			destroyResendTimer();
			onClickResendCodeButton();

		} else if (id == R.id.bind_code_voice_btn) {
			// Opens voice activation with request code 8000 and hides the voice row;
			// onActivityResult decides what replaces it.
			Intent v_intent = new Intent(this, VoiceActivationActivity.class);

			startActivityForResult(v_intent, 8000);
            if(layoutVoice != null){
                layoutVoice.setVisibility(View.GONE);
            }

		} else if (id == R.id.phone_keypad_one) {
			addText("1", 1);
		} else if (id == R.id.phone_keypad_two) {
			addText("2", 1);
		} else if (id == R.id.phone_keypad_three) {
			addText("3", 1);
		} else if (id == R.id.phone_keypad_four) {
			addText("4", 1);
		} else if (id == R.id.phone_keypad_five) {
			addText("5", 1);
		} else if (id == R.id.phone_keypad_six) {
			addText("6", 1);
		} else if (id == R.id.phone_keypad_seven) {
			addText("7", 1);
		} else if (id == R.id.phone_keypad_eight) {
			addText("8", 1);
		} else if (id == R.id.phone_keypad_nine) {
			addText("9", 1);
		} else if (id == R.id.phone_keypad_zero) {
			addText("0", 1);
		} else if (id == R.id.phone_keypad_delete) {
			delText(1);
		} else if (id == R.id.code_keypad_one) {
			addText("1", 2);
		} else if (id == R.id.code_keypad_two) {
			addText("2", 2);
		} else if (id == R.id.code_keypad_three) {
			addText("3", 2);
		} else if (id == R.id.code_keypad_four) {
			addText("4", 2);
		} else if (id == R.id.code_keypad_five) {
			addText("5", 2);
		} else if (id == R.id.code_keypad_six) {
			addText("6", 2);
		} else if (id == R.id.code_keypad_seven) {
			addText("7", 2);
		} else if (id == R.id.code_keypad_eight) {
			addText("8", 2);
		} else if (id == R.id.code_keypad_nine) {
			addText("9", 2);
		} else if (id == R.id.code_keypad_zero) {
			addText("0", 2);
		} else if (id == R.id.code_keypad_delete) {
			delText(2);
		} else if (id == R.id.report_us_layout) {
			onClickReportUsLayout();
		}
	}

	/**
	 * Maps the screen type to the password screen's type, "recover" or "activate", and passes the
	 * returned password; REORDER_TO_FRONT reuses an existing instance of that activity.
	 */
	private void toModifyPassword(String password) {
		Intent intent = new Intent(this, MoreSetupPasswordActivity.class);
		if (type.equals("recoverPassword")) {
			intent.putExtra("type", "recover");
		} else if (type.equals("activate")) {
			intent.putExtra("type", "activate");
		}
		intent.putExtra("password", password);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.startActivity(intent);
	}

	private EditText inputEdit;

	/**
	 * Stores the field and posts SHOW_EDIT_INPUT 300 ms later; the handler reads inputEdit only
	 * then, so a later call replaces the field.
	 */
	public void showInputMethod(EditText editText) {
		inputEdit = editText;
		mHandler.sendEmptyMessageDelayed(SHOW_EDIT_INPUT, 300);
	}

	/**
	 * Wires the number page and sets its texts by flow type; each flow gets a fresh ActivateMgr.
	 * rebindListeners calls it again, so listeners are set anew rather than added.
	 */
	public void setListenerForBindPhone() {
		TZLog.d(tag, "setListenerForBindPhone");
		setListenerForBindPhoneKeypad();
		back.setOnClickListener(this);
		layoutChooseCode.setOnClickListener(this);
		btnContinue.setOnClickListener(this);
		questionPhoneBtn.setOnClickListener(this);

		if (mLinkPhoneNumberType == LINK_PHONE_NUMBER_TYPE_SECOND) {
			activateMgr = new ActivateMgr();
			title.setText(R.string.linkphone_second_bind_phone_title);
			text.setText(getString(R.string.linkphone_second_bind_phone_tip_text));

		} else if (mLinkPhoneNumberType == LINK_PHONE_NUMBER_TYPE_FIRST) {
			activateMgr = new ActivateMgr();
			title.setText(R.string.linkphone_bind_phone_title);
			text.setText(getString(R.string.linkphone_bind_phone_text));

			// Prefills the first-number flow from the unverified number. The parser's country
			// code, or the main one when it returns 0 or less, is stripped as a digit prefix; e.g.
			// with a parser result of 1, "14155550100" leaves "4155550100" for the area field.
			String unverifiedPhoneNumber = DtAppInfo.getInstance().getUnverifiedPhoneNumber();
			if (unverifiedPhoneNumber != null && !unverifiedPhoneNumber.isEmpty()) {
				TZLog.d(tag, "unverified phone number = " + unverifiedPhoneNumber);
				intCountryCode = (short) PhoneNumberParser.getInstance().getCountryCode(unverifiedPhoneNumber);
				if (intCountryCode <= 0) {
					intCountryCode = DtAppInfo.getInstance().getMainCountryCode();
				}
				String nationalNumber = unverifiedPhoneNumber.substring(String.valueOf(intCountryCode).length());
				if (intCountryCode == 1) {
					editAreaPhoneNumber.setText(nationalNumber);
                    editAreaPhoneNumber.setSelection(editAreaPhoneNumber.length());
				} else {
					editPhoneNumber.setText(nationalNumber);
                    editPhoneNumber.setSelection(editPhoneNumber.length());
				}
			}
		} else if (mLinkPhoneNumberType == LINK_PHONE_NUMBER_TYPE_FIRST_CHANGE) {
			activateMgr = new ActivateMgr();
			title.setText(R.string.linkphone_bind_phone_title);
			text.setText(getString(R.string.linkphone_bind_phone_text));
		}

		// Maximum plain-field length: 12 characters for country code 62, 11 otherwise;
		// onActivityResult applies the same rule when the country changes.
		if (intCountryCode == 62) {
			InputFilter[] filters = { new InputFilter.LengthFilter(12) };
			editPhoneNumber.setFilters(filters);
		} else {
			InputFilter[] filters = { new InputFilter.LengthFilter(11) };
			editPhoneNumber.setFilters(filters);
		}

		// Resolves the shown country. A code of 0 or less falls back to the main country code; a
		// found name equal to the default_country_name resource shows 86 instead; with no name
		// found, the labels and intCountryCode stay as they were.
		short code = intCountryCode;
		
		if (code <= 0) {
			code = (short) DtAppInfo.getInstance().getMainCountryCode();
		}
		
		if (code > 0) {
			String foundCountryName = ToolsForCountryCode.getCountryNameForCountryCode(code);
			if (foundCountryName != null && !foundCountryName.isEmpty()) {
				String defaultCountryName = DTApplication.getInstance().getResources().getString(R.string.default_country_name);
				if (foundCountryName.equals(defaultCountryName)) {
					countryCode.setText(String.valueOf(86));
					intCountryCode = 86;
				} else {
					countryCode.setText(String.valueOf(code));
					intCountryCode = code;
				}
				countryName.setText(foundCountryName);
			}
		}

		// Formats the area-layout number. beforeTextChanged keeps the previous text;
		// afterTextChanged ignores empty text and a lone parenthesis, clears the field when the
		// prefix check fails, and otherwise writes the formatted text with the cursor at the end.
		editAreaPhoneNumber.addTextChangedListener(new TextWatcher() {

			String oldStr = "";

			public void onTextChanged(CharSequence s, int start, int before, int count) {

				TZLog.d(tag, "onTextChanged...s:" + s + ", start:" + start + ", before:" + before + ", count:" + count);

			}

			public void beforeTextChanged(CharSequence s, int start, int after, int count) {

				oldStr = s.toString();
				TZLog.d(tag, "beforeTextChanged...s:" + s + ", start:" + start + ", after:" + count + ", count:"
						+ after);

			}

			public void afterTextChanged(Editable s) {
				String strInput = s.toString();
				TZLog.d(tag, "afterTextChanged, str:" + strInput);
				if (strInput.isEmpty()) {
					return;
				}

				if (!ActivationUtil.checkUsaPhoneNumberPrefix(strInput, activity)) {
					s.clear();
					return;
				}

                if (strInput.equals("(") || strInput.equals(")")) {
                    return;
                }
				// setText re-enters this watcher, and each pass that changes the text formats it
				// again; the chain ends on a pass whose previous and current text match or whose
				// formatted result is empty.
				if (!oldStr.equals(strInput)) {
					String formatStr = ActivationUtil.getFormatUsaPhoneNumber(strInput);
					if (!formatStr.isEmpty()) {
						editAreaPhoneNumber.setText(formatStr);
						editAreaPhoneNumber.setSelection(editAreaPhoneNumber.length());
					}
				}
			}
		});

		// Checks the plain field after each change, using the country label at that moment: an
		// international prefix clears it, code 86 clears it when the country code check flags the
		// digits, and any code clears it when checkNonUsPhoneNumberPrefix returns false.
		editPhoneNumber.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int after, int count) {
			}

			public void afterTextChanged(Editable s) {
				String countryCodeStr = countryCode.getText().toString();
				short code = Short.valueOf(countryCodeStr);
				String strInput = s.toString().trim();
				if (strInput.isEmpty()) {
					return;
				}

				if (ActivationUtil.checkInterPrefix(activity, strInput)) {
					s.clear();
					return;
				}

				if (code == 86
						&& ActivationUtil.checkPhoneNumberCountryCode(activity, countryCodeStr, strInput)) {
					s.clear();
					return;
				}

				if (!ActivationUtil.checkNonUsPhoneNumberPrefix(code, strInput, activity)) {
					s.clear();
				}

			}
		});
	}

	/**
	 * Error dialog for a number the server rejected; OK stops the timers and walks back with
	 * backView.
	 */
	public void showInvalidNumberDialog() {
		TZLog.i(tag, "showInvalidNumberDialog");
		CustomAlertDialog.showCustomAlertDialog(activity, activity.getResources().getString(R.string.invalid_number),
				activity.getResources().getString(R.string.invalid_number_content, formatPhoneNum), null,
				activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						destroyCountDownTimer();
						goBackForBindCodeView();
					}
				});
	}
	
	/**
	 * No returns to the number page; Yes offers email registration only when neither email nor
	 * Facebook is bound, and otherwise just closes.
	 */
	public void showSmsUndeliveredDialog() {
		TZLog.i(tag, "showSmsUndeliveredDialog");
		CustomAlertDialog.showCustomAlertDialog(activity, activity.getResources().getString(R.string.sms_undelivered),
				activity.getResources().getString(R.string.sms_undelivered_content, formatPhoneNum), null,
				activity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						destroyCountDownTimer();
						goBackForBindCodeView();
					}
				}
				, activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (!DtAppInfo.getInstance().isBindedEmailOrFaceBook()) {
							showUnverifiedNumberDialog(activity, formatPhoneNum);
						}
					}
				});		
	}
	
	/**
	 * Single-item list; picking email opens LinkEmailAddressActivity from the given activity and
	 * closes this screen.
	 */
	public void showUnverifiedNumberDialog(final Activity activity, String formatPhoneNum) {
		TZLog.i(tag, "showUnverifiedNumberDialog");

		int type_email = R.string.email;
		final String[] items = { activity.getResources().getString(type_email) };
		final WebMessageDialog dialog = new WebMessageDialog(activity);
		dialog.setTitle(activity.getResources().getString(R.string.unverified_number));
		dialog.setMessage(activity.getResources().getString(R.string.unverified_number_content_dialog, formatPhoneNum));
		
		dialog.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0: {
					TZLog.i(tag, "Register via Email");
					Intent intent = new Intent(activity, LinkEmailAddressActivity.class);
					activity.startActivity(intent);
					finish();
				}
				}
			}
		});

		dialog.createDialog();
		dialog.showDialog();
	}
	
	/**
	 * Suspend notice used for country code 1, with one choice that stops the timers and walks back
	 * to the number page.
	 */
	public void showSuspendNumberDialog() {
		TZLog.i(tag, "showSuspendNumberDialog");

		int type_another_number = R.string.use_another_number;
		final String[] items = { activity.getResources().getString(type_another_number)};
		final WebMessageDialog dialog = new WebMessageDialog(activity);
		dialog.setTitle(activity.getResources().getString(R.string.suspended_number));
		dialog.setMessage(activity.getResources().getString(R.string.suspended_number_content, formatPhoneNum));

		dialog.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {

				case 0: {
					TZLog.i(tag, "Use Another Number");
					dialog.dismiss();
					destroyCountDownTimer();
					goBackForBindCodeView();
				}
				}
			}
		});
		dialog.createDialog();
		dialog.showDialog();
	}

	/**
	 * Two choices on the given activity: item 0 opens email linking and closes this screen, item 1
	 * stops the timers and returns to the number page.
	 */
	public void showUsSuspendNumberDialog(final Activity activity, String formatPhoneNum) {
		TZLog.i(tag, "showSuspendNumberDialog");

		int type_email = R.string.email;
		int type_another_number = R.string.use_another_number;
		final String[] items = { activity.getResources().getString(type_email),
				activity.getResources().getString(type_another_number) };
		final WebMessageDialog dialog = new WebMessageDialog(activity);
		dialog.setTitle(activity.getResources().getString(R.string.suspended_number));
		dialog.setMessage(activity.getResources().getString(R.string.suspended_number_american_dialog, formatPhoneNum));
				
		dialog.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0: {
					TZLog.i(tag, "Register via Email");
					Intent intent = new Intent(activity, LinkEmailAddressActivity.class);
					activity.startActivity(intent);
					finish();
				}
					break;
				case 1:
					TZLog.i(tag, "Use Another Number");
					dialog.dismiss();
					destroyCountDownTimer();
					goBackForBindCodeView();
					break;
				}
			}
		});

		dialog.createDialog();
		dialog.showDialog();
	}

	/**
	 * Suspend notice for codes other than 1, with the same email and another-number choices as
	 * showUsSuspendNumberDialog.
	 */
	public void showNoUsSuspendNumberDialog() {
		TZLog.i(tag, "showSuspendNumberNoAmericanDialog");

		int type_email = R.string.email;
		int type_another_number = R.string.use_another_number;
		final String[] items = { activity.getResources().getString(type_email),
				activity.getResources().getString(type_another_number) };
		final WebMessageDialog dialog = new WebMessageDialog(activity);
		dialog.setTitle(activity.getResources().getString(R.string.suspended_number));
		dialog.setMessage(activity.getResources().getString(R.string.suspended_number_no_american_dialog, formatPhoneNum));

		dialog.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0: {
					TZLog.i(tag, "Register via Email");
					Intent intent = new Intent(activity, LinkEmailAddressActivity.class);
					activity.startActivity(intent);
					finish();
				}
					break;
				case 1:
					TZLog.i(tag, "Use Another Number");
					dialog.dismiss();
					destroyCountDownTimer();
					goBackForBindCodeView();
					break;
				}
			}
		});

		dialog.createDialog();
		dialog.showDialog();
	}	
	
	/**
	 * Return path used by every dialog that sends the user back to re-enter the number.
	 */
	public void goBackForBindCodeView() {
		backView();
	}

	/**
	 * Wires the phone keypad. A tap on delete removes one character through onClick; holding it
	 * starts a Timer that fires after 500 ms and then every 100 ms, posting
	 * PHONE_EDIT_DELETE_LONG_CLICK to mHandler. Returning false keeps the click, so a one-second
	 * hold deletes about seven characters: the timed ones from 500 to 1000 ms plus the click on
	 * release.
	 */
	public void setListenerForBindPhoneKeypad() {
		mKeypadOne.setOnClickListener(LinkSecondPhoneActivity.this);
		mKeypadTwo.setOnClickListener(LinkSecondPhoneActivity.this);
		mKeypadThree.setOnClickListener(LinkSecondPhoneActivity.this);
		mKeypadFour.setOnClickListener(LinkSecondPhoneActivity.this);
		mKeypadFive.setOnClickListener(LinkSecondPhoneActivity.this);
		mKeypadSix.setOnClickListener(LinkSecondPhoneActivity.this);
		mKeypadSeven.setOnClickListener(LinkSecondPhoneActivity.this);
		mKeypadEight.setOnClickListener(LinkSecondPhoneActivity.this);
		mKeypadNine.setOnClickListener(LinkSecondPhoneActivity.this);
		mKeypadZero.setOnClickListener(LinkSecondPhoneActivity.this);
		mKeypadDelete.setOnClickListener(LinkSecondPhoneActivity.this);
		// Holding the delete key keeps deleting
		mKeypadDelete.setOnTouchListener(new View.OnTouchListener() {
			Timer timer = null;
			TimerTask task = null;

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					timer = new Timer();
					task = new TimerTask() {
						@Override
						public void run() {
							Message msg = new Message();
							msg.what = PHONE_EDIT_DELETE_LONG_CLICK;
							mHandler.sendMessage(msg);
						}
					};
					timer.schedule(task, 500, 100);
				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					timer.cancel();
					timer.purge();
					timer = null;
					task = null;
				}
				return false;
			}
		});
	}

	/**
	 * Builds the number page and makes it the first page in the map, then chooses the area or
	 * plain layout after setListenerForBindPhone has resolved intCountryCode.
	 */
	public void initBindPhoneUI() {
		Tools.AddPageView(this, R.id.linksecondphone_bind_phone, R.layout.linksecondphone_bind_phone);
		currentLayout = (LinearLayout) findViewById(R.id.linksecondphone_bind_phone);
		Tools.PutMap(Tools.LinkPhoneMap, currentLayout);
		if (type != null && (type.equals("recoverPassword") || type.equals("activate"))) {
			currentLayout.setVisibility(View.GONE);
		}

		back = (LinearLayout) currentLayout.findViewById(R.id.second_bind_phone_back);
		questionAreaBtn = (ImageButton) currentLayout.findViewById(R.id.second_bind_phone_question);
		questionPhoneBtn = (ImageButton) currentLayout.findViewById(R.id.second_bind_phone_question_phone);
		btnContinue = (LinearLayout) currentLayout.findViewById(R.id.second_bind_continue_btn);

		title = (TextView) currentLayout.findViewById(R.id.second_bind_phone_title);
		text = (TextView) currentLayout.findViewById(R.id.second_bind_phone_text);

		layoutChooseCode = (RelativeLayout) currentLayout.findViewById(R.id.second_bind_phone_country_code);
		countryName = (TextView) currentLayout.findViewById(R.id.second_code_tv_country);
		countryCode = (TextView) currentLayout.findViewById(R.id.second_code_tv_code);

		editAreaPhoneNumber = (NoSoftInputEditText) currentLayout
				.findViewById(R.id.second_bind_area_phone_number);
		// A tap on the area field moves the cursor to the end so keypad digits append.
		editAreaPhoneNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editAreaPhoneNumber.setSelection(editAreaPhoneNumber.getText().length());
			}
		});

		editPhoneNumber = (NoSoftInputEditText) currentLayout.findViewById(R.id.second_bind_phone_number);

		areaPhoneLayout = (RelativeLayout) currentLayout.findViewById(R.id.second_area_phone_Layout);
		phoneLayout = (RelativeLayout) currentLayout.findViewById(R.id.second_phone_Layout);

		initBindPhoneKeypad(currentLayout);
		setListenerForBindPhone();

		if (intCountryCode == 1) {
			setVisibleForAreaCode();
		} else {
			setGoneForAreaCode();
		}
	}

	/**
	 * Only looks up the phone keypad views; setListenerForBindPhoneKeypad wires them.
	 */
	public void initBindPhoneKeypad(LinearLayout v) {
		mKeypadOne = (ImageView) v.findViewById(R.id.phone_keypad_one);
		mKeypadTwo = (ImageView) v.findViewById(R.id.phone_keypad_two);
		mKeypadThree = (ImageView) v.findViewById(R.id.phone_keypad_three);
		mKeypadFour = (ImageView) v.findViewById(R.id.phone_keypad_four);
		mKeypadFive = (ImageView) v.findViewById(R.id.phone_keypad_five);
		mKeypadSix = (ImageView) v.findViewById(R.id.phone_keypad_six);
		mKeypadSeven = (ImageView) v.findViewById(R.id.phone_keypad_seven);
		mKeypadEight = (ImageView) v.findViewById(R.id.phone_keypad_eight);
		mKeypadNine = (ImageView) v.findViewById(R.id.phone_keypad_nine);
		mKeypadZero = (ImageView) v.findViewById(R.id.phone_keypad_zero);
		mKeypadDelete = (ImageView) v.findViewById(R.id.phone_keypad_delete);
	}

	/**
	 * Wires the code keypad like the phone one, with CODE_EDIT_DELETE_LONG_CLICK for repeats; the
	 * views are looked up in the given page each time it is built.
	 */
	public void initWelcomeBindCodeKeypad(LinearLayout v) {
		ImageView btnOne = (ImageView) v.findViewById(R.id.code_keypad_one);
		ImageView btnTwo = (ImageView) v.findViewById(R.id.code_keypad_two);
		ImageView btnThree = (ImageView) v.findViewById(R.id.code_keypad_three);
		ImageView btnFour = (ImageView) v.findViewById(R.id.code_keypad_four);
		ImageView btnFive = (ImageView) v.findViewById(R.id.code_keypad_five);
		ImageView btnSix = (ImageView) v.findViewById(R.id.code_keypad_six);
		ImageView btnSeven = (ImageView) v.findViewById(R.id.code_keypad_seven);
		ImageView btnEight = (ImageView) v.findViewById(R.id.code_keypad_eight);
		ImageView btnNine = (ImageView) v.findViewById(R.id.code_keypad_nine);
		ImageView btnZero = (ImageView) v.findViewById(R.id.code_keypad_zero);
		ImageView btnDelete = (ImageView) v.findViewById(R.id.code_keypad_delete);
		btnOne.setOnClickListener(LinkSecondPhoneActivity.this);
		btnTwo.setOnClickListener(LinkSecondPhoneActivity.this);
		btnThree.setOnClickListener(LinkSecondPhoneActivity.this);
		btnFour.setOnClickListener(LinkSecondPhoneActivity.this);
		btnFive.setOnClickListener(LinkSecondPhoneActivity.this);
		btnSix.setOnClickListener(LinkSecondPhoneActivity.this);
		btnSeven.setOnClickListener(LinkSecondPhoneActivity.this);
		btnEight.setOnClickListener(LinkSecondPhoneActivity.this);
		btnNine.setOnClickListener(LinkSecondPhoneActivity.this);
		btnZero.setOnClickListener(LinkSecondPhoneActivity.this);
		btnDelete.setOnClickListener(LinkSecondPhoneActivity.this);
		// Holding the delete key keeps deleting
		btnDelete.setOnTouchListener(new View.OnTouchListener() {
			Timer timer = null;
			TimerTask task = null;

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					timer = new Timer();
					task = new TimerTask() {
						@Override
						public void run() {
							Message msg = new Message();
							msg.what = CODE_EDIT_DELETE_LONG_CLICK;
							mHandler.sendMessage(msg);
						}
					};
					timer.schedule(task, 500, 100);
				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					timer.cancel();
					timer.purge();
					timer = null;
					task = null;
				}
				return false;
			}
		});
	}

	/**
	 * Plain-layout path. The field is read again here, so a choice from the duplicate country code
	 * dialog is used. When BindPhoneMgr accepts it, the area code is 0, formatPhoneNum and
	 * strWholePhoneNum are filled, and checkPhoneNum runs when online; offline only an event is
	 * logged.
	 */
	public void bindPhoneToRegister(short countryCode) {
		phoneNumber = editPhoneNumber.getText().toString().trim();
		boolean isPhoneNumberLegal = BindPhoneMgr.BindPhoneToRegister(this,
				String.valueOf(countryCode), phoneNumber);
		TZLog.i(tag, "bindPhoneToRegister cuntryCode = " + countryCode + " phoneNumber = " + phoneNumber + " isPhoneNumberLegal = " + isPhoneNumberLegal);

		if (isPhoneNumberLegal) {
			strPhoneWithAreaCode = phoneNumber;
			intAreaCode = 0;
			formatPhoneNum = BindPhoneMgr.strFormatPhoneNum(countryCode, (short) 0, strPhoneWithAreaCode);
			strWholePhoneNum = (countryCode + phoneNumber);

			if (ToolsForConnect.CheckNetworkStatus(activity) == true) {
				EventTracker.getInstance().sendEvent("register_main", "check_phonenum");
				checkPhoneNum(countryCode, strPhoneWithAreaCode);
			} else {
				TZLog.w(tag, "bindPhoneToRegister can't connect elrania");
				EventTracker.getInstance().sendEvent("register_main", "check_phonenum_no_connect");
			}
		}
	}

	/**
	 * Area-layout path: only digits are kept and, above four digits, the first three are the area
	 * code, e.g. "(415) 555-0100" gives "4155550100", area 415 and local "5550100". Exactly four
	 * digits give area 0 with the local part after the third digit; fewer give an empty local
	 * part. The display form keeps the formatted text, e.g. "+1 (415) 555-0100".
	 */
	public void bindAreaPhoneToRegister(short countryCode) {
		strPhoneWithAreaCode = editAreaPhoneNumber.getText().toString().replaceAll("[^\\d]", "");
		if (strPhoneWithAreaCode.length() > 4) {
			String tempArea = strPhoneWithAreaCode.substring(0, 3);

			if (tempArea.length() > 0) {
				intAreaCode = Short.parseShort(tempArea);
			} else {
				intAreaCode = 0;
			}
		} else {
			intAreaCode = 0;
		}
		if (strPhoneWithAreaCode.length() >= 4) {
			phoneNumber = strPhoneWithAreaCode.substring(3);
		} else {
			phoneNumber = "";
		}

		formatPhoneNum = "+" + (int) countryCode + " " + editAreaPhoneNumber.getText().toString();
		strWholePhoneNum = (countryCode + strPhoneWithAreaCode);

		// The whole digit string, area digits included, is what BindPhoneMgr validates and
		// checkPhoneNum checks.
		boolean isPhoneNumberLegal = BindPhoneMgr.BindPhoneToRegister(this, String.valueOf(countryCode),
				strPhoneWithAreaCode);

		if (isPhoneNumberLegal) {
			if (ToolsForConnect.CheckNetworkStatus(activity) == true) {
				EventTracker.getInstance().sendEvent("register_main", "check_area_phonenum");
				checkPhoneNum(countryCode, strPhoneWithAreaCode);
			} else {
				TZLog.w(tag, "bindAreaPhoneToRegister can't connect elrania");
				EventTracker.getInstance().sendEvent("register_main", "check_area_phonenum_no_connect");
			}
		}
	}

	/**
	 * Last confirmation before a code is sent. Wrong number refocuses the field; OK registers with
	 * the parts stored in activateMgr by checkPhoneNum, parsing its area code string or using 0
	 * when there is none.
	 */
	public void bindPhoneForVerification() {
		String content = res.getString(R.string.bind_phone_warning_verification_text1) + "\n\n" + formatPhoneNum + "\n\n"
				+ res.getString(R.string.bind_phone_warning_verification_text2);

		CustomAlertDialog.showCustomAlertDialog(activity, res.getString(R.string.bind_phone_warning_verification_title), content, null,
				res.getString(R.string.linkphone_btn_wrong_num), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						rebindEditInput();
						EventTracker.getInstance().sendEvent("register_main", "sms_verify_cancel");
					}
				}, res.getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						EventTracker.getInstance().sendEvent("register_main", "sms_verify_ok");
						int areaCode = activateMgr.getAreaCodeStr() != null
								? Integer.parseInt(activateMgr.getAreaCodeStr()) : 0;
						registerPhoneNumber(intCountryCode, areaCode, activateMgr.getLocalNumber(),
								activateMgr.getPhoneNumber());
					}
				});
	}

	/**
	 * Checks the number against BindPhoneMgr rules and keeps the returned ActivateMgr. A
	 * look-wrong result shows a warning: for a country in the limit list it has only OK, otherwise
	 * continue goes on. A verification result first checks the daily bind limit. Both continue
	 * paths open the code page directly when the number equals the last registered one, else look
	 * up existing accounts; other results do nothing further.
	 */
	public void checkPhoneNum(short countryCode, final String phoneNumber) {
		activateMgr = BindPhoneMgr.CheckPhoneNumForServiceNew(activity, countryCode, phoneNumber, activateMgr);
		// Key for request counts and view states: country code digits followed by the number, e.g.
		// 1 and "4155550100" give "14155550100". A number with no requests yet restarts at state
		// INIT.
		final String tryPhoneNumber = countryCode + phoneNumber;
		int applyTimes = ActivationManager.getInstance().getApplyingCodeTimes(tryPhoneNumber);
		TZLog.d(tag, "checkPhoneNum phoneNumber = " + tryPhoneNumber + " applyTimes = " + applyTimes);
		if (applyTimes == 0) {
			mActivateStateViewMgr.setStateOfPhoneNumber(tryPhoneNumber, ActivateViewState.INIT);
			ActivationManager.getInstance().setLastRegisterAccount(null);
		}
		if (activateMgr.getErrCode() == BindPhoneMgr.ShowDialogToLookLikeNotRight) {
			// The limit list holds codes as strings, so the short is turned into text for the
			// lookup.
			if (AppConfigClientHelper.INSTANCE.getLimitCountryCodes().contains(countryCode + "")) {
				String title = res.getString(R.string.warning);
				String warningText = res.getString (R.string.bind_phone_warning_g20_text1, formatPhoneNum);

				CustomAlertDialog.showCustomAlertDialog(activity, title, warningText, null,
						res.getString(R.string.ok), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
			} else {
				String title = res.getString(R.string.warning);
				String warningText = res.getString(R.string.bind_phone_warning_g20_text1, formatPhoneNum);

				CustomAlertDialog.showCustomAlertDialog(activity, title, warningText, null,
						res.getString(R.string.linkphone_btn_wrong_num), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								rebindEditInput();
							}
						}, res.getString(R.string.btn_continue), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								if (ActivationManager.getInstance().isRegisterPhoneNumberSameAsLastRegistered(tryPhoneNumber)) {
									TZLog.d(tag, "register phone number is same as last");
									gotoAccessCodeView();
								} else {
									checkActivatedUser();
								}
							}
						});
				}
		} else if (activateMgr.getErrCode() == BindPhoneMgr.ShowDialogToVerification) {
			String checkNumber = "";
			if (type != null && (type.equals("recoverPassword") || type.equals("activate"))) {
				checkNumber = phoneNumberForRecover;
			} else {
				checkNumber = activateMgr.getPhoneNumber();
			}

			// Over the daily limit, the limit dialog is shown and the flow stops here.
			if (!ActivationManager.getInstance().canBindPhoneNumber(checkNumber)) {
				ActivationUtil.showMoreThan3TimesOfBindPhoneInDay(activity);
				return;
			}

			if (ActivationManager.getInstance().isRegisterPhoneNumberSameAsLastRegistered(tryPhoneNumber)) {
				TZLog.d(tag, "register phone number is same as last");
				gotoAccessCodeView();
			} else if (TelephonyUtil.isLocalPhoneNumber(tryPhoneNumber)) {
				checkActivatedUser();
			} else {
				checkActivatedUser();
			}
		}
	}

	/**
	 * Recover mode shows the raw number from the intent; otherwise the display form from the bind
	 * step.
	 */
	private void gotoAccessCodeView() {
		if(type != null && (type.equals("recoverPassword") || type.equals("activate"))) {
			initBindCodeUI(phoneNumberForRecover);
		} else {
			initBindCodeUI(formatPhoneNum);
		}
	}

	/**
	 * Builds the code page once; a second call while it is shown only logs. The number page is
	 * made visible first if it was hidden, the code page becomes currentLayout, and back and
	 * btnContinue are rebound to its views. Ends by applying the stored view state for the number.
	 */
	private void initBindCodeUI(String formatNumber) {
		if(currentLayout != null && currentLayout.getId() == R.id.linksecondphone_bind_code) {
			TZLog.e(tag,"initBindCodeUI already in bind code view");
			return;
		}
		Tools.AddPageView(this, R.id.linksecondphone_bind_code, R.layout.linksecondphone_bind_code);
		if(currentLayout.getVisibility() == View.GONE) {
			currentLayout.setVisibility(View.VISIBLE);
		}
		currentLayout = (LinearLayout) findViewById(R.id.linksecondphone_bind_code);
		// Pushing the code page into the map lets backView return from it to the number page.
		Tools.PutMap(Tools.LinkPhoneMap, currentLayout);

		back = (LinearLayout) currentLayout.findViewById(R.id.second_bind_code_back);
		btnContinue = (LinearLayout) currentLayout.findViewById(R.id.second_bind_code_continue);

		acEditOne = (NoSoftInputEditText) currentLayout.findViewById(R.id.link_code_access_code_one);
		// TYPE_NULL keeps the system keyboard from these boxes, so digits come only from the code
		// keypad.
		acEditOne.setInputType(InputType.TYPE_NULL);
		acEditTwo = (NoSoftInputEditText) currentLayout.findViewById(R.id.link_code_access_code_two);
		acEditTwo.setInputType(InputType.TYPE_NULL);
		acEditThree = (NoSoftInputEditText) currentLayout.findViewById(R.id.link_code_access_code_three);
		acEditThree.setInputType(InputType.TYPE_NULL);
		acEditFour = (NoSoftInputEditText) currentLayout.findViewById(R.id.link_code_access_code_four);
		acEditFour.setInputType(InputType.TYPE_NULL);
		String str = res.getString(R.string.linkphone_bind_code_via);
		String str_wholelNumber = String.format(str, formatNumber);
		TextView text = (TextView) findViewById(R.id.second_bind_code_text);
		text.setText(str_wholelNumber);
		layoutFifteenTime = (RelativeLayout) currentLayout.findViewById(R.id.bind_code_time_layout);
		textFifteenTime = (TextView) currentLayout.findViewById(R.id.bind_code_time_text);
		layoutResend = (LinearLayout) currentLayout.findViewById(R.id.bind_code_resend_layout);
		btnResend = (Button) currentLayout.findViewById(R.id.bind_code_resend_btn);
		layoutVoice = (LinearLayout) currentLayout.findViewById(R.id.bind_code_voice_layout);
		btnVoice = (Button) currentLayout.findViewById(R.id.bind_code_voice_btn);

		mReportUsLayout = (LinearLayout) currentLayout.findViewById(R.id.report_us_layout);
		mReportUsLayout.setOnClickListener(this);
		mReportUsLayout.setVisibility(View.GONE);
		mReportUsTextView = (TextView) mReportUsLayout.findViewById(R.id.report_us_tv);
		// Underlines the whole report link text.
		SpannableString content = new SpannableString(mReportUsTextView.getText());
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		mReportUsTextView.setText(content);

		initWelcomeBindCodeKeypad(currentLayout);
		initBindPhoneViewState();

		back.setOnClickListener(this);
		btnContinue.setOnClickListener(this);
		btnResend.setOnClickListener(this);
		btnVoice.setOnClickListener(this);
	}

	/**
	 * A null or empty list means the number is free and goes to the final confirmation. Otherwise
	 * the loop leaves the last user's id and display name in the fields later passed to the
	 * deactivation screen.
	 */
	private void handlePhoneActivatedUser(ArrayList<ActivatedUser> activatedUserList) {
		isActivatedUser = (activatedUserList == null || activatedUserList.size() <= 0) ? false : true;
		String currentElraniaId = DtAppInfo.getInstance().getElraniaID();

		if (isActivatedUser) {
			for (ActivatedUser user : activatedUserList) {
				previousElraniaID = String.valueOf(user.elraniaId);
				previousElraniaDisplayName = user.displayName;
				isSameElraniaID = currentElraniaId.equals(previousElraniaID);
			}

			TZLog.i(tag, "handlePhoneActivatedUser ActivatedUserInfo" + activatedUserList.get(0).toString());
			// Only the first user's appType is compared: the same app type shows the
			// already-activated dialog, another type the ActivationManager dialog for a different
			// app.
			if (activatedUserList.get(0).appType == me.elrania.app.im.resource.Resources.APP_TYPE) {
				TZLog.i(tag, "handleEmailActivatedUser appType == curAppType =" + activatedUserList.get(0).appType);
				showDialogForBindPhoneisActivatedInOtherElrania();
			} else {
				TZLog.i(tag, "handleEmailActivatedUser appType != curAppType  appType =" + activatedUserList.get(0).appType);
				ActivationManager.getInstance().showHaveRegisteredOtherAppDialog(activatedUserList.get(0).appType, 2);
			}
			return;
		} else {
			TZLog.i(tag, "handlePhoneActivatedUser activatedUserList.size() == 0");
			bindPhoneForVerification();
		}
	}

	/**
	 * Result of the last account lookup, read by the activation error handlers and the
	 * change-success path to choose the already-activated dialog.
	 */
	private boolean isActivatedUser = false;
	private String previousElraniaID;
	private String previousElraniaDisplayName;
	private boolean isSameElraniaID = false;

	/**
	 * Only code 2 with a known ActivateMgr is acted on: the list is cached under the number so the
	 * next checkActivatedUser needs no request, then handled. Other codes produce no reaction
	 * here.
	 */
	@Override
	public void onCheckActivatedUserResult(int errorCode, ArrayList<ActivatedUser> activatedUserList) {
		TZLog.i(tag, "onCheckActivatedUserResult, isActivatedUser = " + isActivatedUser);
		if (errorCode == 2 && activateMgr != null) {
			ActivationManager.getInstance().addActivatedAccount(activateMgr.getPhoneNumber(), activatedUserList);

			handlePhoneActivatedUser(activatedUserList);
		}
	}

	/**
	 * Left empty, so these ActivationManager results produce no reaction on this screen.
	 */
	@Override
	public void onActivatePhoneNumber(DTActivationResponse response) {

	}

	@Override
	public void onActivateDevice(DTActivationResponse response) {

	}

	public void onActivatePhoneNumberTimeout() {

	}

	public void onActivateDeviceTimeout() {

	}

	@Override
	public void onRegister(boolean isReg) {

	}

	public void onRegisterDeviceTimeout() {

	}

	public void onRegisterPhoneNumberTimeout() {

	}

	/**
	 * Notices with a non-empty regphone different from strWholePhoneNum are ignored. While voice
	 * activation is in front, a PGS_CALL_FALIED or PGS_CALL_WRONG_NUMBER notice for a voice-type
	 * number is shown over it. On the code page codes 2, 7 and 10 show the invalid-number dialog,
	 * 6 a suspend dialog chosen by country code 1, the two call codes the call dialog for
	 * voice-type numbers only, and all other codes the undelivered dialog. Elsewhere the notice is
	 * only logged.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleWebNotifictionMessageEvent(WebNotifictionMessageEvent event) {
        WebNotificationMessage webNotificationMessage = event.getWebNotificationMessage();
		
		if(webNotificationMessage == null) {
			return;
		}
		
		final int webNotificationError = webNotificationMessage.getErrorCode();
		TZLog.i(tag, "webNotification error is " + webNotificationError);
        EventTracker.getInstance().sendEventWithValue("activation_new", "register_phone_error_code_dialog_second", String.valueOf(webNotificationError), 0L);
		
		String regPhone = webNotificationMessage.getRegphone();
		if (regPhone != null && !"".equals(regPhone)) {
			if(!regPhone.equals(strWholePhoneNum)) {
				return;
			}
		}

		if(DTApplication.getInstance().getCurrentActivity() != null
				&& DTApplication.getInstance().getCurrentActivity() instanceof VoiceActivationActivity 
				&& (webNotificationError == WebNotificationMessageType.PGS_CALL_FALIED
				|| webNotificationError == WebNotificationMessageType.PGS_CALL_WRONG_NUMBER)
				&& ActivationManager.getInstance().getPhoneNumType() == ActivationManager.PHONE_NUMBER_TYPE_VOICE) {
			showPGSCallFailed();
			return;
		}
		
		if(currentLayout != null && currentLayout.getId() == R.id.linksecondphone_bind_code) {
			// A notice counts as input, so the automatic resend at tick 15 is skipped afterwards.
			hasInputAccessCode = true;
			if (webNotificationError == 2 ||
					webNotificationError == 7 ||
					webNotificationError == 10) {
				showInvalidNumberDialog();
			} else if(webNotificationError == 6) {
				if(intCountryCode == 1) {
					showSuspendNumberDialog();
				} else {
					showNoUsSuspendNumberDialog();
				}
			} else {
				if (webNotificationError == WebNotificationMessageType.PGS_CALL_FALIED
						|| webNotificationError == WebNotificationMessageType.PGS_CALL_WRONG_NUMBER) {
					if (ActivationManager.getInstance().getPhoneNumType() == ActivationManager.PHONE_NUMBER_TYPE_VOICE) {
						showPGSCallFailed();
					}
				} else {
					showSmsUndeliveredDialog();
				}
			}

		} else {
			TZLog.d(tag, "initBindCodeUI already in bind code view");
		}
	}

	/**
	 * Returns at once when isSupportWeChatLogin is true. The dialog opens on the activity in
	 * front: inside VoiceActivationActivity its button returns RESULT_OK with isError, which
	 * onActivityResult turns into a return to the number page; elsewhere it stops the timers and
	 * walks back directly.
	 */
	private void showPGSCallFailed() {
		if (AccountKitAndWeChatManager.getInstance().isSupportWeChatLogin()) {
			return;
		}

		TZLog.i(tag, "showPGSCallFailed");
		final Activity pgsActivity = DTApplication.getInstance().getCurrentActivity();
		CustomAlertDialog.showCustomAlertDialog(
				pgsActivity,
				pgsActivity.getResources().getString(R.string.unverified_number),
				pgsActivity.getResources().getString(R.string.unverified_number_content_pgs, formatPhoneNum),
				null,
				pgsActivity.getResources().getString(R.string.change_number), 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (pgsActivity instanceof VoiceActivationActivity) {
							Intent intent = new Intent();
							intent.putExtra("isError", true);
							pgsActivity.setResult(Activity.RESULT_OK, intent);
							pgsActivity.finish();
						} else {
							dialog.dismiss();
							destroyCountDownTimer();
							goBackForBindCodeView();
						}
					}
				}
		);
	}

	/**
	 * Skipped while the app is in the background. Recover mode gets its own message with a single
	 * OK; the normal flow shows the registered number and offers wrong number, which stops the
	 * timers and walks back, or OK, which only closes it.
	 */
	private void showNoAccessCodeEnterDialog() {
		if (DTApplication.getInstance().isAppInBackground()) {
			TZLog.w(tag, "showNoAccessCodeEnteredDialog app in background");
			return;
		}

		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		builder.setTitle(R.string.welcome_no_access_code_title);

		String wholePhoneNumber = BindPhoneMgr.formatWholePhoneNumberDisplayFormat(
				ActivationManager.getInstance().getRegisterCountryCode(),
				ActivationManager.getInstance().getRegisterPhoneNumber());

		if (type != null && (type.equals("recoverPassword") || type.equals("activate"))) {
			builder.setMessage(getResources().getString(R.string.access_code_warning_no_code_time_text1, phoneNumberForRecover));
		} else {
			builder.setMessage(getResources().getString(R.string.activate_no_accesscode_enter_prompt_content, wholePhoneNumber));

		}

		if(type != null && (type.equals("recoverPassword") || type.equals("activate"))) {
			builder.setNeutralButton(R.string.ok,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		} else {
			builder.setPositiveButton(R.string.linkphone_btn_wrong_num, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					destroyCountDownTimer();
					backView();
				}
			});

			builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}

		builder.show();
	}

	/**
	 * Returns Global.ServerResponseHowToGetCode as it stands, 2 included.
	 */
	public int getRetryNum() {
		int responseHowToGetCode = Global.ServerResponseHowToGetCode;
		if (responseHowToGetCode == 2) {
			return 2;
		}
		return responseHowToGetCode;
	}


	/**
	 * Wrong-code dialog whose button walks back to the number page.
	 */
	private void showDialogForWrongCode() {
		DialogUtil.showAccessCodeToWrongTime(activity, DialogUtil.TYPE_WRONG_TIME, formatPhoneNum, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goBackForBindCodeView();
			}
		});
	}

	/**
	 * Its button submits the same strEditCode again.
	 */
	public void showDialogForActivationFailed() {
		DialogUtil.showBindCodeFailDialog(activity, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toActivation();
			}
		});
	}

	/**
	 * A code that does not parse as an int is dropped silently, and leading zeros vanish, e.g.
	 * "0042" is sent as 42. Recover mode shows a waiting dialog and verifies through TpClient,
	 * closed by handleVerifyAccessCodeEvent; otherwise the flow type picks the ActivationManager
	 * call whose result arrives in the matching onActivate callback.
	 */
	public void toActivation() {

		int code;
		try {
			code = Integer.parseInt(strEditCode);
		} catch (Exception e) {
			return;
		}

		if (type != null && (type.equals("recoverPassword") || type.equals("activate"))) {
			showWaitingDialog(R.string.wait);
			verifyAccessCode(code);
		} else {
			if (mLinkPhoneNumberType == LINK_PHONE_NUMBER_TYPE_SECOND) {
				ActivationManager.getInstance().activateSeoncdPhoneNumber(code);
			} else if (mLinkPhoneNumberType == LINK_PHONE_NUMBER_TYPE_FIRST) {
				ActivationManager.getInstance().activatePhoneNumberLater(code);
			} else if (mLinkPhoneNumberType == LINK_PHONE_NUMBER_TYPE_FIRST_CHANGE) {
				ActivationManager.getInstance().activatePhoneNumberChange(code);
			}
		}
	}

	/**
	 * Rewires only while the number page is the current one.
	 */
	public void rebindListeners() {
		TZLog.d(tag, "rebindListeners");
		if (currentLayout != null && currentLayout.getId() == R.id.linksecondphone_bind_phone) {
			setListenerForBindPhone();
		}
	}

	/**
	 * Shows the plain layout and focuses its field; every focus change collapses the input method
	 * again so only the on-screen keypad is used.
	 */
	public void setGoneForAreaCode() {
		TZLog.d(tag, "setGoneForAreaCode");
		ToolsForAll.CollapseSoftInputMethod(activity, editPhoneNumber);
		areaPhoneLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.VISIBLE);
		questionPhoneBtn.setOnClickListener(this);
		editPhoneNumber.requestFocus();
		editPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				ToolsForAll.CollapseSoftInputMethod(activity, editPhoneNumber);
			}
		});
	}

	/**
	 * Area-layout counterpart of setGoneForAreaCode, used for country code 1.
	 */
	public void setVisibleForAreaCode() {
		TZLog.d(tag, "setVisibleForAreaCode ");
		ToolsForAll.CollapseSoftInputMethod(activity, editAreaPhoneNumber);
		areaPhoneLayout.setVisibility(View.VISIBLE);
		phoneLayout.setVisibility(View.GONE);
		questionAreaBtn.setOnClickListener(this);
		editAreaPhoneNumber.requestFocus();
		editAreaPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				ToolsForAll.CollapseSoftInputMethod(activity, editAreaPhoneNumber);
			}
		});
	}

	/**
	 * Refocuses the field of the shown layout with the cursor at the end, after a dialog asked to
	 * correct the number.
	 */
	public void rebindEditInput() {
		if (intCountryCode == 1) {
			editAreaPhoneNumber.requestFocus();
			editAreaPhoneNumber.setSelection(editAreaPhoneNumber.length());
		} else {
			editPhoneNumber.requestFocus();
			editPhoneNumber.setSelection(editPhoneNumber.length());
		}
	}

	/**
	 * True only when both numbers exist and match, that is, the caller ID currently is the main
	 * number.
	 */
	public boolean updateCallerIdToBindPhone() {
		boolean bRet = false;

		String mainWholePhoneNum = DtAppInfo.getInstance().getMainWholePhoneNum();
		String callerIdPhoneNumber = DtAppInfo.getInstance().getCalleridPhoneNumber();

		if (mainWholePhoneNum != null && mainWholePhoneNum.equals(callerIdPhoneNumber)) {
			bRet = true;
		}

		return bRet;
	}

	@Override
	public void onActivateEmail(DTActivationResponse response) {

	}

	public void onActivateFacebookTimeout() {

	}

	@Override
	public void onRegisterEmail(boolean isReg) {

	}

	@Override
	public void onActivateFacebook(DTActivateFacebookResponse response) {

	}

	@Override
	public void onActivateWeChat(DTActivateWeChatResponse response) {}

	/**
	 * Only success is handled: registerOkForRefreshUI opens the code page and sets up its
	 * countdown.
	 */
	@Override
	public void onRegisterPhoneNumberLater(DTRegisterPhoneNumberResponse response) {
		if (response.getErrCode() == 0) {
			registerOkForRefreshUI("onRegisterPhoneNumberLater");
		}
	}

	/**
	 * isFirstPhoneNumber picks the first-number text in the success dialog.
	 */
	@Override
	public void onActivatePhoneNumberLater(DTRestCallBase response) {
		if (response.getErrCode() == 0) {
			isFirstPhoneNumber = true;
			activateOkForRefreshUI();
		} else {
			handleActivatedPhoneNumberLaterError(response.getErrCode());
		}
	}

	/**
	 * 60203 and 60204 show the wrong-code dialog. 60211, or an earlier lookup that found an
	 * account, opens the deactivation screen with the stored account and the entered code,
	 * provided a code was typed. Anything else offers to submit again.
	 */
	private void handleActivatedPhoneNumberLaterError(int errorCode) {
		TZLog.i(tag, "handleActivatedPhoneNumberLaterError, errorCode:" + errorCode);
		if (errorCode == 60203 || errorCode == 60204) {
			showDialogForWrongCode();
		} else if ((errorCode == 60211 || isActivatedUser) && strEditCode != null && !"".equals(strEditCode)) {
			goToDeactivatePreviousAccount(ActivationType.FIRST_PHONENUMBER, formatPhoneNum,
					previousElraniaID, previousElraniaDisplayName, strEditCode);
		} else {
			showDialogForActivationFailed();
		}
	}

	private void goToDeactivatePreviousAccount(ActivationType activationType, String phoneNumber, String elraniaId,
			String displayName, String accessCode) {
		DeactivatePreviousAccountActivity.start(this, activationType, phoneNumber, elraniaId, displayName, accessCode);
	}

	/**
	 * Success picks the second-number text for the success dialog; errors go to the handler below.
	 */
	@Override
	public void onActivateSecondPhoneNumber(DTRestCallBase response) {
		if (response.getErrCode() == 0) {
			isFirstPhoneNumber = false;
			activateOkForRefreshUI();
		} else {
			handlerActivateSecondPhoneNumberError(response.getErrCode());
		}
	}

	private void handlerActivateSecondPhoneNumberError(int errorCode) {
		// As in the first-number flow, an unknown error offers to try again unless the number was
		// found on another account.
		if (errorCode == 60203 || errorCode == 60204) {
			showDialogForWrongCode();
		} else if (errorCode == 60211) {
			showDialogForBindPhoneisActivatedInOtherElrania();
		} else {
			if (isActivatedUser) {
				showDialogForBindPhoneisActivatedInOtherElrania();
			} else {
				showDialogForActivationFailed();
			}
		}
	}

	/**
	 * Even a successful change shows the already-activated dialog when the lookup found an
	 * account. Otherwise the caller ID follows the main number when updateCallerIdToBindPhone was
	 * set in onCreate, and the success step runs.
	 */
	@Override
	public void onActivatePhoneNumberChange(DTRestCallBase response) {
		TZLog.i(tag, "onActivatePhoneNumberChange, response errorCode:" + response.getErrCode() + " isActivatedUser: " + isActivatedUser);
		if (response.getErrCode() == 0) {
			isFirstPhoneNumber = true;

			if (isActivatedUser) {
				showDialogForBindPhoneisActivatedInOtherElrania();
			} else {
				if (updateCallerIdToBindPhone) {
					DtAppInfo.getInstance().setCalleridPhoneNumber(DtAppInfo.getInstance().getMainWholePhoneNum());
				}
				activateOkForRefreshUI();
			}
		} else {
			handleActivatePhoneNumberChangeError(response.getErrCode());
		}
	}

	/**
	 * Same wrong-code and 60211 rules as the other flows; other codes show the already-activated
	 * dialog only when the lookup found an account.
	 */
	private void handleActivatePhoneNumberChangeError(int errorCode) {
		TZLog.i(tag, "handleActivatePhoneNumberChangeError, errorCode:" + errorCode);
		if (errorCode == 60203 || errorCode == 60204) {
			showDialogForWrongCode();
		} else if (errorCode == 60211) {
			showDialogForBindPhoneisActivatedInOtherElrania();
		} else {
			if (isActivatedUser) {
				showDialogForBindPhoneisActivatedInOtherElrania();
			}
		}
	}

	@Override
	public void onRegisterEmailLater(DTRestCallBase response) {

	}

	@Override
	public void onActivateEmailLater(DTRestCallBase response) {

	}

	@Override
	public void onActivateAccountKit(DTActivateAccountKitResponse response) {
	}

	/**
	 * Same success path as onRegisterPhoneNumberLater, for the change flow.
	 */
	@Override
	public void onRegisterPhoneNumberChange(DTReplaceRegisterPrimaryPhoneNumberResponse response) {
		if (response.getErrCode() == 0) {
			registerOkForRefreshUI("onRegisterPhoneNumberChange");
		}
	}

	/**
	 * Opens the code page, then reads the stored state for the number. REPORT_US and
	 * VOICE_ACTIVATION restart the countdown with "1" shown and hide resend and report; INIT and
	 * RESEND only log here, since a freshly built page already started the countdown for INIT in
	 * initBindPhoneViewState. className is used only in the log.
	 */
	private void registerOkForRefreshUI(String className) {

		gotoAccessCodeView();

		String checkNumber = "";

		if (type != null && (type.equals("recoverPassword") || type.equals("activate"))) {
			checkNumber = phoneNumberForRecover;
		} else {
			checkNumber = activateMgr.getPhoneNumber();
		}

		ActivateViewState state = mActivateStateViewMgr.getViewStateOfPhoneNumber(checkNumber);
		TZLog.d(tag, className + " initActivateViewState : " + state + " phoneNumber = " + checkNumber);
		if (state == ActivateViewState.REPORT_US) {

			createCountDownTimer();
			layoutFifteenTime.setVisibility(View.VISIBLE);
			layoutResend.setVisibility(View.GONE);
			mReportUsLayout.setVisibility(View.GONE);
			textFifteenTime.setText("1");
		} else if (state == ActivateViewState.VOICE_ACTIVATION) {
			createCountDownTimer();
			layoutFifteenTime.setVisibility(View.VISIBLE);
			layoutResend.setVisibility(View.GONE);
			mReportUsLayout.setVisibility(View.GONE);
			if(layoutVoice != null){
				layoutVoice.setVisibility(View.GONE);
			}
			textFifteenTime.setText("1");
		} else {
			TZLog.e(tag, "invalid state");
		}

	}

	/**
	 * TAG_FROM 1 or 2 closes the screen, any other value shows the success dialog; the step goes
	 * through mHandler, so it runs after the current callback returns. The SMS refresh runs right
	 * away in every case.
	 */
	private void activateOkForRefreshUI() {
		if (isFindfriends_layoutcontact == 1) {

			Message msg = Message.obtain();
			msg.what = ACTIVATION_OK_FROM_LAYOUTCONTACT;
			mHandler.sendMessage(msg);
		} else if (isFindfriends_layoutcontact == 2) {
			Message msg = Message.obtain();
			msg.what = ACTIVATION_OK_FROM_LAYOUTMORE_MYPROFILE;
			mHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = ACTIVATION_OK;
			mHandler.sendMessage(msg);
		}
		refreshSmsWhenBindedIfNeed();
	}

	public void refreshSmsWhenBindedIfNeed() {
		if (DtAppInfo.getInstance().isDeviceActivateDialogClick()) {
            EventTracker.getInstance().logEvent("device_activate", "bind_phone_success", null, 0L);
		}

		BlockInboundSMSManager.getInstance().handleBindPhoneNumber();
	}
	
	/**
	 * Skipped while in the background. From the verify entry (TAG_FROM 4) a one-button dialog sets
	 * RESULT_OK and closes; otherwise the bind-OK dialog with first- or second-number text offers
	 * finish or invite, both closing this screen. Neither dialog can be dismissed by back or an
	 * outside touch.
	 */
	private void showDialogForBindOK() {
		if (DTApplication.getInstance().isAppInBackground()) {
			return;
		}

		if(isFromPhoneNumberVerify()) {
			String message = activity.getString(R.string.verify_exist_number_verified_title);
			String summary = activity.getString(R.string.verify_exist_number_verified_content);
			String finish = activity.getString(R.string.finish);
			Dialog dialog = CustomAlertDialog.showCustomAlertDialog(activity, message, summary, null, finish, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog1, int which) {
					dialog1.dismiss();
					setResult(Activity.RESULT_OK);
					activity.finish();
				}
			}
			);

			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			return;
		}

		String summary = isFirstPhoneNumber ? activity.getString(R.string.linkphone_bind_ok_text)
				: activity.getString(R.string.linkphone_second_bind_ok_text);
		Dialog dialog = CustomAlertDialog.showCustomAlertDialog(activity,
				activity.getString(R.string.linkphone_second_bind_ok_title), summary, null,
				activity.getString(R.string.finish), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog1, int which) {
						dialog1.dismiss();
						DialogUtil.gotoKeyPadForUnbindUserIfNeed(LinkSecondPhoneActivity.this);
						setResult(Activity.RESULT_OK);
						activity.finish();
					}
				}, activity.getString(R.string.linkphone_second_bind_ok_invite_btn),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog1, int which) {
						dialog1.dismiss();
						EventTracker.getInstance().trackEntry("InviteFirstActivity", "[3]", "[NoBonus]");
						InviteFirstActivity.start(activity, false);
						activity.finish();
					}
				});
		if (dialog != null) {
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		}
	}
	
	/**
	 * Skipped while in the background. OK resets the page map through Tools.ClearMapToFirst and
	 * takes its return value as the current page.
	 */
	private void showDialogForBindPhoneisActivatedInOtherElrania() {
		if (DTApplication.getInstance().isAppInBackground()) {
			return;
		}
		
		String acticated_phone_msg = activity.getResources().getString(R.string.activated_phone_sign_up_tip);
		String msg_title = activity.getResources().getString(R.string.tip);
		String btn_msg = activity.getResources().getString(R.string.ok);

		CustomAlertDialog.showCustomAlertDialog(activity, msg_title, acticated_phone_msg, null, btn_msg, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				
				currentLayout = Tools.ClearMapToFirst(Tools.LinkPhoneMap, activity);
			}
		});
	}

	/**
	 * One-shot 30-second timer; any pending one is stopped first, so at most one is armed.
	 */
	public void startResendTimer() {
		destroyResendTimer();
		OnTimeListener l = new OnTimeListener();
		mUnClickResendTimer = new DTTimer(RESEND_TIME, false, l);
		mUnClickResendTimer.start();
	}

	/**
	 * Separate listener, so this timer never reaches the countdown logic in onTimer; on expiry it
	 * opens voice activation.
	 */
	public class OnTimeListener implements DTTimer.TimerListener {
		@Override
		public void onTimer(DTTimer timer) {
			autoAccessCodeForAmerican();
		}
	}

	private DTTimer mUnClickResendTimer;

	/**
	 * Opens voice activation with auto_access_code 3 under the same request code 8000 as the voice
	 * button, and hides the voice row.
	 */
	private void autoAccessCodeForAmerican() {
		Intent v_intent = new Intent(this, VoiceActivationActivity.class);
		v_intent.putExtra("auto_access_code", 3);
		startActivityForResult(v_intent, 8000);
        if(layoutVoice != null){
            layoutVoice.setVisibility(View.GONE);
        }
	}

	public String getFromActivityName() {
		return mFromActivityName;
	}

	public boolean getFromCallButton() {
		return mFromCallButton;
	}

	/**
	 * Stops any running countdown and resend timer first, then starts a repeating one-second timer
	 * from tick 0 and clears hasInputAccessCode so the tick 15 resend can fire again.
	 */
	private void createCountDownTimer() {
		destroyCountDownTimer();
		mCountdownTimer = new DTTimer(1000, true, this);
		mCountdownTimer.start();
		mCountDownTick = 0;
		hasInputAccessCode = false;
	}

	/**
	 * Ticks 1 to 30 update the shown count. Tick 31 stops and hides the countdown and picks the
	 * next option from the number's request count; e.g. one request, code 44 and a voice-type
	 * number arm the 30-second voice timer, show resend and store RESEND.
	 */
	@Override
	public void onTimer(DTTimer timer) {
		if (timer == mCountdownTimer) {
			mCountDownTick++;
			if (mCountDownTick > 30) {
				destroyCountDownTimer();
				setCountDownLayoutlVisible(false);
				String activatedPhoneNumber = "";
				if (type != null && (type.equals("recoverPassword") || type.equals("activate"))) {
					activatedPhoneNumber = phoneNumberForRecover;
				} else {
					activatedPhoneNumber = activateMgr.getPhoneNumber();
				}

				int applyTimes = ActivationManager.getInstance().getApplyingCodeTimes(activatedPhoneNumber);
				TZLog.d(tag, "15 seconds time is up apply times = " + applyTimes + " phoneNumber = " + activatedPhoneNumber);
				// Fewer than two requests shows the resend option. Outside country code 1, a voice
				// type number also arms the 30-second timer that opens voice activation on its own.
				if (applyTimes < 2) {
					if (intCountryCode != 1) {
						if (ActivationManager.getInstance().getPhoneNumType() == ActivationManager.PHONE_NUMBER_TYPE_VOICE) {
							startResendTimer();
						}
					}
					layoutResend.setVisibility(View.VISIBLE);
					mActivateStateViewMgr.setStateOfPhoneNumber(activatedPhoneNumber, ActivateViewState.RESEND);
				} else {
					// After two or more requests, a voice type number moves to voice activation. It
					// opens automatically when the language check passes and otherwise shows the
					// voice button. Any other type offers the report link.
					if (ActivationManager.getInstance().getPhoneNumType() == ActivationManager.PHONE_NUMBER_TYPE_VOICE) {
						mActivateStateViewMgr.setStateOfPhoneNumber(activatedPhoneNumber, ActivateViewState.VOICE_ACTIVATION);
						if(checkAutoAccessCodeValidity()){
							autoAccessCodeForAmerican();
						} else {
							showVoiceButton();
						}
					} else {
						mReportUsLayout.setVisibility(View.VISIBLE);
						mActivateStateViewMgr.setStateOfPhoneNumber(activatedPhoneNumber, ActivateViewState.REPORT_US);
					}
				}
			} else {
				textFifteenTime.setText(String.valueOf(mCountDownTick));
				// The automatic resend happens once, at tick 15 exactly, only with country code 1
				// and nothing typed or received since the countdown started.
				if (mCountDownTick == 15 && intCountryCode == 1 && !hasInputAccessCode) {
					ActivationManager.getInstance().resendAccessCode(false);
					EventTracker.getInstance().sendEventWithValue("activation_new", "register_auto_resend_phone_at_15s", null, 0L);
				}
			}
		}
	}

	/**
	 * Auto voice activation opens only when DtUtil.checkSystemLanguage passes.
	 */
	private boolean checkAutoAccessCodeValidity() {
        return DtUtil.checkSystemLanguage();
	}

	/**
	 * Joins the trimmed boxes in order, e.g. "4","7","","" gives "47".
	 */
	private void getEditCodeStr() {
		strEditCode = acEditOne.getText().toString().trim();
		strEditCode = strEditCode + acEditTwo.getText().toString().trim();
		strEditCode = strEditCode + acEditThree.getText().toString().trim();
		strEditCode = strEditCode + acEditFour.getText().toString().trim();
	}

	/**
	 * Type 2 request carrying the recovery number with the device country code in its JSON, the
	 * user ID and the code; the reply arrives as VerifyAccessCodeEvent.
	 */
	private void verifyAccessCode(int accessCode) {
		DTVerifyAccessCodeCmd cmd = new DTVerifyAccessCodeCmd();
		cmd.json = DTVerifyAccessCodeCmd.toJsonRep("phoneNumber", phoneNumberForRecover, DTSystemContext.getCountryCode());
		cmd.userId = Long.valueOf(DtAppInfo.getInstance().getUserID());
		cmd.type = 2;
		cmd.accessCode = accessCode;
		
		TpClient.getInstance().verifyAccessCode(cmd);
	}

	/**
	 * Closes the waiting dialog from toActivation. Result 1 opens the password screen with the
	 * returned password and closes this one; anything else shows a short toast and leaves the
	 * boxes as they are.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleVerifyAccessCodeEvent(VerifyAccessCodeEvent event) {
		dismissWaitingDialog();
		if (event.getResponse().getResult() == 1) {
			toModifyPassword(event.getResponse().password);
			finish();
		} else {
			Toast toast = Toast.makeText(this, R.string.access_code_wrong, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	private void setCountDownLayoutlVisible(boolean visible) {
		if (visible) {
			layoutFifteenTime.setVisibility(View.VISIBLE);
		} else {
			layoutFifteenTime.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies the stored state when the code page is built: INIT starts the countdown, RESEND
	 * shows the resend row, VOICE_ACTIVATION the voice button and REPORT_US the report link.
	 * States are kept per number, so returning to a number already tried resumes from its stored
	 * state.
	 */
	private void initBindPhoneViewState() {
		String checkPhoneNumber = "";
		if (type != null && (type.equals("recoverPassword") || type.equals("activate"))) {
			checkPhoneNumber = phoneNumberForRecover;
		} else {
			checkPhoneNumber = activateMgr.getPhoneNumber();
		}
		int applyTimes = ActivationManager.getInstance().getApplyingCodeTimes(checkPhoneNumber);
		// After two or more requests the page starts on the report link, unless a voice type
		// number is already in voice activation.
		if (applyTimes >= 2) {
			if(ActivationManager.getInstance().getPhoneNumType() == ActivationManager.PHONE_NUMBER_TYPE_VOICE) {
				if(mActivateStateViewMgr.getViewStateOfPhoneNumber(checkPhoneNumber) != ActivateViewState.VOICE_ACTIVATION) {
					mActivateStateViewMgr.setStateOfPhoneNumber(checkPhoneNumber, ActivateViewState.REPORT_US);
				}
			} else {
				mActivateStateViewMgr.setStateOfPhoneNumber(checkPhoneNumber, ActivateViewState.REPORT_US);
			}
		}

		ActivateViewState state = mActivateStateViewMgr.getViewStateOfPhoneNumber(checkPhoneNumber);
		TZLog.d(tag, "initActivateViewState : " + state + " phoneNumber = " + checkPhoneNumber);
		if (state == ActivateViewState.INIT) {
			createCountDownTimer();
			layoutFifteenTime.setVisibility(View.VISIBLE);
			layoutResend.setVisibility(View.GONE);
			mReportUsLayout.setVisibility(View.GONE);
		} else if (state == ActivateViewState.RESEND) {
			layoutFifteenTime.setVisibility(View.GONE);
			layoutResend.setVisibility(View.VISIBLE);
			mReportUsLayout.setVisibility(View.GONE);
		} else if (state == ActivateViewState.VOICE_ACTIVATION) {
			layoutFifteenTime.setVisibility(View.GONE);
			layoutResend.setVisibility(View.GONE);
			mReportUsLayout.setVisibility(View.GONE);
			showVoiceButton();
		} else if (state == ActivateViewState.REPORT_US) {
			layoutFifteenTime.setVisibility(View.GONE);
			layoutResend.setVisibility(View.GONE);
			mReportUsLayout.setVisibility(View.VISIBLE);
		} else {
			TZLog.e(tag, "invalid state");
		}
	}

	/**
	 * The automatic voice timer was already stopped in onClick; without network no prompt appears.
	 */
	private void onClickResendCodeButton() {
		TZLog.d(tag, "onClick resend code button");
		if (ToolsForConnect.CheckHasNetwork(activity) == true) {
			showResendAccessCodeDialog();
		}

	}

	/**
	 * Hands the registered number to BindPhoneMgr's no-code dialog.
	 */
	private void onClickReportUsLayout() {
		TZLog.d(tag, "onClickReportUsLayout ");
		BindPhoneMgr.ShowDialogForNoAccessCode(LinkSecondPhoneActivity.this, ActivationManager.getInstance().getRegisterPhoneNumber());
	}

	/**
	 * Skipped while in the background. Resend, with network, requests a new code, hides resend and
	 * report and stores the next state: VOICE_ACTIVATION for a voice-type number, REPORT_US
	 * otherwise. No countdown starts here; the state takes effect when the page is built again or
	 * registerOkForRefreshUI runs.
	 */
	private void showResendAccessCodeDialog() {
		if (DTApplication.getInstance().isAppInBackground()) {
			return;
		}

		String content = "";
		if (type != null && (type.equals("recoverPassword") || type.equals("activate"))) {
			content = res.getString(R.string.resend_access_code_prompt_content, phoneNumberForRecover);
		} else {
			content = res.getString(R.string.resend_access_code_prompt_content, formatPhoneNum);
		}

		String cancel = res.getString(R.string.cancel);
		String resend = res.getString(R.string.resend);

		CustomAlertDialog.showCustomAlertDialog(activity, res.getString(R.string.resencd_access_code_prompt_title), content,
				null, cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				}, resend, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The number is read before dismissing; it keys the state stored below.
						String tempPhoneNumber = "";
						if (type != null && (type.equals("recoverPassword") || type.equals("activate"))) {
							tempPhoneNumber = phoneNumberForRecover;
						} else {
							tempPhoneNumber = activateMgr.getPhoneNumber();
						}
						dialog.dismiss();
						if (ToolsForConnect.CheckHasNetwork(activity) == true) {
							resendAccessCode();
							layoutResend.setVisibility(View.GONE);
							mReportUsLayout.setVisibility(View.GONE);
							if (ActivationManager.getInstance().getPhoneNumType() == ActivationManager.PHONE_NUMBER_TYPE_VOICE) {
								mActivateStateViewMgr.setStateOfPhoneNumber(tempPhoneNumber, ActivateViewState.VOICE_ACTIVATION);
							} else {
								mActivateStateViewMgr.setStateOfPhoneNumber(tempPhoneNumber, ActivateViewState.REPORT_US);
							}
						}
					}
				});
	}

	/**
	 * Recover mode resends through the recovery command; otherwise through ActivationManager with
	 * true, while the automatic tick 15 resend passes false.
	 */
	private void resendAccessCode() {
		if(type != null && (type.equals("recoverPassword") || type.equals("activate"))) {
			resendRecoverPassword();
		} else {
			ActivationManager.getInstance().resendAccessCode(true);
		}
	}

	/**
	 * The country code is taken from the number itself. mNoCode is sent and then incremented, so
	 * with an intent value of 0 the first resend sends 0 and the next 1.
	 */
	private void resendRecoverPassword() {
		DTRecoverPasswordCmd cmd = new DTRecoverPasswordCmd();
		cmd.type = 2;
		String phoneNumber = phoneNumberForRecover;
		cmd.json = DTRecoverPasswordCmd.toJsonRep("phoneNumber", phoneNumber,
				Integer.parseInt(DtUtil.getCountryCodeByPhoneNumber(phoneNumber)));
		cmd.noCode = mNoCode;
		TpClient.getInstance().recoverPassword(cmd);
		++mNoCode;
	}

    /**
     * Parameters shadow the fields of the same name. The second-number call takes no local number,
     * only the country code, area code and whole number.
     */
    private void registerPhoneNumber(int curCountryCode, int intAreaCode, String strPhoneWithAreaCode, String strWholePhoneNum) {
        if (mLinkPhoneNumberType == LINK_PHONE_NUMBER_TYPE_FIRST) {
            ActivationManager.getInstance().registerPhoneNumberLater(curCountryCode, intAreaCode, strPhoneWithAreaCode, strWholePhoneNum);
        } else if (mLinkPhoneNumberType == LINK_PHONE_NUMBER_TYPE_SECOND) {
            ActivationManager.getInstance().registerSecondPhoneNumber(curCountryCode, intAreaCode, strWholePhoneNum);
        } else if (mLinkPhoneNumberType == LINK_PHONE_NUMBER_TYPE_FIRST_CHANGE) {
            ActivationManager.getInstance().registerPhoneNumberChange(curCountryCode, intAreaCode, strPhoneWithAreaCode, strWholePhoneNum);
        }
    }

	/**
	 * Compares the TAG_FROM value, not the flow type, with the verify constant.
	 */
	private boolean isFromPhoneNumberVerify() {
		return (isFindfriends_layoutcontact == LINK_PHONE_NUMBER_TYPE_PHONE_NUMBER_VERIFY);
	}

    /**
     * Stores VOICE_ACTIVATION for the activateMgr number and shows the voice row when the code
     * page has one.
     */
    private void showVoiceButton(){
		TZLog.d(tag, "showVoiceButton");
		mActivateStateViewMgr.setStateOfPhoneNumber(activateMgr.getPhoneNumber(), ActivateViewState.VOICE_ACTIVATION);
        if(layoutVoice != null){
            layoutVoice.setVisibility(View.VISIBLE);
        }
	}

    /**
     * Used after the voice screen reports ready: hides the voice and resend rows, shows the report
     * link and stores REPORT_US for the number.
     */
    private void showExportButton(){	
		TZLog.d(tag, "showExportButton");
        if(layoutVoice != null && layoutVoice.getVisibility() == View.VISIBLE){
            layoutVoice.setVisibility(View.GONE);
        }
        if(layoutResend != null){
            layoutResend.setVisibility(View.GONE);
        }

        if(mReportUsLayout != null){
            mReportUsLayout.setVisibility(View.VISIBLE);
        }

        if(mActivateStateViewMgr != null && activateMgr != null) {
			mActivateStateViewMgr.setStateOfPhoneNumber(activateMgr.getPhoneNumber(), ActivateViewState.REPORT_US);
        }
	}

	/**
	 * Set before starting the screen; only the next onCreate consumes it.
	 */
	public static void setFromCallButtonFlow(boolean from) {
		sFromCallButtonFlow = from;
	}
    
    /**
     * With network, intCountryCode is read from the label and non-digits are stripped. Empty input
     * shows the empty-number dialog; fewer than 7 digits the invalid dialog, except that code 687
     * accepts 6, e.g. 44 with "555012" is rejected while 687 with "555012" passes. The area layout
     * binds directly; the plain layout asks first when the digits begin with the country code.
     */
    private void onClickContinue() {
        if (ToolsForConnect.CheckHasNetwork(activity) == true) {
            final String countryCodeStr = countryCode.getText().toString().trim();
            intCountryCode = Short.parseShort(countryCodeStr);

            if (areaPhoneLayout.getVisibility() == View.VISIBLE) {
                phoneNumber = editAreaPhoneNumber.getText().toString().trim().replaceAll("[^\\d]", "");
            } else {
                phoneNumber = editPhoneNumber.getText().toString().trim().replaceAll("[^\\d]", "");
            }

            if ("".equals(phoneNumber)) {
                BindPhoneMgr.ShowDialogForBindPhoneNull(activity);
            } else if (phoneNumber.length() < 7
                    && (intCountryCode != 687 || phoneNumber.length() < 6)) {

                String formatPhoneNumber = BindPhoneMgr.formatPhoneNumberDisplayFormat(intCountryCode, phoneNumber);
                BindPhoneMgr.ShowDialogForBindPhoneInvalid(activity, countryCodeStr, formatPhoneNumber);
            } else {
                if (areaPhoneLayout.getVisibility() == View.VISIBLE) {
                    bindAreaPhoneToRegister(intCountryCode);
                } else {
                    if (phoneNumber.startsWith(countryCodeStr)) {
                        // Strips as many digits as the label is long, e.g. label 44 and
                        // "442079460555" give "2079460555"; phoneNumber2 keeps all the digits.
                        final String phoneNumber1 = phoneNumber.substring(countryCode.length());
                        final String phoneNumber2 = phoneNumber;
                        final String countryName1 = countryName.getText().toString();
                        final String countryCode1 = countryCodeStr;
                        final KeypadWarningDuplicateCountryCodeDialog dialog =
                                new KeypadWarningDuplicateCountryCodeDialog(activity, R.style.KeyPadWarningDialog);
                        dialog.setWhoDuplicateCountryCode(false, true);
                        dialog.setTitle(activity.getResources().getString(R.string.warning));
                        dialog.setDescript(activity.getResources().getString(R.string.phone_number_duplicate_country_code));
                        dialog.setPhoneNumber1Text(countryCode1, countryName1, phoneNumber1);
                        dialog.setPhoneNumber2Text(countryCode1, countryName1, phoneNumber2);
                        dialog.show();
                        dialog.getCloseButton().setOnClickListener(new View.OnClickListener(){
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Only the two number rows remain as choices; each writes its digits into
                        // the field, where the field's TextWatcher may still clear them, then
                        // checks the length and binds.
                        dialog.getTryButton().setVisibility(View.GONE);
                        dialog.getPhoneButton1().setVisibility(View.GONE);
                        dialog.getPhoneButton2().setVisibility(View.GONE);

                        // Number without the duplicated country code
                        dialog.getPhoneLayout1().setOnClickListener(new View.OnClickListener(){
                            public void onClick(View v) {
                                dialog.dismiss();

                                String localNumber = phoneNumber1;

                                if (ActivationUtil.checkInterPrefix(activity, localNumber)) {
                                    editPhoneNumber.clearText();
                                    return;
                                }

                                editPhoneNumber.setText(localNumber);
                                editPhoneNumber.requestFocus();
                                editPhoneNumber.setSelection(editPhoneNumber.length());

                                if (localNumber.length() < 7) {
                                    String formatPhoneNumber = BindPhoneMgr.formatPhoneNumberDisplayFormat(intCountryCode, localNumber);
                                    BindPhoneMgr.ShowDialogForBindPhoneInvalid(activity, countryCode1, formatPhoneNumber);
                                } else {
                                    bindPhoneToRegister(intCountryCode);
                                }
                            }
                        });
                        // Number as entered
                        dialog.getPhoneLayout2().setOnClickListener(new View.OnClickListener(){
                            public void onClick(View v) {
                                dialog.dismiss();

                                // The as-entered option reads the stripped digits that
                                // onClickContinue left in the phoneNumber field.
                                String localNumber = LinkSecondPhoneActivity.this.phoneNumber;

                                if (ActivationUtil.checkInterPrefix(activity, localNumber)) {
                                    editPhoneNumber.clearText();
                                    return;
                                }
                                editPhoneNumber.setText(localNumber);
                                editPhoneNumber.requestFocus();
                                editPhoneNumber.setSelection(editPhoneNumber.length());

                                if (localNumber.length() < 7) {
                                    String formatPhoneNumber = BindPhoneMgr.formatPhoneNumberDisplayFormat(intCountryCode, localNumber);
                                    BindPhoneMgr.ShowDialogForBindPhoneInvalid(activity, countryCode1, formatPhoneNumber);
                                } else {
                                    bindPhoneToRegister(intCountryCode);
                                }
                            }
                        });

                    } else {
                        bindPhoneToRegister(intCountryCode);
                    }
                }
            }
        }
    }

    /**
     * Only RESULT_OK is handled. 8000 is the voice screen: isError stops the timers and walks
     * back, not ready shows the voice row again, ready shows the report link; isAfterThirTy is
     * only logged. 2010 is the country picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 8000:
                    TZLog.i(tag, "onActivityResult, BACK_FROM_VOICE");
                    boolean isClickReady = intent.getBooleanExtra("isClickReady", false);
                    boolean isAfterThirty = intent.getBooleanExtra("isAfterThirTy", false);
                    boolean isError = intent.getBooleanExtra("isError", false);
                    TZLog.i(tag, "isClickReady is " + isClickReady
                            + " isAfterThirty is " + isAfterThirty + " iserror is " + isError);
					if(isError) {
                        destroyCountDownTimer();
                        goBackForBindCodeView();
                    } else {
                        if (!isClickReady) {
                            if(layoutVoice != null){
                                layoutVoice.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showExportButton();
                        }
                    }
                    break;
                case 2010:
                    String curCountryName = intent.getStringExtra("CountryName");
                    String curCountryCode = intent.getStringExtra("CountryCode");
                    // The new code is compared with the old intCountryCode before it is
                    // overwritten, so the field is emptied only on a real change; e.g. picking 44
                    // again keeps the typed digits, while going from 44 to 1 empties the area
                    // field.
                    int code = Integer.parseInt(curCountryCode);
                    if (code == 62) {
                        InputFilter[] filters = { new InputFilter.LengthFilter(12) };
                        editPhoneNumber.setFilters(filters);
                    } else {
                        InputFilter[] filters = { new InputFilter.LengthFilter(11) };
                        editPhoneNumber.setFilters(filters);
                    }
                    if (code == 1) {
                        setVisibleForAreaCode();
                        if (code != intCountryCode) {
                            // Clear the area phone number, if the country code update.
                            editAreaPhoneNumber.setText("");
                        }
                    } else {
                        setGoneForAreaCode();
                        if (code != intCountryCode) {
                            // Clear the phone number, if the country code update.
                            editPhoneNumber.setText("");
                        }
                    }
                    countryName.setText(curCountryName);
                    countryCode.setText(curCountryCode);
                    intCountryCode = Short.valueOf(curCountryCode);
                    break;
                default:
                    break;

            }
        }
    }
}
