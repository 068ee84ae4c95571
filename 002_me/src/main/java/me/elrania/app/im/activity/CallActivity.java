/*
 * Drives the full-screen UI for one call, identified by the call id from the launching intent and
 * looked up again in DTCallManager each time it is needed. Lifecycle callbacks and DTCallListener
 * events map the call's state onto a CallType, and setCallType then shows, hides, enables or
 * disables the bottom bar, menu buttons and title to match. onResume repeats that after a short
 * delay, once the control panel views exist. Taps go through onClick to call actions such as mute,
 * speaker, DTMF digits, recording, messaging and voicemail transfer. Broadcasts and call-quality
 * updates reach the UI as messages on mHandler.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrania.adcore.adConfig.AdConfigManager;

import java.util.ArrayList;

import me.elrania.app.im.adapter.CallInfoRoutePathAdapter;
import me.elrania.app.im.call.CallQuality;
import me.elrania.app.im.call.CallRouteInfoItem;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.call.DTCallListener;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.call.FreeCallPolicyManager;
import me.elrania.app.im.call.PSTNCall;
import me.elrania.app.im.call.PSTNCallBase;
import me.elrania.app.im.call.PSTNCallConnectedInfo;
import me.elrania.app.im.call.PSTNCallManager;
import me.elrania.app.im.call.recording.CallRecordDialog;
import me.elrania.app.im.call.recording.CallRecordStopMgr;
import me.elrania.app.im.callquality.statistic.CallQualityStatisticMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.deviceconfig.DeviceConfigManager;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.OverlayPermissionDlgForCall;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactUtil;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.UnreadMgr;
import me.elrania.app.im.manager.UserUnknownMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumberadbuy.event.PackageNumberTracker;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;
import me.elrania.app.im.phonenumberadbuy.numberpackage.PackagePurchaseActivity;
import me.elrania.app.im.ptt.DTPttManager;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.DTAudioPlayerManager;
import me.elrania.app.im.util.DTAudioUtility;
import me.elrania.app.im.util.DTMFPlayer;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.RTLUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilUserWakeUp;
import me.elrania.app.im.util.ToolsForMessage;
import me.elrania.app.im.view.AlwaysMarqueeTextView;
import me.elrania.app.im.view.VoicemailCircleBg;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.datatype.DTFollowerInfo;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.message.DtPstnCallDTMFMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;
import me.syvovik.app.im.util.ErrorReporter;
import grouptype.GroupTypeChecker;
import me.elrania.app.im.tracker.EventTracker;

/**
 * The activity adds itself as a DTCallListener of the current call in onCreate and removes itself
 * in onDestroy. It is a SensorEventListener only between onStart and onStop, where the proximity
 * sensor is registered and unregistered. It is also the single OnClickListener for nearly every
 * button, and onClick dispatches on the view id.
 */
public class CallActivity extends DTActivity implements View.OnClickListener, DTCallListener, SensorEventListener {
    /**
     * Used both as the log tag and as the page name given to EventTracker in onCreate.
     */
    private static String tag = "DTCallActivity";

    /**
     * UI mode, not the call's own state. onStart, the listener callbacks and the button handlers
     * translate DTCall.CallState into one of these values and pass it to setCallType. That method
     * stores it in mCallType before anything else.
     */
    public enum CallType {
        IN,
        OUT,
        ANSWERING,
        CONNECTED,
        RECONNECTING
    }

    /**
     * Intent extra keys read by getIntentData. The call id is required for every later lookup of
     * the call. The name and number only seed the title fields.
     */
    public static final String TAG_NAME = "Name";
    public static final String TAG_NUM = "Num";
    public static final String TAG_CALLID = "CallId";
    /**
     * Extra key read from the UPDATE_UNKNOWN_CALLNAME broadcast. Its value replaces the title text
     * directly, bypassing setNameTitle.
     */
    public static final String TAG_CALL_UNKNOWN_NAME="UnknownUserName";
    public static final String TAG_CALL_TYPE="CallType";
    /**
     * Extra keys sent to CallSettingActivity from the status window's settings button. They carry
     * the current lossless and direct-connect flags from CallQualityStatisticMgr.
     */
    public static final String CALL_SETTING_LOSSLESS = "call_setting_lossless";
    public static final String CALL_SETTING_CONNECTION = "call_setting_connection";
    private static final long KEYPAD_HIDE_ANIM_DURATION = 300L;

    /**
     * Set in onDestroy so that a GET_DATA message still queued on mHandler does not rebuild popups
     * for a finished activity. changeStatus returns early when this is true.
     */
    private boolean mIsActivityDestroyed = false;
    /**
     * Diagnostic popup built lazily by createStatusWindows. changeStatus creates it even outside
     * dev mode so isShowing() can always be queried, but only the dev-mode touch on the signal
     * icon actually shows it.
     */
    private PopupWindow mStatusWindow;

    private TextView mCallQualityText;
    private TextView mCPUText;
    private TextView mCloudNodeText;
    private TextView mRoundtripText;
    private TextView mPackeyLossText;
    private TextView mPackeyDeliveryText;
    private TextView mOverallDelayText;
    private TextView mWaitTimeText;
    private TextView mAudioMode;
    private TextView mTvRudp;
    private TextView mTvVAD;
    private TextView mTvSecureSocket;
    private TextView mTvForceTcp;

    private TextView mPgsName;
    private TextView mProvider;

    private TextView mStaticNoiseLimit;
    private TextView mRudpPriorToTcp;
    private TextView mTvRtpPingEnabled;
    private TextView mTvRtcPingResult;

    private ListView mLvRoutePath;
    private TextView mUse44kSampleRateStatus;

    /**
     * Unread-message dot on the message button. It is found when the control panel is inflated and
     * shown by the CALL_RECEIVE_MESSAGE broadcast or by checkUnreadMsgNum. It may still be null
     * when an early broadcast arrives, hence the null checks.
     */
    private ImageView m_iv_red_point;

    private Button mSettingsButton;
    private ImageView mSettingDialogImageView;
    private LinearLayout mLLGroupCallSmsView;
    private ImageView mRecordingNewFlag;

    private LinearLayout callGroupOwnerPopLayout;

    private LinearLayout mMenuMainLayout;
    private FrameLayout mMenuContainer = null;
    private LinearLayout mMenuKeypadLayout;
    private LinearLayout mMenuTransferLayout;
    /**
     * True while the DTMF keypad replaces the main menu. While it is set, inflateCallOutEndLayout
     * refuses to swap the bottom bar, so the keypad's own end and hide buttons stay in place.
     */
    private boolean mIsKeyapdVisible = false;

    private View mCallKeypadBtnLayout;
    private ImageView mCallKeypadEndBtn;
    private ImageView mCallKeypadHideBtn;

    private AlwaysMarqueeTextView mNameTextView;
    private TextView mStatusTextView;
    private TextView mInAnotherCallHintView;
    private EditText mTopKeypadNum;
    private TextView mStatusDisplayName;
    /**
     * Last non-empty route list from onCallQualityUpdate. changeStatus copies it into the status
     * window's adapter. An empty or null update keeps the previous path.
     */
    private ArrayList<CallRouteInfoItem> m_call_route_path = new ArrayList<CallRouteInfoItem>();

    private LinearLayout mCallMenuLayout;
    private LinearLayout mMuteLayout;
    private ImageView mMuteImageView;
    private TextView mMuteTextView;
    private LinearLayout mKeypadLayout;
    private ImageView mKeypadImageView;
    private TextView mKeypadTextView;
    private LinearLayout mSpeakerLayout;
    private ImageView mSpeakerImageView;
    private TextView mSpeakerTextView;
    private LinearLayout mAddLayout;
    private ImageView mAddImageView;
    private TextView mAddTextView;
    private LinearLayout mContactsLayout;
    private ImageView mContactsImageView;
    private TextView mContactsTextView;
    private LinearLayout mMessageLayout;
    private ImageView mMessageImageView;
    private TextView mMessageTextView;
    private LinearLayout mWantToSpeakLayout;

    private ImageView mCallOutEndLayout;

    private LinearLayout mCallInLayout;
    private ImageView mCallInAnswerLayout;
    private ImageView mCallInEndLayout;

    private TextView mTvCallNumber;
    private ImageView mCallContactImage;

    /**
     * Bottom bar container. Each inflate*Layout method that uses it clears it first, so it holds
     * exactly one of the incoming, outgoing-end or keypad-bottom layouts at a time.
     */
    private RelativeLayout rootView;
    private PopupWindow m_win_bad_quality_hint;
    /**
     * Indexed by the quality value from CallQualityStatisticMgr, so index 0, 1 and 2 line up with
     * the three signal drawables in the next array. For example, quality 2 gives "bad" and
     * icon_signal_bad.
     */
    private String[] m_strArrayQuality = {"excellent", "good", "bad"};
    private int[] m_intArrayQualityResource = {R.drawable.icon_signal_strongle, R.drawable.icon_signal_normal, R.drawable.icon_signal_bad};

    /**
     * Starts as OUT and is overwritten on each setCallType call. onResume replays whatever value
     * is stored here.
     */
    private CallType mCallType = CallType.OUT;

    private CallInfoRoutePathAdapter m_call_info_adapter;
    /**
     * Key for every DTCallManager lookup made through getCurrentCall. It comes from the intent and
     * is replaced in onCallPropertyChanged, after which all lookups follow the new id.
     */
    private String mCallId;
    /**
     * Display name shown in the title. The intent may seed it, and setIncomingCallUIState only
     * fills it from contact sources while it is still empty, so an intent-supplied name takes
     * precedence for free calls.
     */
    private String mStrName;
    private String mStrNumber;

    /**
     * Created in setMenuKeypadVisible when the keypad first opens and released in onDestroy. The
     * keypad digit branches of onClick use it directly.
     */
    private DTMFPlayer dtmfPlayer;
    /**
     * One-shot timer that re-enables the record button after a recording starts.
     * createClickRecordTimer keeps at most one alive at a time.
     */
    private DTTimer recordTimer;
    private SensorManager mSensorManager;
    /**
     * Held so a newer promotion dialog can close the previous one, and so onDestroy can dismiss
     * it.
     */
    private CustomAlertDialog mPromoteToSpeakerDialog;

    /**
     * Message codes for mHandler. GET_DATA refreshes quality UI, the two RECORDING codes toggle
     * the recording flag from broadcasts, and the last one hides the "new" badge on the record
     * button.
     */
    private final int GET_DATA = 1;
    private final int RECORDING_START = 2;
    private final int RECORDING_STOP = 3;
    private final int CLOSE_CALL_RECORDING_FEATURE_FLAG = 4;

