/*
 * Runs the wallet home screen: on open it asks TpClient for point info and shows the grade, the
 * total balance, the last gain and the invite marquee, and it sends taps and banner links to other
 * screens. Results arrive later through UIMgr in handleEvent, and a WalletUpdateEvent on EventBus
 * can trigger a quiet refresh. When the cached wallet response has isEnable 0, it skips the load
 * and instead shows a blurred mask and the share dialog. That dialog leads either to
 * PosterActivity (request code 101) or to NewbieTaskDialog, and both paths can end in
 * showNewTaskDialog. A non-null pointWeekDialog marks that newbie weekly step as open: it forces
 * the weekly request and changes how handlePointWeekResponse reacts. onDestroy undoes the EventBus
 * and UIMgr registrations and recycles the cached blur.
 */
package me.elrania.app.im.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.FeedbackForMoreActivity;
import me.elrania.app.im.activity.PosterActivity;
import me.elrania.app.im.activity.WebViewCommonActivity;
import me.elrania.app.im.activity.WebViewHelpActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.BOOL;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.elrania.app.im.datatype.DTTokenAddResponse;
import me.elrania.app.im.datatype.DTWalletGetResponse;
import me.elrania.app.im.datatype.DTWalletPointGetRateConfigResponse;
import me.elrania.app.im.datatype.DTWalletPointInfoResponse;
import me.elrania.app.im.datatype.DTWalletPointWeekResponse;
import me.elrania.app.im.dialog.UpdateDialog;
import me.elrania.app.im.entity.WalletConfig;
import me.elrania.app.im.event.WalletUpdateEvent;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.tracker.TrackerEvents;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ProgressDialogUtil;
import me.elrania.app.im.util.DensityUtil;
import me.elrania.app.im.util.ConfigUtil;
import me.elrania.app.im.util.CollectionUtils;
import me.elrania.app.im.util.ConnectionUtil;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.wallet.dialog.NewbieTaskDialog;
import me.elrania.app.im.wallet.dialog.PointWeekDialog;
import me.elrania.app.im.wallet.dialog.SharePosterDialog;
import me.elrania.app.im.wallet.dialog.WeekGetResultDialog;
import me.elrania.app.im.wallet.manager.WalletManager;
import me.elrania.app.im.wallet.manager.WalletStatsHelper;
import me.elrania.app.im.wallet.banner.BannerViewWallet;
import me.elrania.app.im.wallet.model.InvitePointRecord;
import me.elrania.app.im.wallet.gettoken.service.api.request.TokenRequestManager;
import me.elrania.app.im.wallet.marquee.MarqueeAdapter;
import me.elrania.app.im.wallet.marquee.MarqueeRecyclerView;
import me.elrania.app.im.wallet.util.BlurUtil;
import me.elrania.app.im.wallet.util.FeedbackListener;
import me.elrania.app.im.wallet.view.NumberRunningTextView;
import me.elrania.app.im.wallet.webview.WebUrlProvider;
import me.elrania.app.im.wallet.webview.WebViewExchangeActivity;
import me.elrania.app.im.wallet.webview.WebViewPointRankActivity;
import me.elrania.app.im.wallet.webview.WebViewTaskActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Wallet home screen. It shows the point balance, grade, invite marquee and banner, and runs the
 * newbie task flow through the share dialog, the poster screen and the weekly point dialog.
 * TpClient results arrive in handleEvent under the task ids registered in onCreate.
 */
public class WalletActivity extends DTActivity implements View.OnClickListener, Event {

    private final static String TAG = "WalletActivity";
    // view
    private Activity activity;
    /**
     * Filled only when the banner config list is non-empty, otherwise hidden; auto scroll is
     * started in onResume and stopped in onStop.
     */
    private BannerViewWallet bannerView;
    private TextView levelText;
    /**
     * Shows the total; updatePointInfo either animates it or sets formatted text.
     */
    private NumberRunningTextView pointAmountText;
    private NumberRunningTextView pointRecentText;
    private TextView pointTypeText;
    private TextView pointDollarText;
    private TextView addText;
    /**
     * Stopped before every point info request and restarted only when a response brings invite
     * records.
     */
    private MarqueeRecyclerView marqueeView;
    private MarqueeAdapter marqueeAdapter;
    /**
     * The same list object is given to the adapter's constructor and later to setData;
     * updatePointInfo clears and refills it in place.
     */
    private List<InvitePointRecord> marqueeItems;
    /**
     * Overlay that shows the blurred snapshot made in setMaskVisible.
     */
    private ImageView containerMask;

