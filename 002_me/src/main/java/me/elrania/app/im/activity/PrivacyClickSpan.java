package me.elrania.app.im.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity;
import me.elrania.app.im.resource.Resources;

/**
 * The privacy policy link in the welcome page's sign-up text: opens the page, drawn
 * underlined in the text colour.
 */
class PrivacyClickSpan extends ClickableSpan {

    private final WelcomeActivity activity;

    PrivacyClickSpan(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        DTEventWebViewActivity.start(activity, Resources.PP_URL);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(true);
    }
}