    /**
     * Registered in onCreate once per action with five separate IntentFilters, and removed with
     * one unregisterReceiver call in onDestroy. Recording events are forwarded to mHandler instead
     * of being handled inline, so the record-button UI is always changed in handleMessage.
     */
    private BroadcastReceiver mBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastAction.CALL_RECEIVE_MESSAGE)) {
                if (m_iv_red_point != null) {
                    m_iv_red_point.setVisibility(View.VISIBLE);
                }
            } else if (intent.getAction().equals(BroadcastAction.CALL_RECORDING_START)){
                mHandler.sendEmptyMessage(RECORDING_START);
            } else if (intent.getAction().equals(BroadcastAction.CALL_RECORDING_STOP)){
                mHandler.sendEmptyMessage(RECORDING_STOP);
            } else if (intent.getAction().equals(BroadcastAction.UPDATE_UNKNOWN_CALLNAME)){
                mNameTextView.setText(intent.getStringExtra(TAG_CALL_UNKNOWN_NAME));
            } else if (BroadcastAction.DISMISS_CALL_RECORDING_FEATURE_FLAG.equals(intent.getAction())) {
                // Hides the record button's "new" badge 500 ms after the broadcast rather than
                // immediately.
                mHandler.sendEmptyMessageDelayed(CLOSE_CALL_RECORDING_FEATURE_FLAG,500);
            }
        }
    };

    /**
     * Created with the no-argument constructor while the activity object is being built, so it is
     * bound to that thread's looper, the main thread for activities. Every message-driven UI
     * update below runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_DATA) {
                changeStatus();
            } else if (msg.what == RECORDING_START) {
                // Only calls that can be recorded (see getCurCallForCanRecord) react, and
                // converted hybrid calls are excluded. The flag is set on the call before the
                // button is redrawn, because setRecordOrStopImage picks the stop or record look
                // from call.isRecording().
                DTCall call = getCurCallForCanRecord();
                if (call != null && !call.isPstnChangeToFreeCall()) {
                    call.setRecording(true);
                    setRecordOrStopImage(true, call);
                    createClickRecordTimer();
                }
            } else if (msg.what == RECORDING_STOP) {
                // Mirror of RECORDING_START. The flag is cleared, the button is redrawn in the
                // record state, and the re-enable timer is cancelled.
                DTCall call = getCurCallForCanRecord();
                if (call != null && !call.isPstnChangeToFreeCall()) {
                    call.setRecording(false);
                    setRecordOrStopImage(true, call);
                    destroyClickRecordTimer();
                }
            } else if (msg.what == CLOSE_CALL_RECORDING_FEATURE_FLAG) {
                // Guarded so the badge is only touched while it is visible. It may already be gone
                // from setRecordImage(false).
                if (mRecordingNewFlag.getVisibility() == View.VISIBLE) {
                    mRecordingNewFlag.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Idempotent: the first call inflates the diagnostic layout, binds every value view and wires
     * the settings button to onClick. Later calls return at once, so changeStatus can call it on
     * every quality update.
     */
    private void createStatusWindows() {
        if (mStatusWindow != null) {
            return;
        }

        View root = getLayoutInflater().inflate( R.layout.call_status_dialog, null);
        mCallQualityText = (TextView) root.findViewById(R.id.call_status_call_quality_value);
        mCPUText = (TextView) root.findViewById(R.id.call_status_cpu_value);
        mCloudNodeText = (TextView) root.findViewById(R.id.call_status_cloud_node_value);
        mRoundtripText = (TextView) root.findViewById(R.id.call_status_roundtrip_value);
        mPackeyLossText = (TextView) root.findViewById(R.id.call_status_packet_loss_value);
        mPackeyDeliveryText = (TextView) root.findViewById(R.id.call_status_packet_delivery_value);
        mOverallDelayText = (TextView) root.findViewById(R.id.call_status_overall_delay_value);
        mWaitTimeText = (TextView) root.findViewById(R.id.call_status_wait_time_value);
        mAudioMode = (TextView) root.findViewById(R.id.call_status_audio_mode_value);
        mTvRudp = (TextView) root.findViewById(R.id.call_status_rudp);
        mTvVAD = (TextView) root.findViewById(R.id.call_status_vad);
        mTvSecureSocket = (TextView) root.findViewById(R.id.call_status_securesocket);
        mTvForceTcp = (TextView) root.findViewById(R.id.call_status_forceusetcp);
        mPgsName = (TextView)root.findViewById(R.id.call_status_pgsname);
        mProvider = (TextView)root.findViewById(R.id.call_status_provider);

        mUse44kSampleRateStatus = (TextView) root.findViewById(R.id.tv_use44ksample_status);

        mStaticNoiseLimit = (TextView) root.findViewById(R.id.tv_staticnoise_limit);
        mRudpPriorToTcp = (TextView) root.findViewById(R.id.tv_rudppriortotcp);
        mTvRtpPingEnabled = (TextView) root.findViewById(R.id.tv_rtppingenabled);
        mTvRtcPingResult = (TextView) root.findViewById(R.id.tv_rtcpingresult);

        mSettingsButton = (Button) root.findViewById(R.id.call_status_settings_button);

        mLvRoutePath = (ListView) root.findViewById(R.id.lv_routepath);
        // Null divider removes the separator lines between route entries.
        mLvRoutePath.setDivider(null);

        m_call_info_adapter = new CallInfoRoutePathAdapter();
        mLvRoutePath.setAdapter(m_call_info_adapter);

        mSettingsButton.setOnClickListener(this);
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, so the popup spans the screen
        // width and fits its content vertically. It is focusable so it receives touches and the
        // back key.
        mStatusWindow = new PopupWindow(root, -1, -2);
        mStatusWindow.setFocusable(true);
        // 0x000000 as an ARGB colour has zero alpha, so the background is fully transparent.
        mStatusWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
    }

    /**
     * Width is 60% of the screen. Example: with Global.WidthPixels 1080 the popup is 648 px wide,
     * and changeStatus places it at x = (int)(1080 * 0.2 + 0.5) = 216. That leaves 216 px on each
     * side, so it is centred. It is not focusable, so the call controls under it keep working.
     */
    private void createBadQualityHint() {
        if(m_win_bad_quality_hint == null) {
            View root = getLayoutInflater().inflate( R.layout.call_bad_quality_hint, null);
            int width = (int) (Global.WidthPixels * 0.6);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            m_win_bad_quality_hint = new PopupWindow(root, width, height);
            m_win_bad_quality_hint.setFocusable(false);
            m_win_bad_quality_hint.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Lazy so the tone player exists only once the keypad has been opened.
     */
    private void createDTMFPlayer() {
        if (dtmfPlayer == null) {
            dtmfPlayer = new DTMFPlayer(this);
        }
    }

    /**
     * Releases the player and drops the reference so a later createDTMFPlayer would build a fresh
     * one.
     */
    private void destroyDTMFPlayer() {
        if (dtmfPlayer != null) {
            dtmfPlayer.release();
            dtmfPlayer = null;
        }
    }

    /**
     * Binds the views that exist in activity_call itself. The call menu views come later from
     * findCallControlPanelSubViews. Must run after setContentView.
     */
    private void findView() {
        mNameTextView = (AlwaysMarqueeTextView) findViewById(R.id.call_top_name);
        mNameTextView.setEllipsize(TextUtils.TruncateAt.END);
        // A TextView only runs its marquee while selected. onResume sets this again because the
        // selected state can be lost while the activity is away.
        mNameTextView.setSelected(true);
        mTopKeypadNum = (EditText) findViewById(R.id.call_top_keypad_num);
        mStatusTextView = (TextView) findViewById(R.id.call_top_status);

        mStatusDisplayName = (TextView) findViewById(R.id.call_top_display_name);
        mStatusDisplayName.setVisibility(View.GONE);

        mInAnotherCallHintView = (TextView) findViewById(R.id.call_top_in_another_call_hint);
        mInAnotherCallHintView.setVisibility(View.GONE);
        mSettingDialogImageView = (ImageView) findViewById(R.id.call_setting_dialog);
        mLLGroupCallSmsView = (LinearLayout) findViewById(R.id.ll_group_call_sms);

        mRecordingNewFlag = (ImageView) findViewById(R.id.call_recording_new_feature);

        mTvCallNumber = (TextView) findViewById(R.id.call_caller_number_text);
        
        mCallContactImage = (ImageView) findViewById(R.id.call_contact_image);

        adContainer = (ViewGroup) findViewById(R.id.banner_container);
    }

    private void setListener() {
        // Touch listeners run on every event of a gesture (down, moves, up), not once per tap, and
        // always consume it. Only the up event of an incoming call reacts: the protection check
        // comes first, then a chat opens with the caller if there is a user id.
        mLLGroupCallSmsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && mCallType == CallType.IN) {
                    if (isOnProtect()) {
                        return true;
                    }
                    DTCall dtCall = DTCallManager.getInstance().getCurrentCall();
                    if (dtCall == null) {
                        return true;
                    }
                    if (dtCall.getUserId() != null && !dtCall.getUserId().equals("")) {
                        ChatMgr.getInstance().StartChatWithUserForCall(dtCall.getUserId(), CallActivity.this);
                    }
                }
                return true;
            }
        });
        // Unlike the group SMS view, this listener acts on every touch event, not just the
        // release. On an incoming call it consumes the touch and, after the protection check, does
        // nothing visible. Otherwise the status window is shown anchored under the signal icon.
        mSettingDialogImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCallType == CallType.IN) {
                    if (isOnProtect()) {
                        return true;
                    }
                    DTCall dtCall = DTCallManager.getInstance().getCurrentCall();
                    if (dtCall == null) {
                        return true;
                    }
                    if (dtCall.getUserId() != null) {
                        dtCall.getUserId().equals("");
                    }
                    return true;
                }
                // the call status window is only available in dev mode
                if (CommonUtil.isDevMode()) {
                    createStatusWindows();
                    mStatusWindow.showAsDropDown(findViewById(R.id.call_setting_dialog), 0, 0);
                }
                return true;
            }
        });
    }

    /**
     * Wires click handling once for the mute, keypad, speaker, add, contacts, message and
     * want-to-speak buttons. Each reference is null-checked because the layout may omit some of
     * them. The record and add roles share mAddLayout, and onClick decides which one applies.
     */
    private void inflateControlPanelLayout() {
        //if control panel is already layout(ex from instance state) return
        if (mCallMenuLayout != null) {
            return;
        }

        findCallControlPanelSubViews();

        if (mMuteLayout != null) {
            mMuteLayout.setOnClickListener(this);
        }
        if (mKeypadLayout != null) {
            mKeypadLayout.setOnClickListener(this);
        }
        if (mSpeakerLayout != null) {
            mSpeakerLayout.setOnClickListener(this);
        }
        if (mAddLayout != null) {
            mAddLayout.setOnClickListener(this);
        }
        if (mContactsLayout != null) {
            mContactsLayout.setOnClickListener(this);
        }
        if (mMessageLayout != null) {
            mMessageLayout.setOnClickListener(this);
        }
        if (mWantToSpeakLayout != null) {
            mWantToSpeakLayout.setOnClickListener(this);
        }
        
    }
    
    /**
     * Only looks views up; it does not attach listeners. The red dot starts hidden until
     * checkUnreadMsgNum or a message broadcast shows it.
     */
    private void findCallControlPanelSubViews() {
        mCallMenuLayout = (LinearLayout) findViewById(R.id.call_menu);
        
        mMenuMainLayout = (LinearLayout) findViewById(R.id.call_menu_main);
        mMenuContainer = (FrameLayout) findViewById(R.id.call_menu_container);

        mMuteLayout = (LinearLayout) findViewById(R.id.call_mute_layout);
        mMuteImageView = (ImageView) findViewById(R.id.call_mute_image);
        mMuteTextView = (TextView) findViewById(R.id.call_mute_text);
        mKeypadLayout = (LinearLayout) findViewById(R.id.call_keypad_layout);
        mKeypadImageView = (ImageView) findViewById(R.id.call_keypad_image);
        mKeypadTextView = (TextView) findViewById(R.id.call_keypad_text);
        mSpeakerLayout = (LinearLayout) findViewById(R.id.call_speaker_layout);
        mSpeakerImageView = (ImageView) findViewById(R.id.call_speaker_image);
        mSpeakerTextView = (TextView) findViewById(R.id.call_speaker_text);
        mAddLayout = (LinearLayout) findViewById(R.id.call_add_layout);
        mAddImageView = (ImageView) findViewById(R.id.call_add_image);
        mAddTextView = (TextView) findViewById(R.id.call_add_text);
        mContactsLayout = (LinearLayout) findViewById(R.id.call_contacts_layout);
        mContactsImageView = (ImageView) findViewById(R.id.call_contacts_image);
        mContactsTextView = (TextView) findViewById(R.id.call_contacts_text);
        mMessageLayout = (LinearLayout) findViewById(R.id.call_message_layout);
        mMessageImageView = (ImageView) findViewById(R.id.call_message_image);
        mMessageTextView = (TextView) findViewById(R.id.call_message_text);
        mWantToSpeakLayout = (LinearLayout) findViewById(R.id.call_wantospeak_layout);
        
        m_iv_red_point = (ImageView) findViewById(R.id.iv_red_point);
        m_iv_red_point.setVisibility(View.GONE);
    }

    /**
     * Inflates the group host hint into the name container once. Tapping the hint only hides it;
     * the show counter is not changed here.
     */
    private void inflateGroupControlHintLayout() {
        if (callGroupOwnerPopLayout == null) {
            RelativeLayout nameContainer = (RelativeLayout) findViewById(R.id.rl_call_name_container);
            getLayoutInflater().inflate(R.layout.group_call_control_hint, nameContainer);
            callGroupOwnerPopLayout = (LinearLayout) findViewById(R.id.call_group_owner_pop_layout);
            callGroupOwnerPopLayout.setVisibility(View.GONE);
            callGroupOwnerPopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callGroupOwnerPopLayout != null) {
                        callGroupOwnerPopLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * For a connected group call hosted by this user, the hint is shown at most three times in
     * total. popGroupCallOwner stays 0 until the host taps the title (onClickNameTextView sets it
     * to 1), and the show count is persisted on each display. Example: count 2 shows once more and
     * saves 3, after which the condition fails.
     */
    private void initCallGroupOwnerPopUI() {
        DTCall dtCall = getCurrentCall();
        if (dtCall != null && dtCall.isGroupCall() && dtCall.isGroupCallHost()) {
            // show the group owner hint at most three times
            if (DtAppInfo.getInstance().getPopGroupCallOwner() == 0
                    && dtCall.getCallState() == DTCall.CallState.CONNECTED
                    && DtAppInfo.getInstance().getPopGroupCallOwnerShow() < 3) {
                inflateGroupControlHintLayout();
                // The count only grows when the hint goes from hidden to visible, so repeated
                // calls while it is already showing do not use up the three showings.
                if (callGroupOwnerPopLayout.getVisibility() == View.GONE) {
                    callGroupOwnerPopLayout.setVisibility(View.VISIBLE);
                    int showCount = DtAppInfo.getInstance().getPopGroupCallOwnerShow() + 1;
                    DtAppInfo.getInstance().setPopGroupCallOwnerShow(showCount);
                    SharedPreferencesUtil.SaveForPopGroupCallOwnerShowKey();
                }
            }
        } else {
            // For any call that is not a hosted group call, an existing hint is hidden.
            if (callGroupOwnerPopLayout != null) {
                callGroupOwnerPopLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on mHandler for each GET_DATA message. It maps the quality value to the signal icon and
     * the bad-quality hint, then refills the status window's fields, but only while that window is
     * showing. Both popups are created first, so mStatusWindow is never null below.
     */
    private void changeStatus() {
        if (mIsActivityDestroyed) {
            TZLog.e(tag, "Call change status when activity is destoryed");
            return;
        }
        
        createStatusWindows();

        createBadQualityHint();

        // Call qualiti setting data
        String strQuality = "--";
        CallQuality tmpCallQuality = CallQualityStatisticMgr.getInstance().getM_call_quality();
        int quality = tmpCallQuality.getQuality();
        // Values outside 0..2 leave the text as "--" and touch neither the icon nor the hint.
        if (quality >= 0 && quality <= 2) {
            strQuality = m_strArrayQuality[quality];
            mSettingDialogImageView.setImageDrawable(getResources().getDrawable(m_intArrayQualityResource[quality]));
            // Quality 2 shows the hint only while the app is in the foreground, positioned just
            // under the signal icon. Quality 0 or 1 dismisses any visible hint.
            if (2 == quality) {
                if (!DTApplication.getInstance().isAppInBackground()) {
                    createBadQualityHint();
                    if (m_win_bad_quality_hint != null) {
                        View bottom = findViewById(R.id.call_setting_dialog);
                        if (bottom != null) {
                            int[] location = new int[2];
                            bottom.getLocationOnScreen(location);
                            int height = bottom.getHeight();
                            
                            // y is the icon's screen top plus its height plus 8 scaled pixels.
                            // Example: top 100, height 60 and ScaledDensity 3 give 100 + 60 + 24 =
                            // 184.
                            m_win_bad_quality_hint.showAtLocation(bottom, Gravity.NO_GRAVITY, (int)(Global.WidthPixels * 0.2 + 0.5), location[1] + height + (int) (Global.ScaledDensity * 8));
                        }

                    }
                }
            } else {
                if (m_win_bad_quality_hint != null) {
                    m_win_bad_quality_hint.dismiss();
                }
            }
        }
        // All diagnostic fields are written only while the window is visible, so a hidden window
        // keeps its stale values until it is shown again and the next update arrives.
        if (mStatusWindow.isShowing()) {
            mCallQualityText.setText(strQuality);
            mCPUText.setText(tmpCallQuality.getCpu_usage());
            mCloudNodeText.setText(tmpCallQuality.getCloud_node());
            mRoundtripText.setText(tmpCallQuality.getRoudtrip());
            mPackeyLossText.setText(tmpCallQuality.getPacketloss());
            mPackeyDeliveryText.setText(tmpCallQuality.getPackey_delivery());
            mOverallDelayText.setText(tmpCallQuality.getOveralldelay());
            mWaitTimeText.setText(tmpCallQuality.getWait_time());

            // Booleans from DeviceConfigManager are shown as 1/0 here, while the next fields use
            // string concatenation and so show true/false or the raw number.
            int useHighAudioSampleRate = DeviceConfigManager.getInstance().use44kSampleRate() ? 1 : 0;
            mUse44kSampleRateStatus.setText(String.valueOf(useHighAudioSampleRate));

            String staticNoiseLimit =  "" + DeviceConfigManager.getInstance().getStaticNoiseLimit();
            mStaticNoiseLimit.setText(staticNoiseLimit);

            String rudpPriorToTcp =  "" + DeviceConfigManager.getInstance().getRudpPriorToTcp();
            mRudpPriorToTcp.setText(rudpPriorToTcp);

            String isRtpPingEnabled = "" + DeviceConfigManager.getInstance().isRtcPingEnabled();
            mTvRtpPingEnabled.setText(isRtpPingEnabled);

            // The server IP is only written when RTC ping is on and the call knows its current
            // server. Otherwise the previous text stays.
            if (DeviceConfigManager.getInstance().isRtcPingEnabled()) {
                DTCall call = getCurrentCall();
                if (call != null && call.getCurrentRtcServer() != null) {
                    mTvRtcPingResult.setText(call.getCurrentRtcServer().serverIp);
                }
            }

            if (TpClient.getAudioMethodMode() == 0) {
                mAudioMode.setText("0");
            } else {
                mAudioMode.setText("1");
            }

            // The adapter is only replaced when at least one route entry has arrived.
            if(m_call_route_path != null && m_call_route_path.size() > 0) {
                m_call_info_adapter.setArrayList(m_call_route_path);
                m_call_info_adapter.notifyDataSetChanged();
            }

            if(TpClient.getInstance().isClientMcsRUDPEnabled()) {
                mTvRudp.setText("1");
            } else {
                mTvRudp.setText("0");
            }

            if(TpClient.getInstance().isClientSecureSocketEnabled()) {
                mTvSecureSocket.setText("1");
            } else {
                mTvSecureSocket.setText("0");
            }

            // Call type 1 additionally shows the connected gateway name and provider id from the
            // current PSTN call, when that call and its connected info exist.
            DTCall call = getCurrentCall();
            if (call != null) {
                mTvVAD.setText("" + call.getVADStatus());
                mTvForceTcp.setText("" + call.isForceUsingTcp());
                if (call.getCallType() == 1) {
                    PSTNCall pstnCall = PSTNCallManager.getInstance().getCurrentPstnCall();
                    if (pstnCall!= null) {
                        PSTNCallConnectedInfo info = pstnCall.getConnectedInfo();
                        if (info!=null) {
                            mPgsName.setText(info.getPgsName());
                            mProvider.setText(""+info.getVoipProviderId());
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Clears the bottom bar and inflates the answer/decline layout. This happens for incoming
     * calls from initBottomLayout and for voicemail greeting. Both buttons route to onClick.
     */
    private void inflateCallInEndLayout() {
        if (rootView == null) {
            rootView = (RelativeLayout) findViewById(R.id.call_bottom);
        }
        // removeAllViews is what keeps the bottom bar to a single layout. Without it, each inflate
        // would stack another set of buttons.
        rootView.removeAllViews();
        getLayoutInflater().inflate(R.layout.call_in_bottom, rootView);

        mCallInLayout = (LinearLayout) findViewById(R.id.call_in_layout);
        mCallInAnswerLayout = (ImageView) findViewById(R.id.call_in_answer);
        mCallInEndLayout = (ImageView) findViewById(R.id.call_in_end);

        if (mCallInAnswerLayout != null) {
            mCallInAnswerLayout.setOnClickListener(this);
        }
        if (mCallInEndLayout != null) {
            mCallInEndLayout.setOnClickListener(this);
        }
    }
    
    /**
     * Replaces the bottom bar with the single end-call button. The early return keeps the keypad's
     * bottom bar while the keypad is open; hideKeypad clears mIsKeyapdVisible before calling this,
     * so the swap then goes through.
     */
    private void inflateCallOutEndLayout() {
        if(mIsKeyapdVisible){
            return;
        }
        if (rootView == null) {
            rootView = (RelativeLayout) findViewById(R.id.call_bottom);
        }
        rootView.removeAllViews();
        getLayoutInflater().inflate(R.layout.call_out_end, rootView);

        mCallOutEndLayout = (ImageView) findViewById(R.id.call_out_end);
        
        if (mCallOutEndLayout != null) {
            mCallOutEndLayout.setOnClickListener(this);
        }
    }
    
    /**
     * Needs the control panel inflated first (mMenuContainer set) and runs once. Unlike the
     * keypad, the layout goes into the root RelativeLayout, not into mMenuContainer. It also binds
     * the views that setViewForVoicemailGreeting later expects to exist.
     */
    private void inflateVoiceMailTransferLayout() {
        if (mMenuContainer == null) {
            return;
        }

        if (mMenuTransferLayout != null) {
            return;
        }
        RelativeLayout rlRoot = (RelativeLayout) findViewById(R.id.call_layout_root);
        getLayoutInflater().inflate(R.layout.activity_call_menu_voicemail_transfer, rlRoot);
        mMenuTransferLayout = (LinearLayout) findViewById(R.id.call_menu_voicemail_transfer);
        mTransferImageViewButton = (ImageView) findViewById(R.id.call_transfer_image);
        mTransferImageViewButton.setBackground(new VoicemailCircleBg(this,1));
        mVoiceMailTransferText = (TextView) findViewById(R.id.voice_mail_transfer_text);
        adVoiceMailContainer = (ViewGroup) findViewById(R.id.voice_mail_banner_container);
        mMenuTransferLayout.setOnClickListener(this);
        mTransferImageViewButton.setOnClickListener(this);
    }

    /**
     * Inflates the DTMF grid into mMenuContainer once and routes all twelve keys to onClick. Does
     * nothing until the control panel has been inflated.
     */
    private void inflateKeypadLayout() {
        if (mMenuContainer == null) {
            return;
        }
        if (mMenuKeypadLayout != null) {
            return;
        }

        getLayoutInflater().inflate(R.layout.activity_call_menu_keypad, mMenuContainer);
        mMenuKeypadLayout = (LinearLayout) findViewById(R.id.call_menu_keypad);

        findViewById(R.id.call_menu_keypad_one_layout).setOnClickListener(this);
        findViewById(R.id.call_menu_keypad_two_layout).setOnClickListener(this);
        findViewById(R.id.call_menu_keypad_three_layout).setOnClickListener(this);
        findViewById(R.id.call_menu_keypad_four_layout).setOnClickListener(this);
        findViewById(R.id.call_menu_keypad_five_layout).setOnClickListener(this);
        findViewById(R.id.call_menu_keypad_six_layout).setOnClickListener(this);
        findViewById(R.id.call_menu_keypad_seven_layout).setOnClickListener(this);
        findViewById(R.id.call_menu_keypad_eight_layout).setOnClickListener(this);
        findViewById(R.id.call_menu_keypad_nine_layout).setOnClickListener(this);
        // The "ten" and "eleven" keys are mapped in onClick to "*" and "#", with tones 10 and 11.
        findViewById(R.id.call_menu_keypad_ten_layout).setOnClickListener(this);
        findViewById(R.id.call_menu_keypad_zero_layout).setOnClickListener(this);
        findViewById(R.id.call_menu_keypad_eleven_layout).setOnClickListener(this);
    }
    
    /**
     * Swaps the bottom bar for the keypad's end and hide buttons. It does not check
     * mIsKeyapdVisible, so it must run before setMenuKeypadVisible sets that flag.
     */
    private void inflateKeypadEndLayout() {
        if (rootView == null) {
            rootView = (RelativeLayout) findViewById(R.id.call_bottom);
        }
        rootView.removeAllViews();
        getLayoutInflater().inflate(R.layout.call_pstn_keypad_bottom, rootView);

        mCallKeypadBtnLayout = (View) findViewById(R.id.call_keypad_btoom_btn);
        mCallKeypadEndBtn = (ImageView) findViewById(R.id.call_keypad_end);
        mCallKeypadHideBtn = (ImageView) findViewById(R.id.call_keypad_hide);

        mCallKeypadEndBtn.setOnClickListener(this);
        mCallKeypadHideBtn.setOnClickListener(this);
    }

    /**
     * Switches the menu area to the keypad, hides the incoming, transfer and end-call views, and
     * shows the keypad's bottom buttons. The DTMF player is created here, which is why the keypad
     * digit branches in onClick can use it.
     */
    private void setMenuKeypadVisible() {
        if (mMenuMainLayout != null) {
            mMenuMainLayout.setVisibility(View.INVISIBLE);
        }
        if (mMenuKeypadLayout != null) {
            mMenuKeypadLayout.setVisibility(View.VISIBLE);
        }
        if (mTvCallNumber != null) {
            mTvCallNumber.setVisibility(View.GONE);
        }
        if (mMenuTransferLayout != null) {
            mMenuTransferLayout.setVisibility(View.GONE);
        }
        if (mCallInLayout != null) {
            mCallInLayout.setVisibility(View.GONE);
        }
        if (mCallOutEndLayout != null) {
            mCallOutEndLayout.setVisibility(View.GONE);
        }
        if (mCallKeypadBtnLayout != null) {
            mCallKeypadBtnLayout.setVisibility(View.VISIBLE);
        }
        mIsKeyapdVisible = true;
        createDTMFPlayer();
    }

    /**
     * Inverse of setMenuKeypadVisible, except that it does not touch mIsKeyapdVisible or
     * mCallInLayout. hideKeypad clears the flag itself.
     */
    private void setMenuMainVisible() {
        if (mMenuMainLayout != null) {
            mMenuMainLayout.setVisibility(View.VISIBLE);
        }
        if (mTvCallNumber != null) {
            mTvCallNumber.setVisibility(View.VISIBLE);
        }
        if (mMenuKeypadLayout != null) {
            mMenuKeypadLayout.setVisibility(View.GONE);
        }
        if (mMenuTransferLayout != null) {
            mMenuTransferLayout.setVisibility(View.GONE);
        }
        if (mCallKeypadBtnLayout != null) {
            mCallKeypadBtnLayout.setVisibility(View.GONE);
        }
        if (mCallOutEndLayout != null) {
            mCallOutEndLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Looked up on each call rather than cached. A missing view is ignored.
     */
    private void setCallTopStatusLayoutVisible(int visible) {
        LinearLayout callStatusLayout = (LinearLayout) findViewById(R.id.call_top_status_layout);
        if (callStatusLayout != null) {
            callStatusLayout.setVisibility(visible);
        }
    }
    
    /**
     * Central UI switch. It always records the new type first, then returns without touching views
     * when the call is gone or the type is null. Each case sets title and status text, bottom-bar
     * visibility and which menu buttons are enabled. Because many views are null until
     * inflateControlPanelLayout runs in onResume, their guarded branches are skipped early and
     * take effect when onResume replays mCallType.
     */
    private void setCallType(CallType callType) {
        mCallType = callType;
        final DTCall dtCall = getCurrentCall();
        if (null == dtCall) {
            TZLog.e(tag, "setCallType dtCall is null");
            return;
        }

        if (mCallType == null) {
            return;
        }
        switch (mCallType) {
            // Outgoing ringing: mute and keypad stay off until connection. Add is off for free
            // Elrania calls. Message is on unless the caller id is the fixed unknown marker or the
            // stored caller id is "anonymous".
            case OUT: {
                // Call menu
                setCallTopStatusLayoutVisible(View.VISIBLE);
                mSettingDialogImageView.setVisibility(View.VISIBLE);
                mSettingDialogImageView.setImageResource(R.drawable.icon_signal_strongle);
                mLLGroupCallSmsView.setVisibility(View.GONE);
                
                // The fade-in is only played when the menu is not already visible, so repeated
                // calls do not restart it.
                if (mCallMenuLayout != null && mCallMenuLayout.getVisibility() != View.VISIBLE) {
                    showCallMenuLayoutWithAnimation();
                }

                if (mCallOutEndLayout != null) {
                    mCallOutEndLayout.setVisibility(View.VISIBLE);
                }

                mStatusTextView.setText(R.string.call_calling);
                
                setMuteLayoutDisable();
                setKeypadLayoutDisable();
                setMessageLayoutEnable();

                // For free Elrania calls the add slot is the add-call button, which is disabled
                // while ringing. For other calls setAddLayoutEnable may show the record button or
                // disable it instead.
                if (dtCall.isFreeElraniaCall()) {
                    setAddLayoutDisable();
                } else {
                    setAddLayoutEnable();
                }

                if(dtCall.isPstnCall()){
                    PSTNCallBase pstnCallInfo = PSTNCallManager.getInstance().getCurrentPstnCall();
                    if (pstnCallInfo != null) {
                        String phoneNumber = pstnCallInfo.createFormatedCallerNumberForIdentify();
                        // Matches the formatted caller id against "9|9999999999" exactly,
                        // including the separator.
                        if (phoneNumber != null && !phoneNumber.isEmpty() && phoneNumber.equals("9|9999999999")) {
                            setMessageLayoutDisable();
                        }
                    } else {
                        String callerId = DtAppInfo.getInstance().getCalleridPhoneNumber();
                        if (callerId != null && !callerId.isEmpty() && callerId.equals("anonymous")) {
                            setMessageLayoutDisable();
                        }
                    }
                }else if(dtCall.isPstnChangeToFreeCall()){
                    // Only the host side of a converted hybrid call checks here. The marker is
                    // stripped of non-digits first: "9|9999999999" becomes "99999999999", the form
                    // in which getCallerPhoneNumber is compared. With no caller number, the stored
                    // caller id is checked for "anonymous" instead.
                    if(dtCall.isHost()){
                        String targetNum = dtCall.getCallerPhoneNumber();
                        if(targetNum != null && !targetNum.isEmpty()){
                            String unknowNum = "9|9999999999".replaceAll("[^\\d]*", "");
                            if(unknowNum.equals(targetNum)){
                                setMessageLayoutDisable();
                            }
                        }else{
                            String callerId = DtAppInfo.getInstance().getCalleridPhoneNumber();
                            if (callerId != null && !callerId.isEmpty() && callerId.equals("anonymous")) {
                                setMessageLayoutDisable();
                            }
                        }
                    }
                }

                setSpeakerLayoutEnable();
                setContactsLayoutEnable();

                break;
            }
            // Incoming: the menu is hidden (INVISIBLE keeps its space), the end button hidden and
            // the answer/decline bar shown. The signal icon is hidden. Group calls show the
            // quick-SMS view, and an inbound number may switch straight into the voicemail
            // transfer view.
            case IN: {

                if (mCallMenuLayout != null) {
                    mCallMenuLayout.setVisibility(View.INVISIBLE);
                }

                if (mCallOutEndLayout != null) {
                    mCallOutEndLayout.setVisibility(View.GONE);
                }
                
                // Sets the status line's direction and alignment for the number text held in
                // mStrNumber.
                RTLUtil.INSTANCE.setTextViewDirectionAndAlignmentForPhoneText(mStatusTextView, mStrNumber);
                
                if (mCallInLayout != null) {
                    mCallInLayout.setVisibility(View.VISIBLE);
                }

                if (mSettingDialogImageView != null) {
                    mSettingDialogImageView.setVisibility(View.GONE);
                }

                // Must follow the visibility changes above, because the voicemail view hides the
                // call menu again when it applies.
                changeToTransferToVoiceMailStateIfNecessary();
                if (dtCall.isGroupCall()) {
                    mLLGroupCallSmsView.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Answer has been pressed and the join is in progress. Mute, keypad and add stay off.
            // While the call is being transferred to voicemail, the decline button replaces the
            // end button and the status says "pick up".
            case ANSWERING: {
                setCallTopStatusLayoutVisible(View.VISIBLE);
                mSettingDialogImageView.setVisibility(View.VISIBLE);
                mSettingDialogImageView.setImageResource(R.drawable.icon_signal_strongle);
                mLLGroupCallSmsView.setVisibility(View.GONE);
                
                // Replaces the incoming bar with the end-call button unless the keypad is open.
                // mCallInEndLayout still refers to the button from the previous layout, which is
                // no longer attached.
                inflateCallOutEndLayout();
                
                if (mCallMenuLayout != null && mCallMenuLayout.getVisibility() != View.VISIBLE) {
                    showCallMenuLayoutWithAnimation();
                }
                if (!dtCall.isTransferingToVoiceMail()) {
                    if (mCallOutEndLayout != null) {
                        mCallOutEndLayout.setVisibility(View.VISIBLE);
                    }
                    if (mCallInEndLayout != null) {
                        mCallInEndLayout.setVisibility(View.GONE);
                    }
                    mStatusTextView.setText(R.string.call_answering);
                } else {
                    if (mCallOutEndLayout != null) {
                        mCallOutEndLayout.setVisibility(View.GONE);
                    }
                    if (mCallInEndLayout != null) {
                        mCallInEndLayout.setVisibility(View.VISIBLE);
                    }
                    mStatusTextView.setText(R.string.call_in_pickup);
                }
                
                // Same enablement as OUT except that add is off here. The message checks below can
                // still turn message off.
                setMuteLayoutDisable();
                setKeypadLayoutDisable();
                setAddLayoutDisable();
                setSpeakerLayoutEnable();
                setContactsLayoutEnable();
                setMessageLayoutEnable();

                // "99999999999" is the digits-only form of the marker used in setCallType's OUT
                // case, compared against the sender number of the incoming message.
                if(dtCall.isInboundCall()){
                    String phoneNumber = dtCall.getIncomingCallMsg().getMessageSenderInfo().getPhoneNumber();
                    if ("99999999999".equals(phoneNumber)) {
                        setMessageLayoutDisable();
                    }
                } else if (dtCall.isPstnChangeToFreeCall()){
                    if(!dtCall.isHost()){
                        String phoneNumber = dtCall.getIncomingCallMsg().getMessageSenderInfo().getPhoneNumber();
                        if ("99999999999".equals(phoneNumber)) {
                            setMessageLayoutDisable();
                        }
                    }else{
                        String callerId = DtAppInfo.getInstance().getCalleridPhoneNumber();
                        if (callerId != null && !callerId.isEmpty() && callerId.equals("anonymous")) {
                            setMessageLayoutDisable();
                        }
                    }
                }
                // Inbound calls get their title from the sender's number: contact name, unknown
                // text, or the formatted number.
                if (dtCall.isInboundCall() ) {
                    String tmpName = getInboundCallTitle();
                    setNameTitle(tmpName);
                }
                break;
            }
            // Connected: the title is rebuilt from the participants, the speaker icon follows the
            // call's speaker flag, and mute is enabled. Add and keypad then depend on the call
            // kind, ending with the speaker/listener state for group calls.
            case CONNECTED: {
                setCallTopStatusLayoutVisible(View.VISIBLE);
                mLLGroupCallSmsView.setVisibility(View.GONE);
                mSettingDialogImageView.setVisibility(View.VISIBLE);
                mStatusTextView.setVisibility(View.VISIBLE);
                String name = getCallConnectedNameTitle();
                setNameTitle(name);
                mSettingDialogImageView.setImageResource(R.drawable.icon_signal_strongle);
                
                if (mCallMenuLayout != null && mCallMenuLayout.getVisibility() != View.VISIBLE) {
                    showCallMenuLayoutWithAnimation();
                }
                // Swaps the bottom bar back to the end-call button. It is skipped while the keypad
                // is open, and so is the block below.
                inflateCallOutEndLayout();
                // While the keypad is open its own bottom buttons remain. When a voicemail
                // transfer is running, the greeting view and decline button are shown instead of
                // the end button.
                if(!mIsKeyapdVisible){
                    if (!dtCall.isTransferingToVoiceMail()) {
                        if (mCallOutEndLayout != null) {
                            mCallOutEndLayout.setVisibility(View.VISIBLE);
                        }
                        if (mCallInEndLayout != null) {
                            mCallInEndLayout.setVisibility(View.GONE);
                        }
                    } else {
                        setViewForVoicemailGreeting();
                        if (mCallOutEndLayout != null) {
                            mCallOutEndLayout.setVisibility(View.GONE);
                        }
                        if (mCallInEndLayout != null) {
                            mCallInEndLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                setSpeakerLayoutEnable();
                // setSpeakerLayoutEnable always resets the icon to "normal", so the "on" icon is
                // reapplied afterwards when the call's speaker is open.
                if (dtCall.isSpeakerOpen()) {
                    setSpeakerOn();
                }
                
                setContactsLayoutEnable();
                setMuteLayoutEnable();
                setMessageLayoutEnable();

                // Only the branch for PSTN calls and the branch for inbound calls enable both add
                // and keypad. Converted hybrid calls disable both. Plain free calls never get the
                // keypad and get add only if canEnableAddCallButton allows.
                if (dtCall.isPstnCall()) {
                    setAddLayoutEnable();
                    setKeypadLayoutEnable();
                    String callerId = DtAppInfo.getInstance().getCalleridPhoneNumber();
                    if (callerId != null && !callerId.isEmpty() && callerId.equals("anonymous")) {
                        setMessageLayoutDisable();
                    }
                } else if (dtCall.isInboundCall()) {
                    setKeypadLayoutEnable();
                    setAddLayoutEnable();
                    String phoneNumber = dtCall.getIncomingCallMsg().getMessageSenderInfo().getPhoneNumber();
                    if ("99999999999".equals(phoneNumber)) {
                        setMessageLayoutDisable();
                    }
                } else if (dtCall.isPstnChangeToFreeCall()) {
                    setAddLayoutDisable();
                    setKeypadLayoutDisable();
                    if(dtCall.isHost()){
                        String callerId = DtAppInfo.getInstance().getCalleridPhoneNumber();
                        if (callerId != null && !callerId.isEmpty() && callerId.equals("anonymous")) {
                            setMessageLayoutDisable();
                        }
                    }else{
                        String phoneNumber = dtCall.getIncomingCallMsg().getMessageSenderInfo().getPhoneNumber();
                        if ("99999999999".equals(phoneNumber)) {
                            setMessageLayoutDisable();
                        }
                    }
                } else {
                    // For plain app-to-app calls the add slot is "add call", permitted per group
                    // rules.
                    if(canEnableAddCallButton()) {
                        setAddLayoutEnable();
                    } else {
                        setAddLayoutDisable();
                    }
                    setKeypadLayoutDisable();
                }
                // Decides whether the add slot or want-to-speak is shown and whether mute is
                // enabled, from the user's speaker or listener role in the call.
                showSpeakerOrListenerUIState();
                break;
            }
            // Network drop: the menu returns (unless the voicemail transfer view owns the screen),
            // mute, keypad and add are disabled, and message depends on whether the app is logged
            // in. An open keypad is closed so the end-call bar comes back.
            case RECONNECTING:
                setCallTopStatusLayoutVisible(View.VISIBLE);
                mLLGroupCallSmsView.setVisibility(View.GONE);
                mSettingDialogImageView.setVisibility(View.VISIBLE);
                mSettingDialogImageView.setImageResource(R.drawable.icon_signal_strongle);
                
                if (mCallMenuLayout != null) {
                    // The menu is made visible before showCallMenuLayoutWithAnimation, so the
                    // fade-in is played even when it was already visible.
                    if(!inVoiceMailTransfer) {
                        mCallMenuLayout.setVisibility(View.VISIBLE);
                        showCallMenuLayoutWithAnimation();
                    }
                }

                if (mCallOutEndLayout != null) {
                    mCallOutEndLayout.setVisibility(View.VISIBLE);
                }
                
                setMuteLayoutDisable();
                setKeypadLayoutDisable();
                setAddLayoutDisable();
                setSpeakerLayoutEnable();
                setContactsLayoutEnable();
                    
                if( AppConnectionManager.getInstance().isAppLogined()){
                    setMessageLayoutEnable();
                }else{
                    setMessageLayoutDisable();
                }

                // hideKeypad also rebuilds the bottom bar and the title.
                if(mIsKeyapdVisible) {
                    hideKeypad();
                }
                break;

            default:
                break;
        }
    }
    
    /**
     * Returns true for any non-group call and for a group call with group id 0. For group type 1
     * the group id must resolve to a contact in the friend list. Type 6 follows the rule in the
     * comment below. Any other group type is allowed. Returns false only when no call is found or
     * a rule denies.
     */
    private boolean canEnableAddCallButton() {
        DTCall dtCall = getCurrentCall();
        if(dtCall == null) {
            return false;
        }

        if(!dtCall.isGroupCall() || dtCall.getGroupId() == 0) {
            return true;
        }

        boolean isGroupAddMemberAllowed = true;

        int groupType = GroupTypeChecker.getGroupType(dtCall.getGroupId());
        if(1 == groupType) {
            isGroupAddMemberAllowed = (null != ContactUtil.getContactByUserIdInFriendList(dtCall.getGroupId()));
        } else if(6 == groupType) {
            // only the group owner may add members
            GroupModel groupModel = ContactDataMgr.getInstance().getGroupModeByID(dtCall.getGroupId());
            isGroupAddMemberAllowed = (groupModel != null
                    && (groupModel.getGroupOwnerId() == Long.valueOf(DtAppInfo.getInstance().getUserID())));
        }

        return isGroupAddMemberAllowed;
    }

    /**
     * Order matters here. The intent is read before any lookup because getCurrentCall needs
     * mCallId, and the content view is set before initBottomLayout and findView look views up. The
     * control panel is not built here but in onResume. Window flags keep the screen on and let the
     * call show over the lock screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarResource(R.color.keypad_general_bg);
        EventTracker.getInstance().setCurrentPage(tag);
        setContentView(R.layout.activity_call);
        
        getIntentData();
        
        // Picks the incoming or outgoing bottom bar from the call state; with no call it does
        // nothing.
        initBottomLayout();

        findView();

        setListener();

        final DTCall dtCall = getCurrentCall();

        if(dtCall != null){
            // Without this registration no DTCallListener callback below would reach the activity.
            // It is removed in onDestroy.
            dtCall.addCallListener(this);
        }else{
            TZLog.e(tag, "dtCall object is null");
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        
        // Only a connected group call hosted by this user makes the title clickable. onUserJoined
        // and onStart add the same listener as conditions change.
        if (dtCall != null && dtCall.isGroupCall() && dtCall.isGroupCallHost() && dtCall.isCallConnected()) {
            mNameTextView.setOnClickListener(this);
        }

        mIsActivityDestroyed = false;
        // Each action is registered separately with the same receiver. One unregisterReceiver in
        // onDestroy drops all five registrations.
        registerReceiver(mBroadcast, new IntentFilter(BroadcastAction.CALL_RECEIVE_MESSAGE));
        registerReceiver(mBroadcast, new IntentFilter(BroadcastAction.CALL_RECORDING_START));
        registerReceiver(mBroadcast, new IntentFilter(BroadcastAction.CALL_RECORDING_STOP));
        registerReceiver(mBroadcast, new IntentFilter(BroadcastAction.UPDATE_UNKNOWN_CALLNAME));
        registerReceiver(mBroadcast, new IntentFilter(BroadcastAction.DISMISS_CALL_RECORDING_FEATURE_FLAG));
        // Hardware volume keys follow this stream by default, but onKeyDown handles both volume
        // keys itself.
        setVolumeControlStream(TpClient.getVolumeMode());
        // Only fetched here. The proximity listener itself is attached in onStart and detached in
        // onStop.
        mSensorManager = (SensorManager) DTApplication.getInstance().getBaseContext().getSystemService(SENSOR_SERVICE);
        if (dtCall!=null) {

            // Persisted flags: the first call ever, the first call of type 1, and consumed credits
            // when a type 1 call's number is not covered by free calling.
            if(!SharedPreferencesUtilUserWakeUp.hasMadeCall()){
                SharedPreferencesUtilUserWakeUp.setHasMadeCall(true);
            }

            if(dtCall.getCallType() == 1 && !SharedPreferencesUtilUserWakeUp.hasMadePstnCall()){
                SharedPreferencesUtilUserWakeUp.setHasMadePstnCall(true);
            }

            boolean isFreeCall = FreeCallPolicyManager.getInstance().checkSupportFreeCall(dtCall.getCallingPhoneNumber());
            if(dtCall.getCallType() == 1 && !isFreeCall){
                SharedPreferencesUtilUserWakeUp.setHasConsumeCredits(true);
            }
            TZLog.i(tag, "isInboundCall："+dtCall.isInboundCall());
        }
    }

    /**
     * Returns "" unless the current call is inbound. Otherwise the order is system contact name
     * for the sender number, then the unknown-number text for the "99999999999" marker or a null
     * number, then the formatted number.
     */
    private String getInboundCallTitle() {
        final DTCall dtCall = getCurrentCall();

        if(dtCall == null) {
            return "";
        }

        if (!dtCall.isInboundCall()) {
            return "";
        }
        String phnumber = dtCall.getIncomingCallMsg().getMessageSenderInfo().getPhoneNumber();
        String phoneFormat;
        if (phnumber != null) {
            ContactListItemModel tempContact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phnumber);
            if (tempContact != null) {
                phoneFormat = tempContact.getContactNameForUI();
            }else {
                if ("99999999999".equals(phnumber)) {
                    phoneFormat = getString(R.string.unknown_phone_number);
                }else {
                    phoneFormat = DtUtil.getFormatedPhoneNumber(phnumber);
                }
            }
        } else {
            phoneFormat = getString(R.string.unknown_phone_number);
        }
        return phoneFormat;
    }
    
    /**
     * Same lookup as getInboundCallTitle, but only for converted hybrid calls. It reads the
     * incoming message, so it is used on the non-host side (see getCallConnectedNameTitle).
     */
    private String getHybridCallTitle() {
        final DTCall dtCall = getCurrentCall();

        if (dtCall == null) {
            return "";
        }

        if (!dtCall.isPstnChangeToFreeCall()) {
            return "";
        }
        String phnumber = dtCall.getIncomingCallMsg().getMessageSenderInfo().getPhoneNumber();
        String phoneFormat;
        if (phnumber != null) {
            ContactListItemModel tempContact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phnumber);
            if (tempContact != null) {
                phoneFormat = tempContact.getContactNameForUI();
            }else {
                if ("99999999999".equals(phnumber)) {
                    phoneFormat = getString(R.string.unknown_phone_number);
                }else {
                    phoneFormat = DtUtil.getFormatedPhoneNumber(phnumber);
                }
            }
        } else {
            phoneFormat = getString(R.string.unknown_phone_number);
        }
        return phoneFormat;
    }
    
    /**
     * Title while ringing out. PSTN calls use the call's own display name. Others join the names
     * of the users being called with ", ".
     */
    private String getCallingNameTitle() {
        final DTCall dtCall = getCurrentCall();
        if(dtCall == null) {
            return "";
        }
        
        if (!dtCall.isPstnCall()) {
            return DtUtil.getTitleByUsersWithSplit(dtCall.getCallingUsers(), ", ");
        }else {
            return dtCall.getPstnCallDisplayName();
        }
    }
    
    /**
     * Chooses the connected title by call kind: PSTN display name, the inbound sender title, or
     * for hybrid calls the host's stored display name or the incoming sender title. Any other call
     * joins the names of the users in the call. Returns "" only when no call is found or a branch
     * yields it.
     */
    private String getCallConnectedNameTitle() {
        final DTCall dtCall = getCurrentCall();
        if(dtCall == null) {
            return "";
        }

        String name = "";
        if(!dtCall.isPstnCall()){
            if(dtCall.isInboundCall()){
                name = getInboundCallTitle();
            }else if(dtCall.isPstnChangeToFreeCall()){
                if(dtCall.isHost()){
                    name = dtCall.getHybridFreeCallDisplayName();
                }else{
                    name = getHybridCallTitle();
                }
            }else{
                name =  DtUtil.getTitleByUsersWithSplit(dtCall.getUsersInCall(), ", ");
            }
        }else{
            name = dtCall.getPstnCallDisplayName();
        }

        return name;
    }

    /**
     * A call is recordable when it is PSTN, inbound or a converted hybrid call; otherwise null is
     * returned. The add slot becomes the record button for these calls, and the RECORDING
     * broadcasts act only on them.
     */
    private DTCall getCurCallForCanRecord() {
        DTCall dtCall = getCurrentCall();
        if (dtCall != null
                && (dtCall.isPstnCall() || dtCall.isInboundCall() || dtCall.isPstnChangeToFreeCall())) {
            return dtCall;
        }
        return null;
    }
    
    /**
     * With no call the activity simply closes. A group host with more than two users in a call
     * that is past CALLING, with mCallType other than OUT, is asked to confirm first. Example:
     * three users triggers the dialog, two ends at once. Everything else ends immediately through
     * endCall.
     */
    private void onClickEndCallButton() {
        TZLog.i(tag, "Click end call button");
        
        final DTCall dtCall = getCurrentCall();
        
        if (dtCall == null) {
            TZLog.e(tag, "onClickEndCallButton object is null");
            lockedIfNoPassword(false);
            finish();
        } else {
            if(dtCall.isGroupCallHost() && dtCall.isGroupCall() && (dtCall.getCallState() != DTCall.CallState.CALLING) 
                    && (mCallType != CallType.OUT) && (dtCall.getUserCountInCall() > 2)) {
                showEndCallConfirmAlert();
            }else {
                if(dtCall.isPstnCall()){
                    EventTracker.getInstance().trackClickEvent("pstn_call", "pstn_call_event_positive_end_call", null, 0);
                }
                endCall();
            }
        }        
    }
    
    /**
     * Replaces the contact image with the digit field. Digits are appended unless the field still
     * holds exactly the title text, in which case the new digit starts a fresh sequence. Example:
     * "12" plus "3" gives "123".
     */
    private void changeTitleForClickKeypad(String newNum) {
        mCallContactImage.setVisibility(View.GONE);
        mTopKeypadNum.setVisibility(View.VISIBLE);
        String name = getCallConnectedNameTitle();
        
        String tempNum = mTopKeypadNum.getText().toString().trim();
        if (tempNum == null || !(tempNum.equals(name))) {
            tempNum = String.format("%s%s", tempNum, newNum);
            mTopKeypadNum.setText(tempNum);
        }else {
            tempNum = newNum;
            mTopKeypadNum.setText(tempNum);
        }

        // Moves the cursor to the end so the newest digit stays in view when the text is longer
        // than the field.
        final CharSequence text = mTopKeypadNum.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * Sends one DTMF digit as a message through TpClient after showing it on screen. Free Elrania
     * calls send nothing and show nothing.
     */
    private void onClickKeypad(String keyName) {
        
        final DTCall dtCall = getCurrentCall();

        ErrorReporter.reportIfNull("dtCall is null", dtCall);
        if (dtCall == null) {
            return;
        }
        
        if(dtCall.isFreeElraniaCall()){
            return;
        }

        // Non-PSTN calls send transaction id 1. PSTN calls must carry their current PSTN call's
        // transaction id, and the digit is dropped if that call is missing.
        long transactionId = 1;

        if(dtCall.isPstnCall()) {
            if (PSTNCallManager.getInstance().getCurrentPstnCall() == null) {
                return;
            } else {
                transactionId = PSTNCallManager.getInstance().getCurrentPstnCall().getTransactionId();
            }
        }
        
        //Show number on top UI
        changeTitleForClickKeypad(keyName);
        
        DtPstnCallDTMFMessage pstnCallMsg = new DtPstnCallDTMFMessage();
        pstnCallMsg.setSenderId(DtAppInfo.getInstance().getUserID());
        pstnCallMsg.setConversationUserId(dtCall.getUserId());
        pstnCallMsg.setGroupChat(false);
        pstnCallMsg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        pstnCallMsg.setEventList(keyName);
        pstnCallMsg.setTransactionId(transactionId);
        TpClient.getInstance().sendMessage(pstnCallMsg);
    }

    /**
     * Returns true when screen protection is on and the user has not passed it yet.
     * startScreenProtection(true) is called in that case. Every caller returns early on true, so
     * guarded actions cannot open other screens while locked.
     */
    private boolean isOnProtect(){
        if(DTMoreLocalInfo.getInstance().isProtectionOpen() && !DTApplication.getInstance().isPassed()){
            lockedIfNoPassword(true);
            return true;
        }
        return false;
    }

    /**
     * A thin pass-through to startScreenProtection. The end, decline and missed paths pass false
     * before finishing.
     */
    private void lockedIfNoPassword(boolean enable) {
        startScreenProtection(enable);
    }

    /**
     * Toggles mute on the call and mirrors it on the button, with a toast anchored at the
     * caller-number line. Held calls are left alone. The UI is updated before calling mute() or
     * unmute().
     */
    private void onClickMuteButton() {

        // Fetched directly by id; this is the same lookup getCurrentCall performs.
        DTCall dtCall = DTCallManager.getInstance().getCallObjectByCallId(mCallId);

        if (null == dtCall) {
            return;
        }
        if(dtCall.getCallState() == DTCall.CallState.ONHOLD) {
            return;
        }
        if (dtCall.isMuted()) {
            setMuteButtonSelected(false);
            showToast(R.string.call_activity_mute_off_toast, mTvCallNumber);
            dtCall.unmute();
        }else {
            setMuteButtonSelected(true);
            showToast(R.string.call_activity_mute_on_toast, mTvCallNumber);
            dtCall.mute();
        }
    }
    
    /**
     * Toggles between earpiece and speaker. The icon, toast, audio route and call flag all change
     * together, and the flag is what onRestart, restoreCallActivityState and setCallType read
     * back. The toast anchor differs between the main menu and the voicemail view.
     */
    private void onClickSpeakerButton(View toastView) {
        
        final DTCall dtCall = getCurrentCall();
        
        if (dtCall == null) {
            return;
        }

        if (dtCall.isSpeakerOpen()) {
            setSpeakerOff();
            showToast(R.string.call_activity_speaker_off_toast, toastView);
            TZLog.i(tag, "onClickSpeakerButton closeSpeaker");
            DTAudioUtility.closeSpeaker();
            dtCall.setSpeakerOpened(false);
        } else {
            setSpeakerOn();
            showToast(R.string.call_activity_speaker_on_toast, toastView);
            TZLog.i(tag, "onClickSpeakerButton openSpeaker");
            DTAudioUtility.openSpeaker();
            dtCall.setSpeakerOpened(true);
            // Only runs when the speaker is turned on.
            resetSpeakerLouder();
        }
    }

    /**
     * Raises STREAM_MUSIC to just above half when it is lower, and never lowers it. Example: max
     * 15 gives half = 15 / 2 + 2 = 9, so a current level of 4 becomes 9 and a level of 12 is left
     * unchanged.
     */
    private void resetSpeakerLouder(){
        AudioManager audiomanage = (AudioManager) DTApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        //get max volume
        int max = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //get current volume
        int current = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
        //a little above half volume
        int half = max/2 + 2;
        if(current < half){
            try {
                // The catch keeps a refused volume change from aborting the speaker toggle; the
                // failure is only logged.
                audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, half, 0);
            } catch (SecurityException e) {
                TZLog.e(tag, e.getMessage());
            }
        }
    }
    
    /**
     * Updates the speaker icon in both places where it can appear, the main menu and the voicemail
     * view, whichever exist.
     */
    private void setSpeakerOn() {
        if(mSpeakerImageView != null) {
            mSpeakerImageView.setImageResource(R.drawable.keypad_new_icon_speaker_on);
            mSpeakerTextView.setTextColor(getResources().getColor(R.color.white));
        }

        if(mVoiceMailSpeakerOnLayout != null){
            mVoiceMailSpeakerOnLayout.setImageResource(R.drawable.keypad_new_icon_speaker_on);
        }
    }
    
    private void setSpeakerOff() {
        if(mSpeakerImageView != null) {
            mSpeakerImageView.setImageResource(R.drawable.keypad_new_icon_speaker_normal);
            mSpeakerTextView.setTextColor(getResources().getColor(R.color.white));
        }

        if(mVoiceMailSpeakerOnLayout != null){
            mVoiceMailSpeakerOnLayout.setImageResource(R.drawable.keypad_new_icon_speaker_normal);
        }
    }
    
    
    /**
     * Opens the contact picker in add-call mode, excluding users already in the call. The result
     * returns to onActivityResult under request code 5100.
     */
    private void onClickAddCallButton() {
        if(isOnProtect()){
            return ;
        }

        Intent intent = new Intent(this, ContactAddGroupMembersActivity.class);
        intent.putExtra("Type", ContactAddGroupMembersActivity.TYPE.ADD_CALL);

        DTCall dtCall = getCurrentCall();
        if(dtCall == null) {
            return ;
        }

        intent.putExtra("ExcludeContactList", dtCall.getUsersInCall());
        startActivityForResult(intent, 5100);
    }

    /**
     * Returns to the main activity and closes the call screen; the call itself is not ended here.
     */
    private void onClickContactButton() {
        if(isOnProtect()){
            return ;
        }

        Intent intent = new Intent(this,Resources.MAIN_ACTIVITY_CLAZZ);
        startActivity(intent);
        finish();
    }
    
    /**
     * Opens an SMS or app chat for the call's other party. For inbound and hybrid calls the target
     * and sender numbers depend on which side hosts. Our own number is used as the sending line
     * only when it is a valid private number; otherwise the chat opens with the sender alone.
     * Plain free calls open an app chat when a user id exists.
     */
    private void onClickMessageButton(DTCall dtCall) {

        if (isOnProtect()) {
            return;
        }

        if (dtCall == null) {
            return;
        }
        // Hybrid and inbound calls are handled before the PSTN branch.
        if(dtCall.isPstnChangeToFreeCall() || dtCall.isInboundCall() ){

            String targetNum = "";
            String senderNum = "";

            // Non-host side: target and sender come from the incoming message. Host side: they
            // come from the call's caller and callee numbers.
            if (!dtCall.isHost()){
                targetNum = dtCall.getIncomingCallMsg().getTargetPhoneNumber();//private number
                senderNum = dtCall.getIncomingCallMsg().getMessageSenderInfo().getPhoneNumber();//inbound pstn number
            }else{
                targetNum  = dtCall.getCallerPhoneNumber();
                senderNum  = dtCall.getCallingPhoneNumber();
            }
            // Stripping non-digits turns "9|9999999999" into "99999999999", the marker form of a
            // bare number.
            String unknownCallerNum = "9|9999999999";
            String unknowNum = unknownCallerNum.replaceAll("[^\\d]*", "");

            // The equals test runs first, and equals(null) is false, so a null target cannot throw
            // before the null check.
            if(unknowNum.equals(targetNum) || targetNum == null  || targetNum.isEmpty()){
                SMSUtil.startSMSChatWithPhoneNumber(this, senderNum);
            }else{
                PrivatePhoneItemOfMine privatePhoneItemOfMine = PrivatePhoneNumberManager.getInstance().getPrivateItemByPrivateNumber(targetNum);
                // A private number that is unknown, has a non-zero expire value or is suspended
                // cannot send. The chat then opens without a sending line.
                if(privatePhoneItemOfMine == null || privatePhoneItemOfMine.getIsExpire() != 0 || privatePhoneItemOfMine.isSuspendFlag()){
                    SMSUtil.startSMSChatWithPhoneNumber(this, senderNum);
                }else{
                    SMSUtil.startSMSChatWithPhoneNumber(this, targetNum, senderNum);
                }
            }

        } else if (dtCall.isPstnCall()) {

            // PSTN: the callee is the chat partner, and the formatted caller id decides the
            // sending line.
            String phoneNumber = dtCall.getCallingPhoneNumber();
            PSTNCallBase pstnCallInfo = PSTNCallManager.getInstance().getCurrentPstnCall();
            if(pstnCallInfo != null) {
                String callerId = pstnCallInfo.createFormatedCallerNumberForIdentify();
                String unknownCallerNum = "9|9999999999";
                // The raw marker, separator included, is compared before the digits are stripped.
                if(!unknownCallerNum.equals(callerId) && callerId!=null && !callerId.isEmpty()){

                    // Keeps digits only. For example "1|234" becomes "1234", which is the form the
                    // private-number lookup is given.
                    String targetNum = callerId.replaceAll("[^\\d]*", "");
                    PrivatePhoneItemOfMine privatePhoneItemOfMine = PrivatePhoneNumberManager.getInstance().getPrivateItemByPrivateNumber(targetNum);
                    if(privatePhoneItemOfMine == null || privatePhoneItemOfMine.getIsExpire() != 0 || privatePhoneItemOfMine.isSuspendFlag()) {
                        SMSUtil.startSMSChatWithPhoneNumber(this, phoneNumber);
                    } else {
                        SMSUtil.startSMSChatWithPhoneNumber(this, targetNum, phoneNumber);
                    }
                }else{
                    SMSUtil.startSMSChatWithPhoneNumber(this, phoneNumber);
                }
            }else{
                SMSUtil.startSMSChatWithPhoneNumber(this, phoneNumber);
            }
        }else{
            // A missing or empty user id means there is no chat to open.
            if (dtCall.getUserId() == null || dtCall.getUserId().equals("")) {
                return;
            }
            ChatMgr.getInstance().StartChatWithUserForCall(dtCall.getUserId(), this);
        }
    }
    
    /**
     * For a hosted group call this opens the group control screen. It also hides the hint and
     * records that the hint no longer needs showing.
     */
    private void onClickNameTextView() {
        
        DTCall dtCall = getCurrentCall();
        
        if (dtCall == null) {
            return;
        }
        
        if (dtCall.isGroupCall() && dtCall.isGroupCallHost() && dtCall.getCallParticipantsManager() != null) {
            if (callGroupOwnerPopLayout != null) {
                callGroupOwnerPopLayout.setVisibility(View.GONE);
            }

            // Setting 1 stops initCallGroupOwnerPopUI from ever showing the hint again.
            DtAppInfo.getInstance().setPopGroupCallOwner(1);
            SharedPreferencesUtil.SaveForPopGroupCallOwnerKey();
            Intent intent = new Intent(CallActivity.this, GroupCallControlActivity.class);
            intent.putExtra("callId", mCallId);
            startActivity(intent);
        }
    }
    
    /**
     * Only the host in the call can grant the request. Otherwise the user is told there is no
     * host.
     */
    private void onClickWantoSpeakButton() {
        DTCall dtCall = getCurrentCall();
        if (dtCall != null) {
            if (dtCall.isHostInCall()) {
                dtCall.RequestToBeActiveSpeaker();
            }else {
                Toast.makeText(this, R.string.call_reqeust_speaker_nohost, Toast.LENGTH_SHORT).show();
            }
        } 
    }

    /**
     * Shows a custom toast above a given view. It does nothing for resource 0 or a null anchor,
     * which happens while the control panel is not yet inflated.
     */
    private void showToast(int res, View locationView) {
        if (res == 0 || locationView == null) {
            return;
        }
        
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.call_activity_toast, null);
        textView.setText(res);
        int[] location = new int[2];
        locationView.getLocationOnScreen(location);
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(textView);
        // The y offset is the anchor's screen top minus 45 scaled px minus half the screen height.
        // Example: top 1500, density 3 and height 2000 give 1500 - 135 - 1000 = 365.
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, location[1] - (int) (45 * Global.ScaledDensity) - Global.HeightPixels / 2);
        toast.show();
    }
    
    /**
     * Starts or stops recording once permissions are in hand. A purchase guide, a direct toggle or
     * the older price flow is chosen from the subscription state and the current PSTN caller id.
     */
    private void onClickRecordButton(final DTCall call) {
        if(call == null) {
            return;
        }

        // Storage permissions are requested only when PermissionHelper does not say to skip them.
        // Recording audio is always required.
        boolean skipStoragePermission = PermissionHelper.shouldSkipStoragePermission();
        String[] permissions = skipStoragePermission ? new String[] { Manifest.permission.RECORD_AUDIO } : new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO };
        // runWithPermission returns false while permissions are missing. Its success callback
        // calls this method again, so the rest only runs on a pass that already has the
        // permissions. A failure is ignored.
        if (!runWithPermission("phone_dail", true, permissions, new PermissionHelper.AbstractPermissionCallback() {
            @Override
            public void onSuccess(PermissionHelper.PermissionResult permissionResult) {
                onClickRecordButton(call);
            }

            @Override
            public void onFail(PermissionHelper.PermissionResult permissionResult, boolean neverAskAgain) {
            }
        })) {
            return;
        }

        EventTracker.getInstance().trackEvent("pstn_call", "calling_click_recording", null, 0);

        PSTNCallBase pstnCall = PSTNCallManager.getInstance().getCurrentPstnCall();
        String callerId = null;
        if ( pstnCall != null){
            callerId = pstnCall.getCallerId();
        }
        TZLog.i(tag, "callerId = " + callerId);
        TZLog.i(tag, "isUnlimitedPlanSubscribed = " + AdBuyPhoneNumberManager.getInstance().isUnlimitedPlanSubscribed());
        TZLog.i(tag, "isNewFreeNumber = " + AdBuyPhoneNumberManager.getInstance().isUSNewFreeNumber(callerId));
        TZLog.i(tag, "isGPSubBillingSupport = " + AdBuyPhoneNumberManager.getInstance().isGPSubBillingSupport());
        TZLog.i(tag, "isShowNewCallRecordingRateTip = " + DtAppInfo.getInstance().isShowNewCallRecordingRateTip());
        TZLog.i(tag, "isUnlimitedPlanNumber = " + AdBuyPhoneNumberManager.getInstance().isUnlimitedPlanNumber(callerId));

        // The callerId may be null when no PSTN call exists; it is passed to the manager checks as
        // is.
        boolean needGuide = false;
        boolean noNeedPay = false;
        // All four conditions must hold for the guide: no unlimited plan, a US new free number,
        // subscription billing supported, and the rate tip flag not yet set.
        if (!AdBuyPhoneNumberManager.getInstance().isUnlimitedPlanSubscribed() && AdBuyPhoneNumberManager.getInstance().isUSNewFreeNumber(callerId)
                && AdBuyPhoneNumberManager.getInstance().isGPSubBillingSupport() && !DtAppInfo.getInstance().isShowNewCallRecordingRateTip()) {
            needGuide = true;
        }
        // An unlimited plan covering this caller id records with no price prompt.
        if(AdBuyPhoneNumberManager.getInstance().isUnlimitedPlanSubscribed() &&
                AdBuyPhoneNumberManager.getInstance().isUnlimitedPlanNumber(callerId)) {
            noNeedPay = true;
        }

        TZLog.i(tag,"needGuide : " + needGuide + " noNeedPay : " + noNeedPay);
        // The guide replaces recording. Neither dialog button starts it, and "get now" opens the
        // package purchase screen.
        if(needGuide) {
            PackageNumberTracker.INSTANCE.trackPackageGuideDialogShow(2);
            // guide to the number package purchase
            CustomAlertDialog.showCustomAlertDialog(CallActivity.this,
                    getString(R.string.callrecording_plan_guide),
                    getString(R.string.callrecording_plan_guide_des),
                    null,
                    getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PackageNumberTracker.INSTANCE.trackPackageGuideDialogClick(2, false);
                        }
                    },
                    getString(R.string.get_now),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PackageNumberTracker.INSTANCE.trackPackageGuideDialogClick(2, true);
                            PackagePurchaseActivity.start(CallActivity.this, true);
                        }
                    });
        } else {
            if(noNeedPay) {
                // no need pay alert , directly use recording
                recordDirectly(call);
            } else {
                oldRecordProcess(call);
            }

        }
    }

    /**
     * Records directly once the rate tip flag is set. Otherwise CallRecordDialog shows the price
     * dialog and takes over from there.
     */
    private void oldRecordProcess(DTCall call) {
        if (DtAppInfo.getInstance().isShowNewCallRecordingRateTip()) {
            recordDirectly(call);
        } else {
            CallRecordDialog.ShowDialogForRecordPrice(this, call);
        }
    }

    /**
     * Flips the call's recording flag and tells CallRecordStopMgr. The button is disabled in both
     * directions. After a start, it stays disabled until the timer fires or a RECORDING broadcast
     * redraws it; after a stop, the timer is cancelled and the text reads "stop".
     */
    private void recordDirectly(DTCall call) {
        if (call.isRecording()) {
            call.setRecording(false);
            CallRecordStopMgr.clickToStopRecord(call);
            destroyClickRecordTimer();
            mAddTextView.setText(R.string.stop);
        } else {
            call.setRecording(true);
            CallRecordStopMgr.clickToStartRecord(call);
            createClickRecordTimer();
            mAddTextView.setText(R.string.pstn_call_record_starting);
        }
        // Disabled look and state for both directions, so a second tap cannot arrive before the
        // toggle settles.
        mAddImageView.setImageResource(R.drawable.keypad_new_icon_call_record_disable);
        mAddTextView.setTextColor(getResources().getColor(R.color.keypad_call_disable_text_color));
        mAddLayout.setEnabled(false);
    }
    
    /**
     * Only the icon changes between selected and not; the text colour is white either way.
     */
    private void setMuteButtonSelected(boolean isSelected) {
        if (mMuteLayout == null) {
            return;
        }
        
        if (isSelected) {
            mMuteImageView.setImageResource(R.drawable.keypad_new_call_mute_on);
            mMuteTextView.setTextColor(getResources().getColor(R.color.white));
        } else {
            mMuteImageView.setImageResource(R.drawable.keypad_new_call_mute_normal);
            mMuteTextView.setTextColor(getResources().getColor(R.color.white));
        }
    }
    
    /**
     * Closes the keypad: the flag is cleared before inflateCallOutEndLayout, whose guard would
     * otherwise keep the keypad bar. The typed digits are cleared and the title rebuilt.
     */
    private void hideKeypad() {
        // Menu id 2 takes changeMenuView's default branch, which shows the keypad.
        // setMenuMainVisible below then shows the main menu, and changeMenuView mainly contributes
        // the slide-in and the contact image.
        changeMenuView(2);
        mIsKeyapdVisible = false;

        inflateCallOutEndLayout();
        setMenuMainVisible();
        mNameTextView.setVisibility(View.VISIBLE);
        mTopKeypadNum.setVisibility(View.GONE);
        mTopKeypadNum.setText("");
        setNameTitle(getCallConnectedNameTitle());
    }
    
    /**
     * Chooses the first bottom bar. An INCOMING call gets answer/decline, any other state the
     * end-call button. setCallType and the answer handlers swap it later.
     */
    private void initBottomLayout() {
        DTCall dtCall = getCurrentCall();
        if (dtCall == null) {
            return;
        }
        
        if (dtCall.getCallState() == DTCall.CallState.INCOMING) {
            inflateCallInEndLayout();
        }else {
            inflateCallOutEndLayout();
        }
    }
    
    /**
     * Builds the incoming-call title. It fills mStrName from contacts, follow list and
     * unknown-user sources, then decides whether the number itself becomes the title, and finally
     * applies setCallType(IN). It expects the call to carry an incoming message.
     */
    private void setIncomingCallUIState(DTCall incomingCall) {
        
        DTCall dtCall = incomingCall;
        
        LinearLayout callStatusLayout = (LinearLayout) findViewById(R.id.call_top_status_layout);
        if (callStatusLayout != null) {
            callStatusLayout.setVisibility(View.VISIBLE);
        }
        
        
        // Read once and reused for the name lookup, the formatted number and the unknown-marker
        // checks.
        String incomingPhoneNumber = dtCall.getIncomingCallMsg().getMessageSenderInfo().getPhoneNumber();
        if (dtCall.isInboundCall()) {
            ErrorReporter.reportIfNull("incomingPhoneNumber should not be null", incomingPhoneNumber);
            if (incomingPhoneNumber != null) {
                ContactListItemModel tempContact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(incomingPhoneNumber);
                if (tempContact != null) {
                    mStrName = tempContact.getContactNameForUI();
                    mNameTextView.setText(mStrName);
                }else {
                    mStrName = "";
                }
            }else {
                mStrName = "";
            }
        }else if (dtCall.isPstnChangeToFreeCall()) {
            if (incomingPhoneNumber != null) {
                ContactListItemModel tempContact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(incomingPhoneNumber);
                if (tempContact != null) {
                    mStrName = tempContact.getContactNameForUI();
                    mNameTextView.setText(mStrName);
                }else {
                    mStrName = "";
                }
            }else {
                mStrName = "";
            }
        }else {
            // Free call: each source below is used only while mStrName is still empty, so the
            // first non-empty name wins. The order is an intent-supplied name, app contact, follow
            // list, unknown-user record and finally the "unknown" string.
            ContactListItemModel contactObject = ContactDataMgr.getInstance().getElraniaItemFromMap(Long.valueOf(dtCall.getIncomingCallMsg().getSenderId()));
            if (contactObject != null) {
                if (mStrName == null || mStrName.isEmpty()) {
                    mStrName = contactObject.getDisplayName();
                }
            }
            
            // fall back to the follow list for the user name
            DTFollowerInfo followerInfo = FollowListMgr.getInstance().getFollowInfo(Long.valueOf(dtCall.getIncomingCallMsg().getSenderId()));
            if (followerInfo != null) {
                if (mStrName == null || mStrName.isEmpty()) {
                    mStrName = followerInfo.displayName;
                }
            } 
            // With no unknown-user record the name becomes the "unknown" string; otherwise the
            // call title helper derives it from the user id.
            if (mStrName == null || mStrName.isEmpty()) {
                DTContact contact = UserUnknownMgr.getInstance().getUnknownUser(Long.valueOf(dtCall.getIncomingCallMsg().getSenderId()));
                ErrorReporter.reportIfNull("contact should not be null", contact);
                if (contact == null) {
                    mStrName = getString(R.string.unknown);
                }else {
                    mStrName = ToolsForMessage.GetNameTitleForCall(contact.getUserId());
                }
            }
            
            // A final fallback, because GetNameTitleForCall may also yield an empty name.
            if (mStrName == null || mStrName.isEmpty()) {
                TZLog.e(tag, "strName is null");
                mStrName = getString(R.string.unknown);
            }
            mNameTextView.setText(mStrName);
        }
        
        // mStrNumber is only replaced for non-group calls with a number; otherwise it keeps the
        // intent value.
        if (incomingPhoneNumber != null && !incomingPhoneNumber.isEmpty() && !dtCall.isGroupCall()) {
            mStrNumber = DtUtil.getFormatedPhoneNumber(incomingPhoneNumber);
        }
        
        // For a known, non-marker number with no contact name, the formatted number becomes the
        // title and the status row is hidden. The marker or a null number shows the unknown-number
        // text instead. Either way the signal icon is hidden.
        if (dtCall.isInboundCall()) {
            if (incomingPhoneNumber != null && !"99999999999".equals(incomingPhoneNumber)) {
                if (mStrName.isEmpty()) {
                    mStrName = mStrNumber;
                    RTLUtil.INSTANCE.setTextViewDirectionAndAlignmentForPhoneText(mNameTextView, mStrName);
                    setCallTopStatusLayoutVisible(View.GONE);
                }
            }else {
                mStrName = getString(R.string.unknown_phone_number);
                mNameTextView.setText(mStrName);
                setCallTopStatusLayoutVisible(View.GONE);
            }

            mSettingDialogImageView.setVisibility(View.GONE);
        }else if(dtCall.isPstnChangeToFreeCall()){
            if (incomingPhoneNumber != null && !"99999999999".equals(incomingPhoneNumber)) {
                if (mStrName.isEmpty()) {
                    mStrName = mStrNumber;
                    RTLUtil.INSTANCE.setTextViewDirectionAndAlignmentForPhoneText(mNameTextView, mStrName);
                    setCallTopStatusLayoutVisible(View.GONE);
                }
            }else {
                mStrName = getString(R.string.unknown_phone_number);
                mNameTextView.setText(mStrName);
                setCallTopStatusLayoutVisible(View.GONE);
            }
            mSettingDialogImageView.setVisibility(View.GONE);
        }

        // Runs last so the incoming bottom bar and menu visibility match the title just set.
        setCallType(CallType.IN);
    }

    /**
     * Needs the record-audio permission. The success callback calls this method again, and a
     * denial leaves the call ringing. A call being transferred to voicemail is picked up instead
     * of answered, and the answer is tracked separately for inbound and free calls.
     */
    private void answerCallInCall() {
        if(!runWithPermission("phone_dail", true, new String[] { Manifest.permission.RECORD_AUDIO }, new PermissionHelper.AbstractPermissionCallback() {
            @Override
            public void onSuccess(PermissionHelper.PermissionResult permissionResult) {
                answerCallInCall();
            }

            @Override
            public void onFail(PermissionHelper.PermissionResult permissionResult, boolean neverAskAgain) {
            }
        })) {
            return;
        }

        TZLog.i(tag, "click answerCall button");
        DTCall dtCall = getCurrentCall();
        if (dtCall != null) {
            // Picking up takes a different path that switches straight to CONNECTED, not
            // ANSWERING.
            if (dtCall.isTransferingToVoiceMail()) {
                onPickupButtonClicked();
                return;
            }
            if(dtCall.isInboundCall()){
                EventTracker.getInstance().trackEvent("inbound_call","inbound_pstn_call_answer",null,0);
            }else{
                EventTracker.getInstance().trackEvent("inbound_call","inbound_free_call_answer",null,0);
            }
        }
        answerCall();
    }

    /**
     * Takes a call back from the voicemail greeting. The UI moves to CONNECTED at once and the
     * main menu, caller number, end button and contact image are restored while the transfer and
     * incoming views are hidden.
     */
    private void onPickupButtonClicked() {
        DTCall dtCall = getCurrentCall();
        if (dtCall != null) {
            dtCall.pickupCall();
            setCallType(CallType.CONNECTED);
            if (mMenuMainLayout != null) {
                mMenuMainLayout.setVisibility(View.VISIBLE);
                showCallMenuLayoutWithAnimation();
            }
            if (mTvCallNumber != null) {
                mTvCallNumber.setVisibility(View.VISIBLE);
            }
            if (mMenuTransferLayout != null) {
                mMenuTransferLayout.setVisibility(View.GONE);
            }
            if (mCallOutEndLayout != null) {
                mCallOutEndLayout.setVisibility(View.VISIBLE);
            }
            if (mCallInLayout != null) {
                mCallInLayout.setVisibility(View.GONE);
            }
            if (mCallContactImage != null) {
                mCallContactImage.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Finishes first and then declines. finish() does not stop the method, so the decline still
     * reaches the call.
     */
    public void declineCall() {
        TZLog.i(tag, "click declineCall button");
        lockedIfNoPassword(false);
        finish();
        final DTCall dtCall = DTCallManager.getInstance().getCallObjectByCallId(mCallId);
        if(dtCall == null){
            return;
        }
        dtCall.declineCall();
    }

    /**
     * Outgoing calls are cancelled. Any other state ends the call by this user's id, which is
     * parsed from the stored id string.
     */
    public void endCall() {
        DTCall dtCall = getCurrentCall();
        if (dtCall != null) {
            if (mCallType == CallType.OUT) {
                dtCall.cancelCall(false);
            } else {
                dtCall.endCallByUser(Long.valueOf(DtAppInfo.getInstance().getUserID()));
            }
        }
    }
    
    /**
     * When the call still wants the speaker but the device route is not on the speaker, the
     * speaker is reopened. The unread dot is also refreshed.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        DTCall dtCall = getCurrentCall();
        if (dtCall != null) {
            checkUnreadMsgNum();
            if (dtCall.isSpeakerOpen() && !DTAudioUtility.isSpeakerOpened()) {
                TZLog.i(tag, "onRestart openSpeaker");
                DTAudioUtility.openSpeaker();
            }
        }
    }
    
    /**
     * Shows the red dot when the unread count for the call's user is above 0.
     */
    private void checkUnreadMsgNum() {
        if (m_iv_red_point != null) {
            DTCall dtCall = getCurrentCall();
            if (dtCall != null) {
                Integer num = UnreadMgr.getInstance().getUnreadMsgNumFromMap(dtCall.getUserId());
                if (num > 0) {
                    m_iv_red_point.setVisibility(View.VISIBLE);
                } else {
                    m_iv_red_point.setVisibility(View.GONE);
                }
            }
        }
    }
    
    /**
     * Looks the call up fresh each time, so it returns null once DTCallManager no longer knows
     * mCallId. Every caller checks for that.
     */
    private DTCall getCurrentCall() {
        return DTCallManager.getInstance().getCallObjectByCallId(mCallId);
    }
    
    /**
     * Heavy UI setup runs 100 ms later on mHandler rather than inline.
     */
    @Override
    public void onResume() {
        super.onResume();
        TZLog.e(tag, "====》onResume");
        mNameTextView.setSelected(true);
        // Order inside: build the control panel, replay mCallType now that its views exist, then
        // restore mute, speaker and listener state. The caller-number line is skipped while the
        // keypad is open. Ads are muted here and unmuted in onPause.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inflateControlPanelLayout();

                setCallType(mCallType);
                restoreCallActivityState();
                if (!mIsKeyapdVisible) {
                    showCallerNumberLayout();
                }

                showContactImage();
                checkUnreadMsgNum();
                AdConfigManager.Companion.getInstance().setMuted(true);
            }
        }, 100);
    }
    
    /**
     * Only CONNECTED calls restore anything: listener mode, the remote-busy hint, speaker icon and
     * mute button all come from the call object.
     */
    private void restoreCallActivityState() {
        DTCall dtCall = getCurrentCall();

        if (dtCall == null) {
            return;
        }

        if(dtCall.getCallState() == DTCall.CallState.CONNECTED){
            // A user muted in the call is shown as a listener, with add hidden, want-to-speak
            // shown and mute disabled.
            if(dtCall.isUserMuted(Long.valueOf(DtAppInfo.getInstance().getUserID()))){
                onDemoteToListener(dtCall);
            }

            if (dtCall.isRemoteUserInAnotherCall()) {
                setRemoteUserInAnotherCall(true);
            }

            if (dtCall.getCallState() == DTCall.CallState.ONHOLD) {
                setMuteButtonSelected(true);
            }

            if(dtCall.isSpeakerOpen()){
                setSpeakerOn();
            }

            if (dtCall.isMuted()) {
                setMuteButtonSelected(true);
            }
        }
    }

    /**
     * For recordable calls the slot is redrawn as a disabled record or stop button. Otherwise the
     * disabled add-call icon is used.
     */
    private void setAddLayoutDisable() {
        if(mAddLayout != null) {
            mAddLayout.setEnabled(false);
            DTCall dtCall = getCurCallForCanRecord();
            if(dtCall != null) {
                setRecordOrStopImage(false, dtCall);
            } else {
                mAddImageView.setImageResource(R.drawable.keypad_new_call_add_off);
                mAddTextView.setTextColor(getResources().getColor(R.color.keypad_call_disable_text_color));
            }
        }
    }

    /**
     * Recordable calls get an enabled record or stop button, except converted hybrid calls, which
     * are routed to setAddLayoutDisable. Other calls get the enabled add-call icon.
     */
    private void setAddLayoutEnable() {
        if(mAddLayout != null) {
            mAddLayout.setEnabled(true);
            mAddLayout.setOnClickListener(this);

            DTCall dtCall = getCurCallForCanRecord();
            if(dtCall != null) {
                if(dtCall.isPstnChangeToFreeCall()){
                    setAddLayoutDisable();
                }else{
                    setRecordOrStopImage(true, dtCall);
                }
            } else {
                mAddImageView.setImageResource(R.drawable.keypad_new_call_add_on);
                mAddTextView.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * This and the following enable/disable helpers change enabled state, icon and text colour
     * together. Each does nothing until its layout exists. The enable variants re-attach onClick,
     * except the keypad one, which relies on the listener set in inflateControlPanelLayout.
     */
    private void setMuteLayoutDisable() {
        if(mMuteLayout != null) {
            mMuteLayout.setEnabled(false);
            mMuteImageView.setImageResource(R.drawable.keypad_new_call_mute_disable);
            mMuteTextView.setTextColor(getResources().getColor(R.color.keypad_call_disable_text_color));
        }
    }

    private void setMuteLayoutEnable() {
        if(mMuteLayout != null) {
            mMuteLayout.setEnabled(true);
            mMuteLayout.setOnClickListener(this);
            mMuteImageView.setImageResource(R.drawable.keypad_new_call_mute_normal);
            mMuteTextView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void setContactsLayoutDisable() {
        if(mContactsLayout != null) {
            mContactsLayout.setEnabled(false);
            mContactsImageView.setImageResource(R.drawable.keypad_new_icon_call_contact_off);
            mContactsTextView.setTextColor(getResources().getColor(R.color.keypad_call_disable_text_color));
        }
    }

    private void setContactsLayoutEnable() {
        if(mContactsLayout != null) {
            mContactsLayout.setEnabled(true);
            mContactsLayout.setOnClickListener(this);
            mContactsImageView.setImageResource(R.drawable.keypad_new_icon_call_contact_on);
            mContactsTextView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void setMessageLayoutDisable() {
        if(mMessageLayout != null) {
            mMessageLayout.setEnabled(false);
            mMessageImageView.setImageResource(R.drawable.keypad_new_icon_message_disable);
            mMessageTextView.setText(R.string.call_message);
            mMessageTextView.setTextColor(getResources().getColor(R.color.keypad_call_disable_text_color));
        }
    }

    private void setMessageLayoutEnable() {
        if(mMessageLayout != null) {
            mMessageLayout.setEnabled(true);
            mMessageLayout.setOnClickListener(this);
            mMessageImageView.setImageResource(R.drawable.keypad_new_icon_message);
            mMessageTextView.setText(R.string.call_message);
            mMessageTextView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void setSpeakerLayoutDisable() {
        if(mSpeakerLayout != null) {
            mSpeakerLayout.setEnabled(false);
            mSpeakerImageView.setImageResource(R.drawable.keypad_new_icon_speaker_disable);
            mSpeakerTextView.setTextColor(getResources().getColor(R.color.keypad_call_disable_text_color));
        }
    }

    private void setSpeakerLayoutEnable() {
        if(mSpeakerLayout != null) {
            mSpeakerLayout.setEnabled(true);
            mSpeakerLayout.setOnClickListener(this);
            mSpeakerImageView.setImageResource(R.drawable.keypad_new_icon_speaker_normal);
            mSpeakerTextView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void setKeypadLayoutDisable() {
        if(mKeypadLayout != null) {
            mKeypadLayout.setEnabled(false);
            mKeypadImageView.setImageResource(R.drawable.keypad_new_call_keypad_off);
            mKeypadTextView.setTextColor(getResources().getColor(R.color.keypad_call_disable_text_color));
        }
    }

    private void setKeypadLayoutEnable() {
        if(mKeypadLayout != null) {
            mKeypadLayout.setEnabled(true);
            mKeypadImageView.setImageResource(R.drawable.keypad_new_call_keypad_on);
            mKeypadTextView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Incoming calls are shown through onStart and setIncomingCallUIState, not through this
     * callback.
     */
    public void onCallIncoming(DTCall call) {
    }

    @Override
    public void onCalling(DTCall call) {
        setCallType(CallType.OUT);
    }
    
    /**
     * Shows the end reason as the status text and tracks it as an end from the other side.
     */
    @Override
    public void onPstnCallEnded(String reason) {
        mStatusTextView.setText(reason);
        EventTracker.getInstance().trackClickEvent("pstn_call", "pstn_call_event_negetive_end_call", null, 0);
    }

    @Override
    public void onCallCreateFailed(DTCall call) {
    }

    /**
     * The user is rung again, so the title goes back to the calling list and the UI to OUT.
     */
    @Override
    public void onUserRecalled(DTCall call, long uid) {
        setNameTitle(getCallingNameTitle());
        setCallType(CallType.OUT);
    }
    
    /**
     * A null title only changes the text for a hosted group call, where it shows "no one in the
     * call". A non-null title, even "", is passed to RTLUtil, which writes the title.
     */
    private void setNameTitle(String titleName) {
        DTCall dtCall = DTCallManager.getInstance().getCallObjectByCallId(mCallId);
        if (titleName == null) {
            if (dtCall.isGroupCall() && dtCall.isGroupCallHost()) {
                mNameTextView.setText(R.string.call_no_one_in_the_call);
            }
        } else {
            RTLUtil.INSTANCE.setTextViewDirectionAndAlignmentForPhoneText(mNameTextView, titleName);
        }
    }
    
    /**
     * With two or fewer users left, the title switches from marquee back to trailing ellipsis.
     */
    @Override
    public void onUserLeft(DTCall call, long uid) {
        String name = getCallConnectedNameTitle();
        if (call.getUserCountInCall() <= 2) {
            mNameTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
        setNameTitle(name);
    }

    /**
     * The first join moves the UI to CONNECTED, and later joins only refresh the title. Group
     * hosts get a clickable title, more than two users enable the marquee, and the group hint
     * logic runs again.
     */
    @Override
    public void onUserJoined(DTCall call, long uid) {
        
        if (call == null) {
            TZLog.e(tag, "onUserJoined dtCall object is null");
            return;
        }

        if (mCallType != CallType.CONNECTED) {
            setCallType(CallType.CONNECTED);
        } else {
            String name = getCallConnectedNameTitle();
            setNameTitle(name);
        }
        
        if (call.isGroupCall() && call.isGroupCallHost()) {
            mNameTextView.setOnClickListener(this);
        }
        
        if (call.getUserCountInCall() > 2) {
            mNameTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
        
        // A join in a group call clears the in-another-call hint. In a one-to-one call it hides
        // the disconnected-user label.
        if (call.isGroupCall()) {
            setRemoteUserInAnotherCall(false);
        }else {
            mStatusDisplayName.setVisibility(View.GONE);
        }

        initCallGroupOwnerPopUI();
    }

    /**
     * The call reports this user as listener; the UI follows with showListenerState.
     */
    @Override
    public void onDemoteToListener(DTCall dtCall) {
        showListenerState();
    }

    /**
     * A promotion the user asked for plays a sound and shows a dialog offering "listen only". Any
     * promotion switches the UI to the speaker state.
     */
    @Override
    public void onPromoteToSpeaker(DTCall dtCall, boolean byUserRequest) {
        if (byUserRequest) {
            DTAudioPlayerManager.getInstance().playSound(CallActivity.this, R.raw.s2);
            showPromoteToSpeakerAlertDialog();
        }
        showSpeakerState();
    }

    /**
     * Chooses the speaker or listener layout from the call's current role.
     */
    private void showSpeakerOrListenerUIState() {
        DTCall dtCall = getCurrentCall();
        if (dtCall != null) {
            if (dtCall.isSpeaker()) {
                showSpeakerState();
            }else {
                showListenerState();
            }
        }
    }
    
    private void showSpeakerState() {
        if (mAddLayout != null) {
            mAddLayout.setVisibility(View.VISIBLE);
        }
        
        if (mWantToSpeakLayout != null) {
            mWantToSpeakLayout.setVisibility(View.GONE);
        }
        
        setMuteLayoutEnable();
    }
    
    /**
     * Listeners cannot add people or unmute, so the add slot is hidden, want-to-speak shown and
     * mute disabled.
     */
    private void showListenerState() {
        if (mAddLayout != null) {
            mAddLayout.setVisibility(View.GONE);
        }
        
        if (mWantToSpeakLayout != null) {
            mWantToSpeakLayout.setVisibility(View.VISIBLE);
        }
        
        setMuteLayoutDisable();
    }

    /**
     * Ticks are ignored once the call is about to end and before the UI is CONNECTED, so "calling"
     * or "answering" text is not overwritten.
     */
    @Override
    public void onCallTimeUpdate(DTCall call, int callTime) {
        if (call.getCallState() == DTCall.CallState.WILL_END) {
            return;
        }

        if (mCallType == CallType.CONNECTED) {
            mStatusTextView.setText(DtUtil.secondsToCallTimeFormat(callTime));
        }
    }
    
    @Override
    public void onCallDeclined(DTCall call) {
    }
    
    @Override
    public void onCallDeclinedByUser(DTCall call, String userId) {
    }

    /**
     * Shows which of the user's numbers the call uses, with its display label, under the title.
     * Type 0 shows nothing here and leaves the line as it was. A null or empty result hides the
     * line.
     */
    private void showCallerNumberLayout() {
        final DTCall dtCall = getCurrentCall();
        if(dtCall == null){
            return ;
        }

        // The call type values 0 to 3 are compared as plain numbers here and in the rest of this
        // method.
        if(dtCall.getCallType() == 0){
            return ;
        }

        String callerId = "";

        // Type 1 starts from the stored caller id, then overrides it from the current PSTN call.
        // The exact marker becomes the "anonymous" text, and anything else is reduced to digits.
        if (dtCall.getCallType() == 1) {
            callerId = DtAppInfo.getInstance().getCalleridPhoneNumber();
            PSTNCallBase pstnCallInfo = PSTNCallManager.getInstance().getCurrentPstnCall();
            if(pstnCallInfo != null) {
                String phoneNumber = pstnCallInfo.createFormatedCallerNumberForIdentify();
                String unknownCallerNum = "9|9999999999";
                if(unknownCallerNum.equals(phoneNumber)){
                    callerId = getString(R.string.anonymous);
                }else{
                    callerId = phoneNumber.replaceAll("[^\\d]*", "");
                }
            }
        } else if (dtCall.getCallType() == 2) {
            // Type 2 shows the number the incoming message was sent to, if present.
            String targetNumber = dtCall.getIncomingCallMsg().getTargetPhoneNumber();
            if (targetNumber != null && !targetNumber.isEmpty()) {
                callerId = targetNumber;
            }
        } else if (dtCall.getCallType() == 3) {
            String targetNumber = "";

            // Type 3 with an incoming message, or in INCOMING state, shows the number the message
            // was sent to. Otherwise the caller number is shown, or the "anonymous" text when it
            // equals the digits-only marker "99999999999".
            if(dtCall.getCallState() == DTCall.CallState.INCOMING || dtCall.getIncomingCallMsg()!=null) {
                targetNumber = dtCall.getIncomingCallMsg().getTargetPhoneNumber();
                if (targetNumber != null && !targetNumber.isEmpty()) {
                    callerId = targetNumber;
                }
            } else {
                // Same digit stripping as in onClickMessageButton: "9|9999999999" becomes
                // "99999999999".
                String unknowNum = "9|9999999999";
                unknowNum = unknowNum.replaceAll("[^\\d]*", "");
                targetNumber = dtCall.getCallerPhoneNumber();
                if(unknowNum.equals(targetNumber)){
                    callerId = getString(R.string.anonymous);
                }else{
                    callerId = targetNumber;
                }
            }
        }

        if (!TextUtils.isEmpty(callerId)) {
            mTvCallNumber.setVisibility(View.VISIBLE);
            // The text is the formatted number followed by the display label stored for it in
            // PrivatePhoneDataMgr.
            String privateName = DtUtil.getFormatedPrivatePhoneNumber(callerId);
            privateName += PrivatePhoneDataMgr.getInstance().findDisplayInMap(callerId);
            // Types 1 and 3 without an incoming message use the caller wording. Type 2, and type 3
            // with an incoming message, use the callee wording.
            if (dtCall.getCallType() == 1) {
                mTvCallNumber.setText(getString(R.string.call_caller_number, privateName));
            } else if (dtCall.getCallType() == 2) {
                mTvCallNumber.setText(getString(R.string.call_callee_number, privateName));
            } else if (dtCall.getCallType() == 3){
                if(dtCall.getCallState() == DTCall.CallState.INCOMING || dtCall.getIncomingCallMsg()!=null) {
                    mTvCallNumber.setText(getString(R.string.call_callee_number, privateName));
                }else{
                    mTvCallNumber.setText(getString(R.string.call_caller_number, privateName));
                }
            }
        } else {
            mTvCallNumber.setVisibility(View.GONE);
        }
    }
    
    /**
     * The timer text is reset before the switch; onCallTimeUpdate takes over afterwards.
     */
    @Override
    public void onCallConnected(DTCall call, long openSLESCallCreateDelayTime) {
        mStatusTextView.setText("00:00");
        setCallType(CallType.CONNECTED);
        initCallGroupOwnerPopUI();
    }

    @Override
    public void onCallShowBusy(DTCall call) {
        mStatusTextView.setText(R.string.call_busy);
    }

    /**
     * Restores the main menu, hides the transfer view and answer button, then joins the call and
     * shows ANSWERING. With no call the views still change but nothing is joined.
     */
    public void answerCall() {

        if (mMenuMainLayout != null) {
            mMenuMainLayout.setVisibility(View.VISIBLE);
        }

        if (mMenuTransferLayout != null) {
            mMenuTransferLayout.setVisibility(View.GONE);
        }
        
        if (mCallInAnswerLayout != null) {
            mCallInAnswerLayout.setVisibility(View.GONE);
        }

        if (mCallContactImage != null) {
            mCallContactImage.setVisibility(View.VISIBLE);
        }

        final DTCall dtCall = getCurrentCall();
        
        if (dtCall != null) {
            dtCall.joinCall();
            setCallType(CallType.ANSWERING);
        }else {
            TZLog.e(tag, "CallActivity answerCall dtCall is null");
        }
    }
    
    /**
     * Missed, cancelled and ended calls all pass false to screen protection and close the
     * activity. onDestroy then does the cleanup.
     */
    @Override
    public void onCallMissed(DTCall call) {
        lockedIfNoPassword(false);
        finish();
    }

    @Override
    public void onCallCanceled(DTCall call, boolean byUser) {
        lockedIfNoPassword(false);
        finish();
    }

    @Override
    public void onCallEnded(DTCall call) {
        lockedIfNoPassword(false);
        finish();
    }

    @Override
    public void onCallEndedByUser(DTCall call, long uid) {
    }

    /**
     * Forwarded from the call so the title area can show or clear the "in another call" hint.
     */
    @Override
    public void onRemoteUserInAnotherCall(boolean isInAnotherCall) {
        setRemoteUserInAnotherCall(isInAnotherCall);
    }
    
    /**
     * When busy, the status line is replaced by a formatted hint naming the connected title.
     * Clearing restores the title and status line and hides the hint.
     */
    private void setRemoteUserInAnotherCall(boolean isInAnotherCall) {
        if (isInAnotherCall) {
            mStatusTextView.setVisibility(View.GONE);
            mInAnotherCallHintView.setVisibility(View.VISIBLE);
            String inAnotherCallString = String.format(getString(R.string.call_in_another_call_hint), getCallConnectedNameTitle());
            mInAnotherCallHintView.setText(inAnotherCallString);
        }else {
            mNameTextView.setVisibility(View.VISIBLE);
            mStatusTextView.setVisibility(View.VISIBLE);
            mInAnotherCallHintView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onCallMuted(DTCall call) {
        setMuteButtonSelected(true);
    }
    
    @Override
    public void onCallUnmuted(DTCall call) {
        setMuteButtonSelected(false);
    }
    
    @Override
    public void onUserDisconnected(DTCall call, long userId) {
        setUserDisconnectedStatus(userId);
    }
    
    /**
     * The user's name goes into its own label. The status line is the call_user_disconnected
     * string with an empty string substituted for its placeholder.
     */
    private void setUserDisconnectedStatus(long userId) {
        String name = ToolsForMessage.GetNameForUserId(userId);
        String statusDisconnected = getString(R.string.call_user_disconnected);
        mStatusDisplayName.setVisibility(View.VISIBLE);
        mStatusDisplayName.setText(name);
        String disconnected = String.format(statusDisconnected, "");
        mStatusTextView.setText(disconnected);
    }
    
    /**
     * Drops during CALLING are ignored, so the ringing UI is not replaced by the reconnecting one.
     */
    @Override
    public void onCallDisconnected(DTCall call) {
        if (call.getCallState() == DTCall.CallState.CALLING) {
            return;
        }
        mStatusTextView.setText(R.string.call_disconnected);
        setCallType(CallType.RECONNECTING);
    }
    
    /**
     * Route info is copied into the field, and a message is posted so changeStatus runs on
     * mHandler's thread.
     */
    @Override
    public void onCallQualityUpdate(ArrayList<CallRouteInfoItem> list) {
        // Only a non-empty list replaces the stored path; an empty or null update keeps the last
        // one.
        if (list != null && list.size() > 0) {
            m_call_route_path.clear();
            m_call_route_path.addAll(list);
        }

        // A message is still posted when no new route arrives, because the quality value itself
        // may have changed.
        Message msg = Message.obtain();
        msg.what = GET_DATA;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onDeleteCallStatusMessage(DTCall call) {
    }

    /**
     * Must be kept current, since every later getCurrentCall uses this id.
     */
    @Override
    public void onCallPropertyChanged(DTCall call) {
        mCallId = call.getCallId();
    }
    
    /**
     * Cancelled invites only return the UI to CONNECTED if the call is connected and no one is
     * still being rung.
     */
    @Override
    public void onCallCanceled(DTCall call, ArrayList<Long> failedArray) {
        if (call.isCallConnected() && (call.isCallingUser() == false)) {
            setCallType(CallType.CONNECTED);
        }
    }

    @Override
    public void onSwitchToCallConnectedState(DTCall dtCall) {
        setCallType(CallType.CONNECTED);
    }

    @Override
    public void onCallAnswering(DTCall call) {
    }

    @Override
    public void onCallJoinFailed(DTCall call) {
    }

    /**
     * Only the status text changes; the ending callbacks close the activity.
     */
    @Override
    public void onCallReconnectingFailed(DTCall dtCall) {
        mStatusTextView.setText(R.string.call_reconnecting_failed);
    }

    @Override
    public void onGroupPrepareed(DTCall call) {
    }

    /**
     * Missing extras leave the fields null. getCurrentCall then finds no call and onStart finishes
     * the activity.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        mStrName = intent.getStringExtra(TAG_NAME);
        mStrNumber = intent.getStringExtra(TAG_NUM);
        mCallId = intent.getStringExtra(TAG_CALLID);
    }
    
    /**
     * Detaches the proximity listener. The baseline in nearPhoneDistance is kept for the next
     * onStart.
     */
    @Override
    public void onStop() {
        TZLog.e(tag, "====》onStop");
        super.onStop();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }
    
    /**
     * Re-syncs the whole screen from the call's real state each time the activity becomes visible:
     * proximity listener, lock-screen flag, title and CallType. A vanished call closes the
     * activity.
     */
    @Override
    public void onStart() {
        TZLog.e(tag, "====》onStart");
        super.onStart();
        if (mSensorManager != null) {
            // SENSOR_DELAY_NORMAL is enough for near/far changes; readings arrive in
            // onSensorChanged.
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mSensorManager.registerListener(this,sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        
        // Added here, unlike the other window flags set in onCreate.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        
        DTCall dtCall = getCurrentCall();
        
        if (dtCall != null) {

            // The title is only rebuilt while it is visible, not while the keypad digits replace
            // it. The name source depends on the call kind.
            if (mNameTextView.getVisibility() == View.VISIBLE) {

                if (dtCall.isFreeElraniaCall()) {
                    mStrName = ToolsForMessage.GetNameTitleForCall(Long.valueOf(dtCall.getUserId()));
                }else if (dtCall.isPstnChangeToFreeCall()) {
                    mStrName = dtCall.getHybridFreeCallDisplayName();
                } else {
                    mStrName = dtCall.getPstnCallDisplayName();
                }
                
                RTLUtil.INSTANCE.setTextViewDirectionAndAlignmentForPhoneText(mNameTextView, mStrName);
            }
            
            // Maps DTCall state to CallType. CALLING gives OUT, INCOMING the incoming setup, and
            // ANSWERING gives ANSWERING. A connected call gives CONNECTED, unless users are still
            // being rung, which gives OUT. RECONNECTING or DISCONNECTED gives RECONNECTING.
            DTCall.CallState callState = dtCall.getCallState();
            if (callState == DTCall.CallState.CALLING) {
                setCallType(CallType.OUT);
                if(dtCall.isSpeakerOpen()){
                    setSpeakerOn();
                }
            }else if (callState == DTCall.CallState.INCOMING) {
                setIncomingCallUIState(dtCall);
            } else if (callState == DTCall.CallState.ANSWERING) {
                    setCallType(CallType.ANSWERING);
            }else if (dtCall.isCallConnected()) {
                // The elapsed time is written before the switch so the status does not show a
                // stale value until the next tick.
                if (!dtCall.isCallingUser()){
                    mStatusTextView.setText(DtUtil.secondsToCallTimeFormat(dtCall.getCallEllapsedTime()));
                    setCallType(CallType.CONNECTED);
                    // In a one-to-one call whose other user is no longer in the call, the
                    // disconnected label is shown straight away.
                    if (!dtCall.isGroupCall() && !dtCall.isUserInCall(Long.valueOf(dtCall.getUserId()))) {
                        setUserDisconnectedStatus(Long.valueOf(dtCall.getUserId()));
                    }
                }else {
                    setCallType(CallType.OUT);
                    if (mNameTextView.getVisibility() == View.VISIBLE) {
                        mNameTextView.setText(getCallingNameTitle());
                    }
                }
            }else if (callState == DTCall.CallState.RECONNECTING || callState == DTCall.CallState.DISCONNECTED) {
                    // Both states share the reconnecting UI and the "disconnected" text.
                    mStatusTextView.setText(R.string.call_disconnected);
                    setCallType(CallType.RECONNECTING);
            }
            
            if (dtCall.isGroupCall() && dtCall.isGroupCallHost()) {
                mNameTextView.setOnClickListener(this);
            }
            
            if (dtCall.getUserCountInCall() > 2) {
                mNameTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            }
        }else {
            // A missing call means there is nothing to show, so the activity closes.
            TZLog.e(tag, "dtCall object is null");
            lockedIfNoPassword(false);
            finish();
        }
        
        // Warns when a Bluetooth headset is connected without a wired one.
        if (DTAudioUtility.isBTHeadsetConnected01() && !DTAudioUtility.isWiredHeadsetOn()) {
            String warningInfo = getString(R.string.bluetooth_headset_is_on);
            Toast.makeText(this , warningInfo, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Undoes the ad mute applied in onResume's delayed runnable.
     */
    @Override
    public void onPause() {
        super.onPause();
        AdConfigManager.Companion.getInstance().setMuted(false);
    }

    /**
     * Releases everything tied to this call screen: timer, receiver, call listener, dialogs,
     * popups, PTT state and the DTMF player. The keypad digits are reset and the title restored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyClickRecordTimer();
        SMSManager.getInstance().dissmissIndicator();
        // One call removes all five registrations made in onCreate.
        unregisterReceiver(mBroadcast);
        DTCall dtCall = getCurrentCall();
        if (dtCall != null) {
            dtCall.removeCallListener(this);
        }
        
        if (mPromoteToSpeakerDialog != null) {
            mPromoteToSpeakerDialog.dismiss();
            mPromoteToSpeakerDialog = null;
        }

        if (m_win_bad_quality_hint != null) {
            m_win_bad_quality_hint.dismiss();
        }
        if (mStatusWindow != null) {
            mStatusWindow.dismiss();
        }
        
        // Set after the popups are dismissed. Any GET_DATA still queued then returns early in
        // changeStatus instead of recreating them.
        mIsActivityDestroyed = true;

        DTPttManager.getInstance().handleOnCallActivityDestroy();
        if (mTopKeypadNum != null) {
            mTopKeypadNum.setVisibility(View.GONE);
            mTopKeypadNum.setText("");
        }
        if (mNameTextView != null) {
            mNameTextView.setVisibility(View.VISIBLE);
        }
        // Releases the player created when the keypad was first opened.
        destroyDTMFPlayer();
        OverlayPermissionDlgForCall.checkShowOverlayPerDlgForCallEnd();
    }
    
    /**
     * Both volume keys are always consumed. Other keys return false without calling the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // During an incoming call either volume key stops the ringing audio rather than
            // changing the volume.
            if(getCurrentCall() != null && getCurrentCall().getCallState() == DTCall.CallState.INCOMING){
                getCurrentCall().stopAudioPlayer();
                return true;
            }
            // Otherwise the key adjusts the stream TpClient reports for the call and shows the
            // system volume UI.
            DTAudioUtility.adjustStreamVolume(TpClient.getVolumeMode(), AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            if(getCurrentCall() != null && getCurrentCall().getCallState() == DTCall.CallState.INCOMING){
                getCurrentCall().stopAudioPlayer();
                return true;
            }
            DTAudioUtility.adjustStreamVolume(TpClient.getVolumeMode(), AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        }
        return false;
    }
    
    
    /**
     * Non-OK results are ignored. 5100 comes from the add-call picker and 5200 from call settings.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode != RESULT_OK) {
            return ;
        }

        switch (requestCode) {
            case 5100://group call add call
                if (data != null) {
                    // An "ID" extra of 0 is the default when it is missing. It is passed to
                    // isUserInCall like any other id.
                    long userId = data.getLongExtra("ID", 0);
                    DTCall dtCall = getCurrentCall();
                    if(dtCall != null && !dtCall.isUserInCall(userId)) {
                        callUser(userId);
                    }
                }
                break;
            case 5200://call setting
                // Coming back from settings closes the diagnostic window.
                if (mStatusWindow != null && mStatusWindow.isShowing()) {
                    mStatusWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Invites another user into the current call. The title then lists the users being called and
     * the UI returns to OUT while they ring.
     */
    private void callUser(long userId) {
        DTCall dtCall = getCurrentCall();
        dtCall.callUser(userId);
        
        String name = getCallingNameTitle();
        setNameTitle(name);
        
        setCallType(CallType.OUT);
    }
    
    /**
     * Slides the menu container up into place: it starts one full own-height below and ends at its
     * normal position, over 300 ms.
     */
    private void applyTranslationAnim() {
        AnimationSet as = new AnimationSet(true);
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        anim.setDuration(300);
        as.addAnimation(anim);
        mMenuContainer.startAnimation(as);
    }

    /**
     * Id 1 shows the main menu, and any other value the keypad; both focus the shown layout.
     * Either way the contact image is shown and the container slides in. Callers follow up with
     * setMenuKeypadVisible or setMenuMainVisible, which set the final visibility.
     */
    private void changeMenuView(int menuId) {
        switch (menuId) {
            // Used from the keypad button right before setMenuKeypadVisible, which then hides the
            // main menu again.
            case 1:
                
                if(mMenuKeypadLayout != null){
                    mMenuKeypadLayout.setVisibility(View.GONE);
                }
                
                if (mTvCallNumber != null) {
                    mTvCallNumber.setVisibility(View.VISIBLE);
                }
                if (mMenuMainLayout != null) {
                    mMenuMainLayout.setVisibility(View.VISIBLE);
                }

                if(mMenuTransferLayout != null) {
                    mMenuTransferLayout.setVisibility(View.GONE);
                }
                if (mMenuMainLayout != null) {
                    //激活控制视图，现在是此布局可点击
                    mMenuMainLayout.requestFocus();
                }
                break;
            // Used by hideKeypad before setMenuMainVisible, which then hides the keypad again.
            default:
                if (mMenuMainLayout != null) {
                    mMenuMainLayout.setVisibility(View.INVISIBLE);
                }
                if(mMenuKeypadLayout != null){
                    mMenuKeypadLayout.setVisibility(View.VISIBLE);
                }
                if (mTvCallNumber != null) {
                    mTvCallNumber.setVisibility(View.GONE);
                }
                if(mMenuTransferLayout != null) {
                    mMenuTransferLayout.setVisibility(View.GONE);
                }
                if (mMenuKeypadLayout != null) {
                    //激活控制视图，现在是此布局可点击
                    mMenuKeypadLayout.requestFocus();
                }
                break;
        }

        if (mCallContactImage != null) {
            mCallContactImage.setVisibility(View.VISIBLE);
        }
        
        applyTranslationAnim();
    }
    
    /**
     * Loads the contact's head image or falls back to the default head icon. The host side looks
     * up the callee: by number for PSTN calls, by user id otherwise. The other side looks up the
     * sender from the incoming message: by app user id for free Elrania calls, by phone number
     * otherwise.
     */
    private void showContactImage() {
        DTCall dtCall = getCurrentCall();

        if (dtCall == null) {
            return;
        }

        ContactListItemModel tempContact = null;
        // The host side has no incoming message, so the callee is read from the call itself.
        if (dtCall.isHost()) {
            if (dtCall.isPstnCall()) {
                String callerid = dtCall.getCallingPhoneNumber();
                tempContact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(callerid);
                if (tempContact != null) {
                    long contactId = tempContact.getContactId();
                    HeadImgMgr.getInstance().displayHeadImage(contactId, tempContact.getUserId(), mCallContactImage);
                } else {
                    mCallContactImage.setImageResource(R.drawable.keypad_new_icon_call_head);
                }
            } else {
                DTContact item = ContactUtil.getContactByUserIdInAll(Long.valueOf(dtCall.getUserId()));
                if (item != null) {
                    long contactId = item.getContactId();

                    HeadImgMgr.getInstance().displayHeadImage(contactId, item.getUserId(), mCallContactImage);
                } else {
                    mCallContactImage.setImageResource(R.drawable.keypad_new_icon_call_head);
                }
            }
        } else {
            // The other side needs the incoming message to be present.
            if(dtCall.isFreeElraniaCall()){
                tempContact = ContactDataMgr.getInstance().getElraniaItemFromMap(Long.valueOf(dtCall.getIncomingCallMsg().getSenderId()));
            }else{
                String callerid = dtCall.getIncomingCallMsg().getMessageSenderInfo().getPhoneNumber();
                tempContact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(callerid);
            }

            if (tempContact != null) {
                long contactId = tempContact.getContactId();

                HeadImgMgr.getInstance().displayHeadImage(contactId, tempContact.getUserId(), mCallContactImage);
            } else {
                mCallContactImage.setImageResource(R.drawable.keypad_new_icon_call_head);
            }
        }
    }

    /**
     * Disables all six menu buttons once the call is about to end, so no action can start against
     * a closing call.
     */
    @Override
    public void onCallWillended(DTCall call) {
        setKeypadLayoutDisable();
        setSpeakerLayoutDisable();
        setMuteLayoutDisable();
        setAddLayoutDisable();
        setContactsLayoutDisable();
        setMessageLayoutDisable();
    }
    
    /**
     * The existing timer is stopped first, so repeated starts never leave two timers running.
     */
    private void createClickRecordTimer() {
        destroyClickRecordTimer();
        // When the timer fires the record button is enabled again, through setAddLayoutEnable, for
        // the recordable-call cases.
        recordTimer = new DTTimer(5000, false, new DTTimer.TimerListener() {

            @Override
            public void onTimer(DTTimer timer) {
                TZLog.i(tag, "TIMEOUT_FINISH...");
                setAddLayoutEnable();
            }
            
        });
        recordTimer.start();
    }

    /**
     * The badge shows only while DtAppInfo.isCanRecording() is false.
     */
    private void addCallRecordingNewFeatureFlag() {
        boolean viewed = DtAppInfo.getInstance().isCanRecording();
        mRecordingNewFlag.setVisibility(viewed ? View.GONE : View.VISIBLE);
    }

    /**
     * Also called from onDestroy, so a pending timer cannot act after the screen is gone.
     */
    private void destroyClickRecordTimer(){
        if(recordTimer != null){
            recordTimer.stop();
            recordTimer = null;
        }
    }
    
    /**
     * Replaces any earlier promotion dialog. The dialog is attached to DTApplication's current
     * activity, which may be another screen than this one. Nothing is shown while the app is in
     * the background or no activity is current.
     */
    private void showPromoteToSpeakerAlertDialog() {
        
        if (mPromoteToSpeakerDialog != null) {
            if (mPromoteToSpeakerDialog.isShowing()) {
                mPromoteToSpeakerDialog.dismiss();
            }
            mPromoteToSpeakerDialog = null;
        }
        
        Context context = DTApplication.getInstance().getCurrentActivity();
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }
        if (context == null) {
            return;
        }
        String message = context.getResources().getString(R.string.call_promote_speaker_alert);
        String ok = context.getResources().getString(R.string.ok);
        String cancel = context.getResources().getString(R.string.call_listen_only);
        // "OK" keeps the speaker role. The second button, "listen only", demotes the user back to
        // listener through the call.
        mPromoteToSpeakerDialog = CustomAlertDialog.showCustomAlertDialog(context, context.getResources().getString(R.string.info), message, null, ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mPromoteToSpeakerDialog = null;
            }
        }, cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                
                DTCall dtCall = getCurrentCall();
                if (dtCall != null) {
                    dtCall.demoteToListener();
                }
                mPromoteToSpeakerDialog = null;
            }
        });
    }
    
    /**
     * Confirms ending a group call. It is shown on the app's current activity, and skipped while
     * the app is in the background. Only "OK" ends the call.
     */
    private void showEndCallConfirmAlert() {
        Context context = DTApplication.getInstance().getCurrentActivity();
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }
        if (context == null) {
            return;
        }
        String message = context.getResources().getString(R.string.call_end_group_call_confirm);
        String ok = context.getResources().getString(R.string.ok);
        String cancel = context.getResources().getString(R.string.cancel);
        CustomAlertDialog.showCustomAlertDialog(context, context.getResources().getString(R.string.call_end_group_call), message, null, ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                
                endCall();
            }
        }, cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Learns "near" from the proximity readings. The first reading becomes the baseline, later
     * readings can only lower it, and any reading whose integer part is at or below the baseline
     * counts as near. On near, a connected call with pstnCorrectTime 0 gets 2.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] its = event.values;
        if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            TZLog.i(tag, "onSensorChanged :its[0]" + its[0]);
            // firstInit is never reset, so the baseline set by the first reading survives
            // onStop/onStart for this activity instance.
            if (!firstInit) {
                firstInit = true;
                nearPhoneDistance = (int)its[0];
            } else {
                // Example: baseline 5 and reading 0.0 lower the baseline to 0 and count as near. A
                // later 5.0 is not near. With baseline 3, a reading of 3.7 keeps the baseline (3.7
                // > 3), but (int)3.7 = 3 <= 3, so it still counts as near.
                if (its[0] <= nearPhoneDistance)
                    nearPhoneDistance = (int)its[0];
                if ((int)its[0] <= nearPhoneDistance) {
                    DTCall call = getCurrentCall();
                    if (call != null && call.isCallConnected()) {
                        // Only written while still 0, so later near readings do not overwrite a
                        // value already set.
                        if (call.getPstnCorrectTime() == 0) {
                            call.setPstnCorrectTime(2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches an incoming inbound call to the voicemail transfer view when the called private
     * number allows it. The incoming message must also allow voicemail.
     */
    private void changeToTransferToVoiceMailStateIfNecessary() {
        final DTCall dtCall = getCurrentCall();
        if (dtCall == null) {
            return;
        }

        if (dtCall.isInboundCall()) {
            PrivatePhoneItemOfMine myPrivatePhoneNumber = null;
            String targetNumber = dtCall.getIncomingCallMsg().getTargetPhoneNumber();
            if (targetNumber != null) {
                myPrivatePhoneNumber = PrivatePhoneNumberManager.getInstance().getItemFromList(targetNumber);
            }

            if (myPrivatePhoneNumber != null) {
                // First rule: voicemail in use, voicemail status 1 and voicemail enabled on the
                // message.
                if (myPrivatePhoneNumber.getUseVoicemail() == 1 && myPrivatePhoneNumber.getVoicemailStatus() == 1
                        && dtCall.getIncomingCallMsg().isVoicemailEnable()) {
                    EventTracker.getInstance().trackEvent("new_voice_mail", " enable_inbound_call", null, 0);
                    setViewForVoicemailTransfer();
                }else if(myPrivatePhoneNumber.voicemailType == 3 && myPrivatePhoneNumber.getUseVoicemail() == 1 && dtCall.getIncomingCallMsg().isVoicemailEnable()) {
                    setViewForVoicemailTransfer();
                    EventTracker.getInstance().trackEvent("new_voice_mail", " pay_once_enable_inbound_call", null, 0);
                }
            }
        }
    }

    private View mAdBannerView;
    private ViewGroup adContainer;
    private ViewGroup adVoiceMailContainer;

    /**
     * Single click dispatcher for every button that registered this activity. The add slot is
     * add-call for free Elrania calls and record for the rest. Twelve keypad ids play a DTMF tone
     * and send the digit, and the end and decline buttons choose between ending, declining and
     * voicemail paths.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.call_mute_layout) {
            onClickMuteButton();
        } else if (v.getId() == R.id.call_keypad_layout) {
            // Inflates the keypad grid and its bottom bar, then switches the view. The keypad
            // bottom bar must exist before setMenuKeypadVisible makes it visible.
            inflateKeypadLayout();
            inflateKeypadEndLayout();
            changeMenuView(1);
            setMenuKeypadVisible();
        } else if (v.getId() == R.id.call_speaker_layout) {
            onClickSpeakerButton(mTvCallNumber);
        }else if (v.getId() == R.id.call_menu_voicemail_speaker) {
            onClickSpeakerButton(mTransferImageViewButton);
        }else if (v.getId() == R.id.call_add_layout) {
            // The add and record roles share one button; the choice follows the call kind.
            final DTCall dtCall = getCurrentCall();

            if (dtCall == null) {
                return;
            }

            if(dtCall.isFreeElraniaCall()){
                onClickAddCallButton();
            }else{
                onClickRecordButton(dtCall);
            }
        } else if (v.getId() == R.id.call_contacts_layout) {
            onClickContactButton();
        } else if (v.getId() == R.id.call_message_layout) {
            final DTCall dtCall = getCurrentCall();
            if (dtCall == null) {
                return;
            }
            onClickMessageButton(dtCall);
        } else if (v.getId() == R.id.call_menu_voicemail_message) {
            final DTCall dtCall = getCurrentCall();
            if (dtCall == null || dtCall.getIncomingCallMsg() == null
                    ||dtCall.getIncomingCallMsg().getMessageSenderInfo()==null) {
                return;
            }
            SMSUtil.startSMSChatWithPhoneNumber(this, dtCall.getIncomingCallMsg().getMessageSenderInfo().getPhoneNumber());
        }else if(v.getId() == R.id.call_transfer_image){
            // Starts the voicemail greeting; it ignores repeats once the greeting is running.
            onTransferVoicemailClicked();
        }else if (v.getId() == R.id.call_in_answer) {
            answerCallInCall();
        } else if (v.getId() == R.id.call_in_end) {
            // While transferring to voicemail, decline acts as end call. Otherwise it is tracked
            // as an inbound or free decline and then declineCall runs.
            DTCall dtCall = getCurrentCall();
            if(dtCall != null) {
                if (dtCall.isTransferingToVoiceMail()) {
                    onClickEndCallButton();
                    return;
                } else{
                    if(dtCall.isInboundCall()){
                        EventTracker.getInstance().trackEvent("inbound_call","inbound_pstn_call_decline",null,0);
                    }else{
                        EventTracker.getInstance().trackEvent("inbound_call","inbound_free_call_decline",null,0);
                    }
                }
            }

            declineCall();
        } else if (v.getId() == R.id.call_out_end || v.getId() == R.id.call_keypad_end) {
            // Both the main end button and the keypad's end button use the same end flow,
            // including the group confirmation.
            onClickEndCallButton();
        } else if (v.getId() == R.id.call_keypad_hide) {
            hideKeypad();
        } else if (v.getId() == R.id.call_status_settings_button) {
            if (isOnProtect()) {
                return;
            }

            // Opens call settings with the current lossless and direct-connect flags; the result
            // (5200) closes the status window.
            Intent intent = new Intent(this, CallSettingActivity.class);
            intent.putExtra(CALL_SETTING_LOSSLESS, CallQualityStatisticMgr.m_isLosselss);
            intent.putExtra(CALL_SETTING_CONNECTION, CallQualityStatisticMgr.m_isDirectConnect);
            startActivityForResult(intent, 5200);

        } else if (v.getId() == R.id.call_top_name) {
            onClickNameTextView();
        } else if (v.getId() == R.id.call_wantospeak_layout) {
            onClickWantoSpeakButton();
        } else if (v.getId() == R.id.call_menu_keypad_one_layout) {
            // These branches call dtmfPlayer directly. It exists because the keys only become
            // clickable after setMenuKeypadVisible has created it.
            dtmfPlayer.playTone(1);
            onClickKeypad("1");
        } else if (v.getId() == R.id.call_menu_keypad_two_layout) {
            dtmfPlayer.playTone(2);
            onClickKeypad("2");
        } else if (v.getId() == R.id.call_menu_keypad_three_layout) {
            dtmfPlayer.playTone(3);
            onClickKeypad("3");
        } else if (v.getId() == R.id.call_menu_keypad_four_layout) {
            dtmfPlayer.playTone(4);
            onClickKeypad("4");
        } else if (v.getId() == R.id.call_menu_keypad_five_layout) {
            dtmfPlayer.playTone(5);
            onClickKeypad("5");
        } else if (v.getId() == R.id.call_menu_keypad_six_layout) {
            dtmfPlayer.playTone(6);
            onClickKeypad("6");
        } else if (v.getId() == R.id.call_menu_keypad_seven_layout) {
            dtmfPlayer.playTone(7);
            onClickKeypad("7");
        } else if (v.getId() == R.id.call_menu_keypad_eight_layout) {
            dtmfPlayer.playTone(8);
            onClickKeypad("8");
        } else if (v.getId() == R.id.call_menu_keypad_nine_layout) {
            dtmfPlayer.playTone(9);
            onClickKeypad("9");
        } else if (v.getId() == R.id.call_menu_keypad_ten_layout) {
            // Tone indices 10 and 11 are used for "*" and "#".
            dtmfPlayer.playTone(10);
            onClickKeypad("*");
        } else if (v.getId() == R.id.call_menu_keypad_zero_layout) {
            dtmfPlayer.playTone(0);
            onClickKeypad("0");
        } else if (v.getId() == R.id.call_menu_keypad_eleven_layout) {
            dtmfPlayer.playTone(11);
            onClickKeypad("#");
        }
    }

    /**
     * Starts the fade-in before showing the menu. It runs on every call, even when the menu is
     * already visible.
     */
    private void showCallMenuLayoutWithAnimation() {
        if(mCallMenuLayout != null) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.fadein);
            mCallMenuLayout.startAnimation(anim);
            mCallMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The record slot in its "stop" form. The text is "stop" whether enabled or not; only icon,
     * colour and enabled state follow the flag.
     */
    private void setRecordStopImage(boolean isEnable) {
        if (mAddLayout == null || mAddImageView == null || mAddTextView == null) {
            return ;
        }
    
        if (isEnable) {
            mAddImageView.setImageResource(R.drawable.keypad_new_icon_call_record_on);
            mAddTextView.setTextColor(getResources().getColor(R.color.white));
            mAddLayout.setEnabled(true);
        } else {
            mAddImageView.setImageResource(R.drawable.keypad_new_icon_call_record_disable);
            mAddTextView.setTextColor(getResources().getColor(R.color.keypad_call_disable_text_color));
            mAddLayout.setEnabled(false);
        }
        mAddTextView.setText(R.string.stop);
    }
    
    /**
     * The record slot in its "record" form. When enabled it may also show the "new" badge, and
     * when disabled the badge is hidden.
     */
    private void setRecordImage(boolean isEnable) {
        if (mAddLayout == null || mAddImageView == null || mAddTextView == null) {
            return ;
        }
    
        if (isEnable) {
            mAddImageView.setImageResource(R.drawable.keypad_new_icon_call_record_normal);
            mAddTextView.setTextColor(getResources().getColor(R.color.white));
            mAddLayout.setEnabled(true);
        } else {
            mAddImageView.setImageResource(R.drawable.keypad_new_icon_call_record_disable);
            mAddTextView.setTextColor(getResources().getColor(R.color.keypad_call_disable_text_color));
            mAddLayout.setEnabled(false);
        }
        
        mAddTextView.setText(R.string.recording);
        if(isEnable){
            addCallRecordingNewFeatureFlag();
        }else{
            mRecordingNewFlag.setVisibility(View.GONE);
        }
    }
    
    /**
     * Selects the stop or record look from the call's current recording flag. The flag must be set
     * before this is called, as the RECORDING handlers do.
     */
    private void setRecordOrStopImage(boolean isEnable, DTCall call) {
        if(call == null) {
            return;
        }
        if(call.isRecording()) {
            setRecordStopImage(isEnable);
        } else {
            setRecordImage(isEnable);
        }
    }

    /**
     * Starts the voicemail greeting for an incoming call and tells the call to transfer. The UI
     * switches before the call does.
     */
    private void onTransferVoicemailClicked() {
        if (inVoiceMailGreeting) {
            return;
        }

        // Storage permissions are added unless PermissionHelper says to skip them; recording audio
        // is always required.
        String[] permissions;
        if (PermissionHelper.shouldSkipStoragePermission()) {
            permissions = new String[] { Manifest.permission.RECORD_AUDIO };
        } else {
            permissions = new String[] { Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
        }

        // Returns until permissions are granted. The success callback calls this method again, and
        // a failure leaves the call ringing.
        if (!runWithPermission("phone_dail", true,
                permissions, new PermissionHelper.AbstractPermissionCallback() {
                    @Override
                    public void onSuccess(PermissionHelper.PermissionResult permissionResult) {
                        onTransferVoicemailClicked();
                    }

                    @Override
                    public void onFail(PermissionHelper.PermissionResult permissionResult, boolean neverAskAgain) {
                    }
                })) {
            return;
        }

        TZLog.i(tag, "click Voicemail button");
        // Set before the UI work so a second tap returns at the top.
        inVoiceMailGreeting = true;
        setViewForVoicemailGreeting();
        DTCall dtCall = getCurrentCall();
        if(dtCall != null) {
            dtCall.transferToVoiceMail();
            mStatusTextView.setText(R.string.call_answering);
        }
        EventTracker.getInstance().trackClickEvent("private_phone", "private_phone_voicemail_transfer_click", null, 0);
        EventTracker.getInstance().trackEvent("new_voice_mail","voice_mail_click",null,0);
    }

    /**
     * True once the transfer view has been shown. It keeps RECONNECTING from bringing the call
     * menu back over it.
     */
    private boolean inVoiceMailTransfer = false;
    /**
     * True once the greeting has started; further transfer taps are ignored.
     */
    private boolean inVoiceMailGreeting = false;
    /**
     * Three-frame pulsing background for the transfer button, built once and reused.
     */
    private AnimationDrawable animDraw;
    private ImageView mVoiceMailSpeakerOnLayout;
    private ImageView mVoiceMailMessageLayout;

    private ImageView mTransferImageViewButton;
    private TextView mVoiceMailTransferText;

    /**
     * Shows the voicemail transfer panel in place of the call menu, keypad and contact image.
     * Inflating it first makes sure the panel's views exist.
     */
    private void setViewForVoicemailTransfer(){
        inVoiceMailTransfer = true;
        inflateVoiceMailTransferLayout();
        if (mCallMenuLayout != null) {
            mCallMenuLayout.setVisibility(View.GONE);
        }

        if (mMenuMainLayout != null) {
            mMenuMainLayout.setVisibility(View.INVISIBLE);
        }

        if(mMenuKeypadLayout != null){
            mMenuKeypadLayout.setVisibility(View.GONE);
        }

        if (mMenuTransferLayout != null) {
            mMenuTransferLayout.setVisibility(View.VISIBLE);
        }

        if (mCallContactImage != null) {
            mCallContactImage.setVisibility(View.GONE);
        }
    }

    /**
     * Greeting mode: hides the menus, turns the speaker icons off and starts the pulsing animation
     * on the transfer button. It then puts the answer/decline bar back and activates the voicemail
     * speaker and message buttons. It expects inflateVoiceMailTransferLayout to have run, because
     * it uses mVoiceMailTransferText and those buttons without null checks.
     */
    private void setViewForVoicemailGreeting() {
        if (mCallMenuLayout != null) {
            mCallMenuLayout.setVisibility(View.GONE);
        }

        if (mMenuMainLayout != null) {
            mMenuMainLayout.setVisibility(View.INVISIBLE);
        }
        if(mMenuKeypadLayout != null){
            mMenuKeypadLayout.setVisibility(View.GONE);
        }

        // Only the icons change; the audio route is left as it is.
        setSpeakerOff();

        mVoiceMailTransferText.setText(R.string.private_phone_voicemail);

        // Each frame lasts 500 ms, so one cycle of the three frames takes 1.5 s. An
        // AnimationDrawable loops by default.
        if(animDraw == null && mTransferImageViewButton != null){
            animDraw = new AnimationDrawable();
            animDraw.addFrame(new VoicemailCircleBg(this,1), 500);
            animDraw.addFrame(new VoicemailCircleBg(this,2), 500);
            animDraw.addFrame(new VoicemailCircleBg(this,3), 500);
            mTransferImageViewButton.setBackground(animDraw);
            // Reads the drawable back from the view so animDraw refers to the instance the view
            // actually holds.
            animDraw = (AnimationDrawable)mTransferImageViewButton.getBackground();
        }

        if(animDraw != null) {
            // Posted through runOnUiThread so start() runs on the UI thread; on the main thread it
            // runs at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animDraw.start();
                }
            });
        }

        // Brings back the answer/decline bar. In greeting mode the decline button ends the call
        // and answer picks it up.
        inflateCallInEndLayout();

        mVoiceMailSpeakerOnLayout = (ImageView) findViewById(R.id.call_menu_voicemail_speaker);
        mVoiceMailSpeakerOnLayout.setOnClickListener(this);
        mVoiceMailSpeakerOnLayout.setEnabled(true);
        mVoiceMailSpeakerOnLayout.setImageResource(R.drawable.keypad_new_icon_speaker_normal);
        mVoiceMailSpeakerOnLayout.setVisibility(View.VISIBLE);

        mVoiceMailMessageLayout = (ImageView) findViewById(R.id.call_menu_voicemail_message);
        mVoiceMailMessageLayout.setOnClickListener(this);
        mVoiceMailMessageLayout.setEnabled(true);
        mVoiceMailMessageLayout.setImageResource(R.drawable.keypad_new_icon_message);
        mVoiceMailMessageLayout.setVisibility(View.VISIBLE);

        if (mCallInLayout != null) {
            mCallInLayout.setVisibility(View.VISIBLE);
        }
        if (mCallOutEndLayout != null) {
            mCallOutEndLayout.setVisibility(View.GONE);
        }

        setCallTopStatusLayoutVisible(View.VISIBLE);
        View callStatusTextView = mStatusTextView;
        if (callStatusTextView != null) {
            callStatusTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Proximity baseline for onSensorChanged. It holds the integer part of the smallest reading
     * seen so far.
     */
    private int nearPhoneDistance = 0;
    /**
     * False until the first proximity reading has set the baseline.
     */
    private boolean firstInit = false;

}
