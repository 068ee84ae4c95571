/*
 * Lets the user enter a redeem code and send it with TpClient.validateRewardCode. The server
 * answer arrives as a ValidRewadCodeEvent on the main thread, where it closes the waiting dialog
 * opened on submit and becomes a warning dialog. A TextWatcher keeps the redeem button enabled
 * only while the field holds text. Tapping the field reveals the cursor, the feedback link opens
 * FeedbackForMoreActivity, and a native ad banner runs for ad list 27. EventBus registration is
 * guarded by isRegistered checks in onCreate and onDestroy.
 */
package me.elrania.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.elrania.app.im.ad.AdListManager;
import me.elrania.app.im.ad.banner.NativeAdBannerView;
import me.elrania.app.im.core.R;
import me.elrania.app.im.event.ValidRewadCodeEvent;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.SPUtilRewardInvite;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class RedeemCodeActivity extends DTActivity implements View.OnClickListener{

    final static String TAG = "RedeemCodeActivity";
    /**
     * Static entry point that builds an explicit intent with no extras, so callers need only a
     * Context.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, RedeemCodeActivity.class);
        context.startActivity(intent);
    }

    private TextView tvRedeemBtn;
    private EditText edtCode;
    private TextView tvFeedback;
    private NativeAdBannerView mAdBannerView;
    private static final String screenTag = "RedeemCodeActivity";
    /**
     * Server error codes matched in handleValidRewadCodeEvent. 84001, 84101 and 84102 all lead to
     * the generic verify-failed message, and 84002 and 84003 share the already-used message.
     */
    private static final int ERROR_84001 = 84001;
    private static final int ERROR_84002 = 84002;
    private static final int ERROR_84003 = 84003;
    private static final int ERROR_84004 = 84004;
    private static final int ERROR_84101 = 84101;
    private static final int ERROR_84102 = 84102;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventTracker.getInstance().trackScreen(screenTag);
        EventTracker.getInstance().sendEvent("get_credits", "get_credits_entrance_redeem", null, 0);
        setContentView(R.layout.activity_redeem_code);
        initUI();

        // The check avoids registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    private void initUI(){
        findViewById(R.id.view_back).setOnClickListener(this);
        tvRedeemBtn = (TextView) findViewById(R.id.tv_redeem);
        tvRedeemBtn.setOnClickListener(this);
        // Starts disabled because the field starts empty; mWatcher toggles it from then on.
        tvRedeemBtn.setEnabled(false);

        edtCode = (EditText) findViewById(R.id.edt_invite_code);
        // The cursor stays hidden until the field is tapped, and the edt_invite_code branch of
        // onClick then turns it on.
        edtCode.setCursorVisible(false);
        edtCode.setOnClickListener(this);
        edtCode.addTextChangedListener(mWatcher);

        tvFeedback = (TextView) findViewById(R.id.tv_feedback);
        String name = getString(R.string.code_contact_us_if_any_issues);
        String feedback = (name + ">>");
        tvFeedback.setText(feedback);
        tvFeedback.setOnClickListener(this);

        mAdBannerView = (NativeAdBannerView) findViewById(R.id.ad_banner_view);
        // onResume and onStop below forward lifecycle calls to this banner, and both null-check it
        // first.
        mAdBannerView.startShow(AdListManager.getAdList(27), 27, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mAdBannerView != null){
            mAdBannerView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAdBannerView != null) {
            mAdBannerView.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        final int vid = v.getId();
        if(vid == R.id.view_back){
            EventTracker.getInstance().sendEvent("get_credits", "get_credits_redeem_click_back", null, 0);
            finish();
        }else if(vid == R.id.tv_redeem){
            final String code = edtCode.getText().toString();
            // Rejects empty and whitespace-only input. For example, "   " has trim length 0 and
            // shows the empty-input warning instead of sending a request. When input passes, the
            // untrimmed text is what gets sent.
            if(!TextUtils.isEmpty(code) && code.trim().length() > 0){
                EventTracker.getInstance().trackCustomEvent("and_code","exchange", "");
                // The waiting dialog stays up until handleValidRewadCodeEvent dismisses it.
                showWaitingDialog(R.string.wait);
                TpClient.getInstance().validateRewardCode(code);
            }else{
                EventTracker.getInstance().trackCustomEvent("and_code","verifyCode", "");
                String msg = getResources().getString(R.string.invite_input_should_not_be_empty);
                final String title = getResources().getString(R.string.bind_phone_warning_g20_title);
                DialogUtil.showInviteRewardWarning(this, title, msg);
            }
        }else if(vid == R.id.edt_invite_code){
            edtCode.setCursorVisible(true);
        }else if(vid == R.id.tv_feedback) {
            String name = getString(R.string.elrania_code);
            // The feedback screen receives the code label as its name and an empty conversation
            // id.
            String conversationID = "";
            FeedbackForMoreActivity.launch(this, name, conversationID);
        }
    }

    /**
     * Only afterTextChanged acts: a length above 0 enables the redeem button, and an empty or null
     * Editable disables it. Whitespace counts as text here, which is why onClick repeats the trim
     * check.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s != null && s.length() > 0){
                getRedeemButton(RedeemCodeActivity.this).setEnabled(true);
            }else{
                getRedeemButton(RedeemCodeActivity.this).setEnabled(false);
            }
        }
    };

    /**
     * Static accessor that lets the anonymous watcher reach the private button field of the given
     * instance.
     */
    public static TextView getRedeemButton(RedeemCodeActivity reedemCodeActivity) {
        return reedemCodeActivity.tvRedeemBtn;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleValidRewadCodeEvent(ValidRewadCodeEvent event){

        this.dismissWaitingDialog();
        // When the event or its response is null, nothing happens beyond dismissing the waiting
        // dialog. Otherwise the error code is logged, plus the code type when the error code is 0,
        // and exactly one dialog is shown.
        if(event != null && event.getResponse() != null){
            int errorCode = event.getResponse().getErrCode();

            EventTracker.getInstance().trackCustomEvent("and_code","verifyResult", String.format("errorCode[%s]", errorCode));
            if(errorCode == 0){
                EventTracker.getInstance().trackCustomEvent("and_code", "verifyResult", String.format("codeType[%s]", event.getResponse().type));
            }

            String reason = event.getResponse().getReason();
            // A non-empty server reason takes priority over every code check below. Literal
            // backslash-n sequences in it become real line breaks, so "a\nb" as sent shows on two
            // lines.
            if(!TextUtils.isEmpty(reason)){
                String notice = getResources().getString(R.string.tips);
                DialogUtil.showInviteRewardWarning(this,notice,reason.replace("\\n","\n"));
            }else{
                // These defaults (warning title, verify-failed message) remain when no branch
                // matches, for example for an unlisted code such as 500. Branches are tested in
                // order with result 1 first, so a successful result wins even when an error code
                // is also set.
                String title = getResources().getString(R.string.bind_phone_warning_g20_title);
                String msg = getResources().getString(R.string.invite_code_verify_failed);
                if(event.getResponse().getResult() == 1){
                    title = getResources().getString(R.string.pay_year_success);
                    msg = getResources().getString(R.string.redeemed_alert_notice);
                }else if(event.getResponse().getErrCode() == 256){
                    msg = getResources().getString(R.string.this_version_does_not_support_redemption_please_upgrade_to_the_latest_version);
                }else if(event.getResponse().getErrCode() == 101){
                    msg = getResources().getString(R.string.invite_input_code_by_self_warnning);
                }else if(event.getResponse().getErrCode() == 102){
                    title = getResources().getString(R.string.invite_code_invalid);
                    msg = getResources().getString(R.string.invite_code_already_expired_or_has_been_used);
                }else if(event.getResponse().getErrCode() == 104){
                    title = getResources().getString(R.string.invite_reward_delivered);
                    msg = getResources().getString(R.string.invite_your_friend_received_reward);
                } else if (event.getResponse().getErrCode() == 199) {
                    title = getResources().getString(R.string.invite_redeem_conditions);
                    msg = getResources().getString(R.string.invite_get_reward_condition);
                    // For code 199, the returned invite code is also saved locally when it is
                    // non-empty, besides the conditions dialog.
                    if (!TextUtils.isEmpty(event.getResponse().Code)) {
                        SPUtilRewardInvite.saveInputInviteCode(event.getResponse().Code);
                    }
                } else if (errorCode == ERROR_84004) { // each user only allowed to redeem one time
                    msg = getResources().getString(R.string.game_each_user_redeem);
                } else if (errorCode == ERROR_84002 || errorCode == ERROR_84003) {
                    msg = getResources().getString(R.string.game_sorry_redeem_used);
                } else if (errorCode == ERROR_84101 || errorCode == ERROR_84001 || errorCode == ERROR_84102) {
                    msg =  getResources().getString(R.string.invite_code_verify_failed);
                }
                DialogUtil.showInviteRewardWarning(this,title,msg);
            }
        }

    }

}
