/*
 * Wraps a Tapjoy placement as an interstitial ad instance, turning Tapjoy callbacks into
 * EnumAdStatus changes on one shared object. initializeConFig stores the activity and attaches
 * lifecycle tracking. init then reads the key, user id and placement, fills the connect flags and
 * connects on a background thread. On a successful connect, handleConnectSuccess creates the
 * placement, whose listener moves each status change onto the activity's UI thread. startLoad
 * checks each prerequisite in turn before requesting content, and startPlay shows content only
 * when Tapjoy reports it ready. destroyInstance clears the placement and the activity, after which
 * loading and playing report NOT_INIT.
 */
package com.elrania.adcore.ad.adinstance.tapjoy;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

import me.elrania.baseadlibrary.ad.abstracts.AbstractAdInstanceService;
import me.elrania.baseadlibrary.ad.abstracts.AbstractInterstitialAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

import lifecycle.ActivityLifecycleHelper;

import checks.NullChecks;

public class TapjoyInterstitialServiceImpl extends AbstractInterstitialAdInstanceService {
    private static final String TAG = "AdConfigLog TapjoyInterstitial";
    private static final int UNKNOWN_AD_TYPE_MIN_EXACTLY = -2147483648;

    public static final String PLACEMENT_NAME_OFFERWALL = "Offerwall";

    public static final String PLACEMENT_NAME_VIDEO = "FS_DirectPlayVideo";

    public static final String PLACEMENT_NAME_COIN = "FS_NeedCoin";

    public static final String PLACEMENT_NAME_BALANCE = "FS_CheckBalance";

    public static final String PLACEMENT_NAME_REWARDVIDEO = "RewardedVideo";


    private String mSDKKey;
    private String uUserID;
    private String mPlacementId;
    private static final String AD_NAME = "AdConfigLog TapjoyInterstitial";
    private ActivityLifecycleHelper lifecycleManager;
    /**
     * Held weakly so the instance does not keep the activity alive; every placement callback
     * returns early once the reference is cleared.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Options passed to Tapjoy.connect; init fills them before the connect thread starts.
     */
    final Hashtable<String, String> connectFlags = new Hashtable<String, String>();
    /**
     * Null until a connect succeeds with a live activity; startLoad and startPlay report NOT_INIT
     * statuses while it is null.
     */
    private TJPlacement directPlayPlacement;

    public static class TapjoyInterstitialServiceImplHolder {
        private static TapjoyInterstitialServiceImpl INSTANCE = new TapjoyInterstitialServiceImpl();
    }

