/*
 * Refreshes a redeem entry on a screen. updateRedeemItem shows or hides the entry and its split
 * lines from the app's code configuration and sets its click action. updateRedeemHot shows a dot
 * on the entry while the current time lies in a stored begin/end window. The window is a JSON
 * string kept through SharedPreferenceUtilForLayoutView; an expired or clicked window is cleared
 * to an empty string, after which the dot stays hidden.
 */
package me.elrania.app.im.layouts.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.elrania.app.im.activity.RedeemCodeActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.CodeConfig;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity;
import me.syvovik.app.im.log.TZLog;

import org.json.JSONException;
import org.json.JSONObject;

import me.elrania.app.im.tracker.EventTracker;

public class LayoutViewUtil {
    private static final String TAG = "LayoutViewUtil";

    /**
     * 更新红点显示
     */
    public static void updateRedeemHot(View view) {
        // Does nothing when the view, the item or its dot is missing, or when the item is GONE, so
        // callers must make the item visible before calling.
        if (view == null) {
            return;
        }

        RelativeLayout redeem = (RelativeLayout) view.findViewById(R.id.more_redeem);
        TextView redeemDot = (TextView) view.findViewById(R.id.tv_more_redeem_hot);
        if (redeem == null || redeemDot == null) {
            return;
        }
        if (redeem.getVisibility() == View.GONE) {
            return;
        }

        // An empty stored value means no window is set, and the dot is hidden.
        String timeConfig = SharedPreferenceUtilForLayoutView.getRedeemHotTime();
        if (TextUtils.isEmpty(timeConfig)) {
            redeemDot.setVisibility(View.GONE);
        } else {
            try {
                // Expects an object with numeric beginTime and endTime; a malformed string or a
                // missing key throws JSONException, and the dot is hidden.
                JSONObject json = new JSONObject(timeConfig);
                long beginTime = json.getLong("beginTime");
                long endTime = json.getLong("endTime");

                // Converts to seconds, so the stored bounds are compared as epoch seconds.
                long now = System.currentTimeMillis() / 1000;
                TZLog.d(TAG, "beginTime=" + beginTime + " endTime=" + endTime + " now=" + now);
                // Example with beginTime 1000 and endTime 2000: now 2500 clears the value and
                // hides the dot, now 1500 shows the dot, and now 900 hides it but keeps the value
                // for later. Both bounds are inclusive.
                if (now > endTime) {
                    //需要清除该配置值
                    SharedPreferenceUtilForLayoutView.setRedeemHotTime("");
                    redeemDot.setVisibility(View.GONE);
                } else {
                    if ((now >= beginTime) && (now <= endTime)) {
                        redeemDot.setVisibility(View.VISIBLE);
                    } else {
                        redeemDot.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                redeemDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新红包跳转的显示
     */
    public static void updateRedeemItem(final View view, final Activity activity) {
        // Returns without changes when the view or activity is missing or the activity is
        // finishing, since the click handler starts activities from it.
        if (view == null) return;
        if (activity == null || activity.isFinishing())
            return;
        final RelativeLayout redeem = (RelativeLayout) view.findViewById(R.id.more_redeem);
        if (redeem == null) {
            return;
        }

        final CodeConfig codeConfig = AppConfig.getInstance().getAppCommonConfig().codeConfig;
        // The entry is shown only when a code config exists and its enable flag is exactly 1; any
        // other value hides it.
        boolean enabled = codeConfig != null && codeConfig.getEnable() == 1;
        // The split lines above and below show and hide with the item.
        View topSplitLine = view.findViewById(R.id.view_split_line_redeem_above);
        View bottomSplitLine = view.findViewById(R.id.view_split_line_redeem_below);
        if (topSplitLine != null) {
            topSplitLine.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        if (bottomSplitLine != null) {
            bottomSplitLine.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        if (enabled) {
            // Made visible before updateRedeemHot runs below, because that method returns early
            // for a GONE item.
            redeem.setVisibility(View.VISIBLE);
            redeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.getInstance().trackEvent("and_code", "viewedCodePage", "");
                    // Opens the configured web page only when skipToWebPage is 1 and a URL is
                    // present; otherwise the native redeem screen opens.
                    if (codeConfig.getSkipToWebPage() == 1 && !TextUtils.isEmpty(codeConfig.getWebPageUrl())) {
                        DTEventWebViewActivity.start(activity, codeConfig.getWebPageUrl());
                    } else {
                        Intent intent = new Intent(activity, RedeemCodeActivity.class);
                        activity.startActivity(intent);
                    }
                    // Opening the page dismisses the dot for good by clearing the stored window,
                    // then refreshes the dot at once.
                    SharedPreferenceUtilForLayoutView.setRedeemHotTime("");
                    LayoutViewUtil.updateRedeemHot(view);
                }
            });
            LayoutViewUtil.updateRedeemHot(view);
        } else {
            redeem.setVisibility(View.GONE);
        }
    }
}