    // status
    private boolean isPointMode;
    /**
     * Newbie task dialog opened from the share dialog when the rate config has no newbie task
     * flag; showNewTaskDialog dismisses it.
     */
    private NewbieTaskDialog taskDialog;
    /**
     * Non-null only while the newbie weekly step is open. It makes requestWeekPointIfDue skip the
     * 7-day check, and handlePointWeekResponse treats any result as a newbie result and clears it
     * on success.
     */
    private PointWeekDialog pointWeekDialog;
    /**
     * Set when the task dialog reports id 100. onStop turns it into pendingResume, onResume needs
     * both flags to open the weekly step, and showShareDialog resets both.
     */
    private boolean taskCompleted = false;
    private boolean pendingResume = false;
    /**
     * Written only by handleEvent from the 5398 and 5408 results; nothing decides on them.
     */
    private boolean pointActive = false, pointAdded = false; // task check
    /**
     * When true, the next point info with a positive last gain is animated. It is then cleared, so
     * later responses just set text.
     */
    private boolean shouldAnimatePoint = false;
    /**
     * Blur of the window made on the first masked show and reused after that; recycled in
     * onDestroy.
     */
    private Bitmap blurredBitmap = null;


    /**
     * Plain launch with no extras; the screen reads all its state from WalletManager.
     */
    public static void start(Activity caller) {
        Intent intent = new Intent(caller, WalletActivity.class);
        caller.startActivity(intent);
    }

    /**
     * Registers for EventBus and for the four UIMgr task ids, reads the two WalletManager flags
     * and then builds the views. Registration comes before initViews because initViews already
     * sends TpClient requests whose results are delivered to handleEvent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallet);
        activity = this;

        EventBus.getDefault().register(this);
        // Per the casts in handleEvent: 5399 carries the weekly point result, 5400 the point
        // info, 5398 the point activation result and 5408 the token add result.
        UIMgr.getInstance().registerActivityEvent(5399, this);
        // Each id registered here is removed in onDestroy by unregisterActivityEvent(this).
        UIMgr.getInstance().registerActivityEvent(5400, this);
        UIMgr.getInstance().registerActivityEvent(5398, this);
        UIMgr.getInstance().registerActivityEvent(5408, this);

        // isPointMode only picks the description text of the update dialog in initViews.
        isPointMode = WalletManager.getInstance().isPointMode();
        shouldAnimatePoint = WalletManager.getInstance().shouldAnimatePoint();

        ConfigUtil.recordWalletVisit();

        initViews();
        WalletStatsHelper.recordEntry(2);
    }

    private RelativeLayout pointContainer;

    private View divider;

    /**
     * Wires the click targets to onClick, then takes either the disabled path (mask plus share
     * dialog) or the normal load. After that it fills or hides the banner and may show the update
     * dialog on top.
     */
    private void initViews() {
        containerMask = (ImageView) findViewById(R.id.iv_container_mask);
        View backBtn = findViewById(R.id.view_back);
        backBtn.setOnClickListener(this);
        View rightsBtn = findViewById(R.id.ll_rights);
        rightsBtn.setOnClickListener(this);
        View pointContainerLayout = findViewById(R.id.cl_point_container);
        pointContainerLayout.setOnClickListener(this);
        View exchangeBtn = findViewById(R.id.tv_point_exchange);
        exchangeBtn.setOnClickListener(this);
        View inviteItem = findViewById(R.id.view_item_invite);
        inviteItem.setOnClickListener(this);
        View taskItem = findViewById(R.id.view_item_task);
        taskItem.setOnClickListener(this);
        View pointBoardItem = findViewById(R.id.view_item_point_board);
        pointBoardItem.setOnClickListener(this);

        pointContainer = (RelativeLayout) findViewById(R.id.rl_point_container);
        divider = findViewById(R.id.view_mid_divider);
        // Posted so that the container's height is read after layout; read directly here, before
        // the first layout pass, it would still be 0.
        divider.post(new Runnable() {
            @Override
            public void run() {
                int height = pointContainer.getHeight();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)divider.getLayoutParams();
                lp.height = height;
                divider.setLayoutParams(lp);

                // 2 dp turned into pixels for the divider's top and bottom padding.
                int padding = DensityUtil.dpToPx(2.0f);
                divider.setPadding(0, padding, 0 , padding);
            }

        });

