/*
 * Shows the signed-in user's invite reward figures and the share buttons, and fills them from a
 * server reply. onCreate registers for command 5401 and on EventBus, builds the views, opens the
 * invite guide on the first visit only, sends the request behind a waiting dialog, and then picks
 * the poster layout or the normal layout from the wallet rate config. handleEvent writes the four
 * point values and the invite count, and appends any point records to the list the marquee adapter
 * was built on. initInviteItems inflates a horizontal or a vertical row of share buttons depending
 * on how many share targets exist, and onClick maps each row back to the same index in
 * inviteItems. onDestroy removes both registrations and stops the marquee.
 */
package me.elrania.app.im.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.PosterActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTWalletPointGetRateConfigResponse;
import me.elrania.app.im.datatype.DTWalletPointInviteInfoResponse;
import me.elrania.app.im.event.GetInviteLinkEvent;
import me.elrania.app.im.invite.InviteShareModel;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.tracker.TrackerEvents;
import me.elrania.app.im.util.AppUtils;
import me.elrania.app.im.util.CollectionUtils;
import me.elrania.app.im.util.ConfigUtil;
import me.elrania.app.im.util.ProgressDialogUtil;
import me.elrania.app.im.view.invite.InviteCopyLinkView;
import me.elrania.app.im.view.item.ItemInviteVerticalView;
import me.elrania.app.im.view.item.ItemInviteView;
import me.elrania.app.im.wallet.manager.WalletManager;
import me.elrania.app.im.wallet.model.InvitePointRecord;
import me.elrania.app.im.wallet.marquee.MarqueeAdapter;
import me.elrania.app.im.wallet.marquee.MarqueeRecyclerView;
import me.elrania.app.im.wallet.webview.WebViewInviteFriendActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen with the invite reward totals, a marquee of recent point records and the share buttons.
 * Its data arrives as command 5401 through handleEvent.
 */
public class WalletInviteActivity extends DTActivity implements View.OnClickListener, Event{

    /**
     * Log tag for the line handleEvent writes for each 5401 reply.
     */
    private static final String TAG = "GetTokenByInviteActivity";
    private TextView rewardAllText, rewardNumberText, rewardFirstNumberText, rewardSecondNumberText;
    private TextView inviteCountText;
    private LinearLayout marqueeContainer;
    private MarqueeRecyclerView marqueeView;

    private MarqueeAdapter marqueeAdapter;
    /**
     * Created in initViews and handed to marqueeAdapter as the same instance; handleEvent appends
     * each reply's records to it and never clears it.
     */
    private List<InvitePointRecord> pointList; //获得积分的记录

    private LinearLayout normalContainer;
    private FrameLayout posterContainer;
    /**
     * Same object as this; handleEvent uses it to read string resources.
     */
    private Activity activity;

    /**
     * Share targets from InviteUtil. Index 0 to 3 backs the rows ll_share_first to
     * ll_share_fourth, and onClick reads the item at the row's index.
     */
    private List<InviteShareModel> inviteItems;

