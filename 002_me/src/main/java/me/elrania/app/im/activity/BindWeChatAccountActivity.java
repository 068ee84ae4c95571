/*
 * Shows the WeChat account tied to the current user, and when none is shown, starts a WeChat login
 * so one can be bound. initBindState draws the screen from the names cached in DtAppInfo and runs
 * again on each BindWeChatSuccess event, so a completed bind redraws the screen in place. When
 * ActivationManager reports a check result with searchType 10, the WeChat user info held by
 * AccountKitAndWeChatManager is sent to TpClient, which binds by open id. The activity registers
 * with ActivationManager and EventBus in onCreate and drops both in onDestroy.
 */
package me.elrania.app.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.WXUserInfo;
import me.elrania.app.im.event.BindWeChatSuccess;
import me.elrania.app.im.manager.AccountKitAndWeChatManager;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.ActivationManagerListener;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTActivateAccountKitResponse;
import me.syvovik.app.im.datatype.DTActivateFacebookResponse;
import me.syvovik.app.im.datatype.DTActivateWeChatResponse;
import me.syvovik.app.im.datatype.DTActivationResponse;
import me.syvovik.app.im.datatype.DTCheckActivatedUserResponse;
import me.syvovik.app.im.datatype.DTRegisterPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTReplaceRegisterPrimaryPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Of the ActivationManagerListener callbacks, only onCheckActivatedUserResult does any work.
 */
public class BindWeChatAccountActivity extends DTActivity implements View.OnClickListener, ActivationManagerListener {

    private RelativeLayout mLinkWechatLayout;
    private LinearLayout mBackBtn;
    private TextView mWechatAccountTV;
    private ImageView bind_wechat_arrow;
    private TextView mTvAlreadyBindWechat;
    private TextView mWechatTitleTV;

    static final String TAG = "BindWeChatAccountActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_link_wechat_account);
        // Records entry to the screen. A second event in the same category is sent when the bind
        // request goes out.
        EventTracker.getInstance().sendEvent("wechat","wechat_bind_enter","",0L);
        mLinkWechatLayout = (RelativeLayout) this.findViewById(R.id.rl_bind_wechat_layout);
        mBackBtn = (LinearLayout) this.findViewById(R.id.bind_wechat_back);
        mWechatAccountTV = (TextView) this.findViewById(R.id.tv_bind_wechat);
        mWechatTitleTV = (TextView) this.findViewById(R.id.bind_wechat_title);
        mTvAlreadyBindWechat = (TextView)this.findViewById(R.id.tv_already_bind_wechat);
        bind_wechat_arrow = (ImageView)this.findViewById(R.id.bind_wechat_arrow);

        mLinkWechatLayout.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        ActivationManager.getInstance().addListener(this);

