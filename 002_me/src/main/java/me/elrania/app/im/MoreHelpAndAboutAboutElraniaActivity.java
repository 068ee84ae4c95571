package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.config.ActivityRouter;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.DtUtil;

public class MoreHelpAndAboutAboutElraniaActivity  extends DTActivity implements View.OnClickListener {

	   private LinearLayout backLayout;
	   private TextView versionView;
	   private TextView copyrightView;
	   
	   private Button webButton;
	   
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
	        setContentView(R.layout.more_first_about);

	        backLayout = (LinearLayout)findViewById(R.id.about_back);
	        versionView = (TextView)findViewById(R.id.more_about_version);
	        copyrightView = (TextView)findViewById(R.id.more_about_copyright);
	        webButton = (Button)findViewById(R.id.about_web);
	        webButton.setText(this.getString(R.string.more_about_web));
	        
	        // Must follow the findViewById calls above, because it uses the view fields they set.
	        applyStoredLanguage();
		}
		
		
		private void applyStoredLanguage() {
			webButton.setOnClickListener(this);
			backLayout.setOnClickListener(this);
			
			String versionTitle = getResources().getString(R.string.more_about_version);
			String version = DtUtil.getAppVersionCodeWithBuildNumber();
			// The version label is the localized title, a space, then the version and build string
			// from DtUtil.
			versionView.setText(versionTitle + " " + version);
			
			String copyrightTitle = getResources().getString(R.string.more_about_copyright);
			String copyrightEnd = getResources().getString(R.string.more_about_copyright_end);
			copyrightView.setText(copyrightTitle +" 2014 "+ copyrightEnd);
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

		@Override
		public void onClick(View v) {
			// Back closes the page; the web button opens the about address with a localized title.
			if(v.getId() == R.id.about_back)
			{
				finish();
			}
			else if(v.getId() == R.id.about_web)
			{
				openWebView(ActivityRouter.ABOUT_WEB_URL, DTApplication.getInstance().getString(R.string.more_webview_title));
			}

		}
		
    	/**
    	 * Passes the title as a ready string under "title_text" and the address under "URL" for
    	 * WebViewActivity to read.
    	 */
    	private void openWebView(String url, String title) {
    		Bundle bd = new Bundle();
    		bd.putString("title_text", title);
    		bd.putString("URL", url);
    		Intent intent = new Intent(this, WebViewActivity.class);
    		intent.putExtras(bd);
    		
    		startActivity(intent);
    	}
}
