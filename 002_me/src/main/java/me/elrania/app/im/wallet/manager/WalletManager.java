/*
 * Keeps the latest successful walletGet response in one cached field and answers every wallet
 * query from it: mode flags, level and links all read the cached content, and return false, 0 or
 * an empty string while nothing has arrived. start asks for a fresh response and opens the wallet
 * page; onWalletGetResponse stores the answer and posts WalletUpdateEvent so that open pages
 * redraw. Rate configs, last-point tracking and the token account come from PointManager, and
 * display texts and colours are looked up by index in resource arrays.
 */
package me.elrania.app.im.wallet.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;

import java.text.DecimalFormat;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTWalletGetResponse;
import me.elrania.app.im.datatype.DTWalletPointGetRateConfigResponse;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.WalletConfig;
import me.elrania.app.im.event.WalletUpdateEvent;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.mvp.modules.point.manager.PointManager;
import me.elrania.app.im.mvp.modules.point.util.PointConstants;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.wallet.WalletActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 钱包管理：缓存 walletGet 的结果，提供等级、权益、point 记录的文字和颜色，以及钱包页面的入口
 */
public class WalletManager {
    private static final String TAG = "WalletManager";
    /**
     * The server marks yes flags with 1; any other value counts as no.
     */
    private static final int IS_TRUE = 1;

    /**
     * Null until the first successful response; each later one replaces it whole.
     */
    private DTWalletGetResponse walletGetResponse;

    private WalletManager() {
    }

    private static final class WalletManagerHolder {
        private static final WalletManager INSTANCE = new WalletManager();
    }

    public static WalletManager getInstance() {
        return WalletManagerHolder.INSTANCE;
    }

    // ------------------------------------ wallet info --------------------------------------------

    /**
     * 打开钱包：先刷新钱包信息，再进入钱包页
     */
    public void start(Activity activity) {
        if (activity == null) {
            return;
        }
        TpClient.getInstance().walletGet();
        // The page opens at once on whatever is cached; the refreshed data arrives later through
        // onWalletGetResponse.
        WalletActivity.start(activity);
    }

    /**
     * walletGet 的返回：缓存后通知钱包页面刷新
     */
    public void onWalletGetResponse(DTWalletGetResponse response) {
        // A failed or null response leaves the previous cache in place and posts no event, so
        // pages keep their older data.
        if (response == null || response.getErrCode() != 0) {
            DTLog.i(TAG, "Wallet, walletGet failed");
            return;
        }
        walletGetResponse = response;
        EventBus.getDefault().post(new WalletUpdateEvent());
    }

    public DTWalletGetResponse getWalletGetResponse() {
        return walletGetResponse;
    }

    /**
     * Returns the same cached response as getWalletGetResponse, which is null before the first
     * success.
     */
    public DTWalletGetResponse getWalletInfo() {
        return walletGetResponse;
    }

    private DTWalletGetResponse.ContentBean getContent() {
        return walletGetResponse == null ? null : walletGetResponse.getContent();
    }

    public boolean isPointMode() {
        DTWalletGetResponse.ContentBean content = getContent();
        // Point mode holds only when the content's wallet type equals the point wallet type value.
        return content != null && content.getWalletType() == PointConstants.WalletType.POINT.getValue();
    }

    public boolean isExclusive() {
        DTWalletGetResponse.ContentBean content = getContent();
        return content != null && content.getIsExclusive() == IS_TRUE;
    }

    public boolean needUpdateVersion() {
        DTWalletGetResponse.ContentBean content = getContent();
        return content != null && content.getNeedUpdate() == IS_TRUE;
    }

    public int getLevel() {
        DTWalletGetResponse.ContentBean content = getContent();
        // With no data the level is 0, which maps to the first name and the first colours.
        return content == null ? 0 : content.getGrade();
    }

    public String getForwardUrl() {
        DTWalletGetResponse.ContentBean content = getContent();
        return content == null ? "" : content.getForwardUrl();
    }

    public String getExternalTaskUrl() {
        DTWalletGetResponse.ContentBean content = getContent();
        return content == null ? "" : content.getExternalTaskUrl();
    }

    public String getTelegramGroupUrl() {
        DTWalletGetResponse.ContentBean content = getContent();
        return content == null ? "" : content.getTelegramGroupUrl();
    }

