/*
 * Builds a reminder window from a package name: it inflates the layout, looks up the app's label,
 * picks the open or download texts, tags itself with IDENTIFIER and logs a show event at once.
 * Clicks then go through onClick, which launches the app, falls back to its store page, or removes
 * the window through FloatWindowManager by that same identifier. Each event name is source
 * followed by a fixed suffix, so a source of "push_" gives "push_remind_window_open_show".
 */
package me.elrania.app.im.view.window;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.tracker.EventTracker;

/**
 * A float window reminding the user to open an installed offer app (isOpen) or to download it.
 * Its button opens the app or the app's store page; the close icon removes the window. Event
 * names start with source.
 */
public class FloatWindowViewRemind extends FloatWindowView implements View.OnClickListener {
    public static final String IDENTIFIER = "FloatWindowViewRemind";

    private final String mPackageName;
    private final boolean mIsOpen;
    private final String mSource;
    private final boolean mCloseOnAction;

    public FloatWindowViewRemind(String packageName, boolean isOpen, String source, boolean closeOnAction) {
        mPackageName = packageName;
        mIsOpen = isOpen;
        // A null source becomes empty, so each event name is then just the bare suffix.
        mSource = source == null ? "" : source;
        mCloseOnAction = closeOnAction;
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_remind_download_open, this);
        Context context = getContext();
        // Read before the texts are set, since both tips strings take the app name as their
        // argument.
        String appName = getAppName(context, packageName);
        TextView tipsTxt = findViewById(R.id.tv_tips_txt);
        TextView openButton = findViewById(R.id.tv_open_app);
        if (isOpen) {
            tipsTxt.setText(context.getString(R.string.remind_open_app_txt, appName));
            openButton.setText(R.string.remind_page_action_open);
        } else {
            tipsTxt.setText(context.getString(R.string.remind_dowload_app_txt, appName));
            openButton.setText(R.string.remind_page_action_download);
        }
        openButton.setOnClickListener(this);
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        // The manager finds and removes this window by IDENTIFIER, so every reminder shares one
        // identifier.
        setIdentifier(IDENTIFIER);
        EventTracker.getInstance().sendEvent("super_offerwall", mSource + (isOpen ? "remind_window_open_show" : "remind_window_download_show"), packageName, 0L);
    }

    private static String getAppName(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                return String.valueOf(info.loadLabel(pm));
            } catch (PackageManager.NameNotFoundException e) {
                // not installed: the generic name below
            }
        }
        // An empty package name, or an app that is not installed, shows the download action text
        // in place of a label.
        return context.getString(R.string.remind_page_action_download);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_open_app) {
            EventTracker.getInstance().sendEvent("super_offerwall", mSource + (mIsOpen ? "remind_window_open_click" : "remind_window_download_click"), mPackageName, 0L);
            Context context = getContext();
            // The launch intent is tried only in open mode; if the package has no launcher entry,
            // the store page is used instead, as it always is in download mode.
            Intent intent = mIsOpen && mPackageName != null ? context.getPackageManager().getLaunchIntentForPackage(mPackageName) : null;
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mPackageName));
            }
            // The window is built on the application context, and starting an activity from
            // outside an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // no app to handle it: the window stays
                return;
            }
            if (mCloseOnAction) {
                FloatWindowManager.getInstance().removeViewWithIdentifier(IDENTIFIER);
            }
        } else if (v.getId() == R.id.iv_close_dialog) {
            EventTracker.getInstance().sendEvent("super_offerwall", mSource + (mIsOpen ? "remind_window_open_closed" : "remind_window_download_closed"), mPackageName, 0L);
            FloatWindowManager.getInstance().removeViewWithIdentifier(IDENTIFIER);
        }
    }
}
