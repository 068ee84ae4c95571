package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import me.elrania.app.im.callquality.statistic.CallQualityStatisticMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DtUtil;

import me.elrania.app.im.tracker.EventTracker;

public class MoreHelpAndAboutAboutElraniaActivity extends DTActivity implements View.OnClickListener {
    private static final String screenTag = "MoreHelpAndAboutAboutElraniaActivity";
	private Button mWebsiteButton;
    private LinearLayout mBackLayout;

	private TextView mMoreAboutVersionTextView;
	private TextView mMoreAboutCopyrightTextView;
	/**
	 * Extra keys under which the lossless and direct-connection flags are passed to
	 * CallSettingActivity.
	 */
	public static final String CALL_SETTING_LOSSLESS = "call_setting_lossless";
	public static final String CALL_SETTING_CONNECTION = "call_setting_connection";
	/**
	 * Tap-gesture state: the number of consecutive quick taps and when the last tap happened;
	 * starting at 0 ms makes the first tap always count as slow.
	 */
	private int mClickCount = 0;
	private long mLastClickTime = 0l;

	/**
	 * Passes the title as literal text under title_text and asks the web view to fill in the host
	 * through need_place_host.
	 */
	private void navigateToWebView(String url, String text) {
		Bundle webBundle = new Bundle();
		webBundle.putString("title_text", text);
		webBundle.putString("URL", url);
		webBundle.putBoolean("need_place_host", true);

		Intent itWeb = new Intent(MoreHelpAndAboutAboutElraniaActivity.this, WebViewActivity.class);
		itWeb.putExtras(webBundle);
		startActivity(itWeb);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_first_about);
        EventTracker.getInstance().trackScreen(screenTag);


        mBackLayout = (LinearLayout) findViewById(R.id.about_back);
        mMoreAboutVersionTextView = (TextView)findViewById(R.id.more_about_version);
        mMoreAboutCopyrightTextView = (TextView) findViewById(R.id.more_about_copyright);

        mWebsiteButton = (Button) findViewById(R.id.about_web);
        mWebsiteButton.setText(getString(R.string.more_about_web));

        setListenerForAbout();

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


    private void setListenerForAbout() {

        mWebsiteButton.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        
        String prefixStr = getResources().getString(R.string.more_about_version);
        String version = DtUtil.getAppVersionCodeWithBuildNumber();
        // Shows the localized prefix, a space, then the version with its build number from DtUtil.
        mMoreAboutVersionTextView.setText(prefixStr + " " + version);
        mMoreAboutVersionTextView.setOnClickListener(this);
        
        String copyRightPrefixStr = getResources().getString(R.string.more_about_copyright);
        String copyRightSuffixStr = getResources().getString(R.string.more_about_copyright_end);
        Calendar calendar = Calendar.getInstance();
        // The year comes from the device clock at creation time, and the line ends with a trailing
        // space.
        int year = calendar.get(Calendar.YEAR);
        StringBuilder sb = new StringBuilder(copyRightPrefixStr);
        sb.append(" ");
        sb.append(year);
        sb.append(" ");
        sb.append(copyRightSuffixStr);
        sb.append(" ");
        mMoreAboutCopyrightTextView.setText(sb.toString());

    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.about_back) {
            finish();
        } else if (id == R.id.about_web) {
            String string = DTApplication.getInstance().getString(R.string.more_webview_title);
            navigateToWebView(Resources.WEB_SITE, string);
        } else if (id == R.id.more_about_version) {
            // The gesture is turned off entirely for build type 3.
            if (TpClient.getBuildType() == 3) {
                return;
            }
            // repeated quick taps on the version open the hidden call settings screen
            if (System.currentTimeMillis() - mLastClickTime < 800l) {
                if (mClickCount >= 7) {
                    mClickCount = 0;
                    Intent intent = new Intent(MoreHelpAndAboutAboutElraniaActivity.this, CallSettingActivity.class);
                    intent.putExtra(CALL_SETTING_LOSSLESS, CallQualityStatisticMgr.m_isLosselss);
                    intent.putExtra(CALL_SETTING_CONNECTION, CallQualityStatisticMgr.m_isDirectConnect);
                    // The result comes back to this activity under request code 5200.
                    startActivityForResult(intent, 5200);
                }
            } else {
                mClickCount = 0;
            }
            mClickCount ++;
            mLastClickTime = System.currentTimeMillis();
        }
    }


    /**
     * Term of service
     */
    public void onClickTermsService(View view) {
        // Unlike navigateToWebView, this passes the title as a resource id under Title and does
        // not set need_place_host.
        Bundle bundle = new Bundle();
        bundle.putInt("Title", R.string.welcome_first_service);
        bundle.putString("URL", Resources.TOS_URL);
        Intent itWeb = new Intent(MoreHelpAndAboutAboutElraniaActivity.this, WebViewActivity.class);
        itWeb.putExtras(bundle);
        startActivity(itWeb);
    }

    /**
     * Privacy policy
     */
    public void onPrivacyPolicy(View view){
        // Built the same way as onClickTermsService, but with the privacy policy title and URL.
        Bundle bundle = new Bundle();
        bundle.putInt("Title", R.string.welcome_first_policy);
        bundle.putString("URL", Resources.PP_URL);
        Intent itWeb = new Intent(MoreHelpAndAboutAboutElraniaActivity.this, WebViewActivity.class);
        itWeb.putExtras(bundle);
        startActivity(itWeb);
    }
    
}