    /**
     * Starts the screen with no extras; it loads all of its data by itself once created.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WalletInviteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_invite);

        // Registered before loadInviteInfo sends its request, so the 5401 reply reaches
        // handleEvent. onDestroy removes the registration.
        UIMgr.getInstance().registerActivityEvent(5401, this);
        EventBus.getDefault().register(this);
        activity = WalletInviteActivity.this;
        AppUtils.onWalletInviteOpened();

        initViews();
        initBackButton();

        // The flag is set right after the guide opens, so only the first visit opens it from here;
        // the ll_invite_how row still opens it on any visit.
        if(!ConfigUtil.isInviteGuideShown()){
            openInviteGuide();
            ConfigUtil.setInviteGuideShown(true);
        }

        //请求接口获取邀请信息和邀请积分的详情
        loadInviteInfo();

        //配置是否显示新的活动页面
        DTWalletPointGetRateConfigResponse rateConfigResponse = WalletManager.getInstance().getRateConfigResponse();
        // The poster layout is chosen only when the config, its content and an invite task value
        // of 1 are all present; a missing config falls through to the normal layout. The
        // btn_poster listener is set only in that branch.
        if(null != rateConfigResponse && null != rateConfigResponse.getContent()
                && rateConfigResponse.getContent().getInviteTask() == 1){
            posterContainer.setVisibility(View.VISIBLE);
            normalContainer.setVisibility(View.GONE);
            findViewById(R.id.btn_poster).setOnClickListener(this);
        }else{
            posterContainer.setVisibility(View.GONE);
            normalContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleEvent(int cmd, Object result) {
        switch (cmd) {
            case 5401:
                // Dismissed before any check, so a null or empty reply still closes the dialog.
                dismissWaitingDialog();
                DTWalletPointInviteInfoResponse pointInviteInfoResponse = (DTWalletPointInviteInfoResponse)result;
                // A reply without content leaves every view as it was and logs nothing.
                if(null == pointInviteInfoResponse || null == pointInviteInfoResponse.getContent()) {
                    return;
                }
                int errorCode = pointInviteInfoResponse.getErrCode();
                DTLog.i(TAG, "Wallet, DTWalletPointInviteInfoResponse" +
                        " errorCode:" + errorCode +" reason:" + pointInviteInfoResponse.getReason());
                // A nonzero code is only logged; the texts keep the values they had before.
                if (errorCode == 0) {
                    double invitePoint = pointInviteInfoResponse.getContent().getInvitePoint();
                    double inviteFistGradePoint = pointInviteInfoResponse.getContent().getInviteFistGradePoint();
                    double inviteSecondGradePoint = pointInviteInfoResponse.getContent().getInviteSecondGradePoint();
                    double extraInvitePoint = pointInviteInfoResponse.getContent().getExtraInvitePoint();
                    String inviteFriendNumber = pointInviteInfoResponse.getContent().getInviteFriendNumber()+ "";
                    //显示信息
                    SpannableString rewardAllString = CollectionUtils.formatPoint(invitePoint, 0.5F);
                    rewardAllText.setText(rewardAllString);
                    // The pattern "0.00" has no grouping and always keeps two decimals, so 2.5
                    // becomes "2.50", 0 becomes "0.00" and 1234.5 becomes "1234.50".
                    String rewardNumberString = new DecimalFormat("0.00").format(extraInvitePoint);
                    rewardNumberText.setText(rewardNumberString);
                    String rewardFirstNumberString = new DecimalFormat("0.00").format(inviteFistGradePoint);
                    rewardFirstNumberText.setText(rewardFirstNumberString);
                    String rewardSecondNumberString = new DecimalFormat("0.00").format(inviteSecondGradePoint);
                    rewardSecondNumberText.setText(rewardSecondNumberString);

                    // The label and the count are joined with a single space, so a count of 7 ends
                    // the text with " 7".
                    String countString = activity.getString(R.string.top_point_invite_reach_vaild) + " " + inviteFriendNumber;
                    inviteCountText.setText(countString);
                    List<DTWalletPointInviteInfoResponse.ContentBean.CurrentGetPointListBean> createPointList =  pointInviteInfoResponse.getContent().getCurrentGetPointList();
                    // With no records the marquee container keeps its current visibility, which is
                    // GONE from initViews unless an earlier reply showed it.
                    if (CollectionUtils.size(createPointList) > 0){
                        if(pointList == null){
                            pointList = new ArrayList<InvitePointRecord>();
                        }
                        for (DTWalletPointInviteInfoResponse.ContentBean.CurrentGetPointListBean beday :createPointList) {
                            // Each server record becomes one InvitePointRecord that holds the
                            // Elrania id, the point number and the type.
                            InvitePointRecord createBean = new InvitePointRecord(beday.getElraniaId(),beday.getPointNumber(), beday.getType());
                            pointList.add(createBean);
                        }

                        marqueeContainer.setVisibility(View.VISIBLE);
                        // setData receives the same list the adapter was built on, with the new
                        // records now at the end, and the marquee is started once the container is
                        // visible.
                        marqueeAdapter.setData(pointList);
                        marqueeView.start();

                    }

                }
                break;
        }
    }

    private void loadInviteInfo(){
        // The dialog times out after 20000 ms and hands off to ProgressDialogUtil.handleTimeout; a
        // 5401 reply that arrives earlier dismisses it in handleEvent.
        showWaitingDialog(20000, R.string.wait, new OnTimeoutListener(){
            @Override
            public void onTimeout(){
                ProgressDialogUtil.handleTimeout();
            }
        });
        // The reply comes back as command 5401, which onCreate has already registered for.
        TpClient.getInstance().walletPointInviteInfo();
    }


    /**
     * handleEvent writes to the views and the list set here, so this runs in onCreate before the
     * request goes out.
     */
    private void initViews() {
        posterContainer = (FrameLayout) findViewById(R.id.fl_invite_poster);
        normalContainer = (LinearLayout) findViewById(R.id.ll_invite_normal);

        rewardAllText = (TextView) findViewById(R.id.tv_reward_all);
        rewardNumberText = (TextView) findViewById(R.id.tv_reward_number);
        rewardFirstNumberText = (TextView) findViewById(R.id.tv_reward_first_number);
        rewardSecondNumberText = (TextView) findViewById(R.id.tv_reward_second_number);
        findViewById(R.id.ll_invite_how).setOnClickListener(this);
        findViewById(R.id.rl_invite_count).setOnClickListener(this);

        inviteCountText = (TextView) findViewById(R.id.tv_invite_count);

        TextView inviteHowText = (TextView) findViewById(R.id.tv_invite_reward_how);
        // The guide label gets " >>" appended to it.
        inviteHowText.setText(getString(R.string.top_point_invite_guide) + " >>");

        //跑马灯
        marqueeContainer = (LinearLayout) findViewById(R.id.ll_marquee_container);
        marqueeView = (MarqueeRecyclerView) findViewById(R.id.rv_marquee);
        pointList = new ArrayList<>();
        // The adapter is built on this same list instance, which handleEvent later appends to.
        marqueeAdapter = new MarqueeAdapter(this, pointList, true);
        marqueeView.setAdapter(marqueeAdapter);
        // The marquee stays hidden until a reply carries at least one point record.
        marqueeContainer.setVisibility(View.GONE);

        // Runs last in initViews, after the reward views exist, and builds the share rows that
        // onClick reads.
        initInviteItems();
    }

