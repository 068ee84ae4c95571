/*
 * Controls the close button of a message-list ad banner. The button shows only for the four native
 * ad types when three conditions hold: config enables close buttons, this instance's flag allows
 * it and SMS is free. It is hidden again if any of those four types is blacklisted. A main-thread
 * EventBus handler hides the button on CloseAdEvent. Loading goes through AdManager for this
 * view's placement.
 */
package me.elrania.app.im.view.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.event.CloseAdEvent;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.FreeSMSManager;
import me.elrania.app.im.util.ProgressDialogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgList4thAdBannerView extends AdBannerView {
    /**
     * Read once when the view is built. Afterwards it is only ever set to false, in
     * handleCloseAdEvent, so after a type 1 close the button stays hidden for this instance.
     */
    private boolean flurryNativeCloseEnable = AdConfig.getInstance().isFlurryNativeCloseEnable();

    public MsgList4thAdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void clearAdContainer() {
        adContainer.removeAllViews();
        // The close button is hidden only when hideCloseButtonOnClear is set. Otherwise it keeps
        // its current visibility after the ad views are removed.
        if (hideCloseButtonOnClear) closeButton.setVisibility(View.GONE);
    }

    @Override
    void showCloseViewIfNecessary() {
        // Unlike flurryNativeCloseEnable, this flag is re-read from config on every call.
        showCloseBtnEnable = AdConfig.getInstance().isShowCloseBtnEnable();
        DTLog.i("MsgList4thAdBannerView", "showCloseViewIfNecessary  showCloseBtnEnable ＝ " + showCloseBtnEnable + " ; showFlurryNativeCloseEnable = " + flurryNativeCloseEnable + " ; freeSMS = " + FreeSMSManager.getInstance().isSMSFree());
        // 22: Flurry native, 39: Facebook, 34: AdMob native, 112: MoPub
        if (adInfo != null && (adInfo.getAdType() == 22 || adInfo.getAdType() == 39 || adInfo.getAdType() == 34 || adInfo.getAdType() == 112) && showCloseBtnEnable && flurryNativeCloseEnable && FreeSMSManager.getInstance().isSMSFree()) {
            DTLog.i("MsgList4thAdBannerView", "showCloseViewIfNecessary  ibClose visible");
            closeButton.setVisibility(View.VISIBLE);
        } else {
            DTLog.i("MsgList4thAdBannerView", "showCloseViewIfNecessary  ibClose gone");
            closeButton.setVisibility(View.GONE);
        }
        // This check runs after the one above and can override it. If ad type 22 is showing but
        // type 39 is blacklisted, the button still ends up gone.
        if (AdConfig.getInstance().isInBlackList(39) ||
                AdConfig.getInstance().isInBlackList(34) ||
                AdConfig.getInstance().isInBlackList(22) ||
                AdConfig.getInstance().isInBlackList(112)) {
            DTLog.i("MsgList4thAdBannerView", "showCloseViewIfNecessary native ad in blackList ibClose gone . blackList: " +
                    "fb = " + AdConfig.getInstance().isInBlackList(39) + " ; am = " + AdConfig.getInstance().isInBlackList(34) +
                    " ; fn = " + AdConfig.getInstance().isInBlackList(22) + " ; MP = " + AdConfig.getInstance().isInBlackList(112));
            closeButton.setVisibility(View.GONE);
        }
    }


    @Override
    void loadAd() {
        if (canLoadAd()) {
            // The state is set before the load request, and only when canLoadAd passes.
            adState = 6;
            AdManager.getInstance().loadAdForPlacement(adPlacement);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCloseAdEvent(CloseAdEvent event) {
        DTLog.i("MsgList4thAdBannerView", "onEventMainThread CloseAdEvent.type = " + event.getType());
        closeButton.setVisibility(View.GONE);
        // Every close event hides the button. Type 1 also records the close time, dismisses the
        // progress dialog and disables closing for this view.
        if (event.getType() == 1) {
            AdConfig.getInstance().setLastCloseAdTime(System.currentTimeMillis());
            // The activity field must hold a DTActivity, or this cast throws.
            ProgressDialogUtil.dismissProgress((DTActivity) activity);
            flurryNativeCloseEnable = false;
            closeButton.setVisibility(View.GONE);
        }
    }
}
