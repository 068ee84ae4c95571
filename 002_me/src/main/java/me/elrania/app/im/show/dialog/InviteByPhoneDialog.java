/*
 * Asks the user whether to go on inviting a contact by SMS, after a call or after an SMS depending
 * on type. onCreate inflates the layout and initView fills in the formatted number, records that
 * the dialog was shown and tracks the show. The continue button builds an SMS body from that
 * number and an invite link and hands it to InviteActivity; both buttons track a click and
 * dismiss.
 */
package me.elrania.app.im.show.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.elrania.app.im.activity.InviteActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.SuperDialog;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForInvite;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;

import me.elrania.app.im.tracker.EventTracker;
import v2.ChatTraceHelper;

/**
 * 短信邀请时，判断是否再弹一个dialog，让用户继续通过短信邀请
 */
public class InviteByPhoneDialog extends SuperDialog implements View.OnClickListener {

    private static final String TAG = "InviteByPhoneDialog";

    /**
     * Either constant is passed as type; type is only used to fill the placeholder in each tracked
     * event name.
     */
    public static final int TYPE_AFTER_CALL = 1;
    public static final int TYPE_AFTER_SMS = 2;

    private int type;

    private Activity activity;
    private String phoneNumber;
    private String phoneNumberStr;

    public InviteByPhoneDialog(Activity activity, String phoneNumber, int type) {
        super(activity, R.style.TranslucentFloatDialog);
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.type = type;
    }

    /**
     * Needs the content view set first, because findViewById returns the views from
     * R.layout.invite_by_phone_dialog.
     */
    private void initView(){
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.btn_continue).setOnClickListener(this);

        TextView tvPhone = (TextView) findViewById(R.id.tv_phone);
        // Kept in a field because onClick builds the SMS text from this formatted value, not from
        // the raw number.
        phoneNumberStr = DtUtil.getFormatedPrivatePhoneNumber(phoneNumber);
        // When StringUtils.isEmpty is true for the formatted number, the dialog closes at once. The shown flag
        // and show event are then skipped, though the click listeners are already set.
        if (StringUtils.isEmpty(phoneNumberStr)) {
            TZLog.i(TAG, "InviteByPhone, phoneNumberStr is empty and return");
            dismiss();
            return;
        }
        TZLog.i(TAG, "InviteByPhone, phoneNumberStr: " + phoneNumberStr);
        tvPhone.setText(phoneNumberStr);

        this.setCanceledOnTouchOutside(false);
        // Persists the fact that the dialog was shown; the flag is only set once a non-empty
        // number is displayed.
        SharedPreferencesUtilForInvite.setInviteByPhoneDialogShow(true);

        EventTracker.getInstance().trackShowEvent("InviteByPhone", String.format(ChatTraceHelper.INVITE_BY_PHONE_DIALOG_SHOW, "" + type));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            EventTracker.getInstance().trackClickEvent("InviteByPhone", String.format(ChatTraceHelper.INVITE_BY_PHONE_DIALOG_CANCEL, "" + type));
            // 取消
            dismiss();
        } else if (id == R.id.btn_continue) {
            EventTracker.getInstance().trackClickEvent("InviteByPhone", String.format(ChatTraceHelper.INVITE_BY_PHONE_DIALOG_CONTINUE, "" + type));
            // 通过短信邀请
            String smsBody = activity.getString(R.string.invite_by_sms_info, phoneNumberStr) + " ";
            smsBody += DtUtil.getLinkUrlWithInviteKey(41) + " ";
            TZLog.i(TAG, "InviteByPhone, go to invite by SMS smsBody: " + smsBody);
            InviteActivity.startSharePhoneBySMS(activity, true, smsBody);
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, or the findViewById lookups would find no views.
        setContentView(R.layout.invite_by_phone_dialog);
        initView();
    }
}
