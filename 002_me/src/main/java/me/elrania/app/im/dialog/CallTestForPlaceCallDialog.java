/*
 * Shown before a call is placed; it offers an alternative way to call, and its tracking events are
 * named for a bad pretest. The constructor compares the country code taken from the dialed number
 * with the device's code to set isSameCountryCode. onCreate reads CallUtil.getCallType(). For
 * types 1 and 2 with different codes it shows text with a help link, and the right button becomes
 * local dial-in or callback. Otherwise it hides the text and the close icon and shows call and
 * cancel labels. The left button runs the supplied runnable, and the right button starts the
 * alternative call only in the types 1 and 2 different-code case. Close, left, right and help each
 * save the ticked "don't show again" choice and dismiss.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import me.elrania.app.im.activity.IntroducingLocalCallCallActivity;
import me.elrania.app.im.call.CallUtil;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class CallTestForPlaceCallDialog extends SuperDialog implements View.OnClickListener{
    private static final String tag = "CallTestForPlaceCallDialog";

    private Activity mActivity;

    private ImageView btnClose;
    private TextView textChoose;
    private LinearLayout radioLayout;
    private RadioButton radioBtn;
    private Button btnLeft;
    private Button btnRight;

    private Runnable runnable;
    private String callingPhoneNumber;
    private int dialogType;

    private String myCountryCode;
    private String callingCountryCode;
    private boolean isSameCountryCode = false;

    public CallTestForPlaceCallDialog (Context context, int resId, Runnable runnable, String callingPhoneNumber){
        super(context, resId);
        // The cast means the context must be an Activity; it is later used for strings and for
        // starting the help screen.
        this.mActivity = (Activity)context;
        this.runnable = runnable;
        this.callingPhoneNumber = callingPhoneNumber;
        // With a null number both codes stay null and isSameCountryCode stays false, so the
        // different-country layout is used.
        if (callingPhoneNumber != null){
            myCountryCode = String.valueOf(DTSystemContext.getCountryCode());
            callingCountryCode = DtUtil.getCountryCodeByPhoneNumber(callingPhoneNumber);
            TZLog.i(tag, "callingPhoneNumber=" + callingPhoneNumber + "; callingCountryCode=" + callingCountryCode + "; myCountryCode=" + myCountryCode);
            // The comparison is on strings: the device code goes through String.valueOf, so a code
            // of 1 becomes "1" and must equal the number's code exactly.
            if (callingCountryCode !=null && callingCountryCode.equals(myCountryCode)){
                isSameCountryCode = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_test_for_place_call_dialog);

        btnClose = (ImageView) findViewById(R.id.btn_close);
        textChoose = (TextView) findViewById(R.id.text_choose);
        radioLayout = (LinearLayout) findViewById(R.id.layout_show_next);
        radioBtn = (RadioButton) findViewById(R.id.rb_show_next);
        btnLeft = (Button) findViewById(R.id.btn_left);
        btnRight = (Button) findViewById(R.id.btn_right);

        // The call type is read once at creation and stored, so onClickForBtnRight and the help
        // link use the same value.
        dialogType = CallUtil.getCallType();
        TZLog.i(tag, "onCreate...dialogType=" + dialogType + "; isSameCountryCode=" + isSameCountryCode);
        if (dialogType == 1) {
            if (!isSameCountryCode) {
                String text = mActivity.getString(R.string.call_test_for_place_call_choose_local_dial_in);
                textChoose.setText(text);
                setLinkForHelp(dialogType, text);
                btnClose.setVisibility(View.VISIBLE);
                btnLeft.setText(R.string.call_test_for_place_call_internet);
                btnRight.setText(R.string.call_test_for_place_call_local);
            } else {
                setListenerForSameCountryCode();
            }
        } else if (dialogType == 2) {
            if (!isSameCountryCode){
                String text = mActivity.getString(R.string.call_test_for_place_call_choose_callback);
                textChoose.setText(text);
                setLinkForHelp(dialogType, text);
                btnClose.setVisibility(View.VISIBLE);
                btnLeft.setText(R.string.call_test_for_place_call_internet);
                btnRight.setText(R.string.call_test_for_place_call_callback);
            }else {
                setListenerForSameCountryCode();
            }
        } else {
            // setListenerForSameCountryCode hides textChoose right after, so other call types show
            // only the call and cancel buttons.
            textChoose.setText(R.string.call_test_for_place_call_other);
            setListenerForSameCountryCode();
        }

        btnClose.setOnClickListener(this);
        radioLayout.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    /**
     * Saves the opt-out and dismisses before launching the intro screen, which gets the call type
     * as the "callType" extra.
     */
    private void clickHelp(Activity context, int callType) {
        EventTracker.getInstance().sendEvent("pstn_call", "pstn_call_event_bad_pretest_dialog_help", null, 0L);
        saveIsNeedShowCallTestForPlaceCallDialog();
        dismiss();
        Intent intent = new Intent(mActivity, IntroducingLocalCallCallActivity.class);
        intent.putExtra("callType", callType);
        mActivity.startActivity(intent);
    }

    /**
     * In the same-country layout this button is labeled cancel, so dismissing is all it does
     * there; call types other than 1 and 2 also start nothing.
     */
    private void onClickForBtnRight(){
        if (dialogType == 1) {
            if (!isSameCountryCode){
                CallUtil.StartLocalCallWithBlanceCheck(callingPhoneNumber, null, null);
            }
        } else if (dialogType == 2) {
            if (!isSameCountryCode){
                CallUtil.StartCallbackCall(callingPhoneNumber, null);
            }
        }
    }

    /**
     * Acts only when the radio is ticked, setting the flag in memory and in preferences; an
     * unticked radio leaves the stored value as it was.
     */
    private void saveIsNeedShowCallTestForPlaceCallDialog(){
        if (radioBtn != null && radioBtn.isChecked()){
            DtAppInfo.getInstance().setNeedShowCallTestForPlaceCallDialog(false);
            SharedPreferencesUtil.SaveIsNeedShowCallTestForPlaceCallDialog(false);
            EventTracker.getInstance().sendEvent("pstn_call", "pstn_call_event_bad_pretest_dialog_not_show", null, 0L);
        }
    }

    /**
     * Carries the call type given at construction through to clickHelp when the link is tapped.
     */
    public class HelpClickableSpan extends ClickableSpan {
        Activity activity;
        int type;
        public HelpClickableSpan(){

        }
        public HelpClickableSpan(Activity context, int callType){
            this.activity = context;
            this.type = callType;
        }
        @Override
        public void onClick(View widget) {
            clickHelp(activity, type);
        }
    }

    /**
     * text is a format string, and its placeholder receives the help label. If the span helper
     * returns null, the label is rendered as colored, underlined HTML instead, and the whole
     * TextView becomes clickable through onClick's text_choose branch.
     */
    private void setLinkForHelp(int type, String text){
        String helpLinkLabel = mActivity.getString(R.string.call_test_for_place_call_help_link);
        String fullText = String.format(text, helpLinkLabel);
        SpannableString spanStr = PrivatePhoneUtil.GetSpannableStringForLink(new HelpClickableSpan(mActivity, type), fullText, helpLinkLabel);
        if (spanStr == null) {
            TZLog.i(tag, "setLinkForHelp...spanStr == null");
            String htmlText = String.format(text,
                    String.format("<font color=\"#008ef0\" style=\"TEXT-DECORATION: underline\">%1$s</font>", helpLinkLabel));
            textChoose.setText(Html.fromHtml(htmlText));
            textChoose.setOnClickListener(this);
        } else {
            textChoose.setText(spanStr);
            // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent
            // highlight stops the tapped link from being shaded.
            textChoose.setHighlightColor(Color.TRANSPARENT);
            textChoose.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Sets only visibility and labels; onCreate attaches the click listeners afterwards for every
     * layout.
     */
    private void setListenerForSameCountryCode(){
        btnClose.setVisibility(View.GONE);
        textChoose.setVisibility(View.GONE);
        btnLeft.setText(R.string.call_test_poor_network_condition_btn_call);
        btnRight.setText(R.string.cancel);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_close){
            EventTracker.getInstance().sendEvent("pstn_call", "pstn_call_event_bad_pretest_dialog_close", null, 0L);
            saveIsNeedShowCallTestForPlaceCallDialog();
            dismiss();
        } else if (id == R.id.btn_left){
            EventTracker.getInstance().sendEvent("pstn_call", "pstn_call_event_bad_pretest_dialog_continue", null, 0L);
            saveIsNeedShowCallTestForPlaceCallDialog();
            dismiss();
            runnable.run();
        } else if (id == R.id.btn_right){
            EventTracker.getInstance().sendEvent("pstn_call", "pstn_call_event_bad_pretest_dialog_cancel", null, 0L);
            saveIsNeedShowCallTestForPlaceCallDialog();
            dismiss();
            onClickForBtnRight();
        } else if (id == R.id.text_choose){
            clickHelp(mActivity, dialogType);
        } else if (id == R.id.layout_show_next){
            if (radioBtn.isChecked()){
                radioBtn.setChecked(false);
            } else {
                radioBtn.setChecked(true);
            }
        }
    }
}