        levelText = findViewById(R.id.tv_level);
        pointAmountText = findViewById(R.id.tv_point_amount_value);
        pointRecentText = findViewById(R.id.tv_point_recent_value);
        addText = findViewById(R.id.tv_add);
        pointTypeText = findViewById(R.id.tv_point_type);
        pointDollarText = findViewById(R.id.tv_point_dollar);
        marqueeView = findViewById(R.id.rv_marquee);

        // Starts empty so the marquee shows nothing until point info arrives.
        marqueeItems = new ArrayList<>();
        marqueeAdapter = new MarqueeAdapter(activity, marqueeItems, false);
        marqueeView.setAdapter(marqueeAdapter);

        DTWalletGetResponse response = WalletManager.getInstance().getWalletGetResponse();
        // The disabled path runs only when a wallet response is cached and says isEnable 0; with
        // no cached response the normal load runs.
        if (response != null && response.getContent().getIsEnable() == 0) {
            // 封禁界面
            Handler handler = new Handler();
            // The blur snapshot is taken 300 ms later, while the share dialog below opens at once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setMaskVisible(true);
                }
            }, 300);
            showShareDialog();
        } else {
            // The normal path shows the 20 s waiting dialog for point info and then asks for the
            // weekly reward if it is due.
            requestPointInfo(true);

            requestWeekPointIfDue();
        }

        bannerView =  findViewById(R.id.view_banner);
        List<WalletConfig.BannerConfigBean> bannerData = WalletManager.getInstance().getBannerConfigs();
        // With an empty config the banner is set to GONE and no link listener is attached.
        if(CollectionUtils.size(bannerData) > 0){
            bannerView.setBanners(bannerData);
            bannerView.setFeedback(new BannerViewWallet.BannerLinkListener() {
                @Override
                public void onLinkSelected(String url) {
                    // Links are matched as exact strings; any other url, for example an https
                    // page, is tracked as BANNER_LINK and opened in the help web view.
                    if (url.equals("inapplink://wallet/withdraw")) {
                        EventTracker.getInstance().trackEvent("point_wallet[banner]", TrackerEvents.BANNER_WITHDRAW);
                        openExchangePage();
                    } else if (url.equals("inapplink://wallet/gotoRights")) {
                        EventTracker.getInstance().trackEvent("point_wallet[banner]", TrackerEvents.BANNER_RIGHTS);
                        openRightsPage();
                    } else if (url.equals("inapplink://wallet/invite")) {
                        EventTracker.getInstance().trackEvent("point_wallet[banner]", TrackerEvents.INVITE);
                        openInvitePage();
                    } else if (url.equals("inapplink://wallet/contactus")) {
                        EventTracker.getInstance().trackEvent("point_wallet[banner]", TrackerEvents.BANNER_CONTACT_US);
                        openContactUs();
                    } else if (url.equals("inapplink://wallet/joinTelegramGroup")) {
                        EventTracker.getInstance().trackEvent("point_wallet[banner]", TrackerEvents.BANNER_TELEGRAM);
                        openTelegramGroup();
                    } else if (url.equals("inapplink://wallet/gotoPointTasks")) {
                        EventTracker.getInstance().trackEvent("point_wallet[banner]", TrackerEvents.BANNER_POINT_TASKS);
                        openTaskPage();
                    } else {
                        EventTracker.getInstance().trackEvent("point_wallet[banner]", TrackerEvents.BANNER_LINK);
                        openHelpLink(url);
                    }
                }
            });
        }else{
            bannerView.setVisibility(View.GONE);
        }
        View float_entry = findViewById(R.id.btn_float);
        float_entry.setOnClickListener(this);

        // Shown in both the disabled and the normal path, so it can sit above the share dialog.
        if (WalletManager.getInstance().needUpdateVersion()) {
            // 页面打开，版本更新弹窗
            EventTracker.getInstance().trackUpdateEvent(TrackerEvents.UPDATE_DIALOG_SHOW);
            String title = activity.getString(R.string.top_new_version);
            String desc = isPointMode ? activity.getString(R.string.top_new_version_explain_point) : activity.getString(R.string.top_new_version_explain);
            String buttonText = activity.getString(R.string.top_new_version_update);
            UpdateDialog updateDialog = new UpdateDialog(activity, title, desc, buttonText);
            updateDialog.setFeedbackListener(new FeedbackListener() {
                @Override
                public void onFeedback(int id) {
                    if (id == R.id.tv_click) {
                        // 点击更新
                        EventTracker.getInstance().trackUpdateEvent(TrackerEvents.UPDATE_DIALOG_CLICK);
                        DtUtil.gotoAppStore(activity);
                    }
                }
            });
            updateDialog.show();
        }
    }

    /**
     * 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms still fits in an int, so the product does not
     * overflow. With the last request 3 days ago (259,200,000 ms) nothing is sent unless
     * pointWeekDialog is open. The time is saved when the request is sent, not when a result
     * arrives.
     */
    private void requestWeekPointIfDue() {
        long lastRequestTime = ConfigUtil.getLastPointWeekTime();
        long current = System.currentTimeMillis();
        if (pointWeekDialog != null || (current - lastRequestTime) >= (7 * 24 * 60 * 60 * 1000)) {
            requestPointWeek();
            ConfigUtil.setLastPointWeekTime(current);
        }
    }

    /**
     * Dispatches on the view id. The invite item is not tracked here because openInvitePage tracks
     * INVITE itself.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_back) {
            finish();
        } else if (id == R.id.ll_rights) {
            EventTracker.getInstance().trackWalletEvent(TrackerEvents.RIGHTS_CLICK);
            openRightsPage();
        } else if (id == R.id.view_item_invite) {
            openInvitePage();
        } else if (id == R.id.view_item_task) {
            EventTracker.getInstance().trackWalletEvent(TrackerEvents.TASK_CLICK);
            openTaskPage();
        } else if (id == R.id.view_item_point_board) {
            // 打开排行榜
            WebViewPointRankActivity.start(this,"");
        } else if (id == R.id.btn_float) {
            // Opens the page that WebUrlProvider returns for key 2, with an empty title.
            WebViewCommonActivity.start(activity,
                    "",
                    WebUrlProvider.getUrl(2));
        } else if (id == R.id.tv_point_exchange) {
            EventTracker.getInstance().trackWalletEvent(TrackerEvents.EXCHANGE_CLICK);
            openExchangePage();
        } else if (id == R.id.cl_point_container) {
            EventTracker.getInstance().trackWalletEvent(TrackerEvents.POINT_LIST_CLICK);
            WalletPointListActivity.start((Context) this);
        }
    }

    /**
     * Returns without touching the views on a null response, null content or non-zero errCode, so
     * the earlier values stay. Otherwise it sets the grade badge, the dollar text, the total and
     * last gain, and refills the marquee.
     */
    private void updatePointInfo(DTWalletPointInfoResponse response) {
        if (response == null || response.getContent() == null) {
            return;
        }

        if (response.getErrCode() != 0) {
            return;
        }

        DTLog.i(TAG, "Wallet, point info success");

        // 用户等级
        int rights = response.getContent().getGrade();
        // The grade decides both the badge text and its left-to-right gradient colors.
        String title = WalletManager.getInstance().getGradeTitle(activity, rights);
        int[] bgColors = WalletManager.getInstance().getGradeColors(activity, rights);
        levelText.setText(title);
        GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT); //设置颜色渐变方向
        gradientDrawable.setColors(bgColors);
        gradientDrawable.setCornerRadius(activity.getResources().getDimension(R.dimen.wallet_rights_point_radius));
        levelText.setBackground(gradientDrawable);

        double pointTotal = response.getContent().getTotalPoint();
        double dollarTotal = response.getContent().getDollar();
        // A space is put in front of the formatted dollar amount.
        String dollarString = " " + WalletManager.getInstance().formatDollar(dollarTotal);
        pointDollarText.setText(dollarString);

        DTWalletPointInfoResponse.ContentBean.LastGetPointBean lastGetPoint = response.getContent().getLastGetPoint();
        if (lastGetPoint != null && lastGetPoint.getPointNumber() > 0) {
            // 显示累计point
            double pointGet = lastGetPoint.getPointNumber();
            // A gain of zero or less, or a missing last gain, takes the else branch below.
            int pointType = lastGetPoint.getType();
            // The animation starts at total minus gain, so it needs total >= gain to avoid a
            // negative start. With total 150 and gain 20 it runs from "130.0" to "150.0", since a
            // double joined with "" prints one decimal.
            if (shouldAnimatePoint && pointGet > 0 && pointTotal >= pointGet) {
                pointAmountText.animateBetween(pointTotal - pointGet + "", pointTotal + "");
                pointRecentText.setContent(pointGet + "");

                shouldAnimatePoint = false;
            } else {
                SpannableString totalPointString = CollectionUtils.formatPoint(pointTotal, 0.5f);
                pointAmountText.setText(totalPointString);

                // 显示最近一次获取的point
                SpannableString lastPointText = CollectionUtils.formatPoint(pointGet, 0.5f);
                // Same point format as the total.
                pointRecentText.setText(lastPointText);
            }

            String typeText = WalletManager.getPointTypeText(activity, pointType);
            pointTypeText.setText(typeText);
            addText.setVisibility(View.VISIBLE);
        } else {
            SpannableString totalPointString = CollectionUtils.formatPoint(pointTotal, 0.5f);
            pointAmountText.setText(totalPointString);

            SpannableString lastPointText = CollectionUtils.formatPoint(0.0, 0.5f);
            pointRecentText.setText(lastPointText);

            pointTypeText.setText("");
            addText.setVisibility(View.GONE);
        }

        // 走马灯 邀请记录
        List<DTWalletPointInfoResponse.ContentBean.SowingmapBean> inviteRecordList = response.getContent().getSowingmap();
        // An empty or missing list leaves the old items in place, and the marquee stays stopped
        // because requestPointInfo stopped it before the request.
        if (CollectionUtils.size(inviteRecordList) > 0) {
            // initViews already created the list; this only covers the case where it is missing.
            if (marqueeItems == null) {
                marqueeItems = new ArrayList<>();
            }
            marqueeItems.clear();
            for (DTWalletPointInfoResponse.ContentBean.SowingmapBean one : inviteRecordList) {
                InvitePointRecord record = new InvitePointRecord(one.getElraniaId(), one.getPointNumber(), one.getType(), one.getDesc());
                marqueeItems.add(record);
            }
            marqueeAdapter.setData(marqueeItems);
            marqueeView.start();
        }
    }

    /**
     * 显示分享Popup
     */
    private void showShareDialog() {
        // Shows the share dialog. Its share button opens PosterActivity with request code 101 when
        // the rate config has newbieTask 1, otherwise NewbieTaskDialog. Cancelling that task
        // dialog brings the share dialog back, so the user loops until the task is done.
        SharePosterDialog sharePosterDialog = new SharePosterDialog(this, new FeedbackListener() {
            @Override
            public void onFeedback(int id) {
                if (id == R.id.btn_share) {
                    //  分享
                    DTWalletPointGetRateConfigResponse rateConfigResponse = WalletManager.getInstance().getRateConfigResponse();
                    // A missing config or content counts as newbieTask not 1, so the task dialog
                    // path is taken.
                    if(rateConfigResponse != null && rateConfigResponse.getContent() != null && rateConfigResponse.getContent().getNewbieTask() == 1){
                        PosterActivity.start(activity, 1, 101);
                    }else{
                        taskDialog = new NewbieTaskDialog(activity, new FeedbackListener() {
                            @Override
                            public void onFeedback(int id) {
                                if (id == R.id.tv_cancel) {
                                    showShareDialog();
                                } else if (id == 100) {
                                    taskCompleted = true;
                                }
                            }
                        });
                        taskDialog.show();
                        DialogUtil.setupDialog(taskDialog, activity);
                    }
                }
            }
        });
        // Both flags are reset on each show so a completion from an earlier round does not carry
        // over.
        pendingResume = false;
        taskCompleted = false;

        sharePosterDialog.show();
    }

    /**
     * Hiding only sets GONE and keeps the cached blur. Showing makes the mask visible first, so
     * with no window or a failed capture it stays visible without an image.
     */
    private void setMaskVisible(boolean visible) {
        if (!visible) {
            containerMask.setVisibility(View.GONE);
        } else {
            containerMask.setVisibility(View.VISIBLE);

            if (getWindow() == null) {
                return;
            }

            if (blurredBitmap != null) {
                containerMask.setImageBitmap(blurredBitmap);
            } else {
                // The decor view's drawing cache is destroyed and rebuilt so the capture reflects
                // the current screen and not an older cache.
                long t = System.currentTimeMillis();
                View v=getWindow().getDecorView();
                v.setDrawingCacheEnabled(true);
                v.destroyDrawingCache();
                v.buildDrawingCache();
                Bitmap b = v.getDrawingCache();
                long getTime = System.currentTimeMillis();
                DTLog.d(TAG, "Wallet, blur getDrawingCache take away:" + (getTime - t)+"ms");
                if(b != null){
                    blurredBitmap = BlurUtil.blur(activity,b);
                    long useTime = System.currentTimeMillis();
                    DTLog.d(TAG, "Wallet, blur take away:" + (useTime - t)+"ms");

                    containerMask.setImageBitmap(blurredBitmap);

                    // The raw capture is recycled once blurred; only blurredBitmap is kept.
                    b.recycle();
                }else{
                    DTLog.e(TAG, "Wallet, blur bmp is null!");
                }


            }
        }
    }

    /**
     * 开始新手任务
     */
    private void showNewTaskDialog() {
        // Starts the newbie weekly reward step. Both flags are cleared before the activation and
        // token requests go out. handleEvent sets them from the results, and they are only logged
        // in handlePointWeekResponse.
        pointActive = false;
        // Results come back in handleEvent under ids 5398 and 5408.
        pointAdded = false;
        requestPointActive();
        TokenRequestManager.getInstance().requestToken(WalletManager.getTokenAccount(), 7, 3);

        // The task dialog is closed before the weekly dialog opens so only one of them is visible.
        if (taskDialog != null) {
            taskDialog.dismiss();
        }

        // Any feedback from this dialog asks again for the weekly reward 500 ms later. Since
        // pointWeekDialog is set, requestWeekPointIfDue always sends the request, and a failure
        // keeps the dialog open through updateState(false).
        pointWeekDialog = new PointWeekDialog(activity, new FeedbackListener() {
            @Override
            public void onFeedback(int id) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestWeekPointIfDue();
                    }
                }, 500);
            }
        });
        pointWeekDialog.show();
    }

    // 打开兑换页面
    private void openExchangePage() {
        WebViewExchangeActivity.start((Context) activity);
    }

    // 打开任务墙页面
    private void openTaskPage() {
        WebViewTaskActivity.startTaskPage(this,"","",100);
    }

    // 打开用户权益页面
    private void openRightsPage() {
        // Without a network connection nothing else happens.
        if (!ConnectionUtil.checkNetworkAvailable(activity)) {
            return;
        }
        WalletRightsActivity.start(activity);
    }

    // 打开邀请好友页面
    private void openInvitePage() {
        // The INVITE event is tracked only after the network check passes.
        if (!ConnectionUtil.checkNetworkAvailable(activity)) {
            return;
        }
        EventTracker.getInstance().trackWalletEvent(TrackerEvents.INVITE);
        WalletInviteActivity.start((Context) this);
    }

    /**
     * Opens the feedback screen with the contact text and the tag "Wallet".
     */
    private void openContactUs() {
        FeedbackForMoreActivity.launch(activity,
                activity.getString(R.string.connect_top_point),
                "Wallet"
        );
    }

    /**
     * Any exception, such as no app able to open the URL, is caught and only logged.
     */
    private void openTelegramGroup() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(WalletManager.getInstance().getTelegramGroupUrl()));
            startActivity(i);
        } catch (Exception e) {
            DTLog.e(TAG, "Wallet, telegram error");
        }
    }

    /**
     * A null or empty url is ignored, since StringUtils.isEmpty treats both as empty.
     */
    private void openHelpLink(String url) {
        if (org.apache.commons.lang.StringUtils.isEmpty(url)) {
            return;
        }

        WebViewHelpActivity.startActivity(activity, "", url);
    }

    /**
     * Handles the return from PosterActivity (request code 101): result 110 reopens the share
     * dialog, 111 starts the weekly step, and any other code does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        DTLog.d(TAG, "Wallet, onActivityResult requestCode: " + requestCode + " resultCode: " + responseCode);
        if (requestCode == 101) {
            if (responseCode == 110) {
                showShareDialog();
            } else if (responseCode == 111) {
                showNewTaskDialog();
            }
        }
    }

    /**
     * Opens the weekly step only when the task was completed and the screen has passed through
     * onStop since. For example, the task dialog reports 100, the user leaves (onStop sets
     * pendingResume) and comes back, and the dialog opens once because both flags are then
     * cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bannerView.startAutoScroll();

        if (pendingResume && taskCompleted) {
            DTLog.d(TAG, "Wallet, onStop return to onResume and task done");
            pendingResume = false;
            taskCompleted = false;
            showNewTaskDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Turns a completed task into a pending one, so onResume acts on it after the user returns.
     */
    @Override
    protected void onStop() {
        super.onStop();
        bannerView.stopAutoScroll();

        if (taskCompleted) {
            pendingResume = true;
        }
    }

    /**
     * Tells WalletManager the screen closed and posts a WalletUpdateEvent. It then drops the
     * EventBus and UIMgr registrations, stops the marquee and recycles the blur.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WalletManager.getInstance().onWalletExit();

        EventBus.getDefault().post(new WalletUpdateEvent());
        EventBus.getDefault().unregister(this);

        UIMgr.getInstance().unregisterActivityEvent(this);
        if (marqueeView != null) {
            marqueeView.stop();
        }

        // The isRecycled check keeps the bitmap from being recycled twice.
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
        }
    }

    /**
     * Re-reads the animate flag from WalletManager. Only when it is set does it refresh point
     * info, without the waiting dialog, so the new gain is animated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWalletGetEvent(WalletUpdateEvent event) {
        DTLog.i(TAG, "Wallet, handleWalletGetEvent");

        shouldAnimatePoint = WalletManager.getInstance().shouldAnimatePoint();

        if (shouldAnimatePoint) {
            DTLog.i(TAG, "Wallet, refresh walletGetPointInfo");

            requestPointInfo(false);
        }
    }

    /**
     * The result arrives as task 5398 in handleEvent.
     */
    private void requestPointActive() {
        DTLog.i(TAG, "Wallet, point active");
        TpClient.getInstance().walletPointActive();
    }

    /**
     * The result arrives as task 5399 and is handled by handlePointWeekResponse.
     */
    private void requestPointWeek() {
        DTLog.i(TAG, "Wallet, point week");

        TpClient.getInstance().walletPointWeek();
    }

    /**
     * The marquee is stopped before each request; updatePointInfo restarts it only when records
     * come back.
     */
    private void requestPointInfo(boolean shouldShowProgress) {
        if (shouldShowProgress) {
            // The timeout callback runs after 20 * 1000 ms = 20 s. handleEvent dismisses the
            // dialog on any 5400 result.
            showWaitingDialog(20 * 1000, R.string.wait, new OnTimeoutListener() {
                // On timeout the handling is left to ProgressDialogUtil; a late 5400 result still
                // updates the views.
                @Override
                public void onTimeout() {
                    ProgressDialogUtil.handleTimeout();
                }
            });
        }
        marqueeView.stop();
        TpClient.getInstance().walletPointInfo();
    }

    /**
     * Success needs errCode 0 and both point and dollar above zero; for example point 5 with
     * dollar 0 counts as failure. In the newbie step a failure marks the dialog failed and returns
     * before any tracking. A success closes the dialog, refreshes the wallet and counts as a
     * newbie result.
     */
    private void handlePointWeekResponse(DTWalletPointWeekResponse response) {
        boolean isSuc = false;

        if (response != null && response.getErrCode() == 0) {
            if (response.point > 0 && response.dollar > 0) {
                isSuc = true;
            }
        }

        boolean isNewTask = false;
        if (pointWeekDialog != null) {
            // 新手任务
            DTLog.i(TAG, "Wallet, showWeekGetDialog new task check isPointActive: " + pointActive + " isPointAdded: " + pointAdded);
            if (!isSuc) {
                DTLog.i(TAG, "Wallet, showWeekGetDialog new task point week get failed!");
                pointWeekDialog.updateState(false);
                return;
            }

            pointWeekDialog.dismiss();
            pointWeekDialog = null;

            // Asks TpClient to fetch the wallet again once the newbie weekly reward was granted.
            TpClient.getInstance().walletGet();
            isNewTask = true;
        }

        if (isNewTask) {
            EventTracker.getInstance().trackWalletEvent(TrackerEvents.NEWBIE_WEEK_POINT);
        } else {
            EventTracker.getInstance().trackWalletEvent(TrackerEvents.WEEK_POINT);
        }

        if (isSuc) {
            // 打开周奖励页面
            setMaskVisible(true);
            // the week's points change the total and the level shown
            requestPointInfo(false);

            // In the normal path a failed weekly result only gets tracked and shows nothing.
            DTLog.i(TAG, "Wallet, showWeekGetDialog point week get success and show week get dialog");
            // Two fixed decimals, so 12.5 points show as "12.50".
            String pointString = new DecimalFormat("0.00").format(response.point);
            String dollarString = WalletManager.getInstance().formatDollar(response.dollar);
            final boolean isNewTaskFinal = isNewTask;
            WeekGetResultDialog dialog = new WeekGetResultDialog(activity, pointString, dollarString, isNewTask);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // On dismiss the mask goes away; a newbie result opens the page for
                    // WebUrlProvider key 1, any other result opens the point list.
                    setMaskVisible(false);

                    if (isNewTaskFinal) {
                        EventTracker.getInstance().trackEvent("point_wallet[greenhand]", TrackerEvents.NEWBIE_GUIDE_OPEN);
                        WebViewCommonActivity.start(activity,
                                "",
                                WebUrlProvider.getUrl(1));
                    } else {
                        WalletPointListActivity.start((Context) activity);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Each task id casts the payload to its response type, so a new id must be registered in
     * onCreate and added here with its matching cast.
     */
    @Override
    public void handleEvent(int taskId, Object o) {
        switch (taskId) {
            case 5399:
                handlePointWeekResponse((DTWalletPointWeekResponse) o);
                break;

            case 5400:
                // Closed on every 5400 result, even null or failed, so the waiting dialog from
                // requestPointInfo(true) never outlives its answer.
                dismissWaitingDialog();

                updatePointInfo((DTWalletPointInfoResponse) o);
                break;

            case 5398:
                // A null or failed activation sets pointActive to false.
                DTRestCallBase activeResponse = (DTRestCallBase) o;
                if (activeResponse != null && activeResponse.getErrCode() == 0) {
                    EventTracker.getInstance().trackEvent("point_wallet[greenhand]", TrackerEvents.POINT_ACTIVE_SUCCESS);

                    DTLog.i(TAG, "Wallet, point active success");
                    pointActive = true;
                } else {
                    pointActive = false;
                }
                break;

            case 5408:
                DTTokenAddResponse addResponse = (DTTokenAddResponse) o;
                // Only BOOL.TRUE counts as added; null or anything else sets pointAdded to false.
                if (addResponse != null && addResponse.getResult() == BOOL.TRUE) {
                    DTLog.i(TAG, "Wallet, point add success");
                    pointAdded = true;
                } else {
                    pointAdded = false;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Left empty; this screen updates only through handleEvent and the EventBus subscriber.
     */
    @Override
    public void handleRefreshUI(int event, Object object) {

    }
}
