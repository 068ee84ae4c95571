package me.elrania.app.im.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity;
import me.elrania.app.im.resource.Resources;

/**
 * The terms of service link in the welcome page's sign-up text: opens the page, drawn
 * underlined in the text colour.
 */
class TermsClickSpan extends ClickableSpan {

    private final WelcomeActivity activity;

    TermsClickSpan(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        DTEventWebViewActivity.start(activity, Resources.TOS_URL);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(true);
    }
}
