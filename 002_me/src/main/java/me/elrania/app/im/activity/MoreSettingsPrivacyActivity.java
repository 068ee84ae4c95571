/*
 * Privacy settings screen. onCreate reads each toggle's stored value before setListeners attaches
 * the change listeners, so those initial setChecked calls trigger no listener. A connectivity
 * broadcast receiver is registered in onCreate and unregistered in onDestroy, which keeps the two
 * calls paired over the activity's lifetime. applyStoredLanguage re-reads the three stored values
 * into the toggles. The privacy row sends EU users to the consent screen and everyone else to a
 * web page.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.consent.RequestConsentActivity;
import me.elrania.app.im.consent.manager.RequestConsentManager;
import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;

/**
 * Privacy settings screen. Three toggles mirror SharedPreferenceUtilVariousStatus, and two rows open the blocked-user
 * list and the privacy policy page.
 */
public class MoreSettingsPrivacyActivity extends DTActivity implements OnClickListener, Event {

    private static String TAG = "MoreSettingsPrivacyActivity";
    private LinearLayout settingsBackLayout;
    private RelativeLayout blockedUserLayout;
    private RelativeLayout privacyLayout;
    private Context baseContext;
    /**
     * Each toggle's listener is built with the activity, so it can reach these fields.
     */
    ToggleButton shareOnlineToggle = null;
    ToggleButton sendReadAlertToggle = null;
    ToggleButton findMeToggle = null;
    public Activity activity = null;
    /**
     * The receiver and handler are each built with this activity, so they can act on its views.
     */
    private BroadcastReceiver connectivityReceiver = new PrivacyConnectivityReceiver(this);
    public Handler handler = new PrivacyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstance().trackView("more_settings_chat_setting");
        this.setContentView(R.layout.more_settings_privacy);
        settingsBackLayout = (LinearLayout) findViewById(R.id.more_settings_chat_settings_back);
        blockedUserLayout = (RelativeLayout) findViewById(R.id.more_settings_privacy_blockeduser);
        privacyLayout = (RelativeLayout) findViewById(R.id.more_settings_privacy_privacy);
        shareOnlineToggle = (ToggleButton) findViewById(R.id.more_shareonline_toggleButton);
        sendReadAlertToggle = (ToggleButton) findViewById(R.id.more_sendreadalert_toggleButton);
        findMeToggle = (ToggleButton) findViewById(R.id.more_find_me_toggleButton);
        // The listeners are not attached yet, so restoring the saved states here does not fire
        // them.
        shareOnlineToggle.setChecked(SharedPreferenceUtilVariousStatus.getShareOnlineStatus());
        sendReadAlertToggle.setChecked(SharedPreferenceUtilVariousStatus.getSendReadAlertStatus());
        findMeToggle.setChecked(SharedPreferenceUtilVariousStatus.getFindMeStatus());
        baseContext = getBaseContext();
        activity = this;
        setListeners();
        // Matched by unregisterReceiver in onDestroy; if the two calls ran in different lifecycle
        // methods, the receiver could leak or be unregistered twice.
        registerReceiver(connectivityReceiver, new IntentFilter(BroadcastActions.CONNECTIVITY_CHANGED));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
    }

    /**
     * Re-syncs the toggles from stored preferences; each null check skips a toggle not yet bound.
     * This runs after the listeners are attached, so any toggle whose stored value differs from
     * what it shows fires its listener.
     */
    public void applyStoredLanguage() {
        if (shareOnlineToggle != null) {
            shareOnlineToggle.setChecked(SharedPreferenceUtilVariousStatus.getShareOnlineStatus());
        }
        if (sendReadAlertToggle != null) {
            boolean send = SharedPreferenceUtilVariousStatus.getSendReadAlertStatus();
            sendReadAlertToggle.setChecked(send);
        }
        if (findMeToggle != null) {
            findMeToggle.setChecked(SharedPreferenceUtilVariousStatus.getFindMeStatus());
        }
    }

    private void setListeners() {
        settingsBackLayout.setOnClickListener(this);
        blockedUserLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        shareOnlineToggle.setOnCheckedChangeListener(new ShareOnlineListener(this));
        sendReadAlertToggle.setOnCheckedChangeListener(new SendReadAlertListener(this));
        findMeToggle.setOnCheckedChangeListener(new FindMeListener(this));
    }

    /**
     * Opens WebViewActivity and passes the title as a string resource id under "Title" and the
     * address under "URL".
     */
    private void openWebPage(String url, int titleStringId) {
        Bundle bundle = new Bundle();
        bundle.putInt("Title", titleStringId);
        bundle.putString("URL", url);

        Intent startWebView = new Intent(this, WebViewActivity.class);
        startWebView.putExtras(bundle);
        startActivity(startWebView);
    }

    @Override
    public void handleEvent(int eventId, Object obj) {
    }

    @Override
    public void handleRefreshUI(int dataId, Object obj) {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Each branch is chosen by the clicked view's id; ids not listed here are ignored.
        if (viewId == R.id.more_settings_chat_settings_back) {
            finish();
        } else if (viewId == R.id.more_settings_privacy_blockeduser) {
            Intent intent = new Intent();
            intent.setClass(this, UnblockUserActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.more_settings_privacy_privacy && RequestConsentManager.getInstance().isEUUser()) {
            // a user in the EU is asked for the ads' consent there; the page links the privacy policy
            startActivity(new Intent(this, RequestConsentActivity.class));
        } else if (viewId == R.id.more_settings_privacy_privacy) {
            // Reached for the privacy row only when the EU check above fails, so non-EU users get
            // the policy URL titled with the about-privacy string.
            openWebPage(Resources.PP_URL, R.string.more_help_about_privacy);
        }
    }
}
