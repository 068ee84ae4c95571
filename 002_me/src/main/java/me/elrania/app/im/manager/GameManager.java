/*
 * Sends lottery-game requests through the TpClient singleton and handles the matching server
 * callbacks. These cover ticket purchase, the lottery list, status, prizes, statistics, user
 * tasks, group invites, shares and ad-completion uploads. Most request methods first check network
 * and login, store the caller's listener in a single field for that kind of request, then send a
 * command. The matching on...Response method casts the DTRestCallBase, hands it to that listener
 * once and clears the field; several also post the response on the default EventBus. Ad-completion
 * uploads are sent one at a time, guarded by isUploading and drained from a persisted queue.
 * Static helpers read remote config to decide on group prompts, tasks and physical prizes.
 */
package me.elrania.app.im.manager;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGameCompleteADCmd;
import me.elrania.app.im.datatype.DTGameCompleteADResponse;
import me.elrania.app.im.datatype.DTGameGetGameListCmd;
import me.elrania.app.im.datatype.DTGameGetGameListResponse;
import me.elrania.app.im.datatype.DTGamePurchaseTicketsCmd;
import me.elrania.app.im.datatype.DTGamePurchaseTicketsResponse;
import me.elrania.app.im.datatype.DTGameQueryCurrentStatisticCmd;
import me.elrania.app.im.datatype.DTGameQueryCurrentStatisticResponse;
import me.elrania.app.im.datatype.DTGameQueryPrizeStatisticCmd;
import me.elrania.app.im.datatype.DTGameQueryPrizeStatisticResponse;
import me.elrania.app.im.datatype.DTGameQueryStatusCmd;
import me.elrania.app.im.datatype.DTGameQueryStatusResponse;
import me.elrania.app.im.datatype.DTGameReceivePrizeCmd;
import me.elrania.app.im.datatype.DTGameReceivePrizeResponse;
import me.elrania.app.im.datatype.DTGameShareCmd;
import me.elrania.app.im.datatype.DTGameUserTaskStatusCmd;
import me.elrania.app.im.datatype.DTGameUserTaskStatusResponse;
import me.elrania.app.im.datatype.DTGroupInviteCmd;
import me.elrania.app.im.datatype.DTGroupInviteResponse;
import me.elrania.app.im.datatype.DTWalletPointGetRateConfigResponse;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GameConfig;
import me.elrania.app.im.event.GameCouponRefreshView;
import me.elrania.app.im.game.GameLocalPushManager;
import me.elrania.app.im.game.models.Game;
import me.elrania.app.im.game.models.GameSyncInfo;
import me.elrania.app.im.game.views.dialog.GameGroupInviteDialog;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.mvp.modules.point.manager.PointManager;
import me.elrania.app.im.mvp.modules.point.util.Feedback;
import me.elrania.app.im.support.GameSupport;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BitUtils;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SPUtilAppWall;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.SharedPreferencesUtilForInvite;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.im.core.connect.NetworkMonitor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Single shared manager reached through getInstance. Each request kind has only one listener slot,
 * so a second request of the same kind sent before the first reply replaces the earlier listener,
 * which is then never called.
 */
public class GameManager {

    /**
     * Log tag passed to every TZLog call in this class.
     */
    private static final String TAG = "LotteryManager";

    public static final String SP_FILE_NAME_LOTTERY = "sp_file_name_lottery";

    /**
     * Values for the type argument of groupInvite and processGroupInvite; groupInvite copies the
     * value unchanged into the command's type field.
     */
    public static final int GROUP_INVITE_TYPE_DEFAULT = 0;
    public static final int GROUP_INVITE_TYPE_LOTTERY_AFTER_PURCHASED = 1;
    public static final int GROUP_INVITE_TYPE_LOTTERY_AFTER_WIN = 2;

    /**
     * Delegates to the nested holder, whose static field is created when the holder class is first
     * initialised, giving one instance for the process.
     */
    public static GameManager getInstance() {
        return GameManagerHolder.getInstance();
    }

    /**
     * Gets the updated GameSyncInfo after a successful free claim while an activity is showing,
     * and null in every other answered case.
     */
    public interface FreeGameListener {
        void onFreeLotteryResponse(GameSyncInfo gameSyncInfo);
    }

    /**
     * Called once with the list response, before the same response is posted on the EventBus.
     */
    public interface GetGameListListener {
        void onGetLotteryListResponse(DTGameGetGameListResponse response);
    }

    /**
     * Cookie returned by GroupMgr.downloadGroup in joinGroup; onDownloadGroupFinished acts only on
     * a finish event carrying this same non-zero value, and 0 means no join download has been
     * started.
     */
    private int mDownloadGroupCommandCookie = 0;

    /**
     * Called once per purchase reply, whatever its error code, before the response is posted on
     * the EventBus.
     */
    public interface PurchaseTicketsListener {
        public void onPurchaseTicketsResponse(DTGamePurchaseTicketsResponse response);
    }

    public interface QueryGameCurrentStatisticListener {
        public void onQueryLotteryCurrentStatisticResponse(DTGameQueryCurrentStatisticResponse response);
    }

    public interface QueryGamePrizeStatisticListener {
        public void onQueryLotteryPrizeStatisticResponse(DTGameQueryPrizeStatisticResponse response);
    }

    public interface QueryGameStatusListener {
        public void onQueryLotteryStatusResponse(DTGameQueryStatusResponse response);
    }

    public interface ReceiveGamePrizeListener {
        public void onReceiveLotteryPrizeResponse(DTGameReceivePrizeResponse response);
    }
    
    /**
     * Called once with the server reply to groupInvite; nothing is posted on the EventBus for this
     * reply.
     */
    public interface GroupInviteListener {
    	public void onGroupInviteResponse(DTGroupInviteResponse response);
    }

    public interface GameUserTaskStatusListener {
        public void onLotteryUserTaskStatusResponse(DTGameUserTaskStatusResponse response);
    }

    public interface GameTaskCompleteListener {
    }

