/*
 * Shows the app's settings menu and routes each row tap to its own settings screen, the
 * subscription page, a support web page or a support email. onCreate binds views, attaches click
 * handlers and registers with EventBus; onResume refreshes badges and the storage figure shown on
 * the clear-history row. That figure is the sum of two fields filled independently: message sizes
 * from a GetMessageSizeEvent and temporary-file size from an async task, each path redrawing the
 * total when it finishes. An ad-removal row is redrawn from PurchaseAdjustManager on create and
 * again whenever a UserSettingsUpdateEvent arrives.
 */
package me.elrania.app.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.GetMessageSizeEvent;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.UserSettingManager;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumberadbuy.event.PackageNumberTracker;
import me.elrania.app.im.purchaseadjust.PurchaseAdjustActivity;
import me.elrania.app.im.purchaseadjust.event.UserSettingsUpdateEvent;
import me.elrania.app.im.purchaseadjust.manager.PurchaseAdjustManager;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.util.DTClearCache;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForBackup;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForEmail;
import me.elrania.app.im.util.ToolsForMessage;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class MoreSettingsActivity extends DTActivity implements View.OnClickListener {

    private static final String screenTag = "MoreSettingsActivity";
    private LinearLayout mBackLayout;
    private RelativeLayout mMoreDetailPrivacy;
    private RelativeLayout mMoreDetailChatSettings;
    private RelativeLayout mMoreDetailNotificationSetting;
    private RelativeLayout mMoreDetailUsageSetting;
    private RelativeLayout mMoreDetailClearHistorySetting;
    private RelativeLayout mMoreDetailLanguage;
    private RelativeLayout mMyAccountSettings;
    private View mMoreDetailCallSettingDivLine;
    private RelativeLayout mMoreDetailCallSetting;
    private RelativeLayout mMoreDetailBackupSetting;
    private TextView mMoreClearSizeTV;
    /**
     * Byte counts that displayMessageSize adds together; the subscriber sets the first and the
     * async task sets the second, so either may still be 0 when the other redraws.
     */
    private long mMessagesSize = 0;
    private long mTempFileSize = 0;
    private ImageView mIvBindEmailRedDot;
    private ImageView backupFeature;
    private ImageView mIvBindWarn;

    private LinearLayout llMoreSettingsRemoveAdContainer;
    private RelativeLayout rlMoreSettingsRemoveAd;
    private TextView tvMoreSettingsRemoveAdRightText;
    private TextView tvMoreSettingsRemoveAdExpire;

    /**
     * Hides the size label when both counts are 0, otherwise formats their sum; e.g. 3 MB of
     * messages plus 1 MB of temp files shows 4 MB.
     */
    private void displayMessageSize() {
        long totalSize = mMessagesSize + mTempFileSize;
        if (totalSize == 0) {
            mMoreClearSizeTV.setVisibility(View.GONE);
        } else if (mMoreClearSizeTV != null) {
            mMoreClearSizeTV.setVisibility(View.VISIBLE);
            mMoreClearSizeTV.setText(ToolsForAll.FormatFileSize(totalSize));
        }
    }

    /**
     * Starts two independent size lookups; the message total is set by handleGetMessageSizeEvent
     * and the temp-file total by this task, and each calls displayMessageSize, so the later of the
     * two shows the complete sum.
     */
    private void getAllMessagesSizeAsync() {
        ToolsForMessage.getMessageSize();
        new AsyncTask<Integer, Void, Void>() {
            @Override
            public Void doInBackground(Integer... params) {
                // Only stores the measured temp-file size; the label is updated afterwards in
                // onPostExecute rather than here.
                setTempFileSize(MoreSettingsActivity.this, DTClearCache.getTemporaryFilesSize());
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                refreshMessageSize(MoreSettingsActivity.this);
            }

        }.execute(null, null, null);
    }

    /**
     * Static helper taking the activity explicitly so the anonymous task can write the private
     * field through the outer instance.
     */
    public static void setTempFileSize(MoreSettingsActivity activity, long tempFileSize) {
        activity.mTempFileSize = tempFileSize;
    }

    public static void refreshMessageSize(MoreSettingsActivity moreSettingsActivity) {
        moreSettingsActivity.displayMessageSize();
    }

    /**
     * At most one account badge is visible: the bind-email red dot takes priority, the activation
     * warning shows only when that hint is off, and otherwise both are hidden.
     */
    private void refreshBadge() {
        if (DtUtil.canShowBindEmailHint()) {
            mIvBindEmailRedDot.setVisibility(View.VISIBLE);
            mIvBindWarn.setVisibility(View.GONE);
        } else {
            if (DtAppInfo.getInstance().needActivate()) {
                mIvBindWarn.setVisibility(View.VISIBLE);
                mIvBindEmailRedDot.setVisibility(View.GONE);
            } else {
                mIvBindWarn.setVisibility(View.GONE);
                mIvBindEmailRedDot.setVisibility(View.GONE);
            }
        }
        // The backup "new" icon stays until the backup row has been tapped once, because the
        // backup branch of onClick sets this flag before opening the backup screen.
        if (SharedPreferencesUtilForBackup.getIsClickBackup()) {
            backupFeature.setVisibility(View.GONE);
        } else {
            backupFeature.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after every field it touches is assigned in onCreate; the subscription row and the
     * two support links get their listeners separately in onCreate.
     */
    private void setListenerForSettings() {
        this.mBackLayout.setOnClickListener(this);
        this.mMyAccountSettings.setOnClickListener(this);
        this.mMoreDetailPrivacy.setOnClickListener(this);
        this.mMoreDetailCallSetting.setOnClickListener(this);
        this.mMoreDetailChatSettings.setOnClickListener(this);
        this.mMoreDetailNotificationSetting.setOnClickListener(this);
        this.mMoreDetailUsageSetting.setOnClickListener(this);
        this.mMoreDetailClearHistorySetting.setOnClickListener(this);
        this.mMoreDetailLanguage.setOnClickListener(this);
        this.mMoreDetailBackupSetting.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_settings_detail);
        EventTracker.getInstance().trackScreen(screenTag);

        // Every row id bound here is matched again in onClick, which dispatches by view id because
        // the activity itself is the shared listener.
        this.mBackLayout = (LinearLayout) this.findViewById(R.id.more_settings_back);
        mMyAccountSettings = (RelativeLayout) this.findViewById(R.id.myaccount_settings);
        mMoreDetailPrivacy = (RelativeLayout) this.findViewById(R.id.more_settings_privacy);
        mMoreDetailCallSetting = (RelativeLayout) this.findViewById(R.id.more_settings_call_setting);
        mMoreDetailCallSettingDivLine = this.findViewById(R.id.more_settings_call_setting_div_line);
        mMoreDetailChatSettings = (RelativeLayout) this.findViewById(R.id.more_settings_chat_settings);
        mMoreDetailNotificationSetting = (RelativeLayout) this.findViewById(R.id.more_settings_notification_first);
        this.findViewById(R.id.more_settings_subscription).setOnClickListener(this);

        TextView supportMail = (TextView) this.findViewById(R.id.tv_refund_cancellation_supper);
        supportMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the refund and cancellation page in the in-app web view instead of an
                // external browser.
                DTEventWebViewActivity.start(MoreSettingsActivity.this, Resources.RCP_URL);
            }
        });
        supportMail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// Draw the underline

        TextView tvCustomSupport = (TextView) this.findViewById(R.id.customer_support_mail);
        tvCustomSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands off to the shared email helper for contacting customer support.
                ToolsForEmail.SendEmail(MoreSettingsActivity.this);
            }
        });
        tvCustomSupport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// Draw the underline
        mMoreDetailUsageSetting = (RelativeLayout) this.findViewById(R.id.more_settings_usage);
        mMoreDetailClearHistorySetting = (RelativeLayout) this.findViewById(R.id.more_settings_clear);
        this.mMoreDetailBackupSetting = (RelativeLayout) this.findViewById(R.id.more_settings_backup);
        mMoreClearSizeTV = (TextView) findViewById(R.id.more_settings_clear_size);
        this.mMoreDetailLanguage = (RelativeLayout) findViewById(R.id.more_settings_language);
        this.mIvBindWarn = (ImageView) findViewById(R.id.more_myaccount_new_badge);
        this.mIvBindEmailRedDot = (ImageView) findViewById(R.id.more_myaccount_red_dot);
        this.backupFeature = (ImageView) findViewById(R.id.more_settings_backup_new_feature);

        llMoreSettingsRemoveAdContainer = (LinearLayout) findViewById(R.id.ll_more_settings_remove_ad_container);
        rlMoreSettingsRemoveAd = (RelativeLayout) findViewById(R.id.rl_more_settings_remove_ad);
        tvMoreSettingsRemoveAdRightText = (TextView) findViewById(R.id.tv_more_settings_remove_ad_right_text);
        tvMoreSettingsRemoveAdExpire = (TextView) findViewById(R.id.tv_more_settings_remove_ad_expire);

        // Called only after all findViewById assignments above, since it dereferences those
        // fields.
        setListenerForSettings();
        // Registered before the user-setting request below so a resulting UserSettingsUpdateEvent
        // can reach handleUserSettingsUpdateEvent while the screen exists.
        EventBus.getDefault().register(this);

        // Draws the ad-removal row from the current state immediately; the request that follows
        // may trigger a second redraw through the update event.
        updateRemoveAdView();
        UserSettingManager.getInstance().getUserSetting();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no subscriber method runs against a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both run on every resume, so returning from the clear-history or backup screen shows a
        // fresh size and hides the backup icon once it has been tapped.
        getAllMessagesSizeAsync();
        refreshBadge();

        // isShowCallerid returns true, so the call-setting row and its divider line are always
        // made visible here.
        if (isShowCallerid() ) {
            mMoreDetailCallSetting.setVisibility(View.VISIBLE);
            mMoreDetailCallSettingDivLine.setVisibility(View.VISIBLE);
        } else {
            mMoreDetailCallSetting.setVisibility(View.GONE);
            mMoreDetailCallSettingDivLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Delivered on the main thread, so the label can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetMessageSizeEvent(GetMessageSizeEvent event){
        // Sums the five message categories into one figure, which displayMessageSize then combines
        // with the temp-file size.
        this.mMessagesSize = event.mVideoMessageSize + event.mPhotoMessageSize + event.mVoiceMessageSize + event.mChatMessageSize + event.mSecretaryChatMessageSize;
        displayMessageSize();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserSettingsUpdateEvent(UserSettingsUpdateEvent event){
        TZLog.d(screenTag, "PurchaseAdjust, settings handleUserSettingsUpdateEvent");
        updateRemoveAdView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_settings_back) {
            finish();
        } else if (v.getId() == R.id.more_settings_privacy) {
            startActivity(new Intent(this, MoreSettingsPrivacyActivity.class));
        } else if (v.getId() == R.id.more_settings_call_setting) {
            startActivity(new Intent(this, MoreCallSettingActivity.class));
        } else if (v.getId() == R.id.more_settings_chat_settings) {
            startActivity(new Intent(this, MoreSettingsGlobalChatSettingActivity.class));
        } else if (v.getId() == R.id.more_settings_notification_first) {
            startActivity(new Intent(this, NotificationSettingActivity.class));

        } else if (v.getId() == R.id.more_settings_subscription) {
            // Counts active subscriptions to decide between the in-app manager and the store's
            // subscription page.
            List<PrivatePhoneItemOfMine> subscribingPhoneList = PrivatePhoneDataMgr.getInstance().getAllSubscribingPhoneList();
            if (PurchaseAdjustManager.getInstance().isInRemoveAdSubscribe()) {
                // A placeholder entry makes the list non-empty when only the ad-removal
                // subscription is active, so that case also opens ManageSubscriptionActivity
                // instead of the browser.
                subscribingPhoneList.add(new PrivatePhoneItemOfMine());
            }

            // With no subscribing numbers and no ad-removal subscription, there is nothing to
            // manage in-app, so the store's subscription page opens.
            if (subscribingPhoneList.size() == 0) {
                DtUtil.gotoBrowser(this, Resources.URL_GOOGLE_PLAY_SUBSCRIPTION_PAGE);
            } else {
                startActivity(new Intent(this, ManageSubscriptionActivity.class));
                PackageNumberTracker.INSTANCE.trackSubscriptionSettingEntranceClick();
            }

        } else if (v.getId() == R.id.more_settings_usage) {
            startActivity(new Intent(this, MoreSettingsUsageActivity.class));
        } else if (v.getId() == R.id.more_settings_clear) {
            startActivity(new Intent(this, MoreSettingsClearActivity.class));
        } else if (v.getId() == R.id.more_settings_language) {
            startActivity(new Intent(this, MoreSettingsLanguageActivity.class));
        } else if (v.getId() == R.id.myaccount_settings) {
            startActivity(new Intent(this, MoreMyAccountActivity.class));
        } else if (v.getId() == R.id.more_settings_backup) {
            // Backup needs a logged-in network connection; if the check fails, this branch does
            // nothing further.
            if (ToolsForConnect.CheckNetworkStatusForLogined(this)) {
                // Backup or restore is refused while a call is active, showing a warning dialog
                // instead of opening the backup screen.
                if (DTCallManager.getInstance().getCurrentCall() == null) {
                    // Recording the tap here is what lets refreshBadge hide the backup "new" icon
                    // on the next resume.
                    SharedPreferencesUtilForBackup.setIsClickBackup(true);
                    Intent intent = new Intent(this, MoreSettingsBackupActivity.class);
                    startActivity(intent);
                } else {
                    String messageStr = this.getString(R.string.more_backup_can_not_backup_or_restore_in_call);
                    CustomAlertDialog.showCustomAlertDialog(this, this.getString(R.string.warning), messageStr,
                            null, this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

            }
        }
    }

    private boolean isShowCallerid(){
        return true;
    }

    /**
     * Three states: no valid ad-free entitlement hides the whole section; an active one shows
     * "active" in black with no expiry text and no tap action; otherwise it shows "extend" in
     * blue, the remaining days, and a tap that opens the purchase screen.
     */
    private void updateRemoveAdView() {
        if (PurchaseAdjustManager.getInstance().isAdFreeValid()) {
            llMoreSettingsRemoveAdContainer.setVisibility(View.VISIBLE);
            if (PurchaseAdjustManager.getInstance().isAdFreeEffect()) {
                tvMoreSettingsRemoveAdRightText.setText(getString(R.string.purchase_adjust_active));
                tvMoreSettingsRemoveAdRightText.setTextColor(getResources().getColor(R.color.black));
                tvMoreSettingsRemoveAdExpire.setVisibility(View.GONE);
                // Clears any listener left from an earlier redraw in the extend state, so the
                // active row cannot be tapped.
                rlMoreSettingsRemoveAd.setOnClickListener(null);
            } else {
                tvMoreSettingsRemoveAdRightText.setText(getString(R.string.purchase_adjust_extend));
                tvMoreSettingsRemoveAdRightText.setTextColor(getResources().getColor(R.color.app_theme_base_blue));

                tvMoreSettingsRemoveAdExpire.setVisibility(View.VISIBLE);
                int days = PurchaseAdjustManager.getInstance().getRemoveAdRemainingDays();
                int titleResId = R.string.purchase_adjust_expire_in_day;
                // The singular string covers 1 day and below, including 0; e.g. 1 shows the
                // singular text and 3 the plural.
                if (days > 1) {
                    titleResId = R.string.purchase_adjust_expire_in_days;
                }

                // The day count is passed as a string argument to the format resource.
                tvMoreSettingsRemoveAdExpire.setText(getString(titleResId, "" + days));

                rlMoreSettingsRemoveAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PurchaseAdjustActivity.launch(MoreSettingsActivity.this);
                    }
                });
            }
        } else {
            llMoreSettingsRemoveAdContainer.setVisibility(View.GONE);
        }
    }
}
