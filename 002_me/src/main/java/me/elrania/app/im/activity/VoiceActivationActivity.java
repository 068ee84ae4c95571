/*
 * Requests a voice call that delivers an access code, then counts down while the user waits and
 * sends the user back to the access-code page with a result. A tap on the call area, or arriving
 * with auto_access_code 3, runs initCallRequest. That method marks the request as made, starts a
 * repeating timer, dims and disables the call area and asks ActivationManager for the call. Three
 * seconds later the handler turns the same area into a button that returns to the access page.
 * Each timer tick lowers mCountDownTick and rewrites the wait text. The back key, the back view
 * and the re-enabled call area all leave through backToAccessPage, which reports isClickReady and
 * whether the countdown reached zero.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.AccountKitAndWeChatManager;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import me.elrania.app.im.tracker.EventTracker;

public class VoiceActivationActivity extends DTActivity implements OnClickListener, DTTimer.TimerListener {
    public static final String tag = "VoiceActivationActivity";
    /**
     * Message code for the delayed switch of the call area into an "enter access code" button;
     * cannelMessage removes pending messages by this value.
     */
    private final int SHOW_ENTER_ACCESS_CODE = 1;
    private RelativeLayout mCallRequest = null;
    private TextView mCallText = null;
    private LinearLayout voice_back = null;
    private TextView mHintText = null;

    private TextView mWaitTime = null;
    private TextView mWaitCall = null;
    /**
     * Starts at 31 so the first tick shows 30. It is never reset, and only the value 0 makes
     * backToAccessPage report isAfterThirTy as true.
     */
    private int mCountDownTick = 31;
    private Activity mActivity;
    private int operate_type;
    private int mAutoAccessCode;
    private Resources res;

    /**
     * Becomes true once initCallRequest has run, and is passed back so the caller knows a call was
     * requested.
     */
    private boolean isClickReady = false;
    private DTTimer mCountTimer;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage can touch views directly.
     */
    public Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Runs three seconds after a request. It restores full opacity and clickability and
            // replaces the listener, so a tap now logs an event and returns to the access page
            // instead of requesting another call.
            if (msg.what == SHOW_ENTER_ACCESS_CODE)
            {
                mCallText.setText(getResources().getString(R.string.enter_access_code));
                mCallRequest.setClickable(true);
                mCallRequest.getBackground().setAlpha(255);
                mCallRequest.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.getInstance().trackEvent("activation_new","SEND_CODE_FROM_ACTIVITY",VoiceActivationActivity.class.getSimpleName(),0);
                        backToAccessPage();
                    }
                });
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_activation_b);
        EventTracker.getInstance().trackScreen(VoiceActivationActivity.class.getSimpleName());
        mActivity = this;
        res = getResources();
        // Defaults to 0 when absent; only the value 1 changes behaviour, in onTimer.
        operate_type = getIntent().getIntExtra("operateType", 0);
        mAutoAccessCode = getIntent().getIntExtra("auto_access_code", 0);
        initView();
        setListener();
        // With auto_access_code 3 the call is requested at once, without waiting for a tap.
        if (mAutoAccessCode == 3) {
            initCallRequest();
        }

        EventTracker.getInstance().sendEvent("activation_new", "enter_phonenumberb_activate_ui", null, 0);
    }

    public void initView()
    {
        mCallRequest = (RelativeLayout)findViewById(R.id.call_request_layout);
        mCallText = (TextView)findViewById(R.id.call_text);
        voice_back = (LinearLayout)findViewById(R.id.voice_back);
        mHintText = (TextView)findViewById(R.id.hint_text);
        mHintText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mWaitTime = (TextView)findViewById(R.id.wait_time);
        mWaitCall = (TextView)findViewById(R.id.wait_call);
        // The wait text embeds the registered phone number in formatted form.
        mWaitCall.setText(getResources().getString(R.string.retrieve_access_code_text1,DtUtil.getFormatedPhoneNumber(ActivationManager.getInstance().getRegisterPhoneNumber())));

    }



    public void setListener()
    {
        voice_back.setOnClickListener(this);
        mCallRequest.setOnClickListener(this);
        mHintText.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.voice_back) {
            backToAccessPage();
        } else if (id == R.id.call_request_layout) {
            initCallRequest();
        } else if (id == R.id.hint_text) {
            // A tap on the underlined hint shows a waiting dialog and calls
            // ActivationManager.report with this activity.
            showWaitingDialog(R.string.wait);
            ActivationManager.getInstance().report(mActivity);
        }
    }


    private void backToAccessPage()
    {

        Intent data = new Intent();
        TZLog.i(tag, "mCountDownTick = " + mCountDownTick);
        data.putExtra("isClickReady", isClickReady);
        // The flag is true only after the full countdown. It stays false when the user leaves
        // early, and also when no call was requested, because the tick is then still 31.
        if(mCountDownTick == 0){
            data.putExtra("isAfterThirTy", true);
        }else{
            data.putExtra("isAfterThirTy", false);
        }
        // RESULT_OK is set on every path; the caller tells the cases apart only by the two extras.
        setResult(RESULT_OK, data);
        finish();
    }

    private void initCallRequest()
    {
        isClickReady = true;
        // createCountDownTimer stops any running timer first, so a repeated request never leaves
        // two timers feeding onTimer.
        createCountDownTimer();
        mHintText.setVisibility(View.VISIBLE);
        // An alpha of 160 out of 255 dims the area while it is disabled; the handler sets it back
        // to 255.
        mCallRequest.getBackground().setAlpha(160);
        mCallRequest.setClickable(false);
        Message msg = new Message();
        msg.what = SHOW_ENTER_ACCESS_CODE;
        mHandler.sendMessageDelayed(msg, 3*1000);
        // Removing the listener stops taps from re-entering during the three-second gap until the
        // handler installs a new one.
        mCallRequest.setOnClickListener(null);
        callRequest();
    }

    public void callRequest()
    {
        TZLog.i(tag, "voice request server call");
        EventTracker.getInstance().sendEvent("activation_new", "voice_request_send", null, 0);

        ActivationManager.getInstance().voiceRequest();
    }

    public void cannelMessage()
    {
        mHandler.removeMessages(SHOW_ENTER_ACCESS_CODE);
    }

    public void setTimeText(int cutDown)
    {
        // The resource is formatted with the remaining seconds and parsed as HTML, so any markup
        // in the string is rendered.
        String text = this.getResources().getString(R.string.wait_call_time, cutDown);
        mWaitTime.setText(Html.fromHtml(text));
        mWaitTime.setVisibility(View.VISIBLE);
    }

    public void createCountDownTimer(){
        destroyCountDownTimer();
        // Each tick calls onTimer on this activity; the 1000 interval matches one countdown second
        // per tick.
        mCountTimer = new DTTimer(1000, true, this);
        mCountTimer.start();
    }




    /**
     * Also hides the wait text. Nulling mCountTimer makes any late onTimer call return early.
     */
    public void destroyCountDownTimer(){
        if(mWaitTime!=null){
            mWaitTime.setVisibility(View.GONE);
        }

        if (mCountTimer != null) {
            mCountTimer.stop();
            mCountTimer = null;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyCountDownTimer();
        cannelMessage();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through backToAccessPage so a result is always set
        // before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToAccessPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The back button only dismisses the dialog. "Activate now" calls registerDevice only when a
     * network is available and otherwise does nothing.
     */
    private void showActivateDialog() {
        CustomAlertDialog.showCustomAlertDialog(mActivity, res.getString(R.string.why_back_title), res.getString(R.string.sign_up_phone_number_why_back), null,
                res.getString(R.string.back_button), new  DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, res.getString(R.string.activate_now_btn), new  DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        boolean hasNetWork = ToolsForConnect.CheckHasNetwork(mActivity);
                        if (hasNetWork) {
                            ActivationManager.getInstance().registerDevice();
                        }

                    }
                });
    }

    @Override
    public void onTimer(DTTimer timer) {
        // Guards against a tick arriving after destroyCountDownTimer.
        if (mCountTimer == null) {
            return;
        }

        mCountDownTick --;
        // Trace: 31 becomes 30 on the first tick and 30 is shown. On the 31st tick the value
        // reaches 0 and the timer is destroyed and its text hidden, so 0 is never displayed.
        if (mCountDownTick == 0)
        {
            // The dialog appears only when operateType is 1 and WeChat login is not supported.
            if (operate_type == 1 && !AccountKitAndWeChatManager.getInstance().isSupportWeChatLogin()) {
                showActivateDialog();
            }
            destroyCountDownTimer();
        } else {
            setTimeText(mCountDownTick);
        }
    }
}
