/*
 * A Dialog built from the reminder intent. The constructor reads the type and offer, sets the
 * overlay window type, and fills the title and tip with the offer name. show() displays nothing
 * unless the type is 102 and an offer is present, and it logs an open event first. The open button
 * views the offer's link action, the close icon only logs, and both dismiss.
 */
package me.elrania.app.im.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import me.elrania.app.im.core.R;
import me.elrania.app.im.core.databinding.DialogRemindDownloadOpenBinding;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.tracker.EventReporter;

/**
 * Download reminder for a super offer wall offer, raised by RemindDownloadAlarmReveiver from the
 * application context, so it shows as an overlay window. The intent carries "remind_type_key"
 * (102 for download) and the "offer"; the open button starts the offer's link and closes it.
 */
public class RemindDownloadActivity extends Dialog implements View.OnClickListener {

    private static final String logTag = "RemindDownloadActivity";

    /**
     * Kept so the link intent can carry the same flags.
     */
    private final Intent mIntent;
    private DTSuperOfferWallObject offer;
    private int remindType;

    public RemindDownloadActivity(Context context, Intent intent) {
        super(context, R.style.mydialog);
        mIntent = intent;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // Showing without an activity window needs an overlay type. TYPE_APPLICATION_OVERLAY
            // replaces TYPE_PHONE from Android 8 on, and both need the draw-over-other-apps
            // permission.
            window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE);
        }
        // A missing key gives 0, which show() rejects.
        remindType = intent.getIntExtra("remind_type_key", 0);
        offer = (DTSuperOfferWallObject) intent.getSerializableExtra("offer");

        DialogRemindDownloadOpenBinding binding = DialogRemindDownloadOpenBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // A null offer or empty name falls back to the download action label, so the title and tip
        // still get text.
        String appName = offer == null || TextUtils.isEmpty(offer.getName())
                ? context.getString(R.string.remind_page_action_download) : offer.getName();
        binding.tvRemindOfferTitle.setText(appName);
        binding.tvTipsTxt.setText(String.format(context.getString(R.string.remind_dowload_app_txt), appName));
        binding.tvOpenApp.setText(context.getString(R.string.remind_page_action_download));
        binding.tvOpenApp.setOnClickListener(this);
        binding.ivCloseDialog.setOnClickListener(this);
    }

    @Override
    public void show() {
        // Without an offer there is nothing to download.
        if (remindType != 102 || offer == null) {
            DTLog.i(logTag, "kik007 remind download without offer");
            return;
        }
        // The event label is the package name, or the offer name when the package is empty.
        String pkgName = offer.getPackageName();
        EventReporter.getInstance().sendEvent("super_offerwall", "remind_page_download_open",
                TextUtils.isEmpty(pkgName) ? offer.getName() : pkgName, 0L);
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_open_app) {
            EventReporter.getInstance().sendEvent("super_offerwall", "remind_page_download_open_click", "", 0L);
            try {
                // offer is non-null here, since show() returns without displaying when it is null.
                Intent browserIt = new Intent(Intent.ACTION_VIEW, Uri.parse(offer.getLinkAction()));
                // NEW_TASK is required to start an activity from a non-activity context. The
                // reminder intent's own flags are kept alongside it.
                browserIt.setFlags(mIntent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(browserIt);
            } catch (ActivityNotFoundException e) {
                // No app handles the link, so only an event is tracked and the dialog still closes
                // below.
                EventReporter.getInstance().trackEvent("super_offerwall", "auto_launch_offer_open_browser_failed", null, 0L);
            }
        } else {
            EventReporter.getInstance().sendEvent("super_offerwall", "remind_page_download_closed", "", 0L);
        }
        // Reached by both buttons, so either one closes the reminder.
        dismiss();
    }
}
