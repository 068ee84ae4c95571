/*
 * Shows the state of a number port request (pending, complete or failed) and lets the user cancel,
 * retry, give up or configure the number. onCreate reads a PrivatePhoneItemOfMine from the intent,
 * sets up one state layout from its port status, and registers a broadcast receiver and a
 * TransferGVManager listener. While the screen is open, the receiver re-runs the complete or fail
 * layout setup when the status changes. Clicks all go through one onClick, which opens
 * confirmation dialogs whose answers call TransferGVManager, and the manager's callbacks finish
 * the screen on success. The openMainOnDestroy flag decides whether onDestroy opens the main
 * screen afterwards.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.TransferGVManager;
import me.elrania.app.im.manager.TransferGVManagerListener;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.Tools;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Acts as the click handler for every wired button and as the manager's listener. The listener
 * registration is made in onCreate and undone in onDestroy.
 */
public class TransferGVNumberStateActivity extends DTActivity implements View.OnClickListener, TransferGVManagerListener {
    private final String tag = "TransferGVNumberStateActivity";
    
    /**
     * Set to this in onCreate and cleared in onDestroy. The confirmation dialogs use it as their
     * context and as the source of their strings.
     */
    private Activity activity;
    private TextView mGoogleVoiceNumber;
    private TextView mWaitingTime;
    private TextView mInstruction;
    private Button mCancelRequest;

    /**
     * Layout of the state that was set up most recently. backView hands it to Tools.MoveMap.
     */
    private LinearLayout mCurrentLayout;
    /**
     * Collects each state layout added by the init methods through Tools.PutMap. backView finishes
     * the screen once the map holds one entry or fewer.
     */
    private Map<Integer, LinearLayout> TransferGVStateLayoutsMap;
    private LinearLayout mTopbarBackLayout;
    private Button mPortRetry;
    private Button mPortGiveUp;
    private TextView mPortFailUnLockLink;
    private Button mRetryBtn;
    private Button mCancelBtn;
    private Button mConfigureNumber;

    /**
     * Item passed in under the extra key PrivatePhoneItemOfMine. If it is null the screen finishes
     * at once. On configure it is passed on to the settings screen.
     */
    private PrivatePhoneItemOfMine item;
    /**
     * Raw number, used for the cancel request and for the retry extra. formatGoogleVoiceNumber is
     * the form shown in the number views.
     */
    private String googleVoiceNumber;
    private String formatGoogleVoiceNumber;
    private String expireDate;
    private String displayName;
    
    /**
     * The confirmation dialog currently tracked. dismissFrontDialog closes it before another is
     * shown, so at most one of these dialogs is open at a time.
     */
    private Dialog showingDialog;
    /**
     * Stays true unless configure or retry is chosen. Those two start their own next screen, so
     * they set it to false right before finishing.
     */
    private boolean openMainOnDestroy = true;
    
    public TransferGVNumberStateActivity() {
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.transfer_gv_number_state);
        EventTracker.getInstance().sendView("TransferGVNumberStateActivity");
        activity = this;
        // When a status change arrives while the screen is open, the receiver re-runs the layout
        // setup for the new state; see mPortStatusReceiver.
        registerReceiver(mPortStatusReceiver, new IntentFilter(BroadcastAction.PORT_GOOGLE_VOICE_COMPLETE));
        registerReceiver(mPortStatusReceiver, new IntentFilter(BroadcastAction.PORT_GOOGLE_VOICE_FAIL));
        
        if (TransferGVStateLayoutsMap == null) {
            TransferGVStateLayoutsMap = new HashMap<Integer, LinearLayout>();
        }
        // The map is emptied so that the state layout chosen below is its only entry.
        TransferGVStateLayoutsMap.clear();
        
        Intent intent = this.getIntent();
        if (intent != null) {
            item = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
        }
        
