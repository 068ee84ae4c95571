/*
 * Runs the dial-pad screen: it builds the typed number, matches it against contacts, shows credit
 * or connection status in the header, and starts calls. Key touches go through onTouch into
 * addText or delText, and each change re-runs initMatchList. That starts a contact search whose
 * results come back through mHandler as UPDATE_MATCHED_LIST and swap the credit label for a small
 * match list. The call button goes through onClickCallButton and onClickCallButtonImp, a chain of
 * checks and dialogs that ends in showNonElraniaCallSelector, which picks an internet call or a
 * local/callback call by the switcher state. mContactListItemModel, m_user_phone_num and
 * m_countrycode are shared by these paths and are reset whenever the typed number is edited or
 * cleared.
 */
package me.elrania.app.im.layouts;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Vector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import me.elrania.app.im.activity.CallTestActivity;
import me.elrania.app.im.activity.ChooseDinActivity;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.activity.IntroducingLocalCallCallActivity;
import me.elrania.app.im.activity.KeypadSelectContactActivity;
import me.elrania.app.im.activity.LinkSecondPhoneActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.activity.PhotoLookImageActivity;
import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.activity.SelectCountryActivity;
import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.adapter.KeypadMatchContactSmallListAdapter;
import me.elrania.app.im.call.CallUtil;
import me.elrania.app.im.call.DTRateManager;
import me.elrania.app.im.call.FreeCallPolicyManager;
import me.elrania.app.im.call.PSTNCallManager;
import me.elrania.app.im.call.PSTNCallRate;
import me.elrania.app.im.call.PSTNCallRecentCallInfo;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.call.PrecallNetworkTest;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.ContactSearchManager;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.datatype.DTHdImageInfo;
import me.elrania.app.im.dialog.CreditCallPopupWindow;
import me.elrania.app.im.dialog.CreditClickListener;
import me.elrania.app.im.dialog.CreditDialogUtil;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.KeypadDialog;
import me.elrania.app.im.dialog.KeypadWarningDuplicateCountryCodeDialog;
import me.elrania.app.im.dialog.OverlayPermissionDlgForCall;
import me.elrania.app.im.dialog.phone.PhoneNumberVerifyHelper;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.InviteContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.localcall.DialInNumberMgr;
import me.elrania.app.im.localcall.Switcher;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.CountryAppAuthConfigManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.FreeModeManager;
import me.elrania.app.im.manager.PhoneNumberInfoManager;
import me.elrania.app.im.manager.PreCheckActionsCallbackWrapper;
import me.elrania.app.im.manager.RecogniseKeypadPhoneNumber;
import me.elrania.app.im.phonenumber.buy.CountryListOfPhoneNumberActivity;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.DTMFPlayer;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.DupCDPhoneNumberMgr;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.PhoneNumberUtils;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.TelephonyUtil;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.util.ToolsForSMS;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.util.UserIdentityCheckUtils;
import me.elrania.app.im.view.GuideView;
import me.elrania.app.im.view.KeypadNumView;
import me.elrania.app.im.view.KeypadNumberTextView;
import me.elrania.app.im.view.KeypadNumberTextViewOperationListener;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;
import v2.ChatTraceHelper;
import me.elrania.app.im.tracker.EventTracker;

/**
 * Keypad page shown inside the MainElrania activity; it is both the click and item-click listener
 * for its own views, and the touch listener passed to setOnTouchListener(this) comes through
 * MyBaseLayout/Layout via the onTouch override below.
 */
@TargetApi(11)
public class LayoutKeypad extends MyBaseLayout implements Layout, View.OnClickListener, AdapterView.OnItemClickListener {

    private final String tag = "LayoutKeypad";

    private ImageView mKeypadTopPhotoImageView;
    private TextView mKeypadTopElraniaNameTextView;
    private TextView mKeypadTopCountryTextView;
    private KeypadNumberTextView mKeypadTopContactNumTextView;
    private TextView mKeypadTopCodeTextView;
    private LinearLayout llSmallMatchList;
    private TextView mContactNameOnTop;
    private ImageView mKeypadTopSelectContactImageView;
    private ListView mKeypadContactSmallList;

    private ViewGroup mCurrentLayout;
    private KeypadNumView mKeypadOneImageView;
    private KeypadNumView mKeypadTwoImageView;
    private KeypadNumView mKeypadThreeImageView;
    private KeypadNumView mKeypadFourImageView;
    private KeypadNumView mKeypadFiveImageView;
    private KeypadNumView mKeypadSixImageView;
    private KeypadNumView mKeypadSevenImageView;
    private KeypadNumView mKeypadEightImageView;
    private KeypadNumView mKeypadNineImageView;
    private LinearLayout mKeyPadHistroy;
    private KeypadNumView mKeypadZeroImageView;
    private LinearLayout mKeypadDelImage;
    private Button mCallMissNumber;
    private LinearLayout mKeypadMain;
    private View pop_call_credit;
    private GestureDetector mKeypadGestureDetector;
    private TextView mTvNetworkQuality;

    /**
     * Last per-call credit and connection fee; initCallCredit overwrites these two only when its
     * changed flag is true.
     */
    private float m_call_credit;
    private float m_call_conn_fee;
    /**
     * Balance text last written to tvContactName by updateRemainCreditText; the tv_contact_name
     * click opens the credit menu only while the label still equals this text.
     */
    private String remaintext = "";
    private TextView tvContactName;
    private CreditCallPopupWindow creditCallWindow;

    private LayoutKeypadManager mParentManager;
    private TextView mTopDisconnectTextView;
    /**
     * Backing list handed to mMatchSmallAdapter at construction; initMatchedContactList clears it
     * before each new search.
     */
    private ArrayList<InviteContactListItemModel> mMatchContacts = new ArrayList<InviteContactListItemModel>();
    /**
     * Selected dialing code, or -1 (any value of 0 or below) when no country is chosen;
     * canFreeCall and updatePopCallCreditView test it against 1.
     */
    private short m_countrycode = -1;
    private DTMFPlayer dtmfPlayer;
    /**
     * Contact behind the number on screen, or null once the user edits the digits; a positive user
     * id here sends the call button to the credit popup or free-call path.
     */
    private ContactListItemModel mContactListItemModel;
    private NetworkSignalBar mNetworkSignalBar;
    private KeypadMatchContactSmallListAdapter mMatchSmallAdapter;
    private Switcher switcher;
    /**
     * Loaded from preferences in initFirst; the first switch of the call mode shows the
     * introduction screen and then persists false.
     */
    private boolean isFirstTimeSwitch = true;
    private LinearLayout mSignalContent;
    private RelativeLayout mSignalCreditsHint;
    private Handler mHandler;
    private DTTimer mKeyDelayTimer;

    /**
     * Set by the long-press runnable so the following ACTION_UP on the delete key skips the
     * single-character delete.
     */
    private boolean mLongClicked = false;
    /**
     * View whose long press is pending; the runnable acts only when this equals keypad_del, and
     * cancelLongPressDelay resets it to 0.
     */
    private int mLongClickedViewId = 0;
    private Runnable mLongPressRunnable = null;

    /**
     * what-codes for mHandler; INIT_DELAY reaches rebindListeners, and
     * UPDATE_PHONE_NUMBER_WHEN_INTELLIGENT_PROMPT carries the area-code-prefixed number as
     * msg.obj.
     */
    private final int INIT_DELAY = 1;
    private final int UPDATE_MATCHED_LIST = 2;
    private final int DISPLAY_PHONE_NUMBER = 3;
    private final int UPDATE_PHONE_NUMBER_WHEN_INTELLIGENT_PROMPT = 4;

    /**
     * Debounce window for initMatchListOnDelay: a paste or cut re-runs matching 200 ms after the
     * last such operation.
     */
    private static final long KEY_DELAY_MILLIS = 200;
    private GuideView guideView;
    private Dialog mGuideDialog;
    /**
     * Held while the too-long-number dialog is open so repeated key presses do not stack copies;
     * cleared in its OK handler.
     */
    private Dialog inputNumberTooLengthDialog;

