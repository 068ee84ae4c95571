/*
 * Makes the terms of service text in a number's purchase note clickable; a tap starts the web view
 * screen on the terms page.
 */
package me.elrania.app.im.phonenumber.privatephone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import me.elrania.app.im.activity.WebViewActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.resource.Resources;

/**
 * The terms of service link in the purchase note of a number: opens the terms page.
 */
public class Note2SpanClickableSpan extends ClickableSpan {
    private final Activity activity;

    public Note2SpanClickableSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // The title goes in as a string resource id and the page as the terms URL, under the extra
        // keys "Title" and "URL".
        Bundle bundle = new Bundle();
        bundle.putInt("Title", R.string.welcome_first_by_terms);
        bundle.putString("URL", Resources.TOS_URL);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
