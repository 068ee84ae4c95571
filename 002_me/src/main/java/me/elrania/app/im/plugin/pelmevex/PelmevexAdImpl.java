/*
 * Adapts the library reached through d.b() to the app's IPelmevexAd interface. initizlie must run
 * first. It copies the base URL, the app id and the flex, views and rewards targets from the
 * config map, passes this object to d.b().a as the a_2 implementation, and stores the listener.
 * The load and show calls pass the stored views or rewards target to d.b(), and pause and resume
 * are passed there too. Each a_2 callback is logged, and all but clicks are relayed to the
 * listener.
 */
package me.elrania.app.im.plugin.pelmevex;

import android.app.Activity;
import android.content.Context;

import com.pelmevex.android.b.a_2;
import com.pelmevex.android.b.d;

import java.util.HashMap;

import me.elrania.app.im.adinterface.IPelmevexAd;
import me.elrania.app.im.adinterface.LogUtil;
import me.elrania.app.im.adinterface.PelmevexEventListener;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.tracker.EventTracker;

public class PelmevexAdImpl implements a_2, IPelmevexAd {
    private static final String TAG = "PelmevexAdImpl";
    /**
     * Receives the relayed callbacks. It stays null until initizlie finishes, and every relay
     * checks it for null first.
     */
    private PelmevexEventListener mListener;

    private String mBaseUrl;
    private String mAppId;
    private String mTargetFlex;
    private String mTargetViews;
    private String mTargetRewards;

    @Override
    public void initizlie(Context context, HashMap<String, String> config, PelmevexEventListener pelmevexEventListener) {
        // A missing key leaves the matching field null, because no defaults are applied.
        mBaseUrl = config.get("baseUrl");
        mAppId = config.get("appId");
        mTargetFlex = config.get("flex");
        mTargetViews = config.get("views");
        mTargetRewards = config.get("rewards");
        LogUtil.i(TAG, " init " + "baseUrl = " + mBaseUrl + " appId = " + mAppId + " targetFlex = " + mTargetFlex +
                " targetViews = " + mTargetViews + " targetReward = " + mTargetRewards);
        d.b().a(context, mBaseUrl, mAppId, this);
        // The listener is stored after the d.b().a call. A callback that reaches this object
        // before this line finds mListener null and is only logged.
        mListener = pelmevexEventListener;
    }

    /**
     * Stop, start and destroy are left empty; only pause and resume are passed to d.b().
     */
    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
        d.b().b(activity);
    }

    @Override
    public void onResume(Activity activity) {
        d.b().a(activity);
    }

    @Override
    public void loadViews(Activity activity) {
        if (activity == null) {
            LogUtil.e(TAG, "loadViews activity is null");
            return;
        }

        // Any Throwable from the load, errors included, is caught and reported to EventTracker
        // with its message instead of reaching the caller.
        try {
            d.b().a(activity, mTargetViews);
        } catch (Throwable throwable) {
            EventTracker.getInstance().sendEvent(TAG, "PelmevexAPI.load Error", throwable.getMessage());
        }
    }

    @Override
    public void loadRewards(Activity activity) {
        if (activity == null) {
            LogUtil.e(TAG, "loadViews activity is null");
            return;
        }

        try {
            d.b().a(activity, mTargetRewards);
        } catch (Throwable throwable) {
            EventTracker.getInstance().sendEvent(TAG, "PelmevexAPI.load Error", throwable.getMessage());
        }
    }

    @Override
    public void showViews(Activity activity) {
        DTLog.e(TAG, "showViews");

        if (activity == null) {
            LogUtil.e(TAG, "showViews activity is null");
            return;
        }

        // Unlike the load methods, the show calls have no try/catch, so exceptions reach the
        // caller.
        d.b().b(activity, mTargetViews);
    }

    @Override
    public void showRewards(Activity activity) {
        DTLog.e(TAG, "showRewards");

        if (activity == null) {
            LogUtil.e(TAG, "showRewards activity is null");
            return;
        }

        d.b().b(activity, mTargetRewards);
    }

    @Override
    public void showTarget(Activity activity, String target) {
        // Passes the target string exactly as given, with no null check on the activity or the
        // target.
        d.b().b(activity, target);
    }

    @Override
    public void onAdClosed(String s) {
        DTLog.e(TAG, "onAdClosed");
        if (mListener != null) {
            mListener.onAdClosed(s);
        }
    }

    @Override
    public void onAdReady(String s) {
        DTLog.e(TAG, "onAdReady");
        if (mListener != null) {
            mListener.onAdReady(s);
        }

    }

    @Override
    public void onAdRewardConfirmation(String s) {
        DTLog.e(TAG, "onAdRewardConfirmation");
        if (mListener != null) {
            mListener.onAdRewardConfirmation(s);
        }
    }

    @Override
    public void onAdUnavailable(String s) {
        DTLog.e(TAG, "onAdUnavailable");
        if (mListener != null) {
            mListener.onAdUnavailable(s);
        }
    }

    @Override
    public void onStarted(String s) {
        DTLog.e(TAG, "onStarted");
        if (mListener != null) {
            mListener.onStarted(s);
        }
    }

    @Override
    public void onAdShown(String s) {
        DTLog.e(TAG, "onAdShown");
        if (mListener != null) {
            // The shown event reaches the listener as onPlaying.
            mListener.onPlaying(s);
        }
    }

    @Override
    public void onAdClicked(String s) {
        // Clicks are only logged and never relayed to the listener.
        DTLog.e(TAG, "onAdClicked");
    }
}
