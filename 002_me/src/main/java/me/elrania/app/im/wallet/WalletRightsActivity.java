/*
 * Shows the wallet privileges that the user's grade unlocks. initViews reads cached wallet info
 * from WalletManager to set the title, the grade banner and the nine privilege rows, and it closes
 * the screen when no info is cached. loadRewardDetail then requests the reward detail. handleEvent
 * passes a successful reply to refreshView. For each privilege in the reply, refreshView logs a
 * tracker event, compares the grade stored by initViews with the privilege's required power, and
 * fills in and shows the matching row. isExclusive selects between two sets of title and
 * explanation strings. The share button opens either the poster page or a plain invite, depending
 * on the cached rate config.
 */
package me.elrania.app.im.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.PosterActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTWalletGetResponse;
import me.elrania.app.im.datatype.DTWalletGetRewardDetailResponse;
import me.elrania.app.im.datatype.DTWalletPointGetRateConfigResponse;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.tracker.TrackerEvents;
import me.elrania.app.im.util.ProgressDialogUtil;
import me.elrania.app.im.util.ConfigUtil;
import me.elrania.app.im.util.CollectionUtils;
import me.elrania.app.im.util.AppUtils;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.wallet.manager.WalletManager;
import me.elrania.app.im.wallet.banner.BannerViewRights;
import me.elrania.app.im.wallet.item.HeadItem;
import me.elrania.app.im.wallet.item.RightsItem;

/**
 * 我的权益列表
 */
public class WalletRightsActivity extends DTActivity implements View.OnClickListener, Event {

    private Activity activity;
    /**
     * Holds the most recent reward-detail reply. It is assigned even when the reply's error code
     * is non-zero.
     */
    private DTWalletGetRewardDetailResponse rewardDetail;

    /**
     * One row per privilege code. refreshView maps the reply's type strings "010" to "090" onto
     * these rows, and only the types that appear in the reply are made visible.
     */
    private RightsItem rights010;
    private RightsItem rights020;
    private RightsItem rights030;
    private RightsItem rights040;
    private RightsItem rights050;
    private RightsItem rights060;
    private RightsItem rights090;
    private RightsItem rights070;
    private RightsItem rights080;