    /**
     * Returns true when the activity is already destroyed; isDestroyed needs API 17, hence the
     * TargetApi.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean assertNotDestroyed(Activity activity) {
        if (activity.isDestroyed()) {
            return true;
        }

        return false;
    }

    public static TapjoyInterstitialServiceImpl getInstance() {
        return TapjoyInterstitialServiceImplHolder.INSTANCE;
    }

    @Override
    public void destroyInstance() {
        // Clearing the placement makes later startLoad and startPlay calls report NOT_INIT, and
        // the empty reference makes pending placement callbacks return early.
        directPlayPlacement = null;
        mActivity = new WeakReference<Activity>(null);
    }

    @Override
    public String getAdName() {
        return "TapjoyInterstitial";
    }

    public void handleConnectSuccess() {
        // Without a live activity no placement is created, so a later load stops at the
        // null-placement check.
        if (mActivity.get() == null) {
            return;
        }
        directPlayPlacement = Tapjoy.getPlacement(mPlacementId, new TJPlacementListener() {
            @Override
            public void onClick(TJPlacement p) {
                setAdStatus(EnumAdStatus.AD_STATUS_CLICK_AD);
            }

            @Override
            public void onContentDismiss(TJPlacement p) {
                if (mActivity.get() == null) {
                    return;
                }
                // Each status callback moves to the activity's UI thread before setting a status;
                // a dismiss reports PLAY_COMPLETE and then PLAY_CLOSED.
                mActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setAdStatus(EnumAdStatus.AD_STATUS_PLAY_COMPLETE);
                        setAdStatus(EnumAdStatus.AD_STATUS_PLAY_CLOSED);
                    }
                });
            }

            @Override
            public void onContentReady(TJPlacement p) {
                if (mActivity.get() == null) {
                    return;
                }
                mActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ready content is reported together with the AD_CALL_BACK_LOAD_READY
                        // code.
                        setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY, AbstractAdInstanceService.AD_CALL_BACK_LOAD_READY);
                    }
                });

            }

            @Override
            public void onContentShow(TJPlacement p) {
                if (mActivity.get() == null) {
                    return;
                }
                mActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING);
                    }
                });
            }

            @Override
            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {

            }

            @Override
            public void onRequestFailure(TJPlacement p, final TJError error) {
                if (mActivity.get() == null) {
                    return;
                }
                mActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The Tapjoy error message is passed along with LOAD_FAIL.
                        setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL, error.message);
                    }
                });
            }


            @Override
            public void onRequestSuccess(final TJPlacement tjplacement) {
                if (mActivity.get() == null) {
                    return;
                }
                mActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {

            }
        });

        directPlayPlacement.setVideoListener(new TJPlacementVideoListener() {
            @Override
            public void onVideoComplete(TJPlacement placement) {
            }

            @Override
            public void onVideoError(TJPlacement placement, String errorMessage) {
            }

            @Override
            public void onVideoStart(TJPlacement placement) {
                // onContentShow already reports PLAY_IS_PLAYING; the end comes with onContentDismiss.
            }
        });
        Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
            @Override
            public void onEarnedCurrency(String s, int i) {
            }
        });
    }

    public void handleConnectFail() {

    }

    @Override
    public void init() {
        // All three values are read before the connect thread starts; mActivity must already be
        // set by initializeConFig, because handleConnectSuccess dereferences it.
        mSDKKey = NullChecks.requireNonNull(getAdInstanceConfiguration().key);
        uUserID = NullChecks.requireNonNull(getAdInstanceConfiguration().userId);
        mPlacementId = NullChecks.requireNonNull(getAdInstanceConfiguration().adPlacementId);

        // Tapjoy logging is enabled only for debug configurations, while the user id flag is
        // always sent.
        if (getAdInstanceConfiguration().isDebug) {
            connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
        }
        connectFlags.put("TJC_OPTION_USER_ID", uUserID);
        // Connecting runs on a new thread and exceptions there are dropped, and handleConnectFail
        // is empty, so a failed connect shows up only through startLoad's NOT_INIT statuses.
        Thread thread = new Thread() {

            @Override
            public void run() {
                super.run();
                try {
                    connectToTapjoy();
                } catch (Exception e) {
                }
            }
        };
        thread.start();
    }

    @Override
    public void initializeConFig(@NonNull Context context, @NonNull AdInstanceConfiguration configuration) {
        super.initializeConFig(context, configuration);
        // The configuration must hold an activity reference; a reference that is already cleared
        // skips lifecycle attachment.
        mActivity = NullChecks.requireNonNull(getAdInstanceConfiguration().activity, "activity can not be null");
        if (mActivity.get() == null) {
            return;
        }
        lifecycleManager = new ActivityLifecycleHelper(getAdName());
        // Lifecycle tracking is attached only to an activity that is neither finishing nor
        // destroyed.
        if (mActivity.get().isFinishing() || assertNotDestroyed(mActivity.get())) {
        } else {
            lifecycleManager.attach(mActivity.get(), this);
        }
    }

    private void connectToTapjoy() {
        // Consent and GDPR settings are applied before connect is called.
        Tapjoy.setUserConsent("0");
        Tapjoy.subjectToGDPR(false);
        Tapjoy.connect(mContext, mSDKKey, connectFlags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                handleConnectSuccess();
            }

            @Override
            public void onConnectFailure() {
                handleConnectFail();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void startLoad() {
        // The checks run in this order and each one reports LOAD_NOT_INIT with its own message;
        // the connection is checked last, after the placement.
        if (TextUtils.isEmpty(mSDKKey)) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_NOT_INIT, "Tapjoy null == mSDKKey");
            return;
        }
        if (TextUtils.isEmpty(uUserID)) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_NOT_INIT, "Tapjoy null == mUserId");
            return;
        }
        if (directPlayPlacement == null) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_NOT_INIT, "Tapjoy null == directPlayPlacement");
            return;
        }
        if (!Tapjoy.isConnected()) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_NOT_INIT, "Tapjoy SDK must finish connecting before requesting content.");
            return;
        }
        // Example: with two quick calls, the first sets LOAD_START and requests content, and the
        // second sees LOAD_START and only reports LOAD_IS_LOADING.
        if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_START
                || getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_IS_LOADING) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_IS_LOADING);
        } else {
            if (directPlayPlacement.isContentReady()) {
                // Content that is already cached is reported ready without the
                // AD_CALL_BACK_LOAD_READY code that onContentReady passes.
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
            } else {
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);
                directPlayPlacement.requestContent();
            }
        }
    }

    @Override
    public void startPlay() {
        if (directPlayPlacement == null) {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_NOT_INIT);
        } else {
            if (directPlayPlacement.isContentReady()) {
                // PLAY_START is set before showContent; playing and close are then reported from
                // onContentShow and onContentDismiss.
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);
                directPlayPlacement.showContent();
            } else {
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
            }
        }
    }
}
