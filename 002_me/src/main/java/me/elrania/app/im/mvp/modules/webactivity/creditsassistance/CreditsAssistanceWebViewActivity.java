package me.elrania.app.im.mvp.modules.webactivity.creditsassistance;

import android.text.TextUtils;

import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity;

/**
 * Hosts a credits assistance page. A subclass sets mUrl before onCreate; when it is left empty the
 * URL comes from the "url" extra as in DTEventWebViewActivity.
 */
public class CreditsAssistanceWebViewActivity extends DTEventWebViewActivity {
    protected String mUrl;

    @Override
    public void initData() {
        if (TextUtils.isEmpty(mUrl)) {
            super.initData();
        } else {
            urlStr = mUrl;
        }
    }
}
