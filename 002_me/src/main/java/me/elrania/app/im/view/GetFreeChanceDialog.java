/*
 * Shows a full-screen, non-cancelable dialog offering a free private phone number, with its texts
 * chosen from one of two states read from ApplyPhoneFreeChanceMgr. In the first state the apply
 * dialog may be shown. In the second, exactly one free chance is left, a last expired free number
 * exists, and the user is not in the pool. Each state sets its own flag on that manager and sends
 * its own tracking event. The get button opens PrivatePhoneAreaCodeSearchActivity and records the
 * click, skip only dismisses, and show() displays the dialog only when NewUserGuideManager allows
 * it.
 */
package me.elrania.app.im.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import me.elrania.app.im.activity.PrivatePhoneAreaCodeSearchActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.ApplyPhoneFreeChanceMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.newuserguide.NewUserGuideManager;
import me.elrania.app.im.tracker.FreeModeTracker;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;

import me.elrania.app.im.tracker.EventTracker;

public class GetFreeChanceDialog extends Dialog {
    private Activity activity;
    public static final String tag = "GetFreeChanceDialog";
    private Button mGetFreeChanceBtn;
    private TextView mSkipBtn;
    private TextView mDialogHint;
    private TextView mDialogTitle;
    private TextView mDialogBottomTip;

    public GetFreeChanceDialog(Context context) {
        super(context, R.style.dialog);
        // The context is cast to Activity, so passing any other Context throws ClassCastException
        // here.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_get_free_number_chance);
        TZLog.i(tag, "GetFreeChanceDialog onCreate");

        AppSeeUtil.addGetFreePhone();
        mGetFreeChanceBtn = (Button) findViewById(R.id.activity_real_number_get);
        mSkipBtn = (TextView) findViewById(R.id.activity_real_number_skip);
        mDialogTitle = (TextView)findViewById(R.id.activity_real_number_title);
        mDialogHint = (TextView)findViewById(R.id.activity_real_number_hint);
        mDialogBottomTip = (TextView)findViewById(R.id.tv_bottom_tip);

        // This preference is written on every creation, before either branch is tested, so it is
        // saved even when neither branch matches and the layout's default texts stay.
        SharedPreferencesUtil.saveShowedGetFreePhoneDialogForUs(true);
        // The order matters: when both states hold, this branch wins and the expired branch is
        // never reached.
        if (ApplyPhoneFreeChanceMgr.getInstacnce().isCanShowApplyPhoneDialog()) {

            mDialogTitle.setText(activity.getString(R.string.private_num_want_get));
            mDialogHint.setText(activity.getString(R.string.private_num_describe, activity.getString(R.string.app_name)));
            mGetFreeChanceBtn.setText(activity.getString(R.string.private_num_get_free_num));
            mDialogBottomTip.setVisibility(View.GONE);

            // The flag is set on the shared manager instance when the dialog is created, not when
            // the button is tapped, so it stays set even if the user skips.
            ApplyPhoneFreeChanceMgr.getInstacnce().isBuyPhoneFrom35Dialog = true;
            EventTracker.getInstance().sendEvent("private_phone", "show_35_dialog", null, 0L);

        } else if (ApplyPhoneFreeChanceMgr.getInstacnce().getFreeChance() == 1 &&
                !StringUtils.isEmpty(ApplyPhoneFreeChanceMgr.getInstacnce().getLastExpireFreeNumber()) &&
                !ApplyPhoneFreeChanceMgr.getInstacnce().isInPool()) {

            // The title becomes the expired text, a space, then the formatted number; the button
            // keeps its layout text and the hint and bottom tip are hidden.
            mDialogTitle.setText(activity.getString(R.string.private_num_expired) + " " + DtUtil.getFormatedPrivatePhoneNumber(ApplyPhoneFreeChanceMgr.getInstacnce().getLastExpireFreeNumber()));
            mDialogHint.setVisibility(View.GONE);
            mDialogBottomTip.setVisibility(View.GONE);

            ApplyPhoneFreeChanceMgr.getInstacnce().isBuyPhoneFromExpiredDialog = true;
            EventTracker.getInstance().sendEvent("private_phone", "show_expired_dialog", null, 0L);
        }
        // The same handler serves both states; only the texts set above differ.
        mGetFreeChanceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, PrivatePhoneAreaCodeSearchActivity.class);
                // Passes applyPhoneType 1 and two boolean extras set to true to the search
                // activity.
                i.putExtra("applyPhoneType", 1);
                i.putExtra("from_register_activity", true);
                i.putExtra("from_get_free_chance_dialog", true);
                activity.startActivity(i);
                // The dialog is dismissed right after the activity starts; the tracking calls and
                // preference write below still run after dismissal.
                dismiss();
                EventTracker.getInstance().sendEvent("private_phone", "get_free_phone_for_us_dialog_go_choose_phone", null, 0L);
                DtAppInfo.getInstance().setDeviceActivateDialogClick(true);
                SharedPreferencesUtil.saveAmericanUserHasClickedGetAElraniaPhoneNumber(true);

                EventTracker.getInstance().trackScreen("PrivatePhoneAreaCodeSearchActivity", "3");

            }
        });

        mSkipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                EventTracker.getInstance().sendEvent("private_phone", "get_free_phone_for_us_dialog_close", null, 0L);
            }
        });

        this.setTitle(null);
        // The back key cannot close the dialog; within this class only the two buttons call
        // dismiss().
        this.setCancelable(false);
        this.setOnCancelListener(null);

        // The current window attributes are copied first so that only width and height change,
        // making the dialog fill the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        FreeModeTracker.INSTANCE.trackFreeNumberDialogShow();
    }

    /**
     * With true the guide check is bypassed and Dialog.show() runs directly; with false the call
     * goes through the overridden show() below.
     */
    public void show(boolean bIgnoreCheck) {
        if (bIgnoreCheck) {
            super.show();
        } else {
            show();
        }
    }

    @Override
    public void show() {
        // When the guide manager refuses, nothing happens: the dialog is not shown and onCreate
        // does not run.
        if (NewUserGuideManager.INSTANCE.canShowFreeChanceDialog()){
            super.show();
        }
    }


}
