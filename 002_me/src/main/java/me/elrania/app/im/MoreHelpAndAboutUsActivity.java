/*
 * Serves the help and about menu: each row either closes the page, opens feedback, plays an intro
 * video, shows a help or tips page in WebViewActivity, or opens the about screen. Most rows also
 * log an analytics event under the "moreTabView" category before navigating. The intro-video
 * section is shown only when a build flag allows it and the network type check returns 1;
 * otherwise it is hidden. onCreate looks up all the rows and then calls applyStoredLanguage, which
 * gives every row this activity as its click listener, so every click is handled by onClick.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.config.ActivityRouter;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.NetworkUtil;

public class MoreHelpAndAboutUsActivity extends DTActivity implements View.OnClickListener {
   
   private RelativeLayout learnLayout;
   private RelativeLayout helpLayout;
   private RelativeLayout aboutLayout;
   private RelativeLayout tipsLayout;
   private RelativeLayout feedbackLayout;
   private LinearLayout backLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.more_help_and_about);
        
        backLayout = (LinearLayout)findViewById(R.id.help_about_back);
        feedbackLayout = (RelativeLayout)findViewById(R.id.more_help_about_feedback);
        learnLayout = (RelativeLayout)findViewById(R.id.more_help_about_learn);
        helpLayout = (RelativeLayout)findViewById(R.id.more_help_about_help);
        aboutLayout = (RelativeLayout)findViewById(R.id.more_about);
        tipsLayout = (RelativeLayout)findViewById(R.id.more_help_about_tips);
        
        LinearLayout sectionLL = (LinearLayout)findViewById(R.id.more_help_about_learn_ll);
        // The visibility is fixed once in onCreate and is not rechecked if the network changes
        // while the page is open.
        if (ActivityRouter.SHOW_LEARN_SECTION) {
			if (NetworkUtil.getNetworkType((Context) this) == 1) {
				sectionLL.setVisibility(View.VISIBLE);
			} else {
				sectionLL.setVisibility(View.GONE);
			}
		} else {
			sectionLL.setVisibility(View.GONE);
		}
        
        applyStoredLanguage();
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
  

	/**
	 * Despite its name, this only sets click listeners, and it relies on the fields already being
	 * set by onCreate.
	 */
	private void applyStoredLanguage() {
		
		learnLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		tipsLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.help_about_back)
		{
			finish();
		}
		else if(v.getId() == R.id.more_help_about_feedback)
		{
			AnalyticsTracker.getInstance().sendEvent("moreTabView", "feedback", 0L);
			Intent intent = new Intent(this,FeedbackForMoreActivity.class);
			startActivity(intent);
		}
		else if(v.getId() == R.id.more_help_about_learn)
		{
			// Each event carries the value 0 and a label naming the row that was tapped.
			AnalyticsTracker.getInstance().sendEvent("moreTabView", "learnElrania", 0L);
			// An implicit view intent, so the system picks whichever app can handle the address.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The advertising country code chooses between two fixed video addresses.
			if (DtUtil.getADCountryCode() == 86) {
				intent.setData(Uri.parse("http://m.youku.com/smartphone/detail?vid=XNTI2MjI1MDMy"));
			} else {
				intent.setData(Uri.parse("http://www.youtube.com/watch?v=47myJBgKie0&feature=youtu.be&autoplay=1"));
			}
			startActivity(intent);
		}
		else if(v.getId() == R.id.more_help_about_help)
		{
			AnalyticsTracker.getInstance().sendEvent("moreTabView", "help", 0L);
			openWebView(ActivityRouter.FAQ_URL, R.string.faq);
		}
		else if(v.getId() == R.id.more_help_about_tips)
		{
			// Logs the same category and label as the help row above, then opens the tips page.
			AnalyticsTracker.getInstance().sendEvent("moreTabView", "help", 0L);
			openWebView(ActivityRouter.TIPS_URL, R.string.tip_and_tricks);
		}	
		else if(v.getId() == R.id.more_about)
		{
			Intent intent = new Intent(this,MoreHelpAndAboutAboutElraniaActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Passes the title as a string resource id under "Title", not as text, together with the
	 * address under "URL".
	 */
	private void openWebView(String url, int title) {
		Bundle bd = new Bundle();
		bd.putInt("Title", title);
		bd.putString("URL", url);
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtras(bd);
		
		startActivity(intent);
	}
}
