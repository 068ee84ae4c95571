/*
 * Settings menu that opens one sub-screen per row and shows two computed values: whether the
 * call-setting row appears, and the total cache size. Both are recomputed in onResume, so changes
 * made in a sub-screen show on return. The size comes from a CleanHistoryTask given this activity;
 * updateSizeText turns the sum of the two byte fields into the label.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.privatephone.PrivatePhoneListManager;

public class MoreSettingsActivity extends DTActivity implements OnClickListener{
    private LinearLayout backLayout;
    private RelativeLayout callSettingLayout;
    private View callSettingDivider;
    private RelativeLayout privacyLayout;
    private RelativeLayout notificationLayout;
    private RelativeLayout usageLayout;
    private RelativeLayout clearLayout;
    private RelativeLayout languageLayout;
    private RelativeLayout chatSettingsLayout;
    
    private TextView clearSizeText;
    /**
     * Sizes in bytes whose sum drives the clear-history label; a sum of 0 hides it.
     */
    long firstSizeBytes = 0;
    long secondSizeBytes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_settings_detail);
        AnalyticsTracker.getInstance().trackScreen("more_settings");
        backLayout = (LinearLayout)findViewById(R.id.more_settings_back);
        privacyLayout = (RelativeLayout)findViewById(R.id.more_settings_privacy);
        callSettingLayout = (RelativeLayout)findViewById(R.id.more_settings_call_setting);
        callSettingDivider = (View)findViewById(R.id.more_settings_call_setting_div_line);
        chatSettingsLayout = (RelativeLayout)findViewById(R.id.more_settings_chat_settings);
        notificationLayout = (RelativeLayout)findViewById(R.id.more_settings_notification_first);
        usageLayout = (RelativeLayout)findViewById(R.id.more_settings_usage);
        clearLayout = (RelativeLayout)findViewById(R.id.more_settings_clear);
        clearSizeText = (TextView)findViewById(R.id.more_settings_clear_size);
        languageLayout = (RelativeLayout)findViewById(R.id.more_settings_language);
        setupListeners();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new task, so the size refreshes after returning from any
        // sub-screen.
        loadCacheSize();
        // applyStoredLanguage returns whether call settings apply; the row and its divider are
        // shown or hidden together.
        if (applyStoredLanguage()) {
            callSettingLayout.setVisibility(View.VISIBLE);
            callSettingDivider.setVisibility(View.VISIBLE);
        } else {
            callSettingLayout.setVisibility(View.GONE);
            callSettingDivider.setVisibility(View.GONE);
        }
    }

   
	@Override
	protected void onStop() {
	    super.onStop();
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	}

	@Override
	public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.more_settings_back) {
            finish();
            
        } else if (id == R.id.more_settings_privacy) {
            Intent it = new Intent(this, MoreSettingsPrivacyActivity.class);
            startActivity(it);
            
        } else if (id == R.id.more_settings_call_setting) {
            Intent it = new Intent(this, MoreCallSettingActivity.class);
            startActivity(it);
        } else if (id == R.id.more_settings_chat_settings) {
            Intent it = new Intent(this, MoreSettingsGlobalChatSettingActivity.class);
            startActivity(it);
        } else if (id == R.id.more_settings_notification_first) {
            AnalyticsTracker.getInstance().trackEvent("moreTabView", "notificationSetting", 0);
            Intent it = new Intent(this, NotificationSettingActivity.class);
            startActivity(it);
        } else if (id == R.id.more_settings_usage) {
            AnalyticsTracker.getInstance().trackEvent("moreTabView", "usage", 0);
            Intent it = new Intent(this, MoreSettingsUsageActivity.class);
            startActivity(it);
        } else if (id == R.id.more_settings_clear) {
            AnalyticsTracker.getInstance().trackEvent("moreTabView", "clearHistory", 0);
            Intent it = new Intent(this, MoreSettingsClearActivity.class);
            startActivity(it);
        } else if (id == R.id.more_settings_language) {
            Intent it = new Intent(this, MoreSettingsLanguageActivity.class);
            startActivity(it);
        }
    }
    
   
    /**
     * Returns true when a private phone is counted and available; otherwise when the linked phone
     * number is non-empty; otherwise when the secondary number is non-empty. With no private phone
     * but a linked number, the result is true. Null and empty strings both count as absent.
     */
    private boolean applyStoredLanguage() {
    	boolean ret = false;
    	
    	int verifiedCount = PrivatePhoneListManager.getInstance().getPrivatePhoneCount();
    	if(verifiedCount > 0 && PrivatePhoneListManager.getInstance().isPrivatePhoneAvailable()) {
    		ret = true;
    	} else {
    		String emailPhone = UserManager.getInstance().getLinkedPhoneNumber();
    		if(null != emailPhone && !emailPhone.isEmpty()) {
    			ret = true;
    		} else {
    			String email = UserManager.getInstance().getSecondaryNumber();
    			if (null != email && !email.isEmpty()) {
    				ret = true;
    			}
    		}
    	}
    	
    	return ret;
    }
    
    private void loadCacheSize() {
        CleanHistoryTask task = new CleanHistoryTask(this);
        // A new task is made on each call, since an AsyncTask instance can execute only once.
        task.execute(null,null,null);
    }
    
    final void updateSizeText() {
        // A total of 0 hides the label; any other total shows formatSize's text, e.g. 1536 + 512 =
        // 2048 bytes shows "2.0KB".
        long caches = firstSizeBytes + secondSizeBytes;
        if(caches == 0) {
            clearSizeText.setVisibility(View.GONE);
        
        } else {
            if (clearSizeText != null) {
                clearSizeText.setVisibility(View.VISIBLE);
                clearSizeText.setText(formatSize(caches));
            }
        }
    }
    
    /**
     * Picks the unit in steps of 1024 and prints through "#.0": 512 gives "512.0B", 1536 gives
     * "1.5KB" and 3145728 gives "3.0MB". 1024*1024*1024 is 1073741824, still within int range, and
     * anything at or above it falls to GB. Zero is handled apart as "0B".
     */
    private String formatSize(final long memSize) {
        String str = "";
        
        if (memSize == 0) {
            str = "0B";
        } else {
            DecimalFormat format = new DecimalFormat("#.0");
            if (memSize < (1024)) {
                str = format.format((double)memSize);
                str = str + "B";
            } else if (memSize < (1024 * 1024)) {
                str = format.format((double)memSize / (1024));
                str = str + "KB";
            } else if (memSize < (1024 * 1024 * 1024)) {
                str = format.format((double)memSize / (1024 * 1024));
                str = str + "MB";
            } else {
                str = format.format((double)memSize / (1024 * 1024 * 1024));
                str = str + "GB";
            }
        }
        return str;
    }
    
    
    /**
     * Every row gets this activity as its listener, including the call-setting row while it is
     * hidden.
     */
    private void setupListeners() {
        backLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        callSettingLayout.setOnClickListener(this);
        chatSettingsLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        usageLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
    }
    
}