    /**
     * The wallet grade read in initViews. refreshView compares it with each privilege's required
     * power, so initViews must run before the first reply is handled.
     */
    private int grade;
    /**
     * Selects the exclusive or the point variant of the title and explanation strings.
     */
    private boolean isExclusive;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WalletRightsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_rights);
        activity = this;
        AppUtils.onEnterWalletRights();

        // Both ids are registered, but handleEvent only acts on 5392.
        UIMgr.getInstance().registerActivityEvent(5392, this);
        UIMgr.getInstance().registerActivityEvent(5393, this);

        initViews();
        loadRewardDetail();

    }

    private void initViews() {
        findViewById(R.id.view_back).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);

        BannerViewRights banner = findViewById(R.id.view_banner);

        DTWalletGetResponse response = WalletManager.getInstance().getWalletInfo();
        // Without cached wallet info the screen has no grade and cannot build the banner, so it
        // finishes right away.
        if (response == null || response.getContent() == null) {
            activity.finish();
            return;
        }

        isExclusive = WalletManager.getInstance().isExclusive();
        grade = response.getContent().getGrade();

        String title;
        if (isExclusive) {
            title = getString(R.string.top_token_exclusive_privileges);
        } else {
            title = getString(R.string.top_token_exclusive_privileges_point);
        }

        TextView textView = findViewById(R.id.tv_title);
        textView.setText(title);

        HeadItem headItem = findViewById(R.id.view_head);
        headItem.setTextHead(title);

        double[] levels = new double[5]; // 各等级的阈值，共5级
        // The thresholds are read from the gradeList getters in order 0 to 4. They are passed to
        // the banner together with the current grade and token count.
        levels[0] = response.getGradeList().get_$0();
        levels[1] = response.getGradeList().get_$1();
        levels[2] = response.getGradeList().get_$2();
        levels[3] = response.getGradeList().get_$3();
        levels[4] = response.getGradeList().get_$4();
        banner.loadLevels(response.getContent().getGrade(), response.getContent().getTokenNumber(), levels, isExclusive);

        int highColor = ContextCompat.getColor(this, R.color.app_theme_base_blue);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(highColor);
        // A raw-typed list that holds the single color span passed to buildClickableText.
        List colorSpans = new ArrayList<>();
        colorSpans.add(colorSpan1);
        // The link text is appended to the end of the explanation, and buildClickableText attaches
        // linkSpan to it. The last argument, 18, is passed through unchanged.
        String linkTexts = getString(R.string.top_click_view_privilege_instructions) + " >>";
        String fillTexts;
        if (isExclusive) {
            fillTexts = getString(R.string.top_reach_auto_get_privilege) + " " + linkTexts;
        } else {
            fillTexts = getString(R.string.top_reach_auto_get_privilege_point) + " " + linkTexts;
        }
        SpannableString spannedString = CollectionUtils.buildClickableText(linkTexts, fillTexts, colorSpans, linkSpan, 18);

        TextView tvDetail = findViewById(R.id.tv_detail);
        tvDetail.setText(spannedString);
        // LinkMovementMethod is needed for linkSpan to receive taps on the text.
        tvDetail.setMovementMethod(LinkMovementMethod.getInstance());


        // 初始化所有权益项
        rights010 = findViewById(R.id.view_rights_010);
        rights020 = findViewById(R.id.view_rights_020);

        rights030 = findViewById(R.id.view_rights_030);
        // Rows 030 and 040 get their label from a format string filled with a fixed "10%". The
        // other rows keep the text set in the layout.
        rights030.setText(getString(R.string.top_ads_discount, "10%"));

        rights040 = findViewById(R.id.view_rights_040);
        rights040.setText(getString(R.string.top_bug_discount, "10%"));

        rights050 = findViewById(R.id.view_rights_050);
        rights060 = findViewById(R.id.view_rights_060);
        rights090 = findViewById(R.id.view_rights_090);
        rights070 = findViewById(R.id.view_rights_070);
        rights080 = findViewById(R.id.view_rights_080);
    }

    private void refreshView(DTWalletGetRewardDetailResponse response) {
        // An isIsoCC value of 1 means true. The flag is stored in ConfigUtil, and
        // WalletRightsOwnActivity reads ConfigUtil.isIsoCC() when it names receipts.
        final boolean isISOCC = response.isIsoCC == 1;
        ConfigUtil.setIsoCC(isISOCC);


        String receivedPower = response.getReceivedPower();
        DTLog.i("WalletRightsActivity", "Wallet, refreshView receivedPower: " + receivedPower + " currentPower: " + grade + " isISOCC: " + isISOCC);

        List<DTWalletGetRewardDetailResponse.AllPowerBean> list = response.getAllPower();
        for (DTWalletGetRewardDetailResponse.AllPowerBean allPowerBean : list) {
            String rightType = allPowerBean.getType();

            String rightTrack;
            // receivedPower is a single string, and the check is a substring test. For example,
            // "010" counts as received if that text appears anywhere in receivedPower.
            if (receivedPower.contains(rightType)) {
                rightTrack = String.format(TrackerEvents.RIGHTS_RECEIVED_FORMAT, rightType);
            } else {
                rightTrack = String.format(TrackerEvents.RIGHTS_NOT_RECEIVED_FORMAT, rightType);
            }
            EventTracker.getInstance().logEvent(rightTrack);

            // Example: with grade 3, a privilege needing power 2 is achieved. With grade 1, the
            // same privilege shows the not-reached message with the level name for power 2.
            int needPower = allPowerBean.getPower();
            boolean isAchieved = false;

            // 当前等级达到所需等级即可领取
            if (grade >= needPower) {
                isAchieved = true;
            }

            String msg;
            if (isAchieved) {
                msg = getString(R.string.top_reach_level_can_get);
            } else {
                msg = getString(R.string.top_not_reach_level_get, WalletManager.getInstance().getLevelName(activity, needPower));
            }

            // Types other than "010" to "090" are ignored. Rows whose type is absent from the
            // reply keep the visibility set by the layout.
            switch (rightType) {
                case "010":
                    rights010.setRights(msg, isAchieved);
                    rights010.setVisibility(View.VISIBLE);
                    break;

                case "020":
                    rights020.setRights(msg, isAchieved);
                    rights020.setVisibility(View.VISIBLE);
                    break;

                case "030":
                    rights030.setRights(msg, isAchieved);
                    rights030.setVisibility(View.VISIBLE);
                    break;

                case "040":
                    rights040.setRights(msg, isAchieved);
                    rights040.setVisibility(View.VISIBLE);
                    break;

                case "050":
                    rights050.setRights(msg, isAchieved);
                    rights050.setVisibility(View.VISIBLE);
                    break;

                case "060":
                    rights060.setRights(msg, isAchieved);
                    rights060.setVisibility(View.VISIBLE);
                    break;

                case "070":
                    rights070.setRights(msg, isAchieved);
                    rights070.setVisibility(View.VISIBLE);
                    break;

                case "080":
                    rights080.setRights(msg, isAchieved);
                    rights080.setVisibility(View.VISIBLE);
                    break;

                case "090":
                    rights090.setRights(msg, isAchieved);
                    rights090.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }

        // Adjusts the divider after the loop. If row 080 is hidden and row 070 is shown, row 070
        // gets setDivide(3). Otherwise, if row 070 is hidden and row 090 is shown, row 090 gets
        // it.
        if (rights080.getVisibility() == View.GONE && rights070.getVisibility() == View.VISIBLE) {
            rights070.setDivide(3);
        } else if (rights070.getVisibility() == View.GONE && rights090.getVisibility() == View.VISIBLE) {
            rights090.setDivide(3);
        }
    }

    /**
     * Handles taps on the explanation link: it logs a tracker event and opens the wallet through
     * WalletManager.start.
     */
    private ClickableSpan linkSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            EventTracker.getInstance().track("point_wallet[greenhand]", TrackerEvents.GREENHAND_GUIDE_CLICK);
            WalletManager.getInstance().start(activity);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link in the theme blue with no underline, in place of the default link
            // style.
            ds.setColor(ContextCompat.getColor(activity, R.color.app_theme_base_blue));
            ds.setUnderlineText(false);
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_back) {
            finish();
        } else if (id == R.id.btn_share) {
            // 开启邀请任务时进入海报分享页，否则走普通邀请
            DTWalletPointGetRateConfigResponse response = WalletManager.getInstance().getPointRateConfig();
            // A missing config, missing content, or any inviteTask value other than 1 falls back
            // to the plain invite share.
            if (response == null || response.getContent() == null ||
                    response.getContent().getInviteTask() != 1) {
                InviteUtil.inviteShare(activity, false, 0L, 102, "");
            } else {
                PosterActivity.start(this, 2);// 从我的权益过来
            }
        }
    }

    @Override
    public void handleEvent(int taskId, Object result) {
        if (taskId == 5392) {
            // Dismissed before the null and error checks, so the dialog closes on every 5392
            // reply.
            dismissWaitingDialog();

            rewardDetail = (DTWalletGetRewardDetailResponse) result;
            if (rewardDetail == null) {
                return;
            }

            int errorCode = rewardDetail.getErrCode();
            DTLog.i("WalletRightsActivity", "Wallet, DTWalletGetRewardDetailResponse errorCode:" + errorCode + " reason:" + rewardDetail.getReason());
            if (errorCode == 0) {
                // A non-zero error code leaves every row as initViews left it.
                refreshView(rewardDetail);
            }
        }
    }

    private void loadRewardDetail() {
        showWaitingDialog(20000, R.string.wait, new OnTimeoutListener() {
            @Override
            public void onTimeout() {
                ProgressDialogUtil.handleTimeout();
            }
        });
        // Sends the request. The reply arrives as task 5392 in handleEvent.
        TpClient.getInstance().walletGetRewardDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIMgr.getInstance().unregisterActivityEvent(this);
    }

    @Override
    public void handleRefreshUI(int eventID, Object param) {

    }
}