    private void initBackButton() {
        findViewById(R.id.view_back).setOnClickListener(this);
    }


    /**
     * 邀请积分的说明界面
     */
    private void openInviteGuide(){
        // Shared by the first-visit path in onCreate and by the ll_invite_how row.
        WebViewInviteFriendActivity.start(this, "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_back) {
            finish();
        } else if (id == R.id.ll_invite_how) {
            //邀请积分的说明界面
            openInviteGuide();
        } else if (id == R.id.rl_invite_count) {
            // The tap is tracked before the list of invited friends opens.
            EventTracker.getInstance().sendEvent(TrackerEvents.WALLET_INVITE_COUNT_CLICK);
            WalletInviteListActivity.start(this);
        }else if (id == R.id.btn_poster) {//启动海报活动
            PosterActivity.start(this, 2);
        }else if(id == R.id.ll_share_first){
            // Each share row checks that inviteItems is longer than its index, so a listener on a
            // row with no item does nothing. When the item exists, its type goes to the tracker
            // and its invitee type and package name go to InviteUtil.inviteShare.
            if(CollectionUtils.size(inviteItems) > 0){
                InviteShareModel item = inviteItems.get(0);
                EventTracker.getInstance().sendCategoryEvent("point_wallet[invite_task]", item.getType());
                InviteUtil.inviteShare(this, false, 0, item.getInviteeType(), item.getPackageName());

            }
        }else if(id == R.id.ll_share_second){
            if(CollectionUtils.size(inviteItems) > 1){
                InviteShareModel item = inviteItems.get(1);
                EventTracker.getInstance().sendCategoryEvent("point_wallet[invite_task]", item.getType());
                InviteUtil.inviteShare(this, false, 0, item.getInviteeType(), item.getPackageName());
            }
        }else if(id == R.id.ll_share_third){
            if(CollectionUtils.size(inviteItems) > 2){
                InviteShareModel item = inviteItems.get(2);
                EventTracker.getInstance().sendCategoryEvent("point_wallet[invite_task]", item.getType());
                InviteUtil.inviteShare(this, false, 0, item.getInviteeType(), item.getPackageName());
            }
        }else if(id == R.id.ll_share_fourth){
            if(CollectionUtils.size(inviteItems) > 3){
                InviteShareModel item = inviteItems.get(3);
                EventTracker.getInstance().sendCategoryEvent("point_wallet[invite_task]", item.getType());
                InviteUtil.inviteShare(this, false, 0, item.getInviteeType(), item.getPackageName());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations from onCreate are removed here, so neither the 5401 reply nor an
        // invite link event reaches a destroyed screen.
        UIMgr.getInstance().unregisterActivityEvent(this);
        EventBus.getDefault().unregister(this);
        // The marquee is stopped only if initViews has found it.
        if(null != marqueeView){
            marqueeView.stop();
        }
    }

    /** The account's invite key has come: the copy link is built again with it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetInviteLinkEvent(GetInviteLinkEvent event) {
        ((InviteCopyLinkView) findViewById(R.id.view_invite_copy_link)).refreshCopyLink();
    }

    /**
     * Required by Event; this screen does nothing in it.
     */
    @Override
    public void handleRefreshUI(int i, Object o) {

    }

    /**
     * 初始化邀请按钮的数据
     */
    private void initInviteItems(){
        // The copy-link block is shown with no bonus and no header; handleGetInviteLinkEvent later
        // refreshes its link.
        InviteCopyLinkView copyView = (InviteCopyLinkView) findViewById(R.id.view_invite_copy_link);
        copyView.setHasBonus(false);
        copyView.setHeadVisible(false);

        inviteItems = InviteUtil.getInviteShareModelList(this);
        // With no share targets no stub is inflated and no share rows exist, so the share branches
        // of onClick are never reached.
        if(CollectionUtils.size(inviteItems) == 0){
            return;
        }
        int size = inviteItems.size();
        //inviteItems中元素个数不超过2时横向排列，否则竖向排列
        if(size <= 2){
            //显示两个按钮
            ViewStub verticalStub = (ViewStub) findViewById(R.id.view_stub_invite_horizontal);
            // One or two targets use the horizontal stub. A ViewStub inflates only once, and this
            // runs once from initViews.
            verticalStub.inflate();

            ItemInviteView firstItemInvite = (ItemInviteView) findViewById(R.id.ll_share_first);
            ItemInviteView secondItemInvite = (ItemInviteView) findViewById(R.id.ll_share_second);

            InviteShareModel firstItem = inviteItems.get(0);
            firstItemInvite.setInviteIcon(ContextCompat.getDrawable(this, firstItem.getIconRes()));
            firstItemInvite.setInviteText(getString(firstItem.getTextRes()));
            firstItemInvite.setVisibility(View.VISIBLE);
            // With two targets the second row is filled and shown and loses its lower divider.
            // With one target the first row loses its divider, and the second row is not made
            // visible here.
            if(size == 2){
                InviteShareModel secondItem = inviteItems.get(1);
                secondItemInvite.setInviteIcon(ContextCompat.getDrawable(this, secondItem.getIconRes()));
                secondItemInvite.setInviteText(getString(secondItem.getTextRes()));
                secondItemInvite.setVisibility(View.VISIBLE);
                secondItemInvite.setDownDivider(false);

            }else {
                firstItemInvite.setDownDivider(false);
            }

            // Both listeners are set even when only one target exists; onClick ignores the second
            // row in that case.
            firstItemInvite.setOnClickListener(this);
            secondItemInvite.setOnClickListener(this);

        }else {
            //显示三个或四个按钮
            ViewStub verticalStub = (ViewStub) findViewById(R.id.view_stub_invite_vertical);
            // Three or more targets use the vertical stub, which holds four rows.
            verticalStub.inflate();

            ItemInviteVerticalView firstInvite = (ItemInviteVerticalView) findViewById(R.id.ll_share_first);
            ItemInviteVerticalView secondInvite = (ItemInviteVerticalView) findViewById(R.id.ll_share_second);
            ItemInviteVerticalView thirdInvite = (ItemInviteVerticalView) findViewById(R.id.ll_share_third);
            ItemInviteVerticalView fourthInvite = (ItemInviteVerticalView) findViewById(R.id.ll_share_fourth);

            InviteShareModel firstItem = inviteItems.get(0);
            firstInvite.setShareIcon(ContextCompat.getDrawable(this, firstItem.getIconRes()));
            firstInvite.setShareText(getString(firstItem.getTextRes()));
            firstInvite.setVisibility(View.VISIBLE);

            InviteShareModel secondItem = inviteItems.get(1);
            secondInvite.setShareIcon(ContextCompat.getDrawable(this, secondItem.getIconRes()));
            secondInvite.setShareText(getString(secondItem.getTextRes()));
            secondInvite.setVisibility(View.VISIBLE);

            // Only sizes 3 and 4 fill the third row, and only size 4 fills the fourth. For any
            // other size above 2, only the first two rows are filled here.
            if(size == 3){
                InviteShareModel third = inviteItems.get(2);
                thirdInvite.setShareIcon(ContextCompat.getDrawable(this, third.getIconRes()));
                thirdInvite.setShareText(getString(third.getTextRes()));
                thirdInvite.setVisibility(View.VISIBLE);
            }else if(size == 4){
                InviteShareModel third = inviteItems.get(2);
                thirdInvite.setShareIcon(ContextCompat.getDrawable(this, third.getIconRes()));
                thirdInvite.setShareText(getString(third.getTextRes()));
                thirdInvite.setVisibility(View.VISIBLE);

                InviteShareModel four = inviteItems.get(3);
                fourthInvite.setShareIcon(ContextCompat.getDrawable(this, four.getIconRes()));
                fourthInvite.setShareText(getString(four.getTextRes()));
                fourthInvite.setVisibility(View.VISIBLE);
            }

            // All four rows get the listener; onClick skips any row whose index is past the end of
            // inviteItems.
            firstInvite.setOnClickListener(this);
            secondInvite.setOnClickListener(this);
            thirdInvite.setOnClickListener(this);
            fourthInvite.setOnClickListener(this);
        }

    }
}