    /**
     * Reports true after the user pressed join and a non-null invite reply started the group
     * download, and false when the dialog closed through any other button.
     */
    public interface ProcessGroupInviteListener {
        public void onProcessGroupInviteListener(boolean status);
    }

    /**
     * Set when an ad-completion upload is sent and cleared in onCompleteADResponse; while it is
     * true, dealCompleteAD ignores every request passed to it, so at most one upload is in flight.
     */
    public boolean isUploading = false;

    /**
     * Each slot holds the listener from the latest request of its kind and is set back to null
     * right after the first matching response is delivered.
     */
    private GetGameListListener mGetLotteryListListener;
    private PurchaseTicketsListener mPurchaseTicketsListener;
    private QueryGameCurrentStatisticListener mQueryLotteryCurrentStatisticListener;
    private QueryGameStatusListener mQueryLotteryStatusListener;
    private QueryGamePrizeStatisticListener mQueryLotteryPrizeStatisticListener;
    private ReceiveGamePrizeListener mReceiveLotteryPrizeListener;
    private GameUserTaskStatusListener mUserTaskStatusListener;
    private GameTaskCompleteListener mTaskCompleteListener;
    private GroupInviteListener mGroupInviteListener;

    /**
     * Plain values kept for other callers through the getters and setters below; nothing else in
     * this class reads or writes them.
     */
    private String mBoughtLotteryNumberCache;
    private String mTotalUser;

    /**
     * Returns false when the network is down or the app is not logged in, and in that case shows
     * the network-error dialog on the current activity if there is one.
     */
    public boolean checkNetWorkWithTip() {
        if (!DTApplication.getInstance().getNetworkMonitor().isNetworkAvailable()
                || !AppConnectionManager.getInstance().isAppLogined()) {
            DTActivity activity = DTApplication.getInstance().getCurrentActivity();
            if (activity != null) {
                DialogUtil.ShowDialogForNetworkError(activity);
            }
            return false;
        }
        return true;
    }

    /**
     * Same test as checkNetWorkWithTip but without any dialog; a null network monitor counts as
     * offline.
     */
    public boolean checkNetWorkWithoutTip() {
        NetworkMonitor networkMonitor = DTApplication.getInstance().getNetworkMonitor();
        if (networkMonitor != null && networkMonitor.isNetworkAvailable()
                && AppConnectionManager.getInstance().isAppLogined()) {
            return true;
        }
        DTApplication.getInstance().getCurrentActivity();
        return false;
    }

    /**
     * Ignores null and calls made while an upload is in flight. A logged-in session sends over the
     * connection with completeAD; otherwise completeADHttp is used. The tracking label is the path
     * prefix followed by both ad types, e.g. completeAdType 2 and downloadAdType 0 over HTTP gives
     * "http|2|0".
     */
    public void dealCompleteAD(final DTGameCompleteADCmd request) {
        if (request != null && !isUploading) {
            isUploading = true;
            if (AppConnectionManager.getInstance().isAppLogined()) {
                EventTracker.getInstance().trackEvent("appwall", "offer_complete_ad_upload"
                        , "login|" + request.completeAdType + "|" +request.downloadAdType, 0);
                TpClient.getInstance().completeAD(request);
            } else {
                EventTracker.getInstance().trackEvent("appwall", "offer_complete_ad_upload"
                        , "http|" + request.completeAdType + "|" +request.downloadAdType, 0);

                TpClient.getInstance().completeADHttp(request);
            }
        }
    }

