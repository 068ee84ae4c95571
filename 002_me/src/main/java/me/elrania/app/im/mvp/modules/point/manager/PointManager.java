/*
 * Process-wide holder of the point system state: the feature switch, the user's point uid, grade
 * info, and cached wallet invite and rate configs, each kept in memory and mirrored in
 * SharedPreferencesUtilForPoint. The constructor seeds these values from preferences.
 * requestAuthGraySwitch updates the switch, and requestPointSummary fetches the uid from
 * /point/summary when it is missing. requestPointGradeInfo then loads /point/gradeinfo, stores the
 * result and posts PointGradeInfoEvent. Config getters reload from preferences whenever the
 * in-memory copy is incomplete, and the view helpers read the same state to show or hide grade,
 * purchase and credit tags and a points toast.
 */
package me.elrania.app.im.mvp.modules.point.manager;

import android.app.Activity;
import android.text.ParcelableSpan;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.ad.EventConstant;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTWalletGetResponse;
import me.elrania.app.im.datatype.DTWalletPointGetRateConfigResponse;
import me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.WalletConfig;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.modules.point.DTEventPointActivity;
import me.elrania.app.im.mvp.modules.point.event.PointGradeInfoEvent;
import me.elrania.app.im.mvp.modules.point.model.AuthGraySwitch;
import me.elrania.app.im.mvp.modules.point.model.PointGradeInfo;
import me.elrania.app.im.mvp.modules.point.model.PointSummary;
import me.elrania.app.im.mvp.modules.point.util.SharedPreferencesUtilForPoint;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.data.client.DTUserInfo;
import me.elrania.app.im.util.StrUtils;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.im.core.edgehttp.DtBaseModel;
import me.syvovik.im.core.edgehttp.DtHttpUtil;
import me.syvovik.im.core.edgehttp.DtRequestCallBack;
import me.syvovik.im.core.edgehttp.DtRequestParams;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class PointManager {
    private static final String TAG = "PointManager";

    private static final int IS_OPEN = 1;

    /**
     * Mirrors the newPointSystem gray switch; set from preferences at construction and later by
     * updateAuthGraySwitch.
     */
    private boolean isPointSystemOpen;

    private boolean needRefresh;

    /**
     * Point-system user id, empty until a stored one is loaded or /point/summary returns one;
     * together with isPointSystemOpen it decides isPointSystemActivation.
     */
    private String uid;

    /**
     * Latest grade info; while null, the getters report grade 0 and 0 valid points.
     */
    private PointGradeInfo pointGradeInfo;

    private DTWalletGetResponse walletInfo;

    /**
     * Parsed invite config, set by setWalletInviteConfig or reloaded from preferences by
     * getWalletInviteConfig.
     */
    private DTWalletPointInviteConfigResponse walletInviteConfig;

    private DTWalletPointGetRateConfigResponse walletRateConfig;

    public boolean isInterceptorWebViewClientNeeded = true;

    private PointManager() {
        // Seeds state from preferences so getters and tags work before any request returns; the
        // fields are still unset at this point, so each load runs.
        if (pointGradeInfo == null) {
            pointGradeInfo = SharedPreferencesUtilForPoint.getPointGradeInfo();
        }

        if (TextUtils.isEmpty(uid)) {
            uid = SharedPreferencesUtilForPoint.getUid();
        }

        isPointSystemOpen = SharedPreferencesUtilForPoint.isKeyOpened("newPointSystem");
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, so the
     * constructor's preference reads happen then.
     */
    public static final class PointManagerHolder {
        public static final PointManager INSTANCE = new PointManager();
    }



    public static PointManager getInstance() {
        return PointManagerHolder.INSTANCE;
    }

    // ----------------------------------- getter and setter -------------------------------------

    public DTWalletPointInviteConfigResponse.WalletConfigBean.AssistanceConfig getAssistanceConfig() {
        // Like the other config getters, goes through getWalletInviteConfig, which may reload from
        // preferences, and returns null when any level of the chain is missing.
        DTWalletPointInviteConfigResponse inviteConfigResponse = getWalletInviteConfig();
        if (inviteConfigResponse != null && inviteConfigResponse.getWalletConfig() != null
                && inviteConfigResponse.getWalletConfig().getAssistanceConfig() != null) {
            return inviteConfigResponse.getWalletConfig().getAssistanceConfig();
        }

        return null;
    }

    public DTWalletPointInviteConfigResponse.WalletConfigBean.CommonInviteConfigBean getCommonInviteConfig() {
        DTWalletPointInviteConfigResponse inviteConfigResponse = getWalletInviteConfig();
        if (inviteConfigResponse != null && inviteConfigResponse.getWalletConfig() != null
                && inviteConfigResponse.getWalletConfig().getCommonInviteConfig() != null) {
            return inviteConfigResponse.getWalletConfig().getCommonInviteConfig();
        }

        return null;
    }

    public DTWalletPointInviteConfigResponse.WalletConfigBean.HybridConfig getHybridConfig() {
        DTWalletPointInviteConfigResponse inviteConfigResponse = getWalletInviteConfig();
        if (inviteConfigResponse != null && inviteConfigResponse.getWalletConfig() != null
                && inviteConfigResponse.getWalletConfig().getHybridConfig() != null) {
            return inviteConfigResponse.getWalletConfig().getHybridConfig();
        }

        return null;
    }

    public DTWalletPointInviteConfigResponse.WalletConfigBean.LottteryConfigBean getLotteryInviteConfig() {
        DTWalletPointInviteConfigResponse inviteConfigResponse = getWalletInviteConfig();
        if (inviteConfigResponse != null && inviteConfigResponse.getWalletConfig() != null
                && inviteConfigResponse.getWalletConfig().getLottteryConfig() != null) {
            return inviteConfigResponse.getWalletConfig().getLottteryConfig();
        }

        return null;
    }

    public int getPointGrade() {
        // Without grade info the user counts as grade 0, which isOrdinaryLevel treats as the
        // ordinary level.
        if (pointGradeInfo == null) {
            return 0;
        }

        return pointGradeInfo.getUserGrade();
    }

    public PointGradeInfo getPointGradeInfo() {
        return pointGradeInfo;
    }

    public int getPointGradeLevel() {
        // The display level is one above the grade: grade 0 shows as V1 and grade 2 as V3.
        return getPointGrade() + 1;
    }

    public String getPointHomePage() {
        DTWalletPointInviteConfigResponse.WalletConfigBean.HybridConfig inviteConfigResponse = getHybridConfig();
        // Null when the hybrid config or its hybrid app entry is missing; startPointPage then does
        // nothing.
        if (inviteConfigResponse != null && inviteConfigResponse.getHybridApp() != null) {
            return inviteConfigResponse.getHybridApp().getPointHomePage();
        }

        return null;
    }

    public DTWalletPointInviteConfigResponse.PosterBean getPosterBeanByType(int posterType) {
        // Type 1 picks the greenhand invite task poster, 2 the invite task poster and 3 the common
        // invite check-in poster; any other type returns null. A missing bean makes its getter
        // call throw, and the catch turns that into a null result.
        try {
            if (posterType == 1) {
                DTWalletPointInviteConfigResponse.WalletConfigBean.WalletGreenhandInviteTaskBean walletGreenhandInviteTaskBean =
                        getWalletGreenhandInviteTask();

                return walletGreenhandInviteTaskBean.getPoster();
            } else if (posterType == 2) {
                DTWalletPointInviteConfigResponse.WalletConfigBean.WalletInviteTaskBean walletInviteTaskBean =
                        getWalletInviteTask();

                return walletInviteTaskBean.getPoster();
            } else if (posterType == 3) {
                DTWalletPointInviteConfigResponse.WalletConfigBean.CommonInviteConfigBean commonInviteConfigBean =
                        getCommonInviteConfig();

                return commonInviteConfigBean.getCheckInPoster();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getUid() {
        return uid;
    }

    public double getValidPoint() {
        if (pointGradeInfo == null) {
            return 0;
        }

        return pointGradeInfo.getValidPoint();
    }

    public DTWalletPointInviteConfigResponse.WalletConfigBean.WalletGreenhandInviteTaskBean getWalletGreenhandInviteTask() {
        DTWalletPointInviteConfigResponse inviteConfigResponse = getWalletInviteConfig();
        if (inviteConfigResponse != null && inviteConfigResponse.getWalletConfig() != null
                && inviteConfigResponse.getWalletConfig().getWalletGreenhandInviteTask() != null) {
            return inviteConfigResponse.getWalletConfig().getWalletGreenhandInviteTask();
        }

        return null;
    }

    public DTWalletPointInviteConfigResponse getWalletInviteConfig() {
        // Reloads when the cached object is null or lacks the wallet config, the invite task or
        // the greenhand task. The reloaded value is not checked, so an incomplete stored config is
        // read again on every call.
        if (walletInviteConfig == null || walletInviteConfig.getWalletConfig() == null
                || walletInviteConfig.getWalletConfig().getWalletInviteTask() == null
                || walletInviteConfig.getWalletConfig().getWalletGreenhandInviteTask() == null) {
            walletInviteConfig = SharedPreferencesUtilForPoint.getWalletPointInviteConfig();
        }

        return walletInviteConfig;
    }

    public DTWalletPointInviteConfigResponse.WalletConfigBean.WalletInviteTaskBean getWalletInviteTask() {
        DTWalletPointInviteConfigResponse inviteConfigResponse = getWalletInviteConfig();
        if (inviteConfigResponse != null && inviteConfigResponse.getWalletConfig() != null
                && inviteConfigResponse.getWalletConfig().getWalletInviteTask() != null) {
            return inviteConfigResponse.getWalletConfig().getWalletInviteTask();
        }

        return null;
    }

    public DTWalletPointGetRateConfigResponse getWalletRateConfig() {
        // Same reload rule for the rate config, triggered by a null object or null content.
        if (walletRateConfig == null || walletRateConfig.getContent() == null) {
            walletRateConfig = SharedPreferencesUtilForPoint.getWalletPointRateConfig();
        }

        return walletRateConfig;
    }


    // ------------------------------------ util --------------------------------------------------

    public boolean hasLastPointGot() {
        TZLog.d(TAG, "Point, hasLastPointGot current: " + getValidPoint() + " local: " + SharedPreferencesUtilForPoint.getLocalTokenNum());
        // True only when the current valid points are strictly above the stored local token
        // number: 12.5 against 10 gives true, and 10 against 10 gives false.
        return getValidPoint() > SharedPreferencesUtilForPoint.getLocalTokenNum();
    }

    public boolean isOrdinaryLevel() {
        return getPointGrade() == 0;
    }

    public boolean isPointSystemActivation() {
        // Needs both the switch open and a known uid; every tag helper and requestPointGradeInfo
        // check this.
        return isPointSystemOpen && !TextUtils.isEmpty(uid);
    }

    /**
     * Set when the point page closes: the points shown may be out of date.
     */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public boolean isPointSystemOpen() {
        return isPointSystemOpen;
    }

    private void requestPointGradeInfo(final boolean refreshLocalPointFinal) {
        // Without activation no request is sent, so the uid must first come from preferences or
        // requestPointSummary.
        if (!isPointSystemActivation()) {
            return;
        }

        DtRequestParams params = new DtRequestParams();
        params.add("uid", uid);
        DtHttpUtil.INSTANCE.edgeRequest("/point/gradeinfo", params, new DtRequestCallBack<DtBaseModel<PointGradeInfo>>() {

            @Override
            public void onRequestSuccessful(DtBaseModel<PointGradeInfo> model) {
                PointGradeInfo pointGradeInfoApi = model.getData();
                // A success with no data changes nothing and posts no event.
                if (null == pointGradeInfoApi) {
                    return;
                }
                // The static setter writes this outer instance's field from inside the anonymous
                // callback, and preferences get the same object so the next process start begins
                // with it.
                setPointGradeInfo(PointManager.this, pointGradeInfoApi);
                SharedPreferencesUtilForPoint.setPointGradeInfo(pointGradeInfoApi);

                // Runs after the in-memory info is replaced, so hasLastPointGot compares the new
                // valid points with the stored local token number.
                if (refreshLocalPointFinal) {
                    PointManager.this.updateLastPointGot();
                }

                // Posted last, so listeners that read getPointGradeInfo or getValidPoint see the
                // values just stored.
                EventBus.getDefault().post(new PointGradeInfoEvent());
            }
        });
    }

    public void requestPointSummary() {
        // Refreshes without touching the local token number.
        requestPointSummary(false);
    }

    public void requestPointSummary(final boolean refreshLocalPointFinal) {
        // With the switch closed nothing happens. A known uid skips the summary call and goes
        // straight to grade info with the same flag.
        if (!isPointSystemOpen) {
            return;
        }

        if (!TextUtils.isEmpty(uid)) {
            requestPointGradeInfo(refreshLocalPointFinal);
            return;
        }

        DtRequestParams params = new DtRequestParams();
        // The summary request carries only the product id; the uid is read from its reply.
        params.add("appId", "" + DTUserInfo.getProductId());
        DtHttpUtil.INSTANCE.edgeRequest("/point/summary", params, new DtRequestCallBack<DtBaseModel<PointSummary>>() {

            @Override
            public void onRequestSuccessful(DtBaseModel<PointSummary> model) {
                // Error code 7001 posts PointGradeInfoEvent without changing any state, so
                // listeners refresh with the values already held.
                if (model.getErrCode() == 7001) {
                    TZLog.i(TAG, "Point, requestPointSummary errCode = 7001");
                    EventBus.getDefault().post(new PointGradeInfoEvent());
                    return;
                }

                PointSummary pointSummaryApi = model.getData();
                if (pointSummaryApi == null) {
                    TZLog.e(TAG, "Point, requestPointSummary data empty");
                    return;
                }

                String gotUid = pointSummaryApi.getUid();
                // An empty uid ends the chain with no event, leaving the point system inactive.
                if (TextUtils.isEmpty(gotUid)) {
                    return;
                }

                // The uid is stored in memory and preferences first, so the chained grade request
                // passes the activation check as long as the switch is still open.
                PointManager.setUid(PointManager.this, gotUid);
                SharedPreferencesUtilForPoint.setUid(gotUid);

                PointManager.refreshPointGradeInfo(PointManager.this, refreshLocalPointFinal);
            }
        });
    }

    public void setWalletInviteConfig(String data, DTWalletPointInviteConfigResponse resP) {
        // Keeps the parsed response in memory and persists the string form. Both must be given; an
        // empty string or null response leaves the old config in place.
        if (StringUtils.isEmpty(data) || resP == null) {
            return;
        }

        walletInviteConfig = resP;
        SharedPreferencesUtilForPoint.setWalletPointInviteConfig(data);
    }

    public void setWalletRateConfig(String data, DTWalletPointGetRateConfigResponse resP) {
        // Same contract as setWalletInviteConfig, applied to the rate config.
        if (StringUtils.isEmpty(data) || resP == null) {
            return;
        }

        walletRateConfig = resP;
        SharedPreferencesUtilForPoint.setWalletPointRateConfig(data);
    }

    public void showPointGetToastFromSecretary(double increasePoint) {
        // Starts an asynchronous refresh and carries on without waiting for it.
        requestPointSummary();

        // Adds this gain to a running total in preferences, and the toast shows only once the
        // total reaches the minimum (10 when there is no wallet config). With a minimum of 10,
        // gains of 4 and then 7 give a total of 4, which returns early, and then 11, which is
        // shown as +11.00.
        double pointGetCount = SharedPreferencesUtilForPoint.increasePointGetCount(increasePoint);
        int pointAlertMinCount = getPointAlertMinCount();

        TZLog.d(TAG, "Wallet, showPointGetToast pointGetCount: " + pointGetCount
                + " pointAlertMinCount: " + pointAlertMinCount);

        if (pointGetCount < pointAlertMinCount) {
            return;
        }

        // The total is cleared before the activity check, so with no current activity it is reset
        // without any toast.
        SharedPreferencesUtilForPoint.clearPointGetCount();

        final DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.wallet_point_get_toast, null);

        TextView tvPointGot = view.findViewById(R.id.tv_point_got);

        DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String pointGot = decimalFormat.format(pointGetCount);

        String extraStr = "+" + pointGot;
        // The label is the connect_top_point_item text, a space and the signed amount; the extra
        // text, full text and green span list are handed to StrUtils.getSpannableString.
        String totalStr = activity.getString(R.string.connect_top_point_item) + " " + extraStr;
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.wallet_earn_100));

        List<ParcelableSpan> parcelableSpanList = new ArrayList<>();
        parcelableSpanList.add(greenSpan);

        tvPointGot.setText(StrUtils.getSpannableString(extraStr, totalStr, parcelableSpanList, 18));

        final Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();

        // If a DTEventPointActivity is already open, the button only dismisses the toast.
        // Otherwise it launches MainElrania with R.id.FindLayout.
        view.findViewById(R.id.btn_to_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Activity> activityList = DTActivity.getActivityList();
                if (activityList != null) {
                    for (Activity activity_i : activityList) {
                        if (activity_i instanceof DTEventPointActivity) {
                            TZLog.d(TAG, "Point, showPointGetToast found DTEventPointActivity");
                            toast.cancel();
                            return;
                        }
                    }
                }

                // Launches from the activity captured when the toast was built, which may no
                // longer be the current one at click time.
                MainElrania.launch(activity, R.id.FindLayout);
                toast.cancel();
            }
        });
    }

    public void startPointPage(Activity activity) {
        // Does nothing for a missing or finishing activity, or when no home page string is
        // configured.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String pointHomePage = getPointHomePage();
        if (TextUtils.isEmpty(pointHomePage)) {
            return;
        }

        DTEventPointActivity.startPointActivity(activity, pointHomePage);
    }

    /**
     * Asks the server which of the account's gray switches are open (/auth/grayswitch), keeps them,
     * and opens or closes the point system by its key.
     */
    public void requestAuthGraySwitch() {
        DtRequestParams params = new DtRequestParams();
        params.add("keys", "newPointSystem");
        DtHttpUtil.INSTANCE.edgeRequest("/auth/grayswitch", params, new DtRequestCallBack<DtBaseModel<AuthGraySwitch>>() {

            @Override
            public void onRequestSuccessful(DtBaseModel<AuthGraySwitch> model) {
                // Missing data or open keys leave both the stored keys and the switch unchanged.
                if (model.getData() == null || model.getData().getOpenKeys() == null) {
                    return;
                }
                SharedPreferencesUtilForPoint.setOpenKeys(model.getData().getOpenKeys());
                // The switch is read back from the stored keys rather than taken from the reply
                // directly.
                updateAuthGraySwitch(SharedPreferencesUtilForPoint.isKeyOpened("newPointSystem"));
            }
        });
    }

    public void updateAuthGraySwitch(boolean isOpen) {
        // Turning the switch off only flips the flag: cached uid and grade info stay, but
        // isPointSystemActivation becomes false so the tags hide. Turning it on starts the summary
        // and grade chain.
        isPointSystemOpen = isOpen;
        if (!isPointSystemOpen) {
            return;
        }

        requestPointSummary();
    }

    public void updateLastPointGot() {
        // Only ever raises the stored local token number: 15 valid points over a stored 12 stores
        // 15, while 10 over 12 leaves 12.
        if (!hasLastPointGot()) {
            TZLog.d(TAG, "Point, updateLastPointGot hasLastPointGot false");
            return;
        }

        SharedPreferencesUtilForPoint.setLocalTokenNum(getValidPoint());
    }


    // ----------------------------------------- view --------------------------------------------

    public void attachPointGetCreditsTag(final Activity activity, FrameLayout fl) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (fl == null) {
            return;
        }
        // When the system is not activated the container is hidden and nothing is inflated.
        if (!isPointSystemActivation()) {
            fl.setVisibility(View.GONE);
            return;
        }

        // Inflated with the application context and added to fl on every call. Grade 0 gets the
        // inactivated background and a visible label that logs an event and opens the point page.
        // Higher grades get the activated background with the label hidden.
        View view = LayoutInflater.from(DTApplication.getInstance()).inflate(R.layout.point_get_credits_tag, null);
        LinearLayout llBenefit = (LinearLayout) view.findViewById(R.id.ll_benefit);
        TextView tvInactivated = (TextView) view.findViewById(R.id.tv_inactivated);

        if (isOrdinaryLevel()) {
            llBenefit.setBackgroundResource(R.drawable.point_benefit_inactivated);
            tvInactivated.setVisibility(View.VISIBLE);
            tvInactivated.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventConstant.event("GetFreeCredit",
                            "DTClickBalanceEntry",
                            "");

                    // Goes through the singleton with the captured activity, so startPointPage
                    // re-checks the finishing state and the home page at click time.
                    PointManager.getInstance().startPointPage(activity);
                }
            });
        } else {
            llBenefit.setBackgroundResource(R.drawable.point_benefit_activated);
            tvInactivated.setVisibility(View.GONE);
        }

        fl.addView(view);
        fl.setVisibility(View.VISIBLE);
    }

    public void attachPointPurchaseTag(FrameLayout fl) {
        if (fl == null) {
            return;
        }
        if (!isPointSystemActivation()) {
            fl.setVisibility(View.GONE);
            return;
        }

        View view = LayoutInflater.from(DTApplication.getInstance()).inflate(R.layout.point_purchase_tag, null);
        // The purchase tag appears only from grade 2 (shown as V3) upward. Lower grades hide the
        // container, and the inflated view is discarded.
        if (getPointGrade() >= 2) {
            fl.addView(view);
            fl.setVisibility(View.VISIBLE);
        } else {
            fl.setVisibility(View.GONE);
        }
    }

    public void attachPointUserGradeTag(FrameLayout fl) {
        if (fl == null) {
            return;
        }
        if (!isPointSystemActivation()) {
            fl.setVisibility(View.GONE);
            return;
        }

        // For example, grade 1 gives V2.
        String pointGradeLevelStr = "V" + getPointGradeLevel();

        View view = LayoutInflater.from(DTApplication.getInstance()).inflate(R.layout.point_user_grade_tag, null);
        TextView tvGrade = (TextView) view.findViewById(R.id.tv_grade);
        tvGrade.setText(pointGradeLevelStr);
        fl.addView(view);
        fl.setVisibility(View.VISIBLE);
    }

    public void updatePointUserGradeTag(FrameLayout fl) {
        if (fl == null) {
            return;
        }
        if (!isPointSystemActivation()) {
            fl.setVisibility(View.GONE);
            return;
        }

        // Updates the tv_grade already inside fl, so attachPointUserGradeTag must have run on it
        // first; if none is found the container's visibility is left as it was.
        TextView tvGrade = (TextView) fl.findViewById(R.id.tv_grade);
        if (tvGrade == null) {
            return;
        }

        String pointGradeLevelStr = "V" + getPointGradeLevel();
        tvGrade.setText(pointGradeLevelStr);
        fl.setVisibility(View.VISIBLE);
    }

    // ----------------------------------------- static method ----------------------------------------

    public static ContactListItemModel getElraniaModelById(long id) {
        // Linear search of the Elrania contacts. Null entries and entries with elrania id 0 are
        // skipped, so an id of 0 never matches, and an empty list returns null.
        List<ContactListItemModel> elraniaContactList = ContactDataMgr.getInstance().getElraniaContactList();
        if (StrUtils.size(elraniaContactList) == 0) {
            return null;
        }

        ContactListItemModel ctm;
        for (ContactListItemModel model : elraniaContactList) {
            ctm = model;
            if (ctm == null) {
                continue;
            }

            long elraniaId = ctm.getElraniaId();
            if (elraniaId == 0) {
                continue;
            }

            if (id == elraniaId) {
                TZLog.d(TAG, "Wallet, getElraniaModelById found name: " + ctm.getNickName());
                return ctm;
            }
        }

        return null;
    }

    public static int getPointAlertMinCount() {
        // Falls back to 10 when the common config has no wallet config.
        WalletConfig walletConfig = AppConfig.getInstance().getAppCommonConfig().walletConfig;
        if (walletConfig == null) {
            return 10;
        }

        return walletConfig.getPointAlertMinCount();
    }

    public static void refreshPointGradeInfo(PointManager pointManager, boolean refreshLocalPointFinal) {
        // Static bridge that lets the anonymous callbacks above reach the private request method
        // of a given instance.
        pointManager.requestPointGradeInfo(refreshLocalPointFinal);
    }

    public static void setPointGradeInfo(PointManager pointManager, PointGradeInfo pointGradeInfo) {
        // Replaces only the in-memory grade info; persisting it is left to the caller, as
        // requestPointGradeInfo does.
        pointManager.pointGradeInfo = pointGradeInfo;
    }

    public static void setUid(PointManager pointManager, String uid) {
        // Sets only the in-memory uid; requestPointSummary persists it separately.
        pointManager.uid = uid;
    }
}