        registerEventBus();
        // Runs after registration, so the first display already reflects the cached names.
        initBindState();
    }

    @Override
    public void onDestroy() {
        // Releases both registrations made in onCreate, so neither ActivationManager nor EventBus
        // keeps calling into the finished activity.
        super.onDestroy();
        ActivationManager.getInstance().removeListener(this);
        unRegisterEventBus();
    }


    private void initBindState(){
        // The bound name takes precedence over the name from WeChat activation. When both are
        // empty nothing is changed, and the layout's defaults stay in place, including a clickable
        // row.
        if (!StringUtils.isEmpty(DtAppInfo.getInstance().getBindWeChatName())){
            mTvAlreadyBindWechat.setVisibility(View.GONE);
            mWechatTitleTV.setVisibility(View.VISIBLE);
            mWechatAccountTV.setText(DtAppInfo.getInstance().getBindWeChatName());
            bind_wechat_arrow.setVisibility(View.GONE);
            // Turning off clicks stops onClick from starting another WeChat login once an account
            // is shown.
            mLinkWechatLayout.setClickable(false);
            // Only this branch records BINDED in DtAppInfo. The activation branch shows the name
            // without changing the stored bind state.
            DtAppInfo.getInstance().setBindState(BindType.BINDED);
        }else if (!StringUtils.isEmpty(DtAppInfo.getInstance().getActivateWeChatName())){
            mTvAlreadyBindWechat.setVisibility(View.GONE);
            mWechatTitleTV.setVisibility(View.VISIBLE);
            mWechatAccountTV.setText(DtAppInfo.getInstance().getActivateWeChatName());
            bind_wechat_arrow.setVisibility(View.GONE);
            mLinkWechatLayout.setClickable(false);
        }
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBindWeChatSuccess(BindWeChatSuccess event) {
        initBindState();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_bind_wechat_layout) {
            // Without a network the tap does nothing, and no message is shown here.
            if (ToolsForConnect.CheckHasNetwork(this)) {
                AccountKitAndWeChatManager.getInstance().toLoginWechat(BindWeChatAccountActivity.this);
            }
        } else if (viewId == R.id.bind_wechat_back) {
            finish();
        }
    }

    @Override
    public void onCheckActivatedUserResult(int searchType, ArrayList<DTCheckActivatedUserResponse.ActivatedUser> activatedUsers) {
        // Only searchType 10 starts the bind. Other check results are ignored, and the waiting
        // dialog stays open.
        if (searchType == 10) {
            dismissWaitingDialog();
            toBindWeChatAccountWithJustLogiWeChatAccount();
        }
    }

    public void toBindWeChatAccountWithJustLogiWeChatAccount() {
        WXUserInfo wxUserInfo = AccountKitAndWeChatManager.getInstance().getWxUserInfo();
        // Without WeChat user info from an earlier login there is nothing to bind, so neither the
        // server call nor the tracking event happens.
        if (wxUserInfo == null){
            return;
        }

        TZLog.i(TAG, "toBindWeChatAccountWithJustLogiWeChatAccount userId = " + wxUserInfo.getOpenid());
        // The open id is the only value sent for the bind.
        TpClient.getInstance().bindWeChat(wxUserInfo.getOpenid());

        EventTracker.getInstance().sendEvent("wechat","wechat_bind_apply","",0L);
    }

    /**
     * This callback and the remaining listener callbacks have empty bodies on this screen.
     */
    @Override
    public void onActivateWeChat(DTActivateWeChatResponse response) {
    }

    @Override
    public void onRegisterEmail(boolean succeed) {
    }

    public void onRegisterPhoneNumberTimeout() {
    }

    @Override
    public void onRegisterEmailLater(DTRestCallBase response) {
    }

    @Override
    public void onRegister(boolean succeed) {
    }

    public void onRegisterDeviceTimeout() {
    }


    @Override
    public void onActivateFacebook(DTActivateFacebookResponse response) {
    }

    public void onActivateFacebookTimeout() {
    }

    @Override
    public void onActivateAccountKit(DTActivateAccountKitResponse response) {
    }

    @Override
    public void onActivateEmail(DTActivationResponse response) {
    }

    @Override
    public void onActivatePhoneNumber(DTActivationResponse response) {
    }

    public void onActivatePhoneNumberTimeout() {
    }

    @Override
    public void onActivateDevice(DTActivationResponse response) {
    }

    public void onActivateDeviceTimeout() {
    }

    @Override
    public void onActivatePhoneNumberChange(DTRestCallBase response) {
    }

    @Override
    public void onRegisterPhoneNumberLater(DTRegisterPhoneNumberResponse response) {
    }

    @Override
    public void onActivatePhoneNumberLater(DTRestCallBase response) {
    }

    @Override
    public void onActivateSecondPhoneNumber(DTRestCallBase response) {
    }

    @Override
    public void onActivateEmailLater(DTRestCallBase response) {
    }

    @Override
    public void onRegisterPhoneNumberChange(DTReplaceRegisterPrimaryPhoneNumberResponse response) {
    }

}