        // Without an item the screen finishes. A port status other than 0, 1 or 2 sets up no state
        // layout and leaves only the base content view.
        if (item != null) {
            googleVoiceNumber = item.getPhoneNumber();
            formatGoogleVoiceNumber = DtUtil.getFormatedPrivatePhoneNumber(item.getPhoneNumber());
            displayName = item.displayName;
            // port status: 0 pending, 1 complete, 2 failed
            if (item.getPortStatus() == 0) {
                initPortPendingLayout();
            } else if (item.getPortStatus() == 1) {
                initPortCompleteLayout();
            } else if (item.getPortStatus() == 2) {
                initPortFailLayout();
            }
        } else {
            // The manager registration below still runs after this finish, and onDestroy undoes
            // it.
            this.finish();
        }
        
        // Paired with removeListener and onParentActivityDestroy in onDestroy. The listener
        // callbacks below finish the screen when a cancel or a port succeeds.
        TransferGVManager.getInstance().addListener(this);
        TransferGVManager.getInstance().onParentActivityCreate(this);
    }

    /**
     * Every exit, including a finish from onCreate, ends by opening the main screen, except when
     * configure or retry has already opened the next screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
        unregisterReceiver(mPortStatusReceiver);
        TransferGVManager.getInstance().removeListener(this);
        TransferGVManager.getInstance().onParentActivityDestroy(this);
        if (openMainOnDestroy) {
            ToolsForAll.goToMainElrania(this);
        }
    }
    
    /**
     * Back finishes the screen and is consumed. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Sets up the pending state. It adds the page, records it as current, fills in the number, the
     * waiting time and the instruction link, then wires the clicks. onCreate is its only caller.
     */
    private void initPortPendingLayout() {
        Tools.AddPageView(this, R.id.transfer_gv_number_pending, R.layout.activity_porting_gv_number_pending);
        mCurrentLayout = (LinearLayout) findViewById(R.id.transfer_gv_number_pending);
        Tools.PutMap(TransferGVStateLayoutsMap, mCurrentLayout);
        
        mTopbarBackLayout = (LinearLayout) findViewById(R.id.porting_gv_pending_back);
        mGoogleVoiceNumber = (TextView) findViewById(R.id.porting_gv_pending_number); 
        mWaitingTime = (TextView) findViewById(R.id.porting_gv_pending_waiting_time); 
        mInstruction = (TextView) findViewById(R.id.porting_gv_pending_instruction);
        // setFlags replaces every paint flag with the underline flag, so the next line turns
        // anti-aliasing back on.
        mInstruction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mInstruction.getPaint().setAntiAlias(true);
        mCancelRequest = (Button) findViewById(R.id.porting_gv_pending_cancel_request);
        
        mGoogleVoiceNumber.setText(formatGoogleVoiceNumber);
        // Shows a fixed range of 10-60 followed by the localized unit string.
        mWaitingTime.setText("10-60 " + getResources().getString(R.string.porting_gv_pending_minutes));

        setPortPendingListeners();
    }
    
    /**
     * Sets up the complete state. It runs from onCreate for status 1, and again from the receiver
     * when the complete broadcast arrives.
     */
    private void initPortCompleteLayout() {
        Tools.AddPageView(this, R.id.transfer_gv_number_complete, R.layout.activity_porting_gv_number_complete);
        mCurrentLayout = (LinearLayout) findViewById(R.id.transfer_gv_number_complete);
        Tools.PutMap(TransferGVStateLayoutsMap, mCurrentLayout);
        // Records that the success screen has been shown, both in memory and in saved preferences.
        DtAppInfo.getInstance().setShowedPortSucceed(true);
        SharedPreferencesUtil.saveShowedPortSucceed();
        
        mGoogleVoiceNumber = (TextView) findViewById(R.id.porting_gv_complete_number);
        mConfigureNumber = (Button) findViewById(R.id.porting_gv_complete_configure);
        
        mGoogleVoiceNumber.setText(formatGoogleVoiceNumber);
        mConfigureNumber.setOnClickListener(this);
    }
    
    /**
     * Sets up the failed state. It runs from onCreate for status 2 and from the receiver on the
     * fail broadcast, and makes the link phrase of the first failure reason tappable when it can.
     */
    private void initPortFailLayout() {
        Tools.AddPageView(this, R.id.transfer_gv_number_fail, R.layout.activity_porting_gv_number_fail);
        mCurrentLayout = (LinearLayout) findViewById(R.id.transfer_gv_number_fail);
        Tools.PutMap(TransferGVStateLayoutsMap, mCurrentLayout);
                    
        mTopbarBackLayout = (LinearLayout) findViewById(R.id.porting_gv_fail_back);
        mGoogleVoiceNumber = (TextView) findViewById(R.id.porting_gv_fail_number); 
        mGoogleVoiceNumber.setText(formatGoogleVoiceNumber);
        mPortFailUnLockLink = (TextView) findViewById(R.id.porting_gv_fail_reason1);
        Object object = getUnLockSpannableString();
        // getUnLockSpannableString returns a SpannableString when the link phrase was found in the
        // description and the plain String otherwise, so the cast follows the runtime type.
        if (object instanceof SpannableString) {
            SpannableString text = (SpannableString) object;
            mPortFailUnLockLink.setText(text);
        } else {
            String string = (String) object;
            mPortFailUnLockLink.setText(string);
        }
        // The transparent highlight hides the selection color when the link is tapped.
        // LinkMovementMethod is what routes the taps to the ClickableSpan.
        mPortFailUnLockLink.setHighlightColor(Color.TRANSPARENT);
        mPortFailUnLockLink.setMovementMethod(LinkMovementMethod.getInstance());
        mRetryBtn = (Button) findViewById(R.id.porting_gv_fail_retry);
        mCancelBtn = (Button) findViewById(R.id.porting_gv_fail_give_up);

        setPortFailListeners();
    }
    
    
    /**
     * Cancel and back go to onClick. The instruction text uses the touch listener below instead of
     * a click listener.
     */
    private void setPortPendingListeners() {
        mCancelRequest.setOnClickListener(this);
        mTopbarBackLayout.setOnClickListener(this);
        // The listener returns true for every event, so no click listener runs on this view. DOWN
        // darkens the text, UP restores blue and opens the page wherever the finger was lifted,
        // and CANCEL restores blue.
        mInstruction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) { 
                case MotionEvent.ACTION_DOWN:
                    getInstructionView(TransferGVNumberStateActivity.this).setTextColor(getResources().getColor(R.color.black));
                    break;
                case MotionEvent.ACTION_UP:
                    getInstructionView(TransferGVNumberStateActivity.this).setTextColor(getResources().getColor(R.color.blue_light));
                    goToUnLockInstructionPageFor(TransferGVNumberStateActivity.this);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    getInstructionView(TransferGVNumberStateActivity.this).setTextColor(getResources().getColor(R.color.blue_light));
                    break;
                }
                return true;
            }
        });
    }
    
    /**
     * All three views go to onClick, which tells them apart by view id.
     */
    private void setPortFailListeners() {
        mTopbarBackLayout.setOnClickListener(this);
        mRetryBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }
    
    /**
     * Opens the unlock instructions in WebViewActivity, titled with a localized string.
     */
    private void goToUnLockInstructionPage() {
        goToWebViewActivity(R.string.transfer_gv_unlock_instruction, "https://support.google.com/voice/answer/1316844?ref_topic=1708124");
    }
    
    /**
     * Builds the first failure reason with its link phrase made clickable. The span opens the same
     * unlock page as the instruction text on the pending screen.
     */
    private Object getUnLockSpannableString() {
        String descStr = getResources().getString(R.string.porting_gv_fail_reason1);
        String linkStr = getResources().getString(R.string.porting_gv_fail_reason1_link);
        
        ClickableSpan clickUpgrade = new ClickableSpan() {
            public void onClick(View view) {
                goToUnLockInstructionPageFor(TransferGVNumberStateActivity.this);
            }
        };
        
        SpannableString spannableString = getNormalSpannableString(clickUpgrade, descStr, linkStr);
        
        if (spannableString != null) {
            return spannableString;
        } else {
            return descStr;
        }
    }
    
    /**
     * Returns null when content does not contain linkText, and the caller then falls back to the
     * plain text. Otherwise only the first occurrence gets the span: for content "Please unlock
     * first" and linkText "unlock", indexOf gives 7 and the span covers 7 to 13.
     */
    private static SpannableString getNormalSpannableString(ClickableSpan clickSpan, String content, String linkText) {
        SpannableString spanString = null;
        if (content.contains(linkText)) {
            spanString = new SpannableString(content);
            int start = content.indexOf(linkText);
            spanString.setSpan(clickSpan, start, start + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
       }
    
    /**
     * With more than one state layout collected, Tools.MoveMap returns the layout that becomes
     * current. With one layout or none, the screen finishes.
     */
    private void backView() {
        if (TransferGVStateLayoutsMap.size() > 1) {
            mCurrentLayout = Tools.MoveMap(TransferGVStateLayoutsMap, mCurrentLayout, this);
        } else {
            finish();
        }
    }
    
    /**
     * Passes the title as a string resource id under the key Title and the address under the key
     * URL.
     */
    private void goToWebViewActivity(int titleId, String urlString) {
        Bundle data = new Bundle();
        data.putInt("Title", titleId);
        data.putString("URL", urlString);
        Intent newIntent = new Intent(this, WebViewActivity.class);
        newIntent.putExtras(data);
        startActivity(newIntent);    
    }
    
    /**
     * Asks before cancelling a pending port. Yes sends the cancel request for the raw number, and
     * the screen closes only later, when onCancelPortGoogleVoiceNumber reports success. No just
     * logs the event.
     */
    private void showCancelRequestConfirmDialog() {
        dismissFrontDialog();
        showingDialog = CustomAlertDialog.showCustomAlertDialog(activity, 
                activity.getResources().getString(R.string.gv_number_cancel_portin_number_dialog_title),
                activity.getResources().getString(R.string.gv_number_cancel_portin_number_dialog_message),
                null,
                activity.getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_port_gv_pending_cancel_ok", null, 0);
                        TransferGVManager.getInstance().cancelPortGoogleVoiceNumber(getGoogleVoiceNumber(TransferGVNumberStateActivity.this));
                    }
                },  activity.getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_port_gv_pending_cancel_cancel", null, 0);
                    }
                });
    }

    
    /**
     * Asks before giving up after a failed port, with the same title and message as the cancel
     * dialog. Yes removes the stored number data through the manager and finishes at once; since
     * openMainOnDestroy is still true, onDestroy then opens the main screen.
     */
    private void showGiveUpConfirmDialog() {
        dismissFrontDialog();
        showingDialog = CustomAlertDialog.showCustomAlertDialog(activity, 
                activity.getResources().getString(R.string.gv_number_cancel_portin_number_dialog_title),
                activity.getResources().getString(R.string.gv_number_cancel_portin_number_dialog_message),
                null,
                activity.getResources().getString(R.string.yes),    
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        
                        EventTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_port_gv_fail_giveup_ok", null, 0);
                        TransferGVManager.getInstance().removeGoogleVoiceNumberData();
                        TransferGVNumberStateActivity.this.finish();
                    }
                },  activity.getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        
                        EventTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_port_gv_fail_giveup_cancel", null, 0);
                    }
                });
    }
    
    /**
     * Dismisses the dialog only while it is on screen. A null dialog or one already closed is left
     * alone.
     */
    private void dismissFrontDialog() {
        if (showingDialog != null && showingDialog.isShowing()) {
            showingDialog.dismiss();
        }
    }

    
    /**
     * Static entry points that let the anonymous receiver, touch listener, span and dialog
     * listeners reach this activity's private members.
     */
    public static void runPortCompleteLayout(TransferGVNumberStateActivity activity) {
        activity.initPortCompleteLayout();
    }
    
    public static void runPortFailLayout(TransferGVNumberStateActivity activity) {
        activity.initPortFailLayout();
    }
    
    public static TextView getInstructionView(TransferGVNumberStateActivity activity) {
        return activity.mInstruction;
    }
    
    public static String getGoogleVoiceNumber(TransferGVNumberStateActivity activity) {
        return activity.googleVoiceNumber;
    }
    
    public static void goToUnLockInstructionPageFor(TransferGVNumberStateActivity activity) {
        activity.goToUnLockInstructionPage();
    }
    
    /**
     * Runs the layout setup for the new status when a fail or complete broadcast arrives. Any
     * other action is ignored.
     */
    private BroadcastReceiver mPortStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TZLog.d(tag, "onReceive:" + intent.getAction());
            if (intent.getAction() == BroadcastAction.PORT_GOOGLE_VOICE_FAIL) {
                TransferGVNumberStateActivity.runPortFailLayout(TransferGVNumberStateActivity.this);
            } else if(intent.getAction() == BroadcastAction.PORT_GOOGLE_VOICE_COMPLETE) {
                TransferGVNumberStateActivity.runPortCompleteLayout(TransferGVNumberStateActivity.this);
            }
        }
    };

    /**
     * Single click handler for every wired view, told apart by id. The back ids only finish the
     * screen, so the main screen opens from onDestroy.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gv_transfer_confirm_back || id == R.id.porting_gv_fail_back || id == R.id.porting_gv_pending_back) {   //back
            finish();
        } else if (id == R.id.porting_gv_pending_cancel_request) { 
            EventTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_port_gv_pending_cancel", null, 0);
            showCancelRequestConfirmDialog();
        } else if (id == R.id.porting_gv_complete_configure) {
            EventTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_port_gv_ok_configure", null, 0);
            Intent intent = new Intent(this, PrivatePhoneSettingActivity.class);
            intent.putExtra("PrivatePhoneItemOfMine", item);
            openMainOnDestroy = false;
            this.startActivity(intent);
            this.finish();
        } else if (id == R.id.porting_gv_fail_retry) {      //Retry Button
            EventTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_port_gv_fail_retry", null, 0);
            
            Intent intent = new Intent(this, TransferGVNumberActivity.class);
            intent.putExtra("retryGVNumber", googleVoiceNumber);
            openMainOnDestroy = false;
            this.startActivity(intent);
            this.finish();
        } else if (id == R.id.porting_gv_fail_give_up) {   //Give Up Button
            EventTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_port_gv_fail_giveup", null, 0);
            showGiveUpConfirmDialog();
        }  else if (id == R.id.gv_suspend_reactive) {
            PrivatePhoneNumberManager.getInstance().showReactivateSuspendedGVNumberDialog();
        }
    }
    
    
    /**
     * The check result is not used on this screen.
     */
    @Override
    public void onCheckGoogleVoiceNumber(boolean result) {
    }
    
    /**
     * Result of the request sent from the cancel dialog. Success finishes the screen, which then
     * opens the main screen. Failure only logs the event and leaves the pending layout up.
     */
    @Override
    public void onCancelPortGoogleVoiceNumber(boolean result) {
        if (result) {
            TZLog.i(tag, "onCancelPortGoogleVoiceNumber, cancel succeed");
            EventTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_port_gv_pending_cancel_cancel_complete", null, 0);
            TransferGVNumberStateActivity.this.finish();
        } else {
            EventTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_port_gv_pending_cancel_cancel_fail", null, 0);
        }
    }
    
    @Override
    public void onPortGoogleVoiceNumber(boolean result) {
        TZLog.i(tag, "onPortGoogleVoiceNumber");
        if (result) {
            finish();
        }
    }
    
}
