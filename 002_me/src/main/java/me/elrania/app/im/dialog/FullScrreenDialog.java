/*
 * Full-screen transparent dialog that shows the callback caller's number, highlighted, above a
 * three-checkbox animation, and closes itself once the phone rings or goes off hook. onCreate
 * builds the styled text, starts CBHandle's 500 ms loop and registers a call-state listener chosen
 * by API level. The dismiss listener stops the loop and unregisters whichever listener was stored
 * in callStateListener.
 */
package me.elrania.app.im.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.permission.PermissionHelper;

/**
 * 全屏回拨对话框，在页面中显示用户的电话号码，三个checkbox来循环显示；
 * 来电或通话开始时自动关闭对话框
 */
public class FullScrreenDialog extends Dialog {
    /**
     * Holds a CustomCallStateListener on Android S and later, or a PhoneStateListener before that;
     * it is typed Object because its class depends on the API level, and it is null when nothing
     * was registered.
     */
    private Object callStateListener;

    public FullScrreenDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, or the window throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fullscreen_callback);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        String phonNumber = DtUtil.getFormatedPrivatePhoneNumber(DtAppInfo.getInstance().getCallbackCallerWholePhoneNum());
        String wholePhoneNumTips = getContext().getString(R.string.callback_waiting_tips, phonNumber);
        SpannableString ss = new SpannableString(wholePhoneNumTips);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#7FF2F2F2"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FFF2F2F2"));
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
        // The first color covers the whole text, while the second color and the 1.5x size cover
        // only the number's range and override it there. The formatted tips must contain
        // phonNumber: otherwise indexOf returns -1 and setSpan rejects the negative start.
        ss.setSpan(colorSpan1, 0, wholePhoneNumTips.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(colorSpan2, wholePhoneNumTips.indexOf(phonNumber),
                wholePhoneNumTips.indexOf(phonNumber) + phonNumber.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(sizeSpan, wholePhoneNumTips.indexOf(phonNumber),
                wholePhoneNumTips.indexOf(phonNumber) + phonNumber.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView textView = findViewById(R.id.dialog_fullscreen_callback_text);
        textView.setText(ss);

        findViewById(R.id.dialog_fullscreen_callback_cancel).setOnClickListener(v -> {
            dismiss();
        });

        CheckBox cb1 = findViewById(R.id.dialog_fullscreen_callback_cb1);
        CheckBox cb2 = findViewById(R.id.dialog_fullscreen_callback_cb2);
        CheckBox cb3 = findViewById(R.id.dialog_fullscreen_callback_cb3);

        // The first tick comes after 500 ms, and the handler keeps reposting itself until the
        // dismiss listener removes its what=0 messages.
        CBHandle cbHandle = new CBHandle(cb1, cb2, cb3);
        cbHandle.sendEmptyMessageDelayed(0, 500);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cbHandle.removeMessages(0);
                // Unregisters with the same API split used to register, and clearing the field
                // makes a repeat dismiss skip this step.
                if (callStateListener != null) {
                    TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        tm.unregisterTelephonyCallback((TelephonyCallback) callStateListener);
                    } else {
                        tm.listen((PhoneStateListener) callStateListener, PhoneStateListener.LISTEN_NONE);
                    }
                    callStateListener = null;
                }
            }
        });

        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // On S and later the callback is registered only when READ_PHONE_STATE is granted, and
            // it runs on the main executor. Without the permission the field stays null and the
            // dialog never closes on its own.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (PermissionHelper.getInstance().hasPermission(DTApplication.getInstance(), Manifest.permission.READ_PHONE_STATE)) {
                    CustomCallStateListener customCallStateListener = new CustomCallStateListener();
                    telephonyManager.registerTelephonyCallback(getContext().getMainExecutor(), customCallStateListener);
                    callStateListener = customCallStateListener;
                }
            } else {
                PhoneStateListener phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        super.onCallStateChanged(state, incomingNumber);
                        if (state == TelephonyManager.CALL_STATE_RINGING ||
                                state == TelephonyManager.CALL_STATE_OFFHOOK) {
                            dismiss();
                        }
                    }
                };
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                callStateListener = phoneStateListener;
            }
        }
    }

    /**
     * Static handler holding only the three boxes. Each message checks the first unchecked box, or
     * clears all three when all are checked, then queues the next. For example, ticks at 0.5, 1.0
     * and 1.5 s check cb1, cb2 and cb3, and the tick at 2.0 s clears them, giving a 2 s cycle.
     */
    public static class CBHandle extends Handler {

        CheckBox cb1;
        CheckBox cb2;
        CheckBox cb3;

        public CBHandle(CheckBox cb1, CheckBox cb2, CheckBox cb3) {
            this.cb1 = cb1;
            this.cb2 = cb2;
            this.cb3 = cb3;
        }

        @Override
        public void handleMessage(Message msg) {
            if (!cb1.isChecked()) {
                cb1.setChecked(true);
            } else if (!cb2.isChecked()) {
                cb2.setChecked(true);
            } else if (!cb3.isChecked()) {
                cb3.setChecked(true);
            } else {
                cb1.setChecked(false);
                cb2.setChecked(false);
                cb3.setChecked(false);
            }
            sendEmptyMessageDelayed(0, 500);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public class CustomCallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        @Override
        public void onCallStateChanged(int state) {
            if (state == TelephonyManager.CALL_STATE_RINGING ||
                    state == TelephonyManager.CALL_STATE_OFFHOOK) {
                dismiss();
            }
        }
    }

}