    public LayoutKeypad(MainElrania mainActivity, LayoutKeypadManager parentManager, ViewGroup parent) {
        // The handler is created before anything else because initFirst registers a TextWatcher
        // and dialogs that post to it; with no Looper argument it is bound to the looper of the
        // thread running this constructor, and all UI updates from searches and prompts funnel
        // through it.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_MATCHED_LIST: {
                        // The search path packs the search text and the two id vectors into a
                        // SearchResult; the message is only sent when that text still equals the
                        // current digits.
                        SearchResult searchResult = (SearchResult) msg.obj;
                        String inputStr = mKeypadTopContactNumTextView.getText().toString();
                        // Empty input or zero name and phone hits both fall back to the credit
                        // view: list cleared and hidden, keypad shown, balance label refreshed.
                        if ((inputStr.length() <= 0) ||
                                (searchResult.nameIds.size() <= 0 && searchResult.phoneIds.size() <= 0)) {
                            setContactNameAndSmallListMatchInvisible();
                            setCallTextOrFreeCall(false);
                            updateRemainCreditText();
                            mSignalCreditsHint.setVisibility(View.VISIBLE);
                        } else {
                            // Passing false hides the credit label and shows the match-list
                            // container before the adapter receives the new ids.
                            setContactNameOrSmallListMatchState(false);
                            mMatchSmallAdapter.setMatchData(searchResult.searchText, searchResult.nameIds, searchResult.phoneIds);
                            mMatchSmallAdapter.notifyDataSetChanged();
                            mSignalCreditsHint.setVisibility(View.GONE);
                        }

                        // A visible contact name above the number wins over the list, so the list
                        // is hidden even right after being filled.
                        View namePanel = mContactNameOnTop;
                        if(namePanel != null && namePanel.getVisibility() == View.VISIBLE) {
                            //name panel is visible, do not show match list
                            llSmallMatchList.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case DISPLAY_PHONE_NUMBER:
                        displayLastPhoneNumber();
                        break;
                    case UPDATE_PHONE_NUMBER_WHEN_INTELLIGENT_PROMPT: {
                        String newPhoneNum = (String) msg.obj;
                        mKeypadTopContactNumTextView.setText(newPhoneNum);
                        // Moves the cursor to the end of the number rebuilt from area code plus
                        // local digits, sent by the "yes" button of the no-area-code prompt.
                        mKeypadTopContactNumTextView.setSelection(newPhoneNum.length());
                    break;
                    }
                    case INIT_DELAY:
                        rebindListeners();
                        break;
                    default:
                        break;
                }

            }
        };
        // Stored before initFirst because the view setup, the DTMF player and the credit dialogs
        // all read mMainElrania.
        mMainElrania = mainActivity;
        mParentManager = parentManager;
        initFirst(parent);

        PhoneNumberInfoManager.getInstance().loadData();


    }


    /**
     * Value object carrying one finished contact search from the search callback to mHandler;
     * nameIds and phoneIds are the vectors the search manager filled for searchText.
     */
    public class SearchResult {
        public String searchText;
        public Vector nameIds;
        public Vector phoneIds;

        public SearchResult(String searchText, Vector nameIds, Vector phoneIds) {
            this.searchText = searchText;
            this.nameIds = nameIds;
            this.phoneIds = phoneIds;
        }
    }

    /**
     * Starts a default contact search for the digit string; the manager fills the two vectors and
     * then calls onSearchComplete with the text it searched.
     */
    private void searchContact(final String input) {
        final Vector nameIds = new Vector();
        final Vector phoneIds = new Vector();

        ContactSearchManager manager = ContactSearchManager.getInstance();
        manager.searchDefault(input, nameIds, phoneIds, new ContactSearchManager.ContactSearchListener() {

            @Override
            public void onSearchComplete(String searchText) {
                try {
                    // Digits only, because initMatchedContactList also strips non-digits before
                    // searching; if the user typed on while the search ran, the texts differ and
                    // the stale result is dropped.
                    String inputStr = mKeypadTopContactNumTextView.getText().toString().trim().replaceAll("\\D", "");
                    if (!searchText.equals(inputStr)) {
                        return;
                    }
                    Message msg = Message.obtain();
                    msg.what = UPDATE_MATCHED_LIST;
                    msg.obj = new SearchResult(inputStr, nameIds, phoneIds);
                    // Results go through mHandler so the adapter and views are only touched on
                    // that handler's thread; any exception in this callback is swallowed.
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Appends one keypad character after the length guard; the guard measures the text before this
     * character is added, so it blocks the key pressed once country code plus number already
     * exceeds 25 characters.
     */
    private void addText(String text) {
        if(!checkInputNumberLength()) {
            return;
        }
        // Any typed digit detaches the number from a picked contact: model, name header and
        // photo/name view are cleared and the plain number field is shown.
        mContactListItemModel = null;
        tvContactName.setTag(false);
        mContactNameOnTop.setText("");
        mContactNameOnTop.setVisibility(View.GONE);
        setElraniaImageAndNameSync(false);
        mTopDisconnectTextView.setVisibility(View.GONE);
        mKeypadTopContactNumTextView.setVisibility(View.VISIBLE);
        if (null != text && text.length() > 0) {
            mKeypadTopContactNumTextView.addText(text);
        }
        // Every keystroke re-runs contact matching on the new text.
        initMatchList();

        // Typing exactly "#102" opens CallTestActivity; the typed text stays in the field.
        if ("#102".equals(mKeypadTopContactNumTextView.getText().toString())) {
            Intent intent = new Intent(mMainElrania, CallTestActivity.class);
            mMainElrania.startActivity(intent);
        }
    }

    /**
     * Wires every keypad view to this object; initFirst calls it once after looking up all views,
     * and the match adapter is created only after it returns.
     */
    private void bindListener() {
        llSmallMatchList.setOnClickListener(this);
        llSmallMatchList.setClickable(true);
        // Shows the country header for the current m_countrycode, which is still -1 at this point
        // on first setup, so the no-country text appears until initFirst picks a country
        // afterwards.
        this.setCountryCode(m_countrycode);
        this.mKeypadTopCodeTextView.setOnClickListener(this);
        this.mKeypadTopCountryTextView.setOnClickListener(this);
        this.mKeypadTopSelectContactImageView.setOnClickListener(this);

        this.mKeypadContactSmallList.setOnItemClickListener(this);

        this.mKeypadTopContactNumTextView.setOnClickListener(this);

        this.mKeypadOneImageView.setOnTouchListener(this);
        this.mKeypadTwoImageView.setOnTouchListener(this);
        this.mKeypadThreeImageView.setOnTouchListener(this);
        this.mKeypadFourImageView.setOnTouchListener(this);
        this.mKeypadFiveImageView.setOnTouchListener(this);
        this.mKeypadSixImageView.setOnTouchListener(this);
        this.mKeypadSevenImageView.setOnTouchListener(this);
        this.mKeypadEightImageView.setOnTouchListener(this);
        this.mKeypadZeroImageView.setOnTouchListener(this);
        this.mKeypadNineImageView.setOnTouchListener(this);
        mCurrentLayout.findViewById(R.id.keypad_star).setOnTouchListener(this);
        mCurrentLayout.findViewById(R.id.keypad_pound).setOnTouchListener(this);

        this.mKeypadDelImage.setOnTouchListener(this);
        this.mKeyPadHistroy.setOnTouchListener(this);
        this.mKeyPadHistroy.setOnClickListener(this);
        this.mKeypadTopCodeTextView.setOnTouchListener(this);
        this.mKeypadTopCountryTextView.setOnTouchListener(this);
        this.mKeypadTopSelectContactImageView.setOnTouchListener(this);

        this.switcher.setOnTouchListener(this);
        this.tvContactName.setOnTouchListener(this);

        // The big call button and its background belong to the activity, so they are wired only if
        // the activity has created them.
        if (mMainElrania.getCallButton() != null) {
            mMainElrania.getCallButton().setOnClickListener(this);
        }
        if (mMainElrania.getCallButtonBg() != null) {
            mMainElrania.getCallButtonBg().setOnTouchListener(this);
        }

        this.tvContactName.setOnClickListener(this);
        // Fills the credit label and disconnect banner once at startup; the stored call credit is
        // left as it is because changed is false.
        initRemainCredit();
        initCallCredit(0, 0, false);
        mKeypadTopContactNumTextView.addTextChangedListener(new TextWatcher() {
            int beforeStrLen = 0;

            @Override
            public void afterTextChanged(Editable s) {
                updateRemainCreditText();
                if (s.length() > 0) {
                    final String text = s.toString().trim();
                    // Pasted text can contain spaces, "+" or letters; anything outside digits, "*"
                    // and "#" is removed, e.g. "+1 (212) 555" becomes "1212555".
                    if (!text.matches("^[0-9*#]+$")) {
                        // The rewrite is posted rather than done inside afterTextChanged; setting
                        // the text fires this watcher again, but the cleaned text then matches the
                        // pattern and no further rewrite is posted.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mKeypadTopContactNumTextView.setText(text.replaceAll("[^0-9#*]", ""));
                                try {
                                    // setSelection can throw if the length changed under it; the
                                    // failure is logged and the text is kept.
                                    mKeypadTopContactNumTextView.setSelection(mKeypadTopContactNumTextView.length());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    TZLog.e(tag, "editText.setSelection error");
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeStrLen = s.toString().trim().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Applies a country picked elsewhere and re-runs matching so the header and list reflect the
     * new code.
     */
    public void SetCountryCodeAndGetCreditRate(short nCountryCode, String countryNameString) {
        setCountryAndCode(nCountryCode, countryNameString);
        initMatchList();
    }

    /**
     * Called on ACTION_UP or ACTION_CANCEL of the delete key; removing the posted runnable stops a
     * long press from firing after the finger lifts.
     */
    private void cancelLongPressDelay() {
        if (mLongPressRunnable != null) {
            mHandler.removeCallbacks(mLongPressRunnable);
            mLongClickedViewId = 0;
        }
    }

    /**
     * Returns false and shows a blocking dialog when the code digits plus the typed text exceed 25
     * characters; e.g. code "44" plus a 24-character entry gives 26 and is rejected.
     */
    private boolean checkInputNumberLength() {
        String inputCountryCode = getInputCountryCode();
        String inputPhoneNum = mKeypadTopContactNumTextView.getText().toString();
        String wholeNumber = inputCountryCode + inputPhoneNum;
        int maxDigits = 25;
        if (wholeNumber.length() > maxDigits) {
            // The dialog shows the number as displayed, with the "+" code and a space, e.g. "+44
            // 7700900123...".
            String wholePhoneNumber = mKeypadTopCodeTextView.getText().toString() + " " + inputPhoneNum;
            if(inputNumberTooLengthDialog == null) {
                inputNumberTooLengthDialog = CustomAlertDialog.showCustomAlertDialog(mMainElrania,
                        mMainElrania.getString(R.string.keypad_wrong_number_dialog_title),
                        mMainElrania.getString(R.string.keypad_wrong_number_dialog_content, wholePhoneNumber),
                        null,
                        mMainElrania.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                inputNumberTooLengthDialog = null;
                            }
                        });
                // The dialog cannot be dismissed by back or outside taps, so only its OK button
                // clears inputNumberTooLengthDialog and lets a later overflow show it again.
                if(inputNumberTooLengthDialog != null) {
                    inputNumberTooLengthDialog.setCanceledOnTouchOutside(false);
                    inputNumberTooLengthDialog.setCancelable(false);
                }
            }
            TZLog.i(tag, "call process wholeNumber length > " + maxDigits);
            return false;
        }
        return true;
    }

    /**
     * Resets the whole header to an empty state: number, contact name, credit text, match list and
     * selected contact, then redraws the credit label for the current connection state.
     */
    private void clearLastInputPhoneNumberInfo() {
        mKeypadTopContactNumTextView.setTextAndHideCursor("");
        mContactNameOnTop.setText("");
        mContactNameOnTop.setVisibility(View.GONE);
        tvContactName.setText("");
        setContactNameAndSmallListMatchInvisible();
        mContactListItemModel = null;
        setCallTextOrFreeCall(false);
        initCallCredit(0, 0, false);
        initRemainCredit();
    }

    /**
     * Delays the reset by 500 ms; handleStartCall uses it so the number stays on screen briefly
     * after a call starts.
     */
    private void clearLastInputPhoneNumberInfoDelayed() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearLastInputPhoneNumberInfo();
            }
        }, 500);
    }

    /**
     * With the number field hidden (a contact shown as photo and name), the first delete brings
     * the number field back instead of removing a character.
     */
    private void delText() {
        if (mKeypadTopContactNumTextView.getVisibility() == View.GONE) {
            mContactListItemModel = null;
            tvContactName.setTag(false);
            setElraniaImageAndNameSync(false);
            mTopDisconnectTextView.setVisibility(View.GONE);
            mKeypadTopContactNumTextView.setVisibility(View.VISIBLE);
        } else {
            mContactListItemModel = null;
            mContactNameOnTop.setText("");
            mContactNameOnTop.setVisibility(View.GONE);
            mTopDisconnectTextView.setVisibility(View.GONE);
            mKeypadTopContactNumTextView.deleteText();
            initMatchList();
            // When the last digit is removed, the credit label and disconnect banner are refreshed
            // for the now empty field.
            if (mKeypadTopContactNumTextView.getText().toString().trim().length() == 0) {
                initRemainCredit();
            }
        }
    }

    /**
     * Refills the last dialed number once, only if the field is empty and one is stored; clearing
     * m_user_phone_num makes it a one-shot.
     */
    private void displayLastPhoneNumber() {
        if (mKeypadTopContactNumTextView.length() == 0 &&
                m_user_phone_num != null &&
                !m_user_phone_num.isEmpty()) {
            mKeypadTopContactNumTextView.setTextAndHideCursor(m_user_phone_num);
            mKeypadTopContactNumTextView.setVisibility(View.VISIBLE);
            mTopDisconnectTextView.setVisibility(View.GONE);
            initMatchList();
            m_user_phone_num = null;
        }
    }

    /**
     * Arms the long-press timer for the given view: any earlier pending run is removed and the
     * runnable fires 500 ms after ACTION_DOWN unless cancelled.
     */
    private void fireLongPressDelay(int viewId) {
        if (mLongPressRunnable != null) {
            mLongClickedViewId = viewId;
            mHandler.removeCallbacks(mLongPressRunnable);
            mHandler.postDelayed(mLongPressRunnable, 500);
        }
    }

    /**
     * Country code digits as shown in the header without the plus, e.g. "+44" becomes "44"; empty
     * when no country is chosen.
     */
    private String getInputCountryCode() {
        String inputCountryCode = mKeypadTopCodeTextView.getText().toString();
        inputCountryCode = inputCountryCode.replace("+", "");
        return inputCountryCode;
    }

    /**
     * Strips the leading dialing code found by DtUtil, e.g. if the detected code is "44",
     * "447700900123" becomes "7700900123"; a number that is only the code, or does not start with
     * it, is returned unchanged.
     */
    private String getSourcePhoneNumber(String phoneNumber) {
        String countryCodeStr = DtUtil.getCountryCodeByPhoneNumber(phoneNumber);
        if (phoneNumber.startsWith(countryCodeStr) && phoneNumber.length() > countryCodeStr.length()) {
            return phoneNumber.substring(countryCodeStr.length(), phoneNumber.length());
        }
        return phoneNumber;
    }

    /**
     * Full number for dialing: code digits followed by the typed text, e.g. "+1" and "2125550123"
     * give "12125550123"; empty when the field is hidden or blank.
     */
    private String getWholePhoneNumber() {
        String phoneNumber = "";
        if (mKeypadTopContactNumTextView.getVisibility() == View.VISIBLE) {
            String phoneNumberWithoutBlank = mKeypadTopContactNumTextView.getText().toString();
            if(phoneNumberWithoutBlank.length() <= 0 ) {
                return "";
            }
            phoneNumber = mKeypadTopCodeTextView.getText().toString().replace("+", "") + phoneNumberWithoutBlank;
        }
        return phoneNumber;
    }

    /**
     * Updates m_call_credit and m_call_conn_fee only when changed is true; calls with false leave
     * both values as they are.
     */
    private void initCallCredit(float mCallCredit, float mCallConnFee, boolean changed) {
        if (changed) {
            m_call_credit = mCallCredit;
            m_call_conn_fee = mCallConnFee;
        }
    }

    /**
     * Inflates the low-balance popup from its ViewStub on first need; callers only call it while
     * pop_call_credit is null.
     */
    private void initCallCreditPop() {
        ViewStub viewStub = (ViewStub) mCurrentLayout.findViewById(R.id.keypad_first_pop_layout);
		if (viewStub != null) {
			pop_call_credit = viewStub.inflate();
		}
    }

    /**
     * Builds the popup shown before calling a contact with a user id; each button routes to a
     * different call method for the current number or contact.
     */
    private void initCreditDialog() {
        creditCallWindow = new CreditCallPopupWindow(mMainElrania);
        creditCallWindow.setListener(new CreditClickListener() {

            @Override
            public void onRegularCallClicked() {
                String callPhoneNumber = getWholePhoneNumber();
                if (callPhoneNumber != null) {
                    try {
                        // Hands the whole number to ToolsForSMS.SendSMS; any exception is logged
                        // with the number.
                        ToolsForSMS.SendSMS(mMainElrania, callPhoneNumber, false);
                    } catch (Exception e) {
                        TZLog.e(tag, "tel " + callPhoneNumber + " error\n" + e.getStackTrace().toString());
                    }
                }

            }

            @Override
            public void onFreeCallClicked() {
                // The free call needs the selected contact's user id; with no contact selected,
                // the button does nothing.
                ContactListItemModel modle = mContactListItemModel;
                if (modle != null)
                    PreCallTestMgr.CheckNetworkQualityBeforeStartFreeElraniaCall(mMainElrania, modle.getUserId());
            }

            @Override
            public void onCheapCallClicked() {
                // With dial-in support and internet calling on, the cheap call starts; with
                // dial-in support, calling off and no dial-in number yet, one is requested instead
                // of calling.
                if (DtAppInfo.getInstance().isDialInSupported()) {//Support Dial In
                    if (DtAppInfo.getInstance().getIsInternetCall())//DIN switch on
                    {
                        EventTracker.getInstance().sendEvent("pstn_call", "pstn_call_entrance_keypad", null, 0);
                        PreCallTestMgr.ClickedCheapCall(mMainElrania, getWholePhoneNumber(), mContactListItemModel);
                    } else if (!DtAppInfo.getInstance().hasDialInNum())// DIN switch off && no DIN number
                    {
                        DialInNumberMgr.requestDialInNum0();
                    }
                } else //Don't Support Dial In
                {
                    // Without dial-in support, the internet-call flag picks between the cheap call
                    // and a callback call.
                    if (DtAppInfo.getInstance().getIsInternetCall())
                    {
                        EventTracker.getInstance().sendEvent("pstn_call", "pstn_call_entrance_keypad", null, 0);
                        PreCallTestMgr.ClickedCheapCall(mMainElrania, getWholePhoneNumber(), mContactListItemModel);
                    } else
                    {
                        CallUtil.StartCallbackCall(getWholePhoneNumber(), null);
                    }

                }
            }

            @Override
            public void onCancelCallClicked() {
            }

        });
    }

    /**
     * Shows the disconnected banner in place of the number unless a contact photo occupies the
     * header; the banner is shown only when the application allows status display.
     */
    private void initDisconnectUI() {
        if (mKeypadTopPhotoImageView.getVisibility() == View.VISIBLE) {
            return;
        }
        mKeypadTopContactNumTextView.setVisibility(View.GONE);
        if (DTApplication.getInstance().couldShowConnectStatus()) {
            mTopDisconnectTextView.setVisibility(View.VISIBLE);
        }
        setContactNameOrSmallListMatchState(true);
        mTopDisconnectTextView.setText(R.string.keypad_disconnected);

        updateRemainCreditText();
    }

    /**
     * Looks up every view under keypad_first, sets up the DTMF player, long-press runnable and
     * switcher, binds listeners, then chooses the starting country and attaches the match adapter.
     */
    private void initFirst(ViewGroup parent) {

        mCurrentLayout = (ViewGroup) parent.findViewById(R.id.keypad_first);
        mSignalContent = (LinearLayout) mCurrentLayout.findViewById(R.id.signal_content);
        llSmallMatchList = (LinearLayout) mCurrentLayout.findViewById(R.id.ll_small_match_list);

        mKeypadTopCodeTextView = (TextView) mCurrentLayout.findViewById(R.id.keypad_first_top_code_text);
        mKeypadTopCountryTextView = (TextView) mCurrentLayout.findViewById(R.id.keypad_first_top_country_text);
        mKeypadTopPhotoImageView = (ImageView) mCurrentLayout.findViewById(R.id.keypad_first_top_elrania_photo);
        mKeypadTopPhotoImageView.setOnClickListener(this);
        mKeypadTopElraniaNameTextView = (TextView) mCurrentLayout.findViewById(R.id.keypad_first_top_elrania_name);
        mKeypadTopContactNumTextView = (KeypadNumberTextView) mCurrentLayout.findViewById(R.id.keypad_first_top_contact_num);
        mKeypadTopContactNumTextView.setTextIsSelectable(true);
        // Paste and cut change the text in one step, so matching is re-run through the debounce
        // timer.
        mKeypadTopContactNumTextView.setOperationListener(new KeypadNumberTextViewOperationListener() {
            @Override
            public void onOperationFire(OperationCode operationCode) {
                if(operationCode == OperationCode.PASTE || operationCode == OperationCode.CUT) {
                    initMatchListOnDelay();
                }
            }
        });
        mTopDisconnectTextView = (TextView) mCurrentLayout.findViewById(R.id.keypad_first_top_disconnect);
        tvContactName = (TextView) mCurrentLayout.findViewById(R.id.tv_contact_name);
        mTvNetworkQuality = (TextView) mCurrentLayout.findViewById(R.id.tv_quality_hint);
        int buildType = TpClient.getBuildType();
        // The network quality debug text is shown only when TpClient reports build type 1.
        if (buildType == 1) {
            mTvNetworkQuality.setVisibility(View.VISIBLE);
        } else {
            mTvNetworkQuality.setVisibility(View.GONE);
        }
        mContactNameOnTop = (TextView) mCurrentLayout.findViewById(R.id.keypad_contact_name);
        mKeypadTopSelectContactImageView = (ImageView) mCurrentLayout.findViewById(R.id.keypad_first_select_contact);
        mKeypadContactSmallList = (ListView) mCurrentLayout.findViewById(R.id.keypad_first_result_small);

        mKeypadOneImageView = (KeypadNumView) mCurrentLayout.findViewById(R.id.keypad_one);
        mKeypadTwoImageView = (KeypadNumView) mCurrentLayout.findViewById(R.id.keypad_two);
        mKeypadThreeImageView = (KeypadNumView) mCurrentLayout.findViewById(R.id.keypad_three);
        mKeypadFourImageView = (KeypadNumView) mCurrentLayout.findViewById(R.id.keypad_four);
        mKeypadFiveImageView = (KeypadNumView) mCurrentLayout.findViewById(R.id.keypad_five);
        mKeypadSixImageView = (KeypadNumView) mCurrentLayout.findViewById(R.id.keypad_six);
        mKeypadSevenImageView = (KeypadNumView) mCurrentLayout.findViewById(R.id.keypad_seven);
        mKeypadEightImageView = (KeypadNumView) mCurrentLayout.findViewById(R.id.keypad_eight);
        mKeypadNineImageView = (KeypadNumView) mCurrentLayout.findViewById(R.id.keypad_nine);
        mKeyPadHistroy = (LinearLayout) mCurrentLayout.findViewById(R.id.keypad_histroy);
        mKeypadZeroImageView = (KeypadNumView) mCurrentLayout.findViewById(R.id.keypad_zero);

        mKeypadGestureDetector = new GestureDetector(DTApplication.getInstance().getBaseContext(), mKeypadGestureListener);

        mKeypadDelImage = (LinearLayout) mCurrentLayout.findViewById(R.id.keypad_del);
        switcher = (Switcher) mCurrentLayout.findViewById(R.id.keypad_mode);

        dtmfPlayer = new DTMFPlayer(mMainElrania);
        mKeypadMain = (LinearLayout) mCurrentLayout.findViewById(R.id.keypad_numbers);
        mKeypadMain.setOnTouchListener(this);
        mSignalCreditsHint = (RelativeLayout) mCurrentLayout.findViewById(R.id.keypad_signal_credits_hint);
        // Runs 500 ms after ACTION_DOWN on a key armed by fireLongPressDelay; setting mLongClicked
        // first makes the following ACTION_UP skip the single delete.
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                mLongClicked = true;
                int viewId = mLongClickedViewId;
                if (viewId == R.id.keypad_del) {
                    onDelBtnLongClick();
                }
            }
        };
        mCallMissNumber = (Button) mCurrentLayout.findViewById(R.id.keypad_miss_num);
        showHideCallMissNumber();
        mKeypadContactSmallList.setOnTouchListener(this);

        initSwitchUI();
        isFirstTimeSwitch = SharedPreferencesUtil.readIsFirstTimeSwitch();
        bindListener();

        // In free mode with the introduction flag set, the keypad starts on code 1; otherwise the
        // last code saved in preferences is used, if positive.
        if (FreeModeManager.INSTANCE.isFreeMode()&& DtAppInfo.getInstance().isShowIntroducingElraniaOutCall()) {
            setCountryCode((short)1);
        } else {
            setCountryAndCodeByUsage();
        }

        mMatchSmallAdapter = new KeypadMatchContactSmallListAdapter(mMainElrania, mMatchContacts);
        mKeypadContactSmallList.setAdapter(mMatchSmallAdapter);
        // Stops the system keyboard from opening when the number field gets focus, since input
        // comes from the on-screen keypad.
        hideSoftInputMethod(mKeypadTopContactNumTextView);
    }

    private void initMatchList() {
        initMatchedContactList();
    }

    /**
     * Debounces matching: the first call creates a 200 ms timer; later calls stop and restart it,
     * so matching runs once after the last call in a burst.
     */
    private void initMatchListOnDelay() {
        if (mKeyDelayTimer == null) {
            mKeyDelayTimer = new DTTimer(KEY_DELAY_MILLIS, false, new DTTimer.TimerListener() {
                @Override
                public void onTimer(DTTimer timer) {
                    initMatchList();
                }
            });
            mKeyDelayTimer.startTimer();
        } else {
            mKeyDelayTimer.stopTimer();
            mKeyDelayTimer.startTimer();
        }
    }

    /**
     * Searches contacts when the number has at least one digit; "*" and "#" are stripped first, so
     * "*#" alone counts as empty.
     */
    private void initMatchedContactList() {
        String strContactNum = mKeypadTopContactNumTextView.getText().toString().trim().replaceAll("\\D", "");
        // A zero stored credit is left untouched; a non-zero one is written back with the same
        // values.
        if (strContactNum.length() >= 1) {
            if (Float.compare(m_call_credit, 0) == 0)
                initCallCredit(0, 0, false);
            else
                initCallCredit(m_call_credit, m_call_conn_fee, true);
            mMatchContacts.clear();
            searchContact(strContactNum);

        } else {
            setContactNameAndSmallListMatchInvisible();
            initCallCredit(m_call_credit, m_call_conn_fee,false);
            setCallTextOrFreeCall(false);
            llSmallMatchList.setVisibility(View.GONE);
            mSignalCreditsHint.setVisibility(View.VISIBLE);
            mKeypadTopContactNumTextView.setCursorVisible(false);

            if (!isKeypadShown()) {
                showKeypad(true);
            }
            mMatchSmallAdapter.resetSelectedIndex();

        }
    }

    /**
     * Used when the user is not logged in: the low-balance popup is hidden and the disconnected
     * banner replaces the number.
     */
    private void initRemainCreditWhenNotLogin() {
        if (pop_call_credit != null) {
            pop_call_credit.setVisibility(View.GONE);
        }
        initDisconnectUI();
    }

    /**
     * Returns true when PhoneNumberVerifyHelper takes over with its dialog; the callback it
     * receives re-runs onClickCallButton from the start.
     */
    private boolean interceptOnClickCallButton() {
        return PhoneNumberVerifyHelper.INSTANCE.inAppShowPhoneNumberAdBuyVerifyDialog(mMainElrania, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onClickCallButton();
                return null;
            }
        });
    }

    /**
     * True only when the match container is visible and the adapter has at least one row;
     * updateRemainCreditText then keeps the credit label hidden.
     */
    private boolean isContactMatchListShow() {
        int visibility = llSmallMatchList.getVisibility();
        if (visibility == View.VISIBLE) {
            KeypadMatchContactSmallListAdapter adapter = mMatchSmallAdapter;
            if (adapter != null && adapter.getCount() > 0) {
                return true;
            }
        }
        return false;
    }

    private boolean isKeypadShown() {
        return mKeypadMain.getVisibility() == View.VISIBLE;
    }

    /**
     * Decides whether to show the low-balance popup; it is hidden first, and nothing more happens
     * once the popup was acted on (AdManager flag) or the exchange ratio is 0 or less.
     */
    private void isShowPopCallCredit() {
        if (pop_call_credit != null) {
            pop_call_credit.setVisibility(View.GONE);
        }
        if (AdManager.getInstance().isCreditsPopShown()) {
            return;
        }
        float creditRatio = DtAppInfo.getInstance().getCreditExchangeRatio();
        if (creditRatio <= 0) {
            return;
        }
        // Balance in minutes rounded to two decimals, e.g. balance 25 and ratio 3 give
        // round(833.33) = 833 and 8.33 minutes.
        float currentMinutes = (float) Math.round(DtAppInfo.getInstance().getBalance() * 100 / DtAppInfo.getInstance().getCreditExchangeRatio()) / 100;
        PSTNCallManager pstnCallManager = PSTNCallManager.getInstance();
        // The popup logic only runs when a recent PSTN call exists; without one the popup stays
        // hidden.
        PSTNCallRecentCallInfo recentCall = pstnCallManager.getPSTNRecentCallInfo();
        float rateMinutes = 0;
        if (recentCall != null) {
            PSTNCallRate pstnCallRate = DTRateManager.getInstance().queryCallRateOfPhoneNumberWithCallback(recentCall.getWholePhoneNumber(), null);
            if (pstnCallRate != null) {
                // Rate in minutes for five minutes of talk to the recent number, e.g. rate 0.6
                // with ratio 3 gives round(20) / 100 = 0.2, times 5 = 1.0.
                rateMinutes = (float) Math.round(pstnCallRate.getRate() * 100 / DtAppInfo.getInstance().getCreditExchangeRatio()) / 100;
                rateMinutes *= 5;
            }

            // The popup is shown while the keypad is open if the balance is under 10 minutes, or
            // if five minutes of the recent rate is at least 10 and exceeds the balance.
            if(currentMinutes < 10 && isKeypadShown()) {
                if (pop_call_credit == null) {
                    initCallCreditPop();
                }
                updatePopCallCreditView();
            } else if (rateMinutes >= 10 && currentMinutes < rateMinutes && isKeypadShown()) {
                if (pop_call_credit == null) {
                    initCallCreditPop();
                }
                updatePopCallCreditView();
            }

            if(pop_call_credit != null) {
                pop_call_credit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.getInstance().sendClickEvent("purchase_enhancement",
                                ChatTraceHelper.CALL_LOW_BALANCE_POP_CLICK_GET_CREDITS);
                        // Users with a recorded successful payment type go straight to purchase;
                        // others go to the get-credits screen flagged as launched from the more
                        // tab.
                        if (SharedPreferencesUtil.getPurchaseLastSuccessPaymentType() > 0) {
                            Intent purchaseCredit = new Intent(mMainElrania, PurchaseActivity.class);
                            mMainElrania.startActivity(purchaseCredit);
                        } else {
                            Bundle options = new Bundle();
                            options.putBoolean(GetCreditsActivity.LAUNCH_FROM_MORE_TAB, true);

                            Intent intent = new Intent(mMainElrania, GetCreditsActivity.class);
                            intent.putExtras(options);
                            mMainElrania.startActivity(intent);
                        }
                        pop_call_credit.setVisibility(View.GONE);
                        // Marks the popup as used, so isShowPopCallCredit returns early from now
                        // on.
                        AdManager.getInstance().setCreditsPopShown(true);
                    }
                });
            }
        }

    }

    /**
     * Entry point of the call button; users with a main phone number skip the subscription/credit
     * pre-check, others continue only if that check reports it did not redirect.
     */
    private void onClickCallButton() {
        if( !DtAppInfo.getInstance().getMainWholePhoneNum().isEmpty()) //has phone number, go to dial directly
        {
            onClickCallButtonImp();
        } else {
            whetherFirstToSubOrCredits(new CountryAppAuthConfigManager.ResultCallback() {
                @Override
                public void onResult(boolean clicked) {
                    if (!clicked) {
                        onClickCallButtonImp();
                    }
                }
            });
        }
    }

    /**
     * Runs the ordered call checks; each dialog branch returns early, and only the final
     * fall-through or a dialog choice reaches showNonElraniaCallSelector.
     */
    private void onClickCallButtonImp() {
        TZLog.i(tag, "call process onClickCallButton");
        // Marks that the flow started from the call button for LinkSecondPhoneActivity.
        LinkSecondPhoneActivity.setFromCallButtonFlow(true);
        if (interceptOnClickCallButton()) {
            return;
        }
        // Pressing call with an empty field refills the last number instead of dialing, so a
        // second press is needed to call it.
        if (mKeypadTopContactNumTextView.length() == 0 &&
                m_user_phone_num != null &&
                !m_user_phone_num.isEmpty()) {
            mKeypadTopContactNumTextView.setTextAndHideCursor(m_user_phone_num);
            mKeypadTopContactNumTextView.setVisibility(View.VISIBLE);
            mTopDisconnectTextView.setVisibility(View.GONE);
            initMatchList();
            m_user_phone_num = null;
            return;
        }
        String phoneNumber = getWholePhoneNumber();
        String countryCode = getInputCountryCode();
        // The permission request needs a current activity; without one the press is ignored.
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Stores the trimmed typed text; the dialogs below read and rewrite this field when they
        // fire.
        m_user_phone_num = mKeypadTopContactNumTextView.getText().toString().trim();
        // Numbers containing "*" are not dialed; a failure dialog is shown instead.
        if (m_user_phone_num.contains("*")) {
            KeypadDialog.createCallFailedDialog(mMainElrania, m_user_phone_num);
            return;
        }

        if(!checkInputNumberLength()) {
            return;
        }

        // A contact with a positive user id goes to the credit popup when a number is on screen,
        // or straight to the free call check when the header shows only photo and name.
        long mTempElraniaId = (mContactListItemModel != null) ? mContactListItemModel.getUserId() : 0;
        if (mTempElraniaId > 0) {
            if (switcher.getIsInternetCallStatus() == false) {
                TZLog.i(tag, "Elrania user is trying to make a phone call with calling type callback");
            }
            if (!phoneNumber.isEmpty()) {
                //show credit dialog before call
                if (creditCallWindow == null)
                    initCreditDialog();
                else
                    creditCallWindow.resetView();
                creditCallWindow.initViewCanSendSms(true,phoneNumber);
                creditCallWindow.show(mMainElrania.getWindow().getDecorView());
            } else {
                PreCallTestMgr.CheckNetworkQualityBeforeStartFreeElraniaCall(mMainElrania,mContactListItemModel.getUserId());
            }
            return;
        }
        String mNumber = mKeypadTopContactNumTextView.getText().toString();
        // Entries shorter than three characters are ignored without feedback.
        if (mNumber.length() < 3) {
            return;
        }
        // No country selected: a guide dialog points at the country selector instead of calling.
        if ((countryCode == null || countryCode.isEmpty())) {
            setGuideView();
            return;
        }

        String permissionCall = Manifest.permission.CALL_PHONE;
        String permissionRecoding = Manifest.permission.RECORD_AUDIO;
        String[] permissions;
        // Internet calls need the microphone permission, local calls the phone permission; if
        // runWithPermission returns false the flow stops here, and its onSuccess re-enters from
        // onClickCallButton.
        if (switcher.getIsInternetCallStatus()) {
            permissions = new String[]{permissionRecoding};
        } else {
            permissions = new String[]{permissionCall};
        }


        if (phoneNumber.length() > 0 && !activity.runWithPermission("main_dail", true, permissions, new PermissionHelper.PermissionCallback() {
            @Override
            public void onSuccess(PermissionHelper.PermissionResult result) {
                onClickCallButton();
            }

            @Override
            public void onFail(PermissionHelper.PermissionResult result, boolean isAlwaysDenied) {

            }
        })) {
            return;
        }

        // For code 1, fewer than 10 digits means no area code; a 7-digit entry on a device whose
        // system code is 1 first tries to offer an area code before the generic dialog.
        if (countryCode.equals("1")) {
            if (mNumber.length() < 10) {
                TZLog.i(tag, "PhoneNum = " + mNumber.length());

                if (DTSystemContext.getCountryCode() == 1 && mNumber.length() == 7) {
                    String userMainPhoneNumber = DtAppInfo.getInstance().getMainWholePhoneNum();
                    if (userMainPhoneNumber != null && !userMainPhoneNumber.equals("")) {
                        TZLog.i(tag, "mainWholePhoneNum = " + userMainPhoneNumber);
                        // Takes the area code from the user's main number, e.g. main
                        // "+12125550123" and entry "5550123" offer "2125550123".
                        if (usUserShowNoAreaCodeDialog(userMainPhoneNumber)) {
                            TZLog.i(tag, "mainWholePhoneNum is a US User");
                            return;
                        }
                    }

                    // Failing that, a primary private number recognised by isAmericaNumber
                    // provides its areaCode field for the prompt.
                    if (PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber()) {
                        PrivatePhoneItemOfMine privatePhone = PrivatePhoneNumberManager.getInstance().getPrimaryPrivatePhone();
                        if (privatePhone != null) {
                            TZLog.i(tag, "hasPrivatePhoneNumber, privatePhone.phoneNumber = " + privatePhone.phoneNumber);
                            String privateNumber = PhoneNumberParser.isAmericaNumber(privatePhone.phoneNumber);
                            if (privateNumber != null) {
                                TZLog.i(tag, "privatePhone is a US User");
                                String areaCode = "" + privatePhone.areaCode;
                                String noAreaCodePhoneNum = m_user_phone_num;
                                createNoAreaCodeIntelligentPromptDialog(mMainElrania, areaCode, noAreaCodePhoneNum);
                                return;
                            }
                        }

                    }

                }

                CreditDialogUtil.createNoAreaCodeDialog(mMainElrania);
                return;
            }
        }


        // hasIntePrefix returns the international dialing prefix found at the start of the entry,
        // or null; an entry that is only the prefix is let through.
        String integerCode = PhoneNumberUtils.hasIntePrefix(m_user_phone_num);
        final String intePrefix = integerCode;
        if (null != integerCode && integerCode.length() != m_user_phone_num.length()) {
            // If the prefix is followed by the selected code, OK strips both; e.g. if the detected
            // prefix is "00" with code "44", "00447700900123" becomes "7700900123".
            if (m_user_phone_num.startsWith(integerCode + countryCode)) {
                CustomAlertDialog.showCustomAlertDialog(mMainElrania,
                        mMainElrania.getString(R.string.important_notice),
                        mMainElrania.getString(R.string.keypad_call_international_prefix),
                        null,
                        mMainElrania.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (m_user_phone_num.length() >= (intePrefix + countryCode).length()) {
                                    m_user_phone_num = m_user_phone_num.substring((intePrefix + countryCode).length());
                                    mKeypadTopContactNumTextView.setTextAndHideCursor(m_user_phone_num);
                                }
                                dialog.dismiss();
                            }
                        });
            } else {
                // Prefix followed by some other code: OK strips only the prefix; the call is not
                // placed and the user must press call again.
                CustomAlertDialog.showCustomAlertDialog(mMainElrania,
                        mMainElrania.getString(R.string.important_notice),
                        mMainElrania.getString(R.string.keypad_call_international_prefix),
                        null,
                        mMainElrania.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String phoneNum = m_user_phone_num.startsWith(intePrefix) ? m_user_phone_num.substring(intePrefix.length()) : m_user_phone_num;
                                mKeypadTopContactNumTextView.setTextAndHideCursor(phoneNum);
                                dialog.dismiss();
                            }
                        });
            }


            return;
        }
        // Entry starting with the selected code digits: for "1" and "86" the code is removed
        // silently and the call proceeds, e.g. code "1" and "12125550123" become "2125550123".
        if (m_user_phone_num.startsWith(countryCode)) {
            String numberWithoutCountryCode = m_user_phone_num;
            if (countryCode.equals("1") || countryCode.equals("86")) {
                numberWithoutCountryCode = m_user_phone_num.substring(countryCode.length());
            }

            if (countryCode.equals("1") || countryCode.equals("86")) {
                m_user_phone_num = numberWithoutCountryCode;
                mKeypadTopContactNumTextView.setTextAndHideCursor(numberWithoutCountryCode);
                showNonElraniaCallSelector(getWholePhoneNumber());
            } else {
                String showCdPhoneNumber = mKeypadTopCodeTextView.getText().toString().replace("+", "");
                String showCdCountryName = mKeypadTopCountryTextView.getText().toString();
                String showBothPhoneNumber = mKeypadTopContactNumTextView.getText().toString();
                // For other codes the user chooses: option one drops the leading code digits,
                // option two keeps the number as typed; e.g. code "44" and "447700900123" offer
                // "7700900123" or the full entry.
                String showWithRemovePhoneNumber = showBothPhoneNumber.substring(showCdPhoneNumber.length());

                // Numbers the user earlier confirmed as typed are remembered by
                // DupCDPhoneNumberMgr and skip the warning.
                if (DupCDPhoneNumberMgr.getInstance().isDupCDPhoneNumberExist(showBothPhoneNumber)) {
                    m_user_phone_num = mKeypadTopContactNumTextView.getText().toString();
                    showNonElraniaCallSelector(getWholePhoneNumber());
                } else {
                    final KeypadWarningDuplicateCountryCodeDialog dialog = new KeypadWarningDuplicateCountryCodeDialog(mMainElrania, R.style.KeyPadWarningDialog);
                    dialog.setWhoDuplicateCountryCode(false, true);
                    dialog.setTitle(mMainElrania.getResources().getString(R.string.warning));
                    dialog.setPhoneNumber1Text(showCdPhoneNumber, showCdCountryName, showWithRemovePhoneNumber);
                    dialog.setPhoneNumber2Text(showCdPhoneNumber, showCdCountryName, showBothPhoneNumber);

                    dialog.show();
                    dialog.getCloseButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // The dialog's try button is hidden, so only the two number choices and close
                    // remain.
                    dialog.getTryButton().setVisibility(View.GONE);
                    dialog.getPhoneButton1().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            m_user_phone_num = showWithRemovePhoneNumber;
                            mKeypadTopContactNumTextView.setTextAndHideCursor(showWithRemovePhoneNumber);
                            showNonElraniaCallSelector(getWholePhoneNumber());
                        }
                    });
                    dialog.getPhoneLayout1().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            m_user_phone_num = showWithRemovePhoneNumber;
                            mKeypadTopContactNumTextView.setTextAndHideCursor(showWithRemovePhoneNumber);
                            showNonElraniaCallSelector(getWholePhoneNumber());
                        }
                    });
                    dialog.getPhoneButton2().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            m_user_phone_num = mKeypadTopContactNumTextView.getText().toString();
                            // Keeping the full number also records it, so the same number does not
                            // trigger the warning again.
                            DupCDPhoneNumberMgr.getInstance().insertDupCdPhoneNumber(m_user_phone_num);
                            showNonElraniaCallSelector(getWholePhoneNumber());
                        }
                    });
                    dialog.getPhoneLayout2().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            m_user_phone_num = mKeypadTopContactNumTextView.getText().toString();
                            DupCDPhoneNumberMgr.getInstance().insertDupCdPhoneNumber(m_user_phone_num);
                            showNonElraniaCallSelector(getWholePhoneNumber());
                        }
                    });

                }
            }

            return;
        } else if (countryCode.equals("52")) {
            if (!m_user_phone_num.startsWith("1")) {
                if (DupCDPhoneNumberMgr.getInstance().isMexicoPhoneNumberWithout1Exist(m_user_phone_num)) {
                    showNonElraniaCallSelector(getWholePhoneNumber());
                } else {
                    CustomAlertDialog.showCustomAlertDialog(mMainElrania,
                            mMainElrania.getString(R.string.important_notice),
                            mMainElrania.getString(R.string.mexico_phone_number_not_startwith_1),
                            null,
                            mMainElrania.getString(R.string.no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    DupCDPhoneNumberMgr.getInstance().insertMexicoPhoneNumberWithout1(m_user_phone_num);
                                    showNonElraniaCallSelector(getWholePhoneNumber());
                                }
                            },
                            mMainElrania.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mKeypadTopContactNumTextView.setTextAndHideCursor("1" + m_user_phone_num);
                                }
                            });

                }
                return;
            }
        } else if (countryCode.equals("54")) {
            if (!m_user_phone_num.startsWith("9")) {
                if (DupCDPhoneNumberMgr.getInstance().isArgentinaPhoneNumberWithout9Exist(m_user_phone_num)) {
                    showNonElraniaCallSelector(getWholePhoneNumber());
                } else {
                    CustomAlertDialog.showCustomAlertDialog(mMainElrania,
                            mMainElrania.getString(R.string.important_notice),
                            mMainElrania.getString(R.string.argentina_phone_number_not_startwith_9),
                            null,
                            mMainElrania.getString(R.string.no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    DupCDPhoneNumberMgr.getInstance().insertArgetinaPhoneNumberWithout9(m_user_phone_num);
                                    showNonElraniaCallSelector(getWholePhoneNumber());
                                }
                            },
                            mMainElrania.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mKeypadTopContactNumTextView.setTextAndHideCursor("9" + m_user_phone_num);
                                }
                            });
                }
                return;
            }
        }
        showNonElraniaCallSelector(getWholePhoneNumber());
    }


    /**
     * Long-press action of the delete key; KeypadNumberTextView.deleteOnLongClick does the
     * removal, and emptying the field also drops the contact and the stored last number so no
     * refill happens afterwards.
     */
    private final boolean onDelBtnLongClick() {
        if (mKeypadTopContactNumTextView.getVisibility() != View.GONE) {
            String number = mKeypadTopContactNumTextView.getText().toString();
            if (number.length() == 0) {
                return true;
            }

            mContactNameOnTop.setText("");
            mContactNameOnTop.setVisibility(View.GONE);
            mKeypadTopContactNumTextView.deleteOnLongClick();
            if (mKeypadTopContactNumTextView.getText().length() > 0) {
                initMatchList();
            } else if (mKeypadTopContactNumTextView.getText().length() == 0) {
                mContactListItemModel = null;
                m_user_phone_num = null;
                initCallCredit(0, 0,false);
                initRemainCredit();
                setCallTextOrFreeCall(false);
                llSmallMatchList.setVisibility(View.GONE);
                mMatchSmallAdapter.resetSelectedIndex();
                mSignalCreditsHint.setVisibility(View.VISIBLE);
                if (!isKeypadShown()) {
                    showKeypad(true);
                }
            }
        }
        return true;
    }


    /**
     * Turns a contact's stored number into a digit string: "+" numbers go through
     * getProcessedString, others through parserPhoneNumber; if that yields null the raw text is
     * kept only if pure digits or "+"-prefixed, otherwise null is returned.
     */
    private String parsePhoneNumber(String number) {
        if (number == null) {
            return null;
        }
        String formatPhoneNumber = null;
        if (number.startsWith("+")) {
            formatPhoneNumber = PhoneNumberParser.getProcessedString(number);
            // A non-empty processed result of one character or less counts as a failed parse.
            if (formatPhoneNumber != null && !"".equals(formatPhoneNumber) && formatPhoneNumber.length() <= 1) {
                formatPhoneNumber = null;
            }
        } else {
            formatPhoneNumber = PhoneNumberParser.parserPhoneNumber(number);
        }
        String destNumber = number;
        if (formatPhoneNumber == null) {
            if (!DtUtil.isPureDigitalOrStartWithPlus(number)) {
                destNumber = null;
            }
        } else {
            destNumber = formatPhoneNumber;
        }
        if (destNumber != null) {
            // Removes every non-digit from the chosen text, e.g. "+44 7700 900123" becomes
            // "447700900123".
            destNumber = destNumber.replaceAll("[^\\d]*", "");
        }
        return destNumber;
    }

    private void setCallTextOrFreeCall(boolean isFree) {
        if (isFree) {
            initCallCredit(0, 0,false);
        }
    }

    /**
     * Hides the match list and returns to the credit view; the adapter is cleared first so
     * isContactMatchListShow reports false and updateRemainCreditText can show the balance.
     */
    private void setContactNameAndSmallListMatchInvisible() {
        if (pop_call_credit != null) {
            pop_call_credit.setVisibility(View.GONE);
        }
        mMatchSmallAdapter.clear();
        mMatchSmallAdapter.notifyDataSetChanged();
        showKeypad(true);
        updateRemainCreditText();
        mSignalCreditsHint.setVisibility(View.VISIBLE);
        llSmallMatchList.setVisibility(View.GONE);
    }

    /**
     * true shows the credit label; false hides it and the credit hint and popup, and shows the
     * match container.
     */
    private void setContactNameOrSmallListMatchState(boolean isVisible) {
        if (isVisible) {
            tvContactName.setVisibility(View.VISIBLE);
        } else {
            tvContactName.setVisibility(View.GONE);
            llSmallMatchList.setVisibility(View.VISIBLE);
            mSignalCreditsHint.setVisibility(View.GONE);
            if (pop_call_credit != null) {
                pop_call_credit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Restores the saved dialing code; values of 0 or below leave the header as bindListener set
     * it.
     */
    private void setCountryAndCodeByUsage() {
        int countryCode = SharedPreferencesUtil.readUserSelectedCountryCode();
        if (countryCode > 0) {
            setCountryCode((short) countryCode);
        }

    }

    /**
     * true shows the contact photo and name in place of the code and country; false reverses this,
     * keeping the code hidden while its text is empty.
     */
    private void setElraniaImageAndNameSync(boolean isVisible) {
        if (isVisible) {
            mKeypadTopPhotoImageView.setVisibility(View.VISIBLE);
            mKeypadTopElraniaNameTextView.setVisibility(View.VISIBLE);
            mKeypadTopCodeTextView.setVisibility(View.GONE);
            mKeypadTopCountryTextView.setVisibility(View.GONE);
        } else {
            mKeypadTopPhotoImageView.setVisibility(View.GONE);
            mKeypadTopElraniaNameTextView.setVisibility(View.GONE);
            if(TextUtils.isEmpty(mKeypadTopCodeTextView.getText())) {
                mKeypadTopCodeTextView.setVisibility(View.GONE);
            }
            else {
                mKeypadTopCodeTextView.setVisibility(View.VISIBLE);
            }

            mKeypadTopCountryTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the no-country guide at most once at a time: a highlight on the country label plus a
     * dialog whose button opens country selection with request code 2030.
     */
    private void setGuideView() {
        if (guideView != null || mGuideDialog != null) {
            return;
        }

        EventTracker.getInstance().sendFirstLoginEvent("user_first_login", "keypad_guide_view_show", null, 0);
        guideView = new GuideView.Builder(mMainElrania)
                .setTargetView(mKeypadTopCountryTextView)
                .build();

        String content = mMainElrania.getString(R.string.keypad_no_country_code_dialog_content);
        // US, Canada and UK users get a message naming their own country twice in the
        // select_country_code_tips format.
        if (UserIdentityCheckUtils.isUsOrUkOrCanadaUser()) {
            String userCountryOrPricingZone = UserIdentityCheckUtils.getCountryIso();
            if (userCountryOrPricingZone.equals("US")) {
                content = String.format(mMainElrania.getString(R.string.select_country_code_tips), mMainElrania.getString(R.string.us),
                        mMainElrania.getString(R.string.us));
            } else if (userCountryOrPricingZone.equals("CA")) {
                content = String.format(mMainElrania.getString(R.string.select_country_code_tips), mMainElrania.getString(R.string.canada),
                        mMainElrania.getString(R.string.canada));
            } else if (userCountryOrPricingZone.equals("GB")) {
                content = String.format(mMainElrania.getString(R.string.select_country_code_tips), mMainElrania.getString(R.string.united_kingdom),
                        mMainElrania.getString(R.string.united_kingdom));
            }
        }
        mGuideDialog = DTAlert.showCustomAlert(mMainElrania,
                mMainElrania.getString(R.string.keypad_no_country_code_dialog_title), content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.getInstance().sendFirstLoginEvent("user_first_login", "keypad_guide_view_select", null, 0);
                        SelectCountryActivity.start(mMainElrania, mKeypadTopCountryTextView.getText().toString(),
                                mKeypadTopCodeTextView.getText().toString().replace("+", ""), 2030);
                        if (guideView != null) {
                            guideView.hide();
                            guideView = null;
                        }
                        if (mGuideDialog != null) {
                            mGuideDialog.dismiss();
                            mGuideDialog = null;
                        }
                    }
                });
        // The highlight is shown 100 ms later through a new Handler on the current thread, and
        // only if the dialog button has not cleared it by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (guideView != null) {
                    guideView.show();
                }
            }
        }, 100);

    }

    /**
     * Opens the full-size photo of the selected contact, only when the contact has HD image info
     * or a stored head image.
     */
    private void showImageInGalley() {
        if (null == mContactListItemModel) {
            return;
        }
        boolean hasDtImage = HeadImgMgr.getInstance().haveGroupHeadImage(mContactListItemModel.getUserId(), HeadImgMgr.HeaderType.Elrania, 1);
        DTHdImageInfo dtImageInfo = DBContactManager.getDTImageInfoById(mContactListItemModel.getUserId());
        if (null != dtImageInfo || hasDtImage) {
            PhotoLookImageActivity.start(mMainElrania, mContactListItemModel.getUserId());

        }
    }

    /**
     * Final call step for a number: internet mode starts a cheap call with the credit popup
     * enabled; local mode warns first when roaming, then calls startLocalCall. An empty number
     * does nothing.
     */
    private void showNonElraniaCallSelector(final String whole_number) {
        if (!whole_number.isEmpty()) {
            if (switcher.getIsInternetCallStatus()) //Elrania card
            {
                TZLog.i(tag, "call process showNonElraniaCallSelector STATUS_IS_INTERNET_Call");
                EventTracker.getInstance().sendEvent("pstn_call", "pstn_call_entrance_keypad", null, 0);
                PreCallTestMgr.setShouldShowCreditPopupWindow(true);
                PreCallTestMgr.ClickedCheapCall(mMainElrania, whole_number, mContactListItemModel, true);
            } else if (switcher.getIsInternetCallStatus() == false) //Local phone card
            {
                TZLog.i(tag, "call process showNonElraniaCallSelector STATUS_NOT_INTERNET_Call");
                if (TelephonyUtil.isRoaming()) {
                    CustomAlertDialog.showCustomAlertDialog(mMainElrania, mMainElrania.getResources().getString(R.string.warning),
                            mMainElrania.getResources().getString(R.string.roaming_alert),
                            null,
                            mMainElrania.getResources().getString(R.string.Continue_call), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startLocalCall(whole_number);
                                }
                            },
                            mMainElrania.getResources().getString(R.string.Cancle_call), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    startLocalCall(whole_number);
                }
            }
        }
    }

    /**
     * Local call routing: in dial-in mode with a dial-in number, call with a balance check;
     * without one, users with a main number choose a dial-in number, others are asked to verify a
     * phone; outside dial-in mode a callback call is used.
     */
    private void startLocalCall(String whole_number) {
        if (switcher.getIsDinMode()) {
            if (DtAppInfo.getInstance().hasDialInNum()) {//Mode DIN
                CallUtil.StartLocalCallWithBlanceCheck(whole_number, null, null);
            } else {
                if (DtAppInfo.getInstance().hasMainPhoneNum()) {
                    Intent intent = new Intent(mMainElrania, ChooseDinActivity.class);
                    mMainElrania.startActivity(intent);
                } else {
                    DialogUtil.ShowDialogForKeypadVerifyPhone(mMainElrania);
                }
            }
        } else {
            CallUtil.StartCallbackCall(whole_number, null);
        }
    }

    /**
     * Refreshes the signal bar from the last pre-call network test; with no result the bar is
     * hidden, and the bar is created on first use.
     */
    private void updateNetworkQuality() {
        PrecallNetworkTest.NetworkQualityParam param = PrecallNetworkTest.getInstance().currentNetworkQuality();
        if (param == null) {
            if (mNetworkSignalBar != null) {
                mNetworkSignalBar.setVisible(false);
            }
            return;
        }
        // Debug text of round-trip time, jitter and loss; loss is multiplied by 1000, e.g. 0.012
        // shows as "L:12.0".
        String temp = "R:" + param.averageRTT + " J:" + param.averateJitter + " L:" + param.packetLossRate * 1000.0f;
        if (mNetworkSignalBar == null) {
            mNetworkSignalBar = new NetworkSignalBar(mCurrentLayout);
        }
        mNetworkSignalBar.setVisible(true);
        mNetworkSignalBar.setNetworkQuality(param.quality);
        mTvNetworkQuality.setText(temp);
    }

    /**
     * For code 1 with a primary package number or shared call plan the popup is hidden; otherwise
     * it is shown and a show event is tracked.
     */
    private void updatePopCallCreditView() {
        if (pop_call_credit == null)
            return;
        //hide pop view when primary or private package number assigned
        if(m_countrycode == 1 && PrivatePhoneNumberBuyMethodModel.INSTANCE.hasPrimaryPackageNumberOrShareCallPlan()) {
            pop_call_credit.setVisibility(View.GONE);
        } else {
            EventTracker.getInstance().sendShowEvent("purchase_enhancement",
                    ChatTraceHelper.CALL_LOW_BALANCE_POP_SHOW);
            pop_call_credit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The match list has priority over the label; otherwise the label shows the free-call text
     * when canFreeCall holds, or the balance with tag true so handleGetBalance knows the label
     * shows credit.
     */
    private void updateRemainCreditText() {
        if (isContactMatchListShow()) {
            TZLog.d(tag, "updateRemainCreditText match list showing");
            tvContactName.setVisibility(View.GONE);
            return;
        }

        if (canFreeCall()) {
            tvContactName.setText(R.string.free_call);
            if (pop_call_credit != null)
                pop_call_credit.setVisibility(View.GONE);
        } else {
            remaintext = getMyBalance();
            tvContactName.setText(remaintext);
            tvContactName.setTag(true);
        }
        tvContactName.setVisibility(View.VISIBLE);
    }

    /**
     * Offers an area code taken from the user's main number in the forms isAmericaNumber returns:
     * "+1" plus 10 digits (12 chars, code at 2..5), "+" plus 10 digits (11 chars, 1..4), "1" plus
     * 10 digits (1..4) or bare 10 digits (0..3); e.g. "+12125550123" gives "212". Other lengths
     * return false.
     */
    private boolean usUserShowNoAreaCodeDialog(String mainWholePhoneNum) {
        String isAmerican = PhoneNumberParser.isAmericaNumber(mainWholePhoneNum);
        if (isAmerican != null) {
            if (isAmerican.startsWith("+")) {
                if (isAmerican.length() == 12) {
                    String areaCode = isAmerican.substring(2, 5);
                    String noAreaCodePhoneNum = m_user_phone_num;
                    createNoAreaCodeIntelligentPromptDialog(mMainElrania, areaCode, noAreaCodePhoneNum);
                    return true;
                } else if (isAmerican.length() == 11) {
                    String areaCode = isAmerican.substring(1, 4);
                    String noAreaCodePhoneNum = m_user_phone_num;
                    createNoAreaCodeIntelligentPromptDialog(mMainElrania, areaCode, noAreaCodePhoneNum);
                    return true;
                }
            } else {
                if (isAmerican.length() == 11) {
                    String areaCode = isAmerican.substring(1, 4);
                    String noAreaCodePhoneNum = m_user_phone_num;
                    createNoAreaCodeIntelligentPromptDialog(mMainElrania, areaCode, noAreaCodePhoneNum);
                    return true;
                } else if (isAmerican.length() == 10) {
                    String areaCode = isAmerican.substring(0, 3);
                    String noAreaCodePhoneNum = m_user_phone_num;
                    createNoAreaCodeIntelligentPromptDialog(mMainElrania, areaCode, noAreaCodePhoneNum);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the pre-call check with type 2 and reports through callback: true after a purchase or
     * subscription screen is opened, false on error or when no action is needed, which lets the
     * call go on.
     */
    private void whetherFirstToSubOrCredits(final CountryAppAuthConfigManager.ResultCallback callback) {
        CountryAppAuthConfigManager.whetherFirstToSubOrCredits(2, new PreCheckActionsCallbackWrapper() {

            @Override
            public void onBuyCoin() {
                Activity activity = DTApplication.getInstance().getCurrentActivity();
                // With a live activity the user confirms in a dialog before the purchase screen
                // opens; otherwise it opens directly and true is reported at once.
                if (activity != null && !activity.isFinishing()) {
                    CustomAlertDialog.showCustomAlertDialog(activity,
                            mMainElrania.getString(R.string.need_credit_title),
                            mMainElrania.getString(R.string.need_credit_context),
                            null,
                            mMainElrania.getString(R.string.need_credit_btn),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent purchaseCredit = new Intent(DTApplication.getInstance().getCurrentActivity(),
                                            PurchaseActivity.class);
                                    DTApplication.getInstance().getCurrentActivity().startActivity(purchaseCredit);
                                    callback.onResult(true);
                                }
                            }).setCanceledOnTouchOutside(false);
                } else {
                    Intent purchaseCredit = new Intent(DTApplication.getInstance().getCurrentActivity(),
                            PurchaseActivity.class);
                    DTApplication.getInstance().getCurrentActivity().startActivity(purchaseCredit);
                    callback.onResult(true);
                }

            }

            @Override
            public void onSubscribe() {
                final Activity activity = DTApplication.getInstance().getCurrentActivity();
                if (activity != null && !activity.isFinishing()) {
                    CustomAlertDialog.showCustomAlertDialog(activity,
                            mMainElrania.getString(R.string.need_sub_title),
                            mMainElrania.getString(R.string.need_sub_context),
                            null,
                            mMainElrania.getString(R.string.need_sub_btn),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    CountryListOfPhoneNumberActivity.start(activity);
                                    callback.onResult(true);
                                }
                            }).setCanceledOnTouchOutside(false);
                } else {
                    CountryListOfPhoneNumberActivity.start(activity);
                    callback.onResult(true);
                }
            }

            @Override
            public void onError() {
                callback.onResult(false);
            }

            @Override
            public void onNextAction() {
                callback.onResult(false);
            }
        });

    }

    /**
     * Asks whether to prefix the area code; returns null without a dialog if the app is in the
     * background or the activity is null. "yes" posts the combined number to mHandler, which
     * writes it into the field.
     */
    public Dialog createNoAreaCodeIntelligentPromptDialog(final Activity activity, final String areaCode, final String noAreaCodePhoneNum) {
        if( DTApplication.getInstance().isAppInBackground() || activity == null) {
            return null;
        }
        Dialog dialog;
        dialog = CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getString(R.string.warning),
                activity.getString(R.string.keypad_no_area_code_intelligent_prompt, areaCode, noAreaCodePhoneNum),
                null,
                activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TZLog.i(tag, "edit contact infomation, add area code for phone number.");
                        Message msg = Message.obtain(mHandler, UPDATE_PHONE_NUMBER_WHEN_INTELLIGENT_PROMPT, areaCode + noAreaCodePhoneNum);
                        mHandler.sendMessage(msg);
                    }
                },
                activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Free calls are checked only for code 1; the full digits of code plus typed text go to
     * FreeCallPolicyManager.
     */
    private boolean canFreeCall() {
        if (m_countrycode != 1) {
            return false;
        }
        String phoneNumber = getInputCountryCode() + mKeypadTopContactNumTextView.getText().toString();
        return FreeCallPolicyManager.getInstance().checkSupportFreeCall(phoneNumber, false);
    }

    /**
     * Updates the banner only on a state change: logged in while the banner shows, connecting
     * while it does not show the connecting text, or disconnected while it does not show the
     * disconnected text.
     */
    public void checkNetWorkConnectStatus() {
        if (AppConnectionManager.getInstance().isAppLogined() && mTopDisconnectTextView.getVisibility() == View.VISIBLE) {
            initRemainCredit();
        } else if (AppConnectionManager.getInstance().isAppConnecting() && (!mTopDisconnectTextView.getText().toString().equals(mMainElrania.getResources().getString(R.string.dialog_disconnected_connecting))
                || mTopDisconnectTextView.getVisibility() == View.GONE)) {
            initConnectingUI();
        } else if (AppConnectionManager.getInstance().isAppDisconnected() && (!mTopDisconnectTextView.getText().toString().equals(mMainElrania.getResources().getString(R.string.keypad_disconnected))
                || mTopDisconnectTextView.getVisibility() == View.GONE)) {
            initRemainCredit();
        }
    }

    /**
     * Balance text for the label, with negative balances shown as 0, formatted with ToolsForTime's
     * locale and the keypad_credit_remain template.
     */
    public String getMyBalance() {

        float balance = DtAppInfo.getInstance().getBalance();
        if (balance < 0)
            balance = 0;
        return String.format(ToolsForTime.getArabicNumeralLocale(),
                mMainElrania.getString(R.string.keypad_credit_remain), me.elrania.app.im.util.ToolsForCallRate.GetCreditStrForCallRate(balance));
    }

    public Switcher getSwitcher() {
        return this.switcher;
    }

    /**
     * Opens contact picking with request code 2050; setContactInfo reads a "ContactModel" extra
     * from such a result intent.
     */
    public void gotoPhoneBook() {
        Intent intent = new Intent(mMainElrania, KeypadSelectContactActivity.class);
        mMainElrania.startActivityForResult(intent, 2050);
    }

    /**
     * Handle the case when the user make a phone call with no country code selected.
     * @param phoneNumber
     *  the number as dialed, without a country code.
     */
    public void handleCallPhoneNumberWithoutCountryCode(String phoneNumber) {
        // Clears the previous number and contact and sets the no-country header before showing the
        // number as dialed.
        clearLastInputPhoneNumberInfo();
        setElraniaImageAndNameSync(false);
        mContactListItemModel = null;
        String countryNameString = mMainElrania.getString(R.string.keypad_contrycode_name);
        mKeypadTopCountryTextView.setText(countryNameString);
        mKeypadTopCodeTextView.setText("");
        mKeypadTopCodeTextView.setVisibility(View.GONE);
        mTopDisconnectTextView.setVisibility(View.GONE);
        mKeypadTopContactNumTextView.setVisibility(View.VISIBLE);
        mKeypadTopContactNumTextView.setTextAndHideCursor(phoneNumber);
        this.initMatchList();
    }

    /**
     * Balance update hook: the popup is hidden, and label and popup are redrawn only while the
     * label is visible and its tag is true, meaning it shows the balance rather than a contact's
     * number.
     */
    public void handleGetBalance() {
        if (pop_call_credit != null) {
            pop_call_credit.setVisibility(View.GONE);
        }
        if (tvContactName == null || tvContactName.getVisibility() == View.GONE)
            return;
        Boolean isShowText = (Boolean) tvContactName.getTag();
        if (isShowText == null)
            return ;

        if (isShowText)
        {
            updateRemainCreditText();
            isShowPopCallCredit();
        }
    }

    public void handlePreCallTestComplete() {
        updateNetworkQuality();
    }

    /**
     * Resets the header after a call starts: the photo view is hidden now, the number 500 ms
     * later.
     */
    public void handleStartCall() {
        setElraniaImageAndNameSync(false);
        clearLastInputPhoneNumberInfoDelayed();
    }

    /**
     * Keeps the soft keyboard from showing when the number field gets focus.
     */
    public void hideSoftInputMethod(EditText ed) {
        // The window mode keeps the keyboard hidden; the reflective call disables showing it on
        // focus, and if the method does not exist the field's input type is set to TYPE_NULL
        // instead.
        mMainElrania.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Class<EditText> cls = EditText.class;
        Method setShowSoftInputOnFocus;
        try {
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(false);
            setShowSoftInputOnFocus.invoke(ed, false);
        } catch (NoSuchMethodException e) {
            ed.setInputType(InputType.TYPE_NULL);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same header swap as initDisconnectUI but with the connecting text, and without refreshing
     * the credit label.
     */
    public void initConnectingUI() {
        if (mKeypadTopPhotoImageView.getVisibility() == View.VISIBLE) {
            return;
        }
        mKeypadTopContactNumTextView.setVisibility(View.GONE);
        if (DTApplication.getInstance().couldShowConnectStatus()) {
            mTopDisconnectTextView.setVisibility(View.VISIBLE);
        }
        setContactNameOrSmallListMatchState(true);
        mTopDisconnectTextView.setText(R.string.dialog_disconnected_connecting);
    }

    /**
     * Logged in per ToolsForConnect: show the number field unless a contact name occupies the
     * header, then the logged-in credit view; otherwise the disconnected view.
     */
    public void initRemainCredit() {
        if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
            if (mKeypadTopElraniaNameTextView.getVisibility() == View.GONE) {
                mKeypadTopContactNumTextView.setVisibility(View.VISIBLE);
            }
            initRemainCreditIfLogined();
        } else {
            initRemainCreditWhenNotLogin();
        }
    }

    /**
     * With a selected contact that has a number, the field shows it without its country code and
     * the tag is set false so balance updates leave the label alone; without a contact the balance
     * label is redrawn.
     */
    public void initRemainCreditIfLogined() {
        isShowPopCallCredit();
        mTopDisconnectTextView.setVisibility(View.GONE);
        if (mContactListItemModel != null) {
            String inputStr = mContactListItemModel.getContactNum();
            if (inputStr != null && !inputStr.isEmpty()) {
                String inputPhoneNumber = mContactListItemModel.getContactNum();
                mTopDisconnectTextView.setVisibility(View.GONE);
                if (mKeypadTopElraniaNameTextView.getVisibility() == View.GONE) {
                    mKeypadTopContactNumTextView.setVisibility(View.VISIBLE);
                    mKeypadTopContactNumTextView.setTextAndHideCursor(getSourcePhoneNumber(inputPhoneNumber));
                }
                tvContactName.setTag(false);
            }
        } else {
            updateRemainCreditText();
        }
        setContactNameOrSmallListMatchState(true);
    }

    /**
     * Configures the call-mode switcher from stored settings and handles help and switch actions.
     */
    public void initSwitchUI() {
        this.setSwitcherCanSwitch(true);
        TZLog.i(tag, "initSwitchUI Is internet call " + DtAppInfo.getInstance().getIsInternetCall());
        this.switcher.setMode(DtAppInfo.getInstance().isDialInSupported());
        this.switcher.setCallStatus(DtAppInfo.getInstance().getIsInternetCall());
        this.switcher.setMyActionListener(new Switcher.MyActionListener() {
            @Override
            public void onActionHelp() {
                Intent intent = new Intent(mMainElrania, IntroducingLocalCallCallActivity.class);
                mMainElrania.startActivity(intent);
                EventTracker.getInstance().sendEvent("pstn_call", "local_call_switcher_action_help", null, 0);
            }

            @Override
            public void onActionSwitch() {
                // The first switch ever also opens the introduction screen and saves that it was
                // seen.
                if (isFirstTimeSwitch) {
                    Intent intent = new Intent(mMainElrania, IntroducingLocalCallCallActivity.class);
                    mMainElrania.startActivity(intent);
                    isFirstTimeSwitch = false;
                    SharedPreferencesUtil.saveIsFirstTimeSwitchFalse();

                    EventTracker.getInstance().sendEvent("pstn_call", "local_call_switcher_action_switch", null, 0);
                }

                //if dial in number is null
                if (!DtAppInfo.getInstance().hasDialInNum()) {
                    DialInNumberMgr.requestDialInNum0();
                }

                // The setting type saved after a switch is 0 for internet calling and 1 otherwise,
                // read from DtAppInfo after the switcher changed it.
                if (switcher.getIsInternetCallStatus()) {
                    ContactListItemModel ipContent = mContactListItemModel;
                    if (ipContent != null && ipContent.getUserId() > 0) {
                        setCallTextOrFreeCall(true);
                    } else {
                        setCallTextOrFreeCall(false);
                    }
                } else {
                    setCallTextOrFreeCall(false);
                }

                DtAppInfo.getInstance().setCallSettingType(DtAppInfo.getInstance().getIsInternetCall() ? 0 : 1);
                SharedPreferencesUtil.SaveCallSettingType();
            }
        });

    }

    /**
     * Back moves the task to the background instead of closing the screen, and reports the press
     * as handled.
     */
    @Override
    public boolean backView() {
        DTApplication.getInstance().setAppInBackground(true);
        mMainElrania.moveTaskToBack(true);
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the number shows the cursor and expands the keypad if the match list had
        // collapsed it.
        if (id == R.id.keypad_first_top_contact_num) {
            mKeypadTopContactNumTextView.setCursorVisible(true);
            showKeypad(true);
        } else if (id == R.id.keypad_first_top_code_text || id == R.id.keypad_first_top_country_text) {
            // Country selection gets the current name and code digits and request code 2030.
            SelectCountryActivity.start(mMainElrania, mKeypadTopCountryTextView.getText().toString(),
                    mKeypadTopCodeTextView.getText().toString().replace("+", ""), 2030);
            EventTracker.getInstance().sendEvent("keypad", "keypad_select_country", null, 0);
        } else if (id == R.id.keypad_first_select_contact) {
            gotoPhoneBook();
            EventTracker.getInstance().sendEvent("keypad", "keypad_select_contact", null, 0);
        } else if (id == R.id.keypad_call_btn_big_img) {
            onClickCallButton();
        } else if (id == R.id.keypad_del) {
            delText();
        } else if (id == R.id.ll_small_match_list) {
            // Tapping the list container dismisses the matches and collapses the keypad.
            setContactNameAndSmallListMatchInvisible();
            showKeypad(false);
        } else if (id == R.id.tv_contact_name) {
            // The credit menu opens only while the label shows the balance text, not free-call
            // text or a contact number; option 0 opens get-credits, option 1 purchase.
            if (canFreeCall())
                return;
            String balanceText = tvContactName.getText().toString();
            if (!remaintext.equalsIgnoreCase(balanceText))
                return;
            String[] options = new String[2];
            options[0] = mMainElrania.getString(R.string.keypad_pop_text);
            options[1] = mMainElrania.getString(R.string.more_get_credits_purchase);
            DTAlert.showAlert(mMainElrania, null, null, options, null, new DTAlert.OnAlertSelectId() {

                @Override
                public void onClick(int which) {
                    if (which == 0) {
                        Intent intent = new Intent(mMainElrania, GetCreditsActivity.class);
                        mMainElrania.startActivity(intent);
                    } else if (which == 1) {
                        Intent intent = new Intent(mMainElrania, PurchaseActivity.class);
                        mMainElrania.startActivity(intent);
                    }
                }
            }, new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (dialog != null)
                        dialog.dismiss();
                }
            }, null);
        } else if (id == R.id.keypad_first_top_elrania_photo) {
            showImageInGalley();
        } else if (id == R.id.keypad_histroy) {
            // Ignored while the parent is animating; otherwise the history view slides in and the
            // big history button replaces the big call button.
            if(!mParentManager.getAnimationState()) {
                mParentManager.showHistoryWithAnimation();
                mMainElrania.showBigCallButton(false);
                mMainElrania.showBigHistoryButton(true);
                mParentManager.refreshLayoutPlace();
                OverlayPermissionDlgForCall.checkShowOverlayPerDlgForHistory();
            }
        }
    }

    /**
     * Choosing a match loads its number into the header and starts the call flow at once.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int parentId = parent.getId();
        if (parentId == R.id.keypad_first_result_small) {
            final InviteContactListItemModel model = (InviteContactListItemModel) mMatchSmallAdapter.getItem(position);
            if (model == null) {
                return;
            }
            final String rawData = model.getRawData();
            final String data = parsePhoneNumber(model.getData());
            String strCountryCode = DtUtil.getCountryCodeByPhoneNumber(data);

            String phoneNumber = "";
            // A number with no recognised code is shown raw with no country selected.
            if ("".equals(strCountryCode)) {
                short countryCode = -1;
                setCountryCode(countryCode);
                mTopDisconnectTextView.setVisibility(View.GONE);
                mKeypadTopContactNumTextView.setVisibility(View.VISIBLE);
                mKeypadTopContactNumTextView.setTextAndHideCursor(rawData);

                tvContactName.setTag(false);
            } else {
                short countryCode = Short.valueOf(strCountryCode);
                // Codes 1, 7 and 44 are shared by several regions, so the region is resolved from
                // the whole number.
                if (countryCode == 1 || countryCode == 7 || countryCode == 44) {
                    setSpecialCountryCode(data, Short.valueOf(strCountryCode));
                } else {
                    setCountryCode(countryCode);
                }

                if (data.length() > strCountryCode.length()) {
                    // The field gets the national part, e.g. data "12125550123" with code "1"
                    // gives "2125550123".
                    phoneNumber = data.substring(strCountryCode.length());
                }

                // The contact model lookup runs on a background thread and is applied through
                // mHandler; onClickCallButton below runs right away without waiting for it.
                DTBackgroundThread.getInstance().post(new Runnable() {

                    @Override
                    public void run() {
                        final ContactListItemModel temp = RecogniseKeypadPhoneNumber.getSystemContactListItemModel(model.getContactId(), data);
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                mContactListItemModel = temp;
                                if (temp != null) {
                                    if (temp.getUserId() > 0) {
                                        setCallTextOrFreeCall(true);
                                    } else {
                                        setCallTextOrFreeCall(false);
                                    }
                                    mContactNameOnTop.setText(mContactListItemModel.getContactNameForUI());
                                }
                            }
                        });
                    }
                });

                mTopDisconnectTextView.setVisibility(View.GONE);
                mKeypadTopContactNumTextView.setVisibility(View.VISIBLE);
                mKeypadTopContactNumTextView.setTextAndHideCursor(phoneNumber);

                tvContactName.setTag(false);
            }
            onClickCallButton();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the result list while the keypad is open collapses the keypad and consumes the
        // touch.
        if (v.getId() == R.id.keypad_first_result_small && isKeypadShown()) {
            showKeypad(false);
            return true;
        }
        // Touches on the keypad container are consumed so they do not reach views behind it.
        if (v.getId() == R.id.keypad_numbers) {
            return true;
        }
        if (v.getId() == R.id.keypad_one) {
            // Action 0 is ACTION_DOWN and plays the tone; 1 (ACTION_UP) and 3 (ACTION_CANCEL) add
            // the digit, so a cancelled press still types it.
            if (event.getAction() == 0) {
                dtmfPlayer.playTone(1);
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                addText("1");
            }
            return true;
        } else if (v.getId() == R.id.keypad_two) {
            if (event.getAction() == 0) {
                dtmfPlayer.playTone(2);
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                addText("2");
            }
            return true;
        } else if (v.getId() == R.id.keypad_three) {
            if (event.getAction() == 0) {
                dtmfPlayer.playTone(3);
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                addText("3");
            }
            return true;
        } else if (v.getId() == R.id.keypad_four) {
            if (event.getAction() == 0) {
                dtmfPlayer.playTone(4);
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                addText("4");
            }
            return true;
        } else if (v.getId() == R.id.keypad_five) {
            if (event.getAction() == 0) {
                dtmfPlayer.playTone(5);
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                addText("5");
            }
            return true;
        } else if (v.getId() == R.id.keypad_six) {
            if (event.getAction() == 0) {
                dtmfPlayer.playTone(6);
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                addText("6");
            }
            return true;
        } else if (v.getId() == R.id.keypad_seven) {
            if (event.getAction() == 0) {
                dtmfPlayer.playTone(7);
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                addText("7");
            }
            return true;
        } else if (v.getId() == R.id.keypad_eight) {
            if (event.getAction() == 0) {
                dtmfPlayer.playTone(8);
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                addText("8");
            }
            return true;
        } else if (v.getId() == R.id.keypad_nine) {
            if (event.getAction() == 0) {
                dtmfPlayer.playTone(9);
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                addText("9");
            }
            return true;
        } else if (v.getId() == R.id.keypad_zero) {
            if (event.getAction() == 0) {
                dtmfPlayer.playTone(0);
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                addText("0");
            }
            return true;
        } else if (v.getId() == R.id.keypad_star || v.getId() == R.id.keypad_pound) {
            // Tones ten and eleven are "*" and "#", as on the call screen's keypad.
            boolean star = v.getId() == R.id.keypad_star;
            if (event.getAction() == 0) {
                dtmfPlayer.playTone(star ? 10 : 11);
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                addText(star ? "*" : "#");
            }
            return true;
        } else if (v.getId() == R.id.keypad_del) {
            // Delete: ACTION_DOWN arms the long press and highlights the key; release cancels it,
            // deletes one character unless the long press already ran, then clears the flag and
            // restores the background.
            if (event.getAction() == 0) {
                fireLongPressDelay(v.getId());
                v.setBackgroundResource(R.drawable.shape_keypad_main_num_bg_focus);
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                cancelLongPressDelay();
                if (!mLongClicked) {
                    delText();
                }
                mLongClicked = false;
                v.setBackgroundResource(R.drawable.shape_keypad_num_bg_transparent);
            }
            return true;
        } else if (v.getId() == R.id.keypad_call_btn_big_bg) {
            mKeypadGestureDetector.onTouchEvent(event);
            return true;
        } else if (v.getId() == R.id.keypad_first_top_country_text ||
                v.getId() == R.id.keypad_first_top_code_text ||
                v.getId() == R.id.keypad_first_select_contact ||
                v.getId() == R.id.tv_contact_name) {
            // Header controls dim to 0.2 while pressed; returning false lets their click listeners
            // still fire.
            if (event.getAction() == 0) {
                v.setAlpha((float) 0.2);
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                v.setAlpha((float) 1);
            }
            return false;
        } else if (v.getId() == R.id.keypad_mode) {
            if (event.getAction() == 0) {
                mSignalContent.setAlpha((float) 0.2);
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                mSignalContent.setAlpha((float) 1);
            }
            return false;
        }
        return false;
    }

    /**
     * Gesture handling for the call button background; a confirmed single tap or a fling expands
     * the keypad.
     */
    private GestureDetector.SimpleOnGestureListener mKeypadGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null) {
                return false;
            }
            // Upward fling only: start below the end point and vertical speed above 20 pixels per
            // second.
            if (e1.getY() > e2.getY() && Math.abs(velocityY) > 20) {
                showKeypad(true);
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            showKeypad(true);
            return true;
        }
    };

    /**
     * Re-runs matching so the list reflects contact changes made while the screen was away.
     */
    public void onResume() {
        initMatchList();
    }

    public void onVisible() {
        updateRemainCreditText();
    }

    /**
     * Posts DISPLAY_PHONE_NUMBER so the last number is refilled on the handler's thread if the
     * field is empty.
     */
    public void refreshPhoneNumber() {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = DISPLAY_PHONE_NUMBER;
            mHandler.sendMessage(msg);
        }
    }

    public void refreshRate() {
        initMatchList();
    }

    /**
     * Applies a contact returned by the picker: a contact with no number, or a number with
     * non-digits, is shown as photo and name; otherwise its code and national number fill the
     * header.
     */
    public void setContactInfo(Intent data) {
        clearLastInputPhoneNumberInfo();
        showKeypad(true);

        mContactListItemModel = (ContactListItemModel) data.getSerializableExtra("ContactModel");
        if (mContactListItemModel == null) {
            Toast.makeText(DTApplication.getInstance(), "Can not get contact info!", Toast.LENGTH_SHORT).show();
            TZLog.e(tag, "Can not get contact info!");
            return;
        }
        if (mContactListItemModel.getContactNum() == null
                || mContactListItemModel.getContactNum().isEmpty()
                || !DtUtil.isPureDigital(mContactListItemModel.getContactNum())
        ) {
            mTopDisconnectTextView.setVisibility(View.GONE);
            setElraniaImageAndNameSync(true);
            mKeypadTopContactNumTextView.setVisibility(View.GONE);
            setContactNameAndSmallListMatchInvisible();
            HeadImgMgr.getInstance().displayHeadImage(mContactListItemModel.getContactId(),
                    mContactListItemModel.getUserId(),
                    mKeypadTopPhotoImageView);
            mKeypadTopElraniaNameTextView.setText(mContactListItemModel.getContactNameForUI());
            m_user_phone_num = null;
        } else {
            setElraniaImageAndNameSync(false);
            setContactNameOrSmallListMatchState(true);
            String source = mContactListItemModel.getContactNum();
            short countryCodeInt = 0;
            String countryCodeString = "";
            countryCodeString = DtUtil.getCountryCodeByPhoneNumber(source);
            // m_user_phone_num is set only when a code is detected, so a number without one is not
            // refilled later.
            if ("".equals(countryCodeString) == false) {
                countryCodeInt = Short.valueOf(countryCodeString);
                if (countryCodeInt == 1 || countryCodeInt == 7 || countryCodeInt == 44) {
                    setSpecialCountryCode(source, Short.valueOf(countryCodeString));
                } else {
                    setCountryCode(Short.valueOf(countryCodeString));
                }

                m_user_phone_num = source;
            }
            mTopDisconnectTextView.setVisibility(View.GONE);
            mKeypadTopContactNumTextView.setVisibility(View.VISIBLE);
            mKeypadTopContactNumTextView.setTextAndHideCursor(getSourcePhoneNumber(source));
            tvContactName.setTag(false);
            mContactNameOnTop.setVisibility(View.VISIBLE);
            mContactNameOnTop.setText(mContactListItemModel.getContactNameForUI());
        }
        // The contact counts as free to call only with both ids positive and internet mode on.
        if (mContactListItemModel.getElraniaId() > 0 && mContactListItemModel.getUserId() > 0
                && switcher.getIsInternetCallStatus()) {
            setCallTextOrFreeCall(true);
        } else {
            setCallTextOrFreeCall(false);
        }

    }

    /**
     * Sets the header and saved preference for a code; code 1 takes the country name from the
     * saved country index, if any.
     */
    public void setCountryCode(short country_code) {
        String countryNameString = "";
        String defaultCountryName = DTApplication.getInstance().getResources().getString(R.string.default_country_name);
        if (country_code > 0) {
            if (country_code == 1) {
                int countryIndex = SharedPreferencesUtil.readUserSelectedCountry();
                if (countryIndex > -1) {
                    countryNameString = ToolsForCountryCode.GetCountryNameByIndex(countryIndex);
                } else {
                    countryNameString = ToolsForCountryCode.getCountryNameForCountryCode(country_code);
                }
            } else {
                countryNameString = ToolsForCountryCode.getCountryNameForCountryCode(country_code);
            }
            // When the name resolves to the default country name the code is replaced by 86, e.g.
            // a name equal to default_country_name shows "+86".
            if (defaultCountryName.equals(countryNameString)) {
                country_code = 86;
            }
            mKeypadTopCountryTextView.setText(countryNameString);
            mKeypadTopCodeTextView.setText("+" + country_code);
            mKeypadTopCodeTextView.setVisibility(View.VISIBLE);
        } else {
            String defaultCountryNameNone = mMainElrania.getString(R.string.keypad_contrycode_name);
            mKeypadTopCountryTextView.setText(defaultCountryNameNone);
            mKeypadTopCodeTextView.setText("");
            mKeypadTopCodeTextView.setVisibility(View.GONE);

        }

        m_countrycode = country_code;

        // Saves the code; for code 1 the country index of the name is saved too, so the same name
        // can be restored later.
        SharedPreferencesUtil.saveUserSelectedCountryCode(country_code);
        if (country_code == 1) {
            int countryIndex = ToolsForCountryCode.GetIndexOfCountryName(countryNameString);
            SharedPreferencesUtil.saveUserSelectedCountry(countryIndex);
        }
    }

    /**
     * Like setCountryCode but with the name supplied by the caller, e.g. from country selection.
     */
    public void setCountryAndCode(short country_code, String countryNameString) {
        String defaultCountryName = DTApplication.getInstance().getResources().getString(R.string.default_country_name);
        if (country_code > 0) {
            if (defaultCountryName.equals(countryNameString)) {
                country_code = 86;
            }
            mKeypadTopCountryTextView.setText(countryNameString);
            mKeypadTopCodeTextView.setText("+" + country_code);
            mKeypadTopCodeTextView.setVisibility(View.VISIBLE);
        } else {
            String defaultCountryNameNone = mMainElrania.getString(R.string.keypad_contrycode_name);
            mKeypadTopCountryTextView.setText(defaultCountryNameNone);
            mKeypadTopCodeTextView.setText("");
            mKeypadTopCodeTextView.setVisibility(View.GONE);
        }
        m_countrycode = country_code;

        SharedPreferencesUtil.saveUserSelectedCountryCode(country_code);
        if (country_code == 1) {
            SharedPreferencesUtil.saveUserSelectedCountry((ToolsForCountryCode.GetIndexOfCountryName(countryNameString)));
        }

    }

    /**
     * Last number handed to the call flow or loaded from a contact; displayLastPhoneNumber and the
     * empty-field call press refill it once and then clear it.
     */
    private String m_user_phone_num;

    /**
     * Loads a number from elsewhere into the header after clearing previous input; null or empty
     * input just clears.
     */
    public void setDialNumberInfo(String inPhoneNumber) {
        clearLastInputPhoneNumberInfo();
        showKeypad(true);

        if (inPhoneNumber != null &&
                !inPhoneNumber.isEmpty()) {
            setElraniaImageAndNameSync(false);
            setContactNameOrSmallListMatchState(true);
            String source = inPhoneNumber;
            short countryCodeInt = 0;
            String countryCodeString = "";
            countryCodeString = DtUtil.getCountryCodeByPhoneNumber(source);
            if ("".equals(countryCodeString) == false) {
                countryCodeInt = Short.valueOf(countryCodeString);
                if (countryCodeInt == 1 || countryCodeInt == 7 || countryCodeInt == 44) {
                    setSpecialCountryCode(source, Short.valueOf(countryCodeString));
                } else {
                    setCountryCode(Short.valueOf(countryCodeString));
                }

                m_user_phone_num = inPhoneNumber;
            }
            mTopDisconnectTextView.setVisibility(View.GONE);
            mKeypadTopContactNumTextView.setVisibility(View.VISIBLE);
            mKeypadTopContactNumTextView.setTextAndHideCursor(getSourcePhoneNumber(inPhoneNumber));
            if (switcher.getIsInternetCallStatus()) {
                setCallTextOrFreeCall(true);
            } else {
                setCallTextOrFreeCall(false);
            }

        }
    }

    /**
     * Resolves the region of a shared code (1, 44, 7) from the whole number; on failure the header
     * shows no country but m_countrycode and preferences stay unchanged.
     */
    public void setSpecialCountryCode(String whole_number, short country_code) {
        if (country_code == 1 || country_code == 44 || country_code == 7) {
            String countryIsoCode = PhoneNumberParser.getInstance().googleLibPhoneNumberGetRegionForSpecialCountryCode(whole_number, country_code);
            if (countryIsoCode == null || countryIsoCode.isEmpty()) {
                String defaultCountryNameNone = mMainElrania.getString(R.string.keypad_contrycode_name);
                mKeypadTopCountryTextView.setText(defaultCountryNameNone);
                mKeypadTopCodeTextView.setText("");
                mKeypadTopCodeTextView.setVisibility(View.GONE);
                return;
            }
            String countryName = ToolsForCountryCode.GetCountryNameForIsoCode(countryIsoCode);
            mKeypadTopCountryTextView.setText(countryName);
            mKeypadTopCodeTextView.setText("+" + country_code);
            mKeypadTopCodeTextView.setVisibility(View.VISIBLE);
            updateRemainCreditText();
        }

    }

    public void setSwitcherCanSwitch(boolean canSwitch) {
        // Registers the switcher as its own click listener.
        this.switcher.setOnClickListener(this.switcher);
    }

    @Override
    public void rebindListeners() {
    }

    @Override
    public void setVisible(int visibility) {
        if (mCurrentLayout == null) {
            return;
        }
        mCurrentLayout.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (AppConnectionManager.getInstance().isAppLogined() &&
                    PrecallNetworkTest.getInstance().canTest() &&
                    !PrecallNetworkTest.getInstance().isPrecallTestRunning()) {
                PrecallNetworkTest.getInstance().startPreCallTest();
            }
            updateNetworkQuality();
            try {
                if (AppConnectionManager.getInstance().isAppLogined()) {
                    initRemainCredit();
                } else if (AppConnectionManager.getInstance().isAppConnecting()) {
                    initConnectingUI();
                } else {
                    initRemainCreditWhenNotLogin();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Shows the unread history count as a badge, hidden when the count is 0 or less.
     */
    public void showHideCallMissNumber() {
        if (this.mCallMissNumber == null) {
            return;
        }

        int missNum = HistoryMgr.getInstance().getUnreadHistoryCount();
        if (missNum > 0) {
            this.mCallMissNumber.setText("" + missNum);
            this.mCallMissNumber.setVisibility(View.VISIBLE);
        } else {

            this.mCallMissNumber.setVisibility(View.GONE);
        }

    }

    /**
     * Expanding acts only if the keypad was hidden, and refreshes the credit label only when the
     * full number matches a system contact. Collapsing happens only with rows in the result list
     * and the number field not GONE, and swaps the big call button for the history button.
     */
    public void showKeypad(boolean visible) {
        if (visible) {

            if (this.mKeypadMain.getVisibility() != View.VISIBLE) {
                this.mKeypadMain.setVisibility(View.VISIBLE);
                if (ContactDataMgr.getInstance().getSystemContactByPhoneNumber(getWholePhoneNumber()) != null) {
                    updateRemainCreditText();
                    if (llSmallMatchList.getVisibility() == View.GONE) {
                        mSignalCreditsHint.setVisibility(View.VISIBLE);
                    } else {
                        mSignalCreditsHint.setVisibility(View.GONE);
                    }
                }
            }
        } else if (mKeypadContactSmallList.getCount() != 0 && mKeypadTopContactNumTextView.getVisibility() != View.GONE) {
            this.mKeypadMain.setVisibility(View.GONE);
            mSignalCreditsHint.setVisibility(View.GONE);

            mMainElrania.showBigCallButton(false);
            mMainElrania.showBigHistoryButton(true);

        }

    }

    /**
     * Forwards to the credit popup when it exists; nothing happens otherwise.
     */
    public void unregistPopupWindow() {
        if (creditCallWindow != null)
            creditCallWindow.unregist();
    }

}
