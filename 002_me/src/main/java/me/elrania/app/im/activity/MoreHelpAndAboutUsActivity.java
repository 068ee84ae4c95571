/*
 * Help and about menu that opens feedback, FAQ, tips, a learning video, the about screen, the app
 * store update and the terms, privacy and RCP pages. onCreate looks up the rows, sets the
 * visibility of the learning and update rows, and then setListeners routes most row clicks to
 * onClick, which picks the action by view id. The learning row shows only when
 * Resources.IS_SHOW_LEARN_ELRANIA is set and the device is on Wi-Fi, and it is hidden whenever the
 * ad country code is 86. The update row appears, and gets its click listener, only when
 * SPUtilNewUpdate reports a newer version.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import me.elrania.app.im.core.R;
import me.elrania.app.im.mvp.modules.more.feedback.ui.FeedBackChoseIssueTypeActivity;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SPUtilNewUpdate;
import me.elrania.app.im.util.ToolsForConnect;

import me.elrania.app.im.tracker.EventTracker;

public class MoreHelpAndAboutUsActivity extends DTActivity implements View.OnClickListener {
    private final static String screenTag = "MoreHelpAndAboutUsActivity";
	private RelativeLayout mFeedBack;
	private RelativeLayout mFAQ;
	private RelativeLayout mAboutElrania;
	private RelativeLayout mTipsAndTricks;
	private LinearLayout mBackLayout;
	private RelativeLayout mMoreHelpAboutLearn;
	private View mMidDivideView;
	

	/**
	 * Used for the FAQ and tips rows: passes a string resource id under Title and sets
	 * need_place_host.
	 */
	private void navigateToWebView(String url, int textId) {
		Bundle webBundle = new Bundle();
		webBundle.putInt("Title", textId);
		webBundle.putString("URL", url);
		webBundle.putBoolean("need_place_host",true);


		Intent itWeb = new Intent(MoreHelpAndAboutUsActivity.this, WebViewActivity.class);
		itWeb.putExtras(webBundle);
		startActivity(itWeb);
	}


	
	/**
	 * Passes a literal title under title_text and, unlike the int overload, does not set
	 * need_place_host.
	 */
	private void navigateToWebView(String url, String text) {
		Bundle webBundle = new Bundle();
		webBundle.putString("title_text", text);
		webBundle.putString("URL", url);

		Intent itWeb = new Intent(MoreHelpAndAboutUsActivity.this, WebViewActivity.class);
		itWeb.putExtras(webBundle);
		startActivity(itWeb);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_help_and_about);
        EventTracker.getInstance().trackScreen(screenTag);


        mBackLayout = (LinearLayout) findViewById(R.id.help_about_back);
        mFeedBack = (RelativeLayout) findViewById(R.id.more_help_about_feedback);
        mMoreHelpAboutLearn = (RelativeLayout) findViewById(R.id.more_help_about_learn);
        mFAQ = (RelativeLayout) findViewById(R.id.more_help_about_help);
        mAboutElrania = (RelativeLayout) findViewById(R.id.more_about);
        View more_about_tos = findViewById(R.id.more_about_tos);
        // The terms, privacy and RCP rows open DTEventWebViewActivity with just the URL, not the
        // WebViewActivity path used by navigateToWebView.
        more_about_tos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DTEventWebViewActivity.start(MoreHelpAndAboutUsActivity.this, Resources.TOS_URL);
            }
        });
        View more_about_pp = findViewById(R.id.more_about_pp);
        more_about_pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DTEventWebViewActivity.start(MoreHelpAndAboutUsActivity.this, Resources.PP_URL);
            }
        });
        View more_about_cp = findViewById(R.id.more_about_cp);
        more_about_cp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DTEventWebViewActivity.start(MoreHelpAndAboutUsActivity.this, Resources.RCP_URL);
            }
        });
        mTipsAndTricks = (RelativeLayout) findViewById(R.id.more_help_about_tips);
        LinearLayout learnLayout = (LinearLayout) findViewById(R.id.more_help_about_learn_ll);
        

        if (Resources.IS_SHOW_LEARN_ELRANIA) {
            // The learning row is visible only when the connected network type equals
            // ConnectivityManager.TYPE_WIFI; mobile data or no connection hide it.
            boolean isWifiUse = ToolsForConnect.GetConnectedType(this) == ConnectivityManager.TYPE_WIFI;
            if(isWifiUse)
                learnLayout.setVisibility(View.VISIBLE);
            else
                learnLayout.setVisibility(View.GONE);
        } else {
            learnLayout.setVisibility(View.GONE);
        }
        // Runs after the Wi-Fi check and overrides it, so country code 86 hides the row even on
        // Wi-Fi.
        if (DtUtil.getADCountryCode() == 86) {
            learnLayout.setVisibility(View.GONE);
        }
        
        LinearLayout newUpdateView = (LinearLayout) findViewById(R.id.ll_update);
        // The click listener is attached only here, so the hidden update row never handles taps,
        // and the display event is sent once per creation.
        if (SPUtilNewUpdate.readIsHaveNewVersion()) {
        	newUpdateView.setVisibility(View.VISIBLE);
            newUpdateView.setOnClickListener(this);
            EventTracker.getInstance().sendEvent("version_update", "about_show_update", "1", 0L);
        } else {
        	newUpdateView.setVisibility(View.GONE);
        }
        // Sets the shared click handler on the remaining rows and the back button; the terms,
        // privacy and RCP rows already have their own listeners.
        setListeners();
        
    }
    
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void setListeners(){
    	mMoreHelpAboutLearn.setOnClickListener(this);
    	mFAQ.setOnClickListener(this);
    	mAboutElrania.setOnClickListener(this);
    	mTipsAndTricks.setOnClickListener(this);
    	mFeedBack.setOnClickListener(this);
    	mBackLayout.setOnClickListener(this);
    }

	/**
	 * Dispatches on view id; any id not listed is ignored.
	 */
	public void onClick(View v) {
		int id = v.getId();
        if (id == R.id.help_about_back) {
            finish();
        } else if (id == R.id.more_help_about_feedback) {
            FeedBackChoseIssueTypeActivity.launch(this);
        } else if (id == R.id.more_help_about_learn) {
            Intent videoIntent = new Intent(Intent.ACTION_VIEW);
            // Picks one of two video pages by the same country-code test used to hide the row, and
            // hands it to any app that handles ACTION_VIEW.
            if (DtUtil.getADCountryCode() == 86) {
                videoIntent.setData(Uri.parse("https://v.youku.com/v_show/id_XMTQ1NDM3MTc2MA==.html?qq-pf-to=pcqq.group"));
            } else {
                videoIntent.setData(Uri.parse("https://www.youtube.com/watch?v=47myJBgKie0&feature=youtu.be&autoplay=1"));
            }
            startActivity(videoIntent);
        } else if (id == R.id.more_help_about_help) {
            navigateToWebView(Resources.FAQ_URL, R.string.faq);
        } else if (id == R.id.more_help_about_tips) {
            navigateToWebView(Resources.TIPS_AND_TRICKS_URL, R.string.tip_and_tricks);
        } else if (id == R.id.more_about) {
            Intent i = new Intent(MoreHelpAndAboutUsActivity.this, MoreHelpAndAboutAboutElraniaActivity.class);
            startActivity(i);
	} else if (id == R.id.ll_update) {
            // Logs the tap before leaving for the app store, matching the display event sent in
            // onCreate.
            EventTracker.getInstance().sendEvent("version_update", "about_click_update", "1", 0L);
            DtUtil.gotoAppStore(this);
        }
	}
}