    /**
     * Runs on a new thread; when the network is up it takes one entry from the persisted queue and
     * sends it. Later entries are sent one at a time from onCompleteADResponse as each reply
     * arrives.
     */
    public void dealLotteryComoleteAdUploadFaiedList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetworkMonitor networkMonitor = DTApplication.getInstance().getNetworkMonitor();
                if (networkMonitor.isNetworkAvailable()) {
                    DTGameCompleteADCmd request = SPUtilAppWall.removeOneCompleteAdUploading();
                    dealCompleteAD(request);
                }
            }
        }).start();
    }

    public String getBoughtLotteryNumberCache() {
        return mBoughtLotteryNumberCache;
    }

    /**
     * Claims one free ticket by sending a purchase with count 1 and purchaseType 1. When offline
     * it returns without showing a dialog or calling the listener. The waiting dialog shown here
     * is dismissed inside the purchase callback.
     */
    public void getFreeLottery(final long lotteryID, final FreeGameListener freeLotteryListener) {
        if (!checkNetWorkWithoutTip()) {
            return;
        }
        if (DTApplication.getInstance().getCurrentActivity() != null) {
            DTApplication.getInstance().getCurrentActivity().showWaitingDialog(R.string.wait);
        }
        // purchaseTickets stores this callback in mPurchaseTicketsListener, so another purchase
        // started before the reply would replace it.
        GameManager.getInstance().purchaseTickets(1, 1, new PurchaseTicketsListener() {
            @Override
            public void onPurchaseTicketsResponse(DTGamePurchaseTicketsResponse response) {
                TZLog.i(TAG, "free lottery respponse result = "
                        + response.getResult() + " reason = " + response.getReason());

                if (DTApplication.getInstance().getCurrentActivity() != null) {
                    DTApplication.getInstance().getCurrentActivity().dismissWaitingDialog();
                }
                // Only result 1 counts as a successful claim. The lotteryID argument, not the one
                // in the response, is saved as the claimed free lottery and synced to the user's
                // other devices.
                if (response.getResult() == 1) {
                    TZLog.i(TAG, "claim success");
                    me.elrania.app.im.game.models.GameConfig.getInstance().setReceiveFreeLotteryID(lotteryID);
                    me.elrania.app.im.game.models.GameConfig.getInstance().save();
                    MultipleDeviceSyncManager.getInstance().syncFreeTicketsLotteryId(lotteryID);

                    // Reuses the stored sync info or starts a new one, then fills it from the
                    // response and resets both flags so the new draw is queried and alerted about
                    // afresh.
                    GameSyncInfo gameSyncInfo = me.elrania.app.im.game.models.GameConfig.getInstance().getLotterySyncInfo();
                    if (gameSyncInfo == null) {
                        gameSyncInfo = new GameSyncInfo();
                    }
                    gameSyncInfo.setLotteryId(response.getLotteryID());
                    gameSyncInfo.setLotteryDrawTime(response.getRunTime());
                    gameSyncInfo.setLotteryTotalCount(response.getTotalCount());
                    gameSyncInfo.setHasQueriedResult(false);
                    gameSyncInfo.setHasShowDrawLottery12HoursAlert(false);

                    me.elrania.app.im.game.models.GameConfig.getInstance().setLotterySyncInfo(gameSyncInfo);
                    me.elrania.app.im.game.models.GameConfig.getInstance().setNotFinishLottery(true);
                    me.elrania.app.im.game.models.GameConfig.getInstance().setLatestPurchaseTime(System.currentTimeMillis());
                    // Persists the sync info, unfinished flag and purchase time set just above;
                    // the earlier save only covered the claimed free lottery id.
                    me.elrania.app.im.game.models.GameConfig.getInstance().save();

                    // With an activity on screen, the listener gets the sync info and the lottery
                    // screen opens with a "lotteryJson" bundle built from the response's id, total
                    // count and run time. Without one, the state is still saved but the listener
                    // receives null.
                    if (DTApplication.getInstance().getCurrentActivity() != null) {
                        EventTracker.getInstance().trackLotteryEvent("lottery", "from_secretary", "from_free_tickets", 0);
                        if (freeLotteryListener != null) {
                            freeLotteryListener.onFreeLotteryResponse(gameSyncInfo);
                        }

                        Bundle lotteryBundle = new Bundle();
                        Game game = new Game();
                        game.setLotteryId(response.getLotteryID());
                        game.setTotalCount(response.getTotalCount());
                        game.setRunTime(response.getRunTime());

                        String jsonStr = game.getLotteryJsonString();
                        lotteryBundle.putString("lotteryJson", jsonStr);
                        GameLocalPushManager.startLotteryNoCheckExpire(DTApplication.getInstance().getCurrentActivity(), lotteryBundle);
                    } else {
                        if (freeLotteryListener != null) {
                            freeLotteryListener.onFreeLotteryResponse(null);
                        }
                    }
                } else {
                    // Any result other than 1 shows a centred "free ticket expired" toast and
                    // reports null to the listener.
                    TZLog.i(TAG, "claim failed");
                    Toast toast = Toast.makeText(DTApplication.getInstance().getApplicationContext(),
                            DTApplication.getInstance().getString(R.string.game_free_ticket_expired), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    EventTracker.getInstance().trackLotteryEvent("lottery", "from_secretary", "from_free_tickets_error", 0);
                    if (freeLotteryListener != null) {
                        freeLotteryListener.onFreeLotteryResponse(null);
                    }
                }
            }
        });
    }

    /**
     * Sends a list request with appointedTime 0; the reply arrives in onGetLotteryListResponse.
     * When offline the listener is not stored and nothing is sent.
     */
    public void getLotteryList(GetGameListListener lotteryList) {
        if (!checkNetWorkWithoutTip()) {
            TZLog.i(TAG, "network not connect");
            return;
        }
        mGetLotteryListListener = lotteryList;
        DTGameGetGameListCmd request = new DTGameGetGameListCmd();
        request.appointedTime = 0;
        TpClient.getInstance().getLotteryList(request);
        EventTracker.getInstance().trackLotteryEvent("lottery", "do_get_lottery_list", "", 0);
    }

    public String getTotalUser() {
        return mTotalUser;
    }

    /**
     * Sends without any network check. The id is parsed from the app info string, and the display
     * name comes from the contact model or falls back to the id as text. Any exception, such as a
     * non-numeric id or country code, is only printed, and then no command is sent.
     */
    public void groupInvite(int groupType, GroupInviteListener groupInviteListener) {
        TZLog.d(TAG, "LotteryOpt, groupInvite type: " + groupType);
        mGroupInviteListener = groupInviteListener;
        DTGroupInviteCmd cmd = new DTGroupInviteCmd();
        try {
            cmd.elraniaId = Long.parseLong(DtAppInfo.getInstance().getElraniaID());
            ContactListItemModel contactListItemModel = PointManager.getElraniaModelById(cmd.elraniaId);
            String name = cmd.elraniaId + "";
            if (contactListItemModel != null)
                name = contactListItemModel.getDisplayName();

            String isoCC = DtAppInfo.getInstance().getActivateCountryIsoCode();
            String countryCode = ToolsForCountryCode.GetCountryCodeForIsoCode(isoCC);
            // Country code 1 is used when no code is found for the activated ISO code; otherwise
            // the looked-up string is parsed as an integer.
            int code = 1;
            if (countryCode != null) {
                code = Integer.parseInt(countryCode);
            }
            TZLog.d(TAG, "countryInfo, groupInvite isoCC: " + isoCC + " countryCode: " + code);

            cmd.displayName = name;
            cmd.type = groupType;
            cmd.countryCode = code;
            cmd.timeZone = ToolsForTime.getZoneOffSet();
            TpClient.getInstance().groupInvite(cmd);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the share payload as JSON with the given type, social id and date plus isLotteryShare
     * set to true. No listener is kept; the reply is only logged and tracked in
     * onLotteryWinShareResponse.
     */
    public final void lotteryWinShare(int type, String socialId, String date) {
        if (!checkNetWorkWithoutTip()) {
            TZLog.e(TAG, "lotteryWinShare type " + type + " is not logined");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("Type", type);
            json.put("SocialId", socialId);
            json.put("Date", date);
            json.put("isLotteryShare", true);
            DTGameShareCmd cmd = new DTGameShareCmd();
            cmd.json = json;
            String shareType = InviteUtil.getShareTypeDescriptionByType(type);
            EventTracker.getInstance().trackLotteryEvent("lottery", "lottery_share_grant_credits", shareType, 0);
            TpClient.getInstance().lotteryWinShare(cmd);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns false for one excluded site id, which differs by build mode: 101 in dev mode and 1
     * otherwise. Any failure, such as a non-numeric user id, also yields false. Example: user id
     * 70368744177664 (1 shifted left 46) gives site id 1, so this returns false outside dev mode
     * and true in it.
     */
    private static boolean isAllowJoinGroup() {
        try {
            // site id: 8 bits of the user id starting at bit 46
            long longUserId = Long.parseLong(DtAppInfo.getInstance().getUserID()) >>> 46;
            int type = (int) BitUtils.getLongRightNBit(longUserId, 8);
            TZLog.d(TAG, "LotteryOpt, isAllowJoinGroup siteId: " + type);
            if (CommonUtil.isDevMode()) {
                return type != 101;
            } else {
                return !(type == 1);
            }
        } catch (Exception ex) {
            TZLog.e(TAG, "LotteryOpt, isAllowJoinGroup ex: " + ex.getMessage());
        }
        return false;
    }

    /**
     * Returns an empty string, never null, when the lottery config is missing or its URL is null
     * or empty.
     */
    public static String getPrizeCommonUrl() {
        GameConfig gameConfig = AppConfig.getInstance().getAppCommonConfig().lotteryConfig;
        if (gameConfig == null || org.apache.commons.lang.StringUtils.isEmpty(gameConfig.getPrizeCommonUrl())) {
            TZLog.d(TAG, "LotteryOpt, config getPrizeCommonUrl empty");
            return "";
        }
        return gameConfig.getPrizeCommonUrl();
    }

    /**
     * Returns null rather than an empty array when the config or its recipient list is missing or
     * empty; otherwise returns the recipients in list order.
     */
    public static String[] getWinPhysicalMailCC() {
        GameConfig gameConfig = AppConfig.getInstance().getAppCommonConfig().lotteryConfig;
        if (gameConfig == null || StrUtils.size(gameConfig.getCcRecipients()) == 0) {
            TZLog.d(TAG, "LotteryOpt, config getWinPhysicalMailCC empty");
            return null;
        }
        List<String> list = gameConfig.getCcRecipients();
        String[] ccString = list.toArray(new String[list.size()]);
        return ccString;
    }

    /**
     * Every gate must pass: the site id is allowed, the group is not yet joined, the wallet rate
     * config flag equals 1, and the after-prize remind config exists. The stored win-join count is
     * then compared with the per-country limit.
     */
    public static boolean isLotteryJoinGroupAfterPrizeNeeded() {
        boolean isAllow = isAllowJoinGroup();
        if (!isAllow) {
            TZLog.d(TAG, "LotteryOpt, config isLotteryJoinGroupAfterPrizeNeeded isAllowJoinGroup false");
            return false;
        }
        boolean joined = SharedPreferencesUtilForInvite.isLotteryGroupJoined();
        if (joined) {
            TZLog.d(TAG, "LotteryOpt, config isLotteryJoinGroupAfterPrizeNeeded isLotteryGroupJoined true");
            return false;
        }

        DTWalletPointGetRateConfigResponse rateConfig = PointManager.getInstance().getWalletRateConfig();
        if (rateConfig == null ||
                rateConfig.getContent() == null ||
                rateConfig.getContent().getLotteryJoinGroupConfigAfterPrize() != 1) {
            TZLog.d(TAG, "LotteryOpt, config isLotteryJoinGroupAfterPrizeNeeded rateConfig false");
            return false;
        }

        GameConfig gameConfig = AppConfig.getInstance().getAppCommonConfig().lotteryConfig;
        if (gameConfig == null || gameConfig.getRemindConfigAfterPrize() == null) {
            TZLog.d(TAG, "LotteryOpt, config isLotteryJoinGroupAfterPrizeNeeded lotteryConfig false");
            return false;
        }

        String isoCC = DtAppInfo.getInstance().getActivateCountryIsoCode();
        GameConfig.RemindConfigBean remindConfig = gameConfig.getRemindConfigAfterPrize();
        int configCount = 0;
        // The ISO code is upper-cased, so "us" and "US" both pick the US limit; any country other
        // than US and CN uses the default value.
        if ("US".equals(isoCC.toUpperCase())) {
            configCount = remindConfig.getUS();
        } else if ("CN".equals(isoCC.toUpperCase())) {
            configCount = remindConfig.getCN();
        } else {
            configCount = remindConfig.getDefaultValue();
        }

        int currentCount = SharedPreferencesUtilForInvite.getLotteryWinJoinGroupCount();

        TZLog.d(TAG, "LotteryOpt, config isLotteryJoinGroupAfterPrizeNeeded currentCount: " + currentCount
                + " configCount: " + configCount + " isoCC: " + isoCC);

        // Example: a US limit of 3 gives true for a stored count of 2 and false for 3; a limit of
        // 0 always gives false.
        return currentCount < configCount;
    }

    /**
     * Same gates as isLotteryJoinGroupAfterPrizeNeeded, but it uses the after-purchase flag, the
     * buy-success remind config and the purchased-join counter.
     */
    public static boolean isLotteryJoinGroupAfterPurchaseNeeded() {
        boolean isAllow = isAllowJoinGroup();
        if (!isAllow) {
            TZLog.d(TAG, "LotteryOpt, config isLotteryJoinGroupAfterPurchaseNeeded isAllowJoinGroup false");
            return false;
        }
        boolean joined = SharedPreferencesUtilForInvite.isLotteryGroupJoined();
        if (joined) {
            TZLog.d(TAG, "LotteryOpt, config isLotteryJoinGroupAfterPurchaseNeeded isLotteryGroupJoined true");
            return false;
        }

        DTWalletPointGetRateConfigResponse rateConfig = PointManager.getInstance().getWalletRateConfig();
        if (rateConfig == null ||
                rateConfig.getContent() == null ||
                rateConfig.getContent().getLotteryJoinGroupConfigAfterPurchase() != 1) {
            TZLog.d(TAG, "LotteryOpt, config isLotteryJoinGroupAfterPurchaseNeeded rateConfig false");
            return false;
        }

        GameConfig gameConfig = AppConfig.getInstance().getAppCommonConfig().lotteryConfig;
        if (gameConfig == null || gameConfig.getRemindConfigAfterBuySuccess() == null) {
            TZLog.d(TAG, "LotteryOpt, config isLotteryJoinGroupAfterPurchaseNeeded lotteryConfig false");
            return false;
        }

        String isoCC = DtAppInfo.getInstance().getActivateCountryIsoCode();
        GameConfig.RemindConfigBean remindConfig = gameConfig.getRemindConfigAfterBuySuccess();
        int configCount = 0;
        if ("US".equals(isoCC.toUpperCase())) {
            configCount = remindConfig.getUS();
        } else if ("CN".equals(isoCC.toUpperCase())) {
            configCount = remindConfig.getCN();
        } else {
            configCount = remindConfig.getDefaultValue();
        }

        int currentCount = SharedPreferencesUtilForInvite.getLotteryPurchasedJoinGroupCount();

        TZLog.d(TAG, "LotteryOpt, config isLotteryJoinGroupAfterPurchaseNeeded currentCount: " + currentCount
                + " configCount: " + configCount + " isoCC: " + isoCC);

        return currentCount < configCount;
    }

    /**
     * True only when the wallet rate config is loaded and its lottery-task flag equals exactly 1;
     * purchaseTickets sends the result as activeLotteryTask.
     */
    public static boolean isLotteryTaskShowNeeded() {
        DTWalletPointGetRateConfigResponse rateConfig = PointManager.getInstance().getWalletRateConfig();
        if (rateConfig != null
                && rateConfig.getContent() != null
                && rateConfig.getContent().getLotteryTask() == 1) {
            TZLog.d(TAG, "LotteryOpt, config isLotteryTaskShowNeeded true");
            return true;
        }
        TZLog.d(TAG, "LotteryOpt, config isLotteryTaskShowNeeded false");
        return false;
    }

    /**
     * True only when the loaded config's material-prize flag equals exactly 1; purchaseTickets
     * sends the result as supportMaterialPrize.
     */
    public static boolean isPhysicalPrizeSupported() {
        DTWalletPointGetRateConfigResponse rateConfig = PointManager.getInstance().getWalletRateConfig();
        if (rateConfig != null
                && rateConfig.getContent() != null
                && rateConfig.getContent().getSupportMaterialPrize() == 1) {
            TZLog.d(TAG, "LotteryOpt, config isPhysicalPrizeSupported true");
            return true;
        }
        TZLog.d(TAG, "LotteryOpt, config isPhysicalPrizeSupported false");
        return false;
    }

    /**
     * Static route to the private joinGroup on the given manager, used from the invite callback in
     * processGroupInvite.
     */
    public static void joinGameGroup(GameManager manager, long groupId) {
        manager.joinGroup(groupId);
    }

    /**
     * Marks the group as downloading, starts its download and keeps the returned cookie.
     * needJumpToChat is set so the matching finish event opens the chat.
     */
    private void joinGroup(long groupId) {
        ContactDataMgr.getInstance().addDownloadingGroupId(groupId);
        mDownloadGroupCommandCookie = GroupMgr.getInstance().downloadGroup(groupId);
        needJumpToChat = true;
        TZLog.i(TAG, "joinGroup : " + groupId + " CommandCookie : " + mDownloadGroupCommandCookie);
    }

    /**
     * Set by joinGroup and cleared by the first matching finish event, so each join opens the chat
     * at most once.
     */
    private boolean needJumpToChat = false;

    /**
     * isUploading is cleared first so the dealCompleteAD call at the end is not ignored. The queue
     * keeps draining on result 1, error code 2603 or 1, or a reason equal to that exact text. Any
     * other failure stops the chain until dealLotteryComoleteAdUploadFaiedList runs again.
     */
    public void onCompleteADResponse(DTRestCallBase request) {
        isUploading = false;
        TZLog.i(TAG, "onCompleteADResponse = "
                + request);
        DTGameCompleteADResponse response = (DTGameCompleteADResponse) request;
        EventBus.getDefault().post(response);
        if (request.getResult() == 1) {
            EventTracker.getInstance().trackEvent("appwall", "offer_complete_ad_upload_success", "", 0);
        } else {
            EventTracker.getInstance().trackEvent("appwall", "offer_complete_ad_upload_faield"
                    , "error=" + request.getErrCode(), 0);
        }
        if (request.getResult() == 1 || request.getErrCode() == 2603 || request.getErrCode() == 1
                || "String index out of range: 6".equals(request.getReason())) {
            // The next queued entry is removed and sent with dealCompleteAD, which ignores null,
            // so the chain stops when the queue is empty.
            dealCompleteAD(SPUtilAppWall.removeOneCompleteAdUploading());
        }
    }

    /**
     * Finish events with a zero group id, a zero cookie, or a cookie other than the one from
     * joinGroup are ignored.
     */
    public void onDownloadGroupFinished(long groupId, int commandCookie) {
        TZLog.i(TAG, "onDownloadGroupFinished : " + groupId
                + " commandCookie : " + commandCookie);
        if (groupId == 0 || commandCookie == 0 || mDownloadGroupCommandCookie == 0 || commandCookie != mDownloadGroupCommandCookie) {
            TZLog.i(TAG, "LotteryOpt, onDownloadGroupFinished commandCookie not match and return");
            return;
        }

        if (!needJumpToChat) {
            return;
        }
        // The flag is cleared before the conversation lookup. If no conversation is found, no chat
        // opens later and the group is not marked as joined.
        needJumpToChat = false;
        DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(String.valueOf(groupId));
        if (conversation != null) {
            ChatUtil.StartToChat(conversation, DTApplication.getInstance().getCurrentActivity());
            // Once this is set, both isLotteryJoinGroupAfter...Needed checks return false.
            SharedPreferencesUtilForInvite.setIsLotteryGroupJoined(true);
            TZLog.i(TAG, "LotteryOpt, onDownloadGroupFinished setIsLotteryGroupJoined true");
        }
    }

    /**
     * The one-shot listener is called before the EventBus post. With result 1, an empty list gives
     * the current lottery id state 1. Otherwise the latest lottery is updated, and state 1 is also
     * set for the current id when the two differ. Example: latest 41 and current 42 update 41 and
     * set 42 to state 1.
     */
    public void onGetLotteryListResponse(DTRestCallBase request) {
        final DTGameGetGameListResponse response = (DTGameGetGameListResponse) request;
        EventTracker.getInstance().trackLotteryEvent("lottery", "do_get_lottery_list_response", request.getErrCode() + "", 0);
        TZLog.i(TAG, "onGetLotteryListResponse = "
                + response);
        if (mGetLotteryListListener != null) {
            mGetLotteryListListener.onGetLotteryListResponse(response);
            mGetLotteryListListener = null;
        }
        EventBus.getDefault().post(response);

        if (response.getResult() == 1) {
            if (response.getLotteryList() == null || response.getLotteryList().size() == 0) {
                Game game = new Game();
                game.setLotteryId(response.getCurrentLotteryID());
                GameSupport.setLotteryState(game, 1);
            } else {
                GameSupport.updateLottery(response.getLatestLottery());
                if (response.getLatestLottery().getLotteryId() != response.getCurrentLotteryID()) { // the latest lottery is not the current one
                    Game game = new Game();
                    game.setLotteryId(response.getCurrentLotteryID());
                    GameSupport.setLotteryState(game, 1);
                }
            }
        }

    }

    /**
     * Calls and clears the one-shot invite listener; a reply that arrives with no listener stored
     * is dropped.
     */
    public void onGroupInviteResponse(DTRestCallBase request) {
    	DTGroupInviteResponse response = (DTGroupInviteResponse) request;
    	if (mGroupInviteListener != null) {
            TZLog.i(TAG, "LotteryOpt, onGroupInviteResponse");
            mGroupInviteListener.onGroupInviteResponse(response);
            mGroupInviteListener = null;
        }
    }

    public void onLotteryTaskCompleteResponse(DTRestCallBase request) {
        DTGameCompleteADResponse response = (DTGameCompleteADResponse) request;
    }

    /**
     * Only tracks the error code and logs the reply; no listener or event is involved.
     */
    public final void onLotteryWinShareResponse(DTRestCallBase request) {
        EventTracker.getInstance().trackLotteryEvent("lottery", "lottery_share_grant_credits_result",request.getErrCode() + "", 0);
        TZLog.i(TAG, "onLotteryWinShareResponse result = "
                + request.getResult() + " errorCode " + request.getErrCode()
                + " errorReason " + request.getReason());
    }

    /**
     * Side effects run only when the error code is 0. A total count above 95 or a coupon flag of
     * "true" marks the coupon as used under a key ending in the lottery id; for example, id 42
     * gives "sp_key_has_used_lottery_coupon42". The listener is called and cleared on every reply,
     * then the response is posted on the EventBus.
     */
    public void onPurchaseTicketsResponse(DTRestCallBase request) {
        final DTGamePurchaseTicketsResponse response = (DTGamePurchaseTicketsResponse) request;
        EventTracker.getInstance().trackLotteryEvent("lottery", "do_purchase_response", request.getErrCode() + "", 0);
        TZLog.i(TAG, "onPurchaseTicketsResponse = "
                + response.toString());
        if (response.getErrCode() == 0) {
            if (response.getTotalCount() > 95) {
                SPUtils.put(DTApplication.getInstance().getApplicationContext(), "sp_file_name_lottery_coupon", "sp_key_has_used_lottery_coupon" + response.getLotteryID(), true);
            }
            if ("true".equals(response.getCouponUseFlag())) {
                SPUtils.put(DTApplication.getInstance().getApplicationContext(), "sp_file_name_lottery_coupon", "sp_key_has_used_lottery_coupon" + response.getLotteryID(), true);

                DTGameQueryStatusResponse.GameCoupon coupon = (DTGameQueryStatusResponse.GameCoupon) SPUtils.getObject("sp_file_name_lottery_coupon", "sp_key_lottery_coupon", DTApplication.getInstance().getApplicationContext());
                if (coupon != null) {
                    EventTracker.getInstance().trackCouponEvent("NewLotteryCouponCategory", "PurchaseLottery", String.format("Success[CouponType_%s]", "" + coupon.getCouponType()), 0);

                    // An expiry of 0 makes the check in purchaseTickets, which needs the expiry to
                    // be at least the current time, fail, so this coupon is not attached to later
                    // purchases.
                    coupon.setCouponExpireTime(0L);
                    SPUtils.saveObject("sp_file_name_lottery_coupon", "sp_key_lottery_coupon", DTApplication.getInstance().getApplicationContext(), coupon);
                    MultipleDeviceSyncManager.getInstance().syncLotteryCoupon(response.getLotteryID(), coupon.getCouponId());
                }
                EventBus.getDefault().post(new GameCouponRefreshView(true));
            } else {
                EventTracker.getInstance().trackCouponEvent("NewLotteryCouponCategory", "PurchaseLottery", String.format("Success[CouponType_%s]", "-1"), 0);
            }
        }
        if (mPurchaseTicketsListener != null) {
            mPurchaseTicketsListener.onPurchaseTicketsResponse(response);
            mPurchaseTicketsListener = null;
        }
        EventBus.getDefault().post(response);
    }

    /**
     * Calls and clears the one-shot listener, then posts the response on the EventBus.
     */
    public void onQueryLotteryCurrentStatisticResponse(DTRestCallBase request) {
        DTGameQueryCurrentStatisticResponse response = (DTGameQueryCurrentStatisticResponse) request;
        TZLog.i(TAG, "onQueryLotteryCurrentStatisticResponse = "
                + response);
        if (mQueryLotteryCurrentStatisticListener != null) {
            mQueryLotteryCurrentStatisticListener
                    .onQueryLotteryCurrentStatisticResponse(response);
            mQueryLotteryCurrentStatisticListener = null;
        }
        EventBus.getDefault().post(response);
    }

    /**
     * Calls and clears the one-shot listener; unlike the other statistic reply, nothing is posted
     * on the EventBus.
     */
    public void onQueryLotteryPrizeStatisticResponse(DTRestCallBase request) {
        DTGameQueryPrizeStatisticResponse response = (DTGameQueryPrizeStatisticResponse) request;
        TZLog.i(TAG, "onQueryLotteryPrizeStatisticResponse = "
                + response);
        if (mQueryLotteryPrizeStatisticListener != null) {
            mQueryLotteryPrizeStatisticListener
                    .onQueryLotteryPrizeStatisticResponse(response);
            mQueryLotteryPrizeStatisticListener = null;
        }
    }

    /**
     * With error code 0, tracks the prize name, using "NOPrize" when it is empty, under a category
     * marked [GetCoupon] when a coupon id came back. The listener is then called once and the
     * response posted on the EventBus.
     */
    public void onQueryLotteryStatusResponse(DTRestCallBase request) {
        final DTGameQueryStatusResponse response = (DTGameQueryStatusResponse) request;
        EventTracker.getInstance().trackLotteryEvent("lottery", "do_check_result_response", request.getErrCode() + "", 0);
        TZLog.i(TAG, "onQueryLotteryStatusResponse = "
                + response + " ; mQueryLotteryStatusListener = " + mQueryLotteryStatusListener);
        if (response.getErrCode() == 0) {
            String prizeName = response.getPrizeName();
            if (TextUtils.isEmpty(prizeName)) {
                prizeName = "NOPrize";
            }

            if (!TextUtils.isEmpty(response.getCouponId())) {
                EventTracker.getInstance().trackCouponEvent("NewLotteryCouponCategory", "QueryPrize[GetCoupon]", "" + prizeName, 0);
            } else {
                EventTracker.getInstance().trackCouponEvent("NewLotteryCouponCategory", "QueryPrize", "" + prizeName, 0);
            }
        }

        if (mQueryLotteryStatusListener != null) {
            mQueryLotteryStatusListener.onQueryLotteryStatusResponse(response);
            mQueryLotteryStatusListener = null;
        }
        EventBus.getDefault().post(response);
    }

    /**
     * Dismisses the waiting dialog on the current activity every time, even when the request did
     * not show one.
     */
    public void onQueryLotteryUserTaskStatusResponse(DTRestCallBase request) {
        if (DTApplication.getInstance().getCurrentActivity() != null) {
            DTApplication.getInstance().getCurrentActivity().dismissWaitingDialog();
        }
        final DTGameUserTaskStatusResponse response = (DTGameUserTaskStatusResponse) request;
        if (mUserTaskStatusListener != null) {
            TZLog.i(TAG, "LotteryOpt, onQueryLotteryUserTaskStatusResponse");
            mUserTaskStatusListener.onLotteryUserTaskStatusResponse(response);
            mUserTaskStatusListener = null;
        }
    }

    /**
     * Calls and clears the one-shot listener, then posts the response on the EventBus.
     */
    public void onReceiveLotteryPrizeResponse(DTRestCallBase request) {
        DTGameReceivePrizeResponse response = (DTGameReceivePrizeResponse) request;
        TZLog.i(TAG, "onReceiveLotteryPrizeResponse = "
                + response);
        if (mReceiveLotteryPrizeListener != null) {
            mReceiveLotteryPrizeListener
                    .onReceiveLotteryPrizeResponse(response);
            mReceiveLotteryPrizeListener = null;
        }
        EventBus.getDefault().post(response);
    }

    /**
     * Returns false without showing anything when the activity or group name is null. Otherwise it
     * shows the dialog and returns true at once; the user's choice arrives later through the
     * listener.
     */
    public boolean processGroupInvite(final DTActivity activity, final int type, SpannableString groupName, final ProcessGroupInviteListener processGroupInviteListener) {
        if (activity == null || groupName == null) {
            TZLog.d(TAG, "LotteryOpt, processGroupInvite value empty not satisfy");
            return false;
        }
        final GameGroupInviteDialog gameGroupInviteDialog = new GameGroupInviteDialog(activity, groupName, new Feedback() {
            @Override
            public void onFeedback(int buttonId) {
                if (buttonId == R.id.btn_join) {
                    activity.showWaitingDialog(R.string.wait);
                    groupInvite(type, new GroupInviteListener() {
                        @Override
                        public void onGroupInviteResponse(DTGroupInviteResponse response) {
                            activity.dismissWaitingDialog();
                            // A null reply leaves without calling the listener, after the waiting
                            // dialog has already been dismissed.
                            if (response == null) {
                                return;
                            }
                            long groupId = response.getGroupId();
                            TZLog.d(TAG, "LotteryOpt, processGroupInvite response groupId: " + groupId);
                            joinGameGroup(GameManager.this, groupId);
                            if (processGroupInviteListener != null)
                                processGroupInviteListener.onProcessGroupInviteListener(true);
                        }
                    });
                } else {
                    if (processGroupInviteListener != null)
                        processGroupInviteListener.onProcessGroupInviteListener(false);
                }
            }
        });
        gameGroupInviteDialog.show();
        return true;
    }

    /**
     * When offline it returns before storing the listener, so no callback follows. The timezone is
     * sent as the raw offset in seconds, without daylight saving; for example, UTC+8 gives
     * 28800000 ms / 1000 = 28800.
     */
    public void purchaseTickets(int count, int purchaseType, PurchaseTicketsListener purchaseTicketsListener) {
        if (!checkNetWorkWithoutTip()) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        mPurchaseTicketsListener = purchaseTicketsListener;

        DTGamePurchaseTicketsCmd request = new DTGamePurchaseTicketsCmd();
        request.mTicketsCount = count;
        request.timezone = tz.getRawOffset() / 1000;
        request.userLanguage = "en";
        request.purchaseType = purchaseType;

        DTGameQueryStatusResponse.GameCoupon coupon = (DTGameQueryStatusResponse.GameCoupon) SPUtils.getObject("sp_file_name_lottery_coupon", "sp_key_lottery_coupon", DTApplication.getInstance().getApplicationContext());
        // The stored coupon is attached only for five or more tickets and while its expiry time is
        // not yet past.
        if (count >= 5 && coupon != null && coupon.getCouponExpireTime() >= System.currentTimeMillis()) {
            request.couponId = coupon.getCouponId();
            request.couponType = coupon.getCouponType();
            EventTracker.getInstance().trackCouponEvent("NewLotteryCouponCategory", "PurchaseLottery", "" + String.format("Start[CouponType_%s][Count_%s]", coupon.getCouponType() + "", count), 0);

            // Bonus tiers: 5 to 9 tickets give 1, 10 to 49 give 3, and 50 or more give 10; for
            // example, 20 tickets store 3.
            int bonusTicketCount = 1;
            if (count < 10) {
                bonusTicketCount = 1;
            } else if (count < 50) {
                bonusTicketCount = 3;
            } else {
                bonusTicketCount = 10;
            }
            SPUtils.put(DTApplication.getInstance().getApplicationContext(), "sp_file_name_lottery_coupon", "sp_key_get_bonus_ticket_count", bonusTicketCount);
        } else {
            EventTracker.getInstance().trackCouponEvent("NewLotteryCouponCategory", "PurchaseLottery", String.format("Start[CouponType_%s][Count_%s]", "-1", count + ""), 0);
        }
        EventTracker.getInstance().trackLotteryEvent("lottery", "do_purchase", purchaseType + "", 0);

        request.supportMaterialPrize = isPhysicalPrizeSupported() ? 1 : 0;
        request.activeLotteryTask = isLotteryTaskShowNeeded() ? 1 : 0;

        TpClient.getInstance().purchaseTickets(request);
    }

    public void queryLotteryCurrentStatistic(QueryGameCurrentStatisticListener queryLotteryCurrentStatisticListener) {
        if (!checkNetWorkWithoutTip()) {
            return;
        }
        mQueryLotteryCurrentStatisticListener = queryLotteryCurrentStatisticListener;
        DTGameQueryCurrentStatisticCmd request = new DTGameQueryCurrentStatisticCmd();
        TpClient.getInstance().queryLotteryCurrentStatistic(request);
    }

    public void queryLotteryPrizeStatistic(long lotteryID, QueryGamePrizeStatisticListener QueryGamePrizeStatisticListener) {
        if (!checkNetWorkWithoutTip()) {
            return;
        }
        mQueryLotteryPrizeStatisticListener = QueryGamePrizeStatisticListener;
        DTGameQueryPrizeStatisticCmd request = new DTGameQueryPrizeStatisticCmd();
        request.lotteryID = lotteryID;
        TpClient.getInstance().queryLotteryPrizeStatistic(request);
    }

    public void queryLotteryStatus(long lotteryID, QueryGameStatusListener mQueryLotteryStatusListener) {
        if (!checkNetWorkWithoutTip()) {
            return;
        }
        this.mQueryLotteryStatusListener = mQueryLotteryStatusListener;
        DTGameQueryStatusCmd request = new DTGameQueryStatusCmd();
        request.lotteryID = lotteryID;
        TpClient.getInstance().queryLotteryStatus(request);
        EventTracker.getInstance().trackLotteryEvent("lottery", "do_check_result", "", 0);
    }

    /**
     * Uses the variant that shows the network-error dialog. The waiting dialog appears only when
     * isWaiting is true, and the lottery id is sent as a decimal string.
     */
    public void queryLotteryUserTaskStatus(long lotteryId, boolean isWaiting, GameUserTaskStatusListener gameUserTaskStatusListener) {
        if (!checkNetWorkWithTip()) {
            return;
        }
        if (isWaiting && DTApplication.getInstance().getCurrentActivity() != null) {
            DTApplication.getInstance().getCurrentActivity().showWaitingDialog(R.string.wait);
        }
        mUserTaskStatusListener = gameUserTaskStatusListener;
        DTGameUserTaskStatusCmd request = new DTGameUserTaskStatusCmd();
        request.userId = DtAppInfo.getInstance().getUserID();
        request.deviceId = TpClient.getInstance().getDeviceId();
        request.clientversion = DtUtil.getAppVersionName();
        request.apiVersion = "0";
        request.lotteryID = lotteryId + "";
        TZLog.d(TAG, "LotteryOpt, queryLotteryUserTaskStatus lotteryId: " + lotteryId);
        TpClient.getInstance().queryLotteryUserTaskStatus(request);
    }

    /**
     * When offline it returns before storing the listener; otherwise it sends the id, status and
     * download ad type unchanged.
     */
    public void receiveLotteryPrize(long lotteryID, int status, int downloadAdType, ReceiveGamePrizeListener receiveLotteryPrizeListener) {
        if (!checkNetWorkWithoutTip()) {
            return;
        }
        this.mReceiveLotteryPrizeListener = receiveLotteryPrizeListener;
        DTGameReceivePrizeCmd request = new DTGameReceivePrizeCmd();
        request.lotteryID = lotteryID;
        request.downloadAdType = downloadAdType;
        request.status = status;
        EventTracker.getInstance().trackLotteryEvent("lottery", "do_receive_prize", "", 0);
        TpClient.getInstance().receiveLotteryPrize(request);
    }

    public void setBoughtLotteryNumberCache(String mBoughtLotteryNumberCache) {
        this.mBoughtLotteryNumberCache = mBoughtLotteryNumberCache;
    }

    public void setTotalUser(String mTotalUser) {
        this.mTotalUser = mTotalUser;
    }

    /**
     * The instance is created when this class is initialised, which the Java runtime does once, on
     * first use.
     */
    public static class GameManagerHolder {
        private static GameManager instance = new GameManager();

        public static GameManager getInstance() {
            return instance;
        }
    }
}
