package me.elrania.app.im.mvp.modules.webactivity.creditsassistance;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.modules.point.manager.PointManager;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.tracker.EventTracker;
import me.syvovik.app.im.log.TZLog;

/**
 * The credits assistance: the user shares a link, and the friends who open it help him to free
 * credits (or to a phone number). The invite page shows its entrance while the wallet's invite
 * config holds a credits share; the boss pushes open the pages directly.
 */
public class CreditsAssistanceConfigDataProcessor {
    private static final String TAG = "CreditsAssistanceConfigDataProcessor";

    public static CreditsAssistanceConfigDataProcessor getInstance() {
        return CreditsAssistanceConfigDataProcessorHolder.INSTANCE;
    }

    private boolean isCreditsAssistanceOpen() {
        DTWalletPointInviteConfigResponse.WalletConfigBean.AssistanceConfig config = PointManager.getInstance().getAssistanceConfig();
        return config != null && config.getCreditShare() != null;
    }

    /**
     * Each call adds another item view, so call it once per container.
     */
    public void handleInviteActivity(final Activity activity, FrameLayout container) {
        if (activity == null || activity.isFinishing() || container == null) {
            return;
        }
        boolean open = isCreditsAssistanceOpen();
        TZLog.d(TAG, "handleInviteActivity open = " + open);
        if (!open) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.credits_assistance_item, null);
        container.addView(view);
        TextView tvCreditDes = view.findViewById(R.id.tv_credit_des);
        tvCreditDes.setText(R.string.more_get_free_credits);
        ImageView ivComplete = view.findViewById(R.id.iv_complete);
        ivComplete.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().trackEvent("InviteCreidtActivity", "CreditsAssistance");
                DTEventWebViewActivity.start(activity, Resources.CREDITS_ASSISTANCE_URL);
            }
        });
    }

    /**
     * The boss push of the number assistance: its page opens over the screen in front.
     */
    public void handleNumberPushClick() {
        openPage(Resources.NUMBER_ASSISTANCE_URL);
    }

    /**
     * The boss push of the credits assistance: its page opens over the screen in front.
     */
    public void handlePushPopItemAction() {
        openPage(Resources.CREDITS_ASSISTANCE_URL);
    }

    private void openPage(String url) {
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            TZLog.i(TAG, "no activity in front for " + url);
            return;
        }
        DTEventWebViewActivity.start(activity, url);
    }

    private static class CreditsAssistanceConfigDataProcessorHolder {
        private static final CreditsAssistanceConfigDataProcessor INSTANCE = new CreditsAssistanceConfigDataProcessor();
    }
}