    /**
     * 服务器上的 point 比上次离开钱包时多，进入时播放增长动画
     */
    public boolean shouldAnimatePoint() {
        return PointManager.getInstance().hasLastPointGot();
    }

    /**
     * 离开钱包时记下当前 point，下次只对新增的部分做动画
     */
    public void onWalletExit() {
        PointManager.getInstance().updateLastPointGot();
    }

    public List<WalletConfig.BannerConfigBean> getBannerConfigs() {
        WalletConfig walletConfig = AppConfig.getInstance().getAppCommonConfig().walletConfig;
        // Null when the common config has no wallet section.
        return walletConfig == null ? null : walletConfig.getBannerConfigs();
    }

    // ------------------------------------ rate config --------------------------------------------

    public DTWalletPointGetRateConfigResponse getRateConfigResponse() {
        // Not cached here: each call reads PointManager's current rate config, as both aliases
        // below do.
        return PointManager.getInstance().getWalletRateConfig();
    }

    public DTWalletPointGetRateConfigResponse getPointRateConfig() {
        return getRateConfigResponse();
    }

    public DTWalletPointGetRateConfigResponse getRateConfig() {
        return getRateConfigResponse();
    }

    // ------------------------------------ texts and colours --------------------------------------

    /**
     * 等级名，level 0 为普通用户，1 到 4 为各等级
     */
    public String getLevelName(Context context, int level) {
        // An index outside the array gives an empty name rather than an exception.
        return getArrayText(context, R.array.wallet_level_names, level);
    }

    public String getGradeName(Context context, int grade) {
        return getLevelName(context, grade);
    }

    public String getGradeTitle(Context context, int grade) {
        return context.getString(R.string.wallet_grade_title, getLevelName(context, grade));
    }

    /**
     * 等级的渐变色：起始色和结束色
     */
    public int[] getLevelColors(Context context, int level) {
        // Unlike names, an unknown level falls back to the colours at index 0.
        return new int[]{getArrayColor(context, R.array.wallet_level_start_colors, level),
                getArrayColor(context, R.array.wallet_level_end_colors, level)};
    }

    public int[] getGradeColors(Context context, int grade) {
        return getLevelColors(context, grade);
    }

    /**
     * 权益名，类型 "010" 到 "090"；ISO 国家的用户看到的号码权益名不同
     */
    public String getRightsName(Context context, String type, boolean isISOCC) {
        int index;
        try {
            // Example: "030" gives 30 / 10 - 1 = 2, the third entry, and "010" gives 0. A null or
            // non-numeric type gives an empty name.
            index = Integer.parseInt(type) / 10 - 1;
        } catch (NumberFormatException e) {
            return "";
        }
        return getArrayText(context, isISOCC ? R.array.wallet_rights_names_iso : R.array.wallet_rights_names, index);
    }

    public String formatDollar(double dollar) {
        // Always two decimals and no grouping, e.g. 1234.5 becomes "$1234.50".
        return "$" + new DecimalFormat("0.00").format(dollar);
    }

    public static String getPointTypeText(Context context, int pointType) {
        // The point type is used directly as the array index.
        return getArrayText(context, R.array.wallet_point_types, pointType);
    }

    /**
     * point 记录的两行文字：[0] 类型，[1] 说明
     */
    public static String[] getPointRecordTexts(Context context, int pointType, String desc) {
        // A null description becomes empty, so the second line never reads "null".
        return new String[]{getPointTypeText(context, pointType), desc == null ? "" : desc};
    }

    public static String getTokenAccount() {
        return PointManager.getInstance().getUid();
    }

    public static ContactListItemModel findContact(long elraniaId) {
        return PointManager.getElraniaModelById(elraniaId);
    }

    private static String getArrayText(Context context, int arrayId, int index) {
        String[] texts = context.getResources().getStringArray(arrayId);
        if (index < 0 || index >= texts.length) {
            return "";
        }
        return texts[index];
    }

    private static int getArrayColor(Context context, int arrayId, int index) {
        TypedArray colors = context.getResources().obtainTypedArray(arrayId);
        try {
            // Out-of-range indexes use the first colour; an undefined entry gives 0.
            if (index < 0 || index >= colors.length()) {
                index = 0;
            }
            return colors.getColor(index, 0);
        } finally {
            // Recycled in finally, so the typed array is released even if getColor throws.
            colors.recycle();
        }
    }
}
