/*
 * Builds the number tab of the main screen from a view stub and reacts to its visibility.
 * Construction registers with EventBus, builds the private-number views, requests buy-method data,
 * marks the tab as entered and broadcasts an unread-count refresh. Each time the tab is made
 * visible, it may show a change-guide dialog. An in-app guide event refreshes a countdown view
 * when one is present. Back sends the whole task to the background instead of leaving the tab.
 */
package me.elrania.app.im.layouts;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.phone.NumberTabChangeGuideDialog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.modules.webactivity.game.H5GameConfigDataProcessor;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.phonenumber.inappft.InAppFTGuideEvent;
import me.elrania.app.im.phonenumber.inappft.InAppFTGuideView;
import me.elrania.app.im.phonenumber.privatephone.PhoneNumberViewManager;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.log.TZLog;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LayoutNumber implements Layout {

    private static final String tag = "LayoutNumber";

    private MainElrania mMainElrania;
    private LinearLayout mCurrentLayout;

    public LayoutNumber(MainElrania mainElrania) {
        mMainElrania = mainElrania;


        // Runs before initView; the bus lets go of this layout when the main screen is destroyed.
        EventBus.getDefault().register(this);
        mMainElrania.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                EventBus.getDefault().unregister(LayoutNumber.this);
            }
        });

        initView();
    }


    private void initView() {
        ViewStub vs = (ViewStub) mMainElrania.findViewById(R.id.main_find);
        // The stub can be inflated only once, and the container is then looked up from the
        // activity rather than from the inflated view.
        vs.inflate();

        mCurrentLayout = (LinearLayout) mMainElrania.findViewById(R.id.main_find_all_layout);
        // The container is made visible directly rather than through setVisible, so onResume and
        // its guide dialog do not run during construction.
        mCurrentLayout.setVisibility(View.VISIBLE);
        initCustomView();
        PrivatePhoneNumberBuyMethodModel.INSTANCE.loadDataFromServerAndCacheIt();

        // Calls the handler directly so the countdown refreshes at once, without waiting for a
        // posted event.
        handleInAppFTGuideEvent(new InAppFTGuideEvent());
        SharedPreferencesUtil.saveNameValuePair("user_has_enter_number_tab", true);
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));
    }


    private void showChangeGuideDialog(boolean needShowGameCenter) {
        // The preference is written before the dialog is shown, and the game-center line goes
        // after a newline only when requested.
        SharedPreferencesUtil.saveIntoNumberPage(false);
        StringBuilder builder = new StringBuilder(mMainElrania.getString(R.string.number_page_change_guide_desc));
        if (needShowGameCenter) {
            builder.append("\n");
            builder.append(mMainElrania.getString(R.string.number_page_change_guide_game_center_desc));
        }
        NumberTabChangeGuideDialog.Companion.show(mMainElrania, builder);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleInAppFTGuideEvent(InAppFTGuideEvent event) {
        TZLog.d(tag, "InAppFT, handleInAppFTGuideEvent");
        // Does nothing while mCurrentLayout is null or holds no guide view.
        if (mCurrentLayout != null && mCurrentLayout.findViewById(R.id.view_inappft_guideview) != null) {
            InAppFTGuideView guideView = (InAppFTGuideView) mCurrentLayout.findViewById(R.id.view_inappft_guideview);
            guideView.updateCountDown();
        }
    }

    public void initCustomView() {
        PhoneNumberViewManager.getInstance().setPrivateNumberLayout(mMainElrania);


    }

    public void refreshLotteryView() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void rebindListeners() {
    }

    @Override
    public boolean backView() {
        // Back is always reported as handled. The app is flagged as backgrounded and the task is
        // moved back without finishing the activity.
        DTApplication.getInstance().setAppInBackground(true);
        mMainElrania.moveTaskToBack(true);
        return true;
    }

    @Override
    public void setVisible(int flag) {
        mCurrentLayout.setVisibility(flag);
        // Any flag other than VISIBLE, including INVISIBLE, counts as stopping. VISIBLE runs
        // onResume, so the guide check repeats on every show.
        if (flag != View.VISIBLE) {
            onStop();
        } else {
            onResume();
        }
    }


    public void onStop() {

    }

    public void onResume() {
        // For example, if the preference says show and the game center is needed, the dialog shows
        // the base text plus a second line. If the preference says no, the dialog is skipped
        // whatever the game-center flag.
        boolean isNewUser = SharedPreferencesUtil.needShowNumberChangeGuideDialog();
        boolean needShowGameCenter = H5GameConfigDataProcessor.needShowGameCenter();
        TZLog.i(tag, "isNewUser = " + isNewUser + ",needShowGameCenter = " + needShowGameCenter);
        if (isNewUser) {
            showChangeGuideDialog(needShowGameCenter);
        }
    }
}
