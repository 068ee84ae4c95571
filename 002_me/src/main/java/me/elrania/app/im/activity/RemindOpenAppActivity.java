/*
 * Shows a reminder dialog with two modes, reporting each step as a super_offerwall event whose
 * action is prefixed by the caller's source. Type 101 opens an installed app keyed by package
 * name; type 102 opens the link of a serialized offer. onCreate reads the intent, resolves the app
 * label or offer name, builds the views and starts a five-second countdown driven by delayed
 * handler messages. Tapping the action button, or letting the countdown run out, launches the
 * app's launcher activity or views the offer link, then finishes. The other two buttons only
 * report and close, and the back key is ignored.
 */
package me.elrania.app.im.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.List;

import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.core.R;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.tracker.EventReporter;
import me.elrania.app.im.superofferwall.SuperOfferWallManager;
import me.elrania.app.im.util.ToastUtil;

public class RemindOpenAppActivity extends DTActivity implements View.OnClickListener {

    private String logTag = RemindOpenAppActivity.class.getSimpleName();
    private TextView openButton;
    /**
     * Seconds left on the action button; CountdownHandler decrements it once per message.
     */
    private int countdown = 5;
    private Handler handler = new CountdownHandler();

    int remindType = 0;         // 是open 还是download 默认为0 , 101 代表打开用   102 代表下载用

    String packageName;      // pakcage name 用来 统计和open用

    /**
     * Stays null unless getPackageInfo finds the package, and launchPackage does nothing while it
     * is null.
     */
    PackageInfo packageInfo = null;
    PackageManager packageManager = null;

    String source;          // 统计如果不传入source,传空串

    DTSuperOfferWallObject offer = null;

    String appName = "Application";                 // 名字默认是application ,当是open的时候,没有offer对象,判断是否安装的时候会改变这个名字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_open_app);

        DTLog.i(logTag, "kik007 RemindOpenAppActivity is open");

        // Any type other than 101 or 102, including the default 0 when the extra is absent,
        // finishes the screen.
        remindType = getIntent().getIntExtra("remind_type_key", 0);
        source = getIntent().getStringExtra("from");


        if (remindType == 101) {
            packageName = getIntent().getStringExtra("packageName");
            if (!TextUtils.isEmpty(packageName)) {
                // Example: source "wall_" with a valid package gives the action
                // "wall_remind_page_open_open", while a null source gives just
                // "remind_page_open_open".
                EventReporter.getInstance().sendEvent("super_offerwall", (source == null ? "" : source) + "remind_page_open_open", packageName, 0L);

                try {


                    packageManager = this.getPackageManager();


                    // For a missing package getPackageInfo throws first, so getApplicationInfo is
                    // skipped and appName keeps its default.
                    packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);

                    if (packageManager != null && applicationInfo != null) {
                        appName = applicationInfo.loadLabel(packageManager).toString();
                    }


                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    ToastUtil.showMessage(this, "Application does not exist!");
                    DTLog.i(logTag, "kik007 mPkgName " + packageName + " is not exist");
                    // finish() does not return from onCreate, so initViews and the first countdown
                    // message below still run; onDestroy later removes that message.
                    finish();

                    //没有该应用


                }


                DTLog.i(logTag, "kik007 mPkgName is " + packageName + " name is " + appName);
            } else {
                DTLog.i(logTag, "kik007 RemindOpenAppActivity pakcage name value is empty");
                finish();

            }

        } else if (remindType == 102) {
            // The offer arrives as a Serializable extra, and its name replaces the default
            // appName.
            offer = (DTSuperOfferWallObject) getIntent().getSerializableExtra("offer");
            if (offer != null) {

                appName = offer.getName();
                String pkgName = offer.getPackageName();

                // Reports the package name, or the offer name when the offer has no package.
                String offerId = TextUtils.isEmpty(pkgName)?appName:pkgName;
                EventReporter.getInstance().sendEvent("super_offerwall", (source == null ? "" : source) + "remind_page_download_open", offerId, 0L);

            } else {
                DTLog.i(logTag, "kik007 RemindOpenAppActivity offer item value = null");
                finish();

            }

        } else {
            DTLog.i(logTag, "kik007 RemindOpenAppActivity can not find the REMIND_TYPE_KEY value");
            finish();

        }
        initViews();
        // Starts the countdown: CountdownHandler handles message 1000 after one second and posts
        // the next one itself.
        handler.sendEmptyMessageDelayed(1000, 1000);


    }

    @Override
    protected void onDestroy() {
        // Removes the pending countdown message so that it cannot launch anything after the screen
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void initViews() {
        openButton = (TextView) findViewById(R.id.tv_open_app);
        openButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_already_open)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_close_dialog)).setOnClickListener(this);
        TextView tipsTxt = (TextView) findViewById(R.id.tv_tips_txt);
        String txt = "";
        // An empty app label falls back to the download action string in the tip text.
        if (remindType == 101) {
            txt = String.format(getResources().getString(R.string.remind_open_app_txt),
                    TextUtils.isEmpty(appName) ? getResources().getString(R.string.remind_page_action_download) : appName);
            openButton.setText(getResources().getString(R.string.remind_page_action_open));
        } else if (remindType == 102) {
            openButton.setText(getResources().getString(R.string.remind_page_action_download));
            txt = String.format(getResources().getString(R.string.remind_dowload_app_txt),
                    offer == null || TextUtils.isEmpty(offer.getName()) ? getResources().getString(R.string.remind_page_action_download) : appName);
        }


        tipsTxt.setText(txt);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Both dismiss buttons only send an event with an empty label and close; neither opens
        // anything.
        if (viewId == R.id.tv_already_open) {
            if (remindType == 101) {
                EventReporter.getInstance().sendEvent("super_offerwall", (source == null ? "" : source) + "remind_page_open_cancel", "", 0L);
            } else if (remindType == 102) {
                EventReporter.getInstance().sendEvent("super_offerwall", (source == null ? "" : source) + "remind_page_download_cancel", "", 0L);

            }
            finish();
        } else if (viewId == R.id.iv_close_dialog) {
            if (remindType == 101) {
                EventReporter.getInstance().sendEvent("super_offerwall", (source == null ? "" : source) + "remind_page_open_closed", "", 0L);
            } else if (remindType == 102) {
                EventReporter.getInstance().sendEvent("super_offerwall", (source == null ? "" : source) + "remind_page_download_closed", "", 0L);
            }
            finish();

        } else if (viewId == R.id.tv_open_app) {
            if (remindType == 101) {
                EventReporter.getInstance().sendEvent("super_offerwall", (source == null ? "" : source) + "remind_page_open_open_click", "", 0L);

                DTLog.i(logTag, "kik007 Open open pakgName=" + packageName);
                launchPackage(packageName);

                // Type 101 never loads the offer in onCreate, so it is read here. When the
                // launcher passed one, OfferOpenRunnable runs on a new background thread.
                offer = (DTSuperOfferWallObject) getIntent().getSerializableExtra("offer");
                if (offer != null) {
                    Thread thread = new Thread(new OfferOpenRunnable(this));
                    thread.start();
                }


            } else if (remindType == 102) {
                EventReporter.getInstance().sendEvent("super_offerwall", (source == null ? "" : source) + "remind_page_download_open_click", "", 0L);
                DTLog.i(logTag, "kik007 open the url");

                // Opens the link, then records the remind for this offer with code 4.
                openOfferUrl(offer);

                SuperOfferWallManager.getInstance().recordRemind(offer, 4, false);
            }

            // Every action-button path closes the screen, and onDestroy then cancels the
            // countdown.
            finish();
        }
    }

    @Override
    public void onBackPressed() {

    }


    class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    // Trace from 5: the messages at 1 to 5 seconds show 4 down to 0 and post
                    // again; the message at 6 seconds finds 0 and acts automatically.
                    if (countdown > 0) {
                        countdown--;
                        if (remindType == 101) {
                            openButton.setText("Open(" + countdown + ")");
                        } else {
                            openButton.setText("Dowload(" + countdown + ")");
                        }

                        // Posts the next message through the outer field, which holds this same
                        // handler.
                        handler.sendEmptyMessageDelayed(1000, 1000);
                    } else {
                        if (remindType == 101) {
                            DTLog.i(logTag, "kik007 auto open the app");

                            openButton.setText("Open(" + countdown + ")");
                            // Same launch as the Open button, but no click event is reported and
                            // the offer runnable is not started.
                            launchPackage(packageName);
                        } else {
                            DTLog.i(logTag, "kik007 auto open the url");
                            openOfferUrl(offer);
                        }
                        finish();
                    }
                    break;

                default:
                    break;
            }
        }
    }


    private void launchPackage(String pkgName) {
        // Needs both a non-empty name and the PackageInfo found in onCreate; without either, the
        // call does nothing.
        if (!TextUtils.isEmpty(pkgName) && packageInfo != null) {
            // find activity and launch
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // Restrict the query to the installed package.
            intent.setPackage(packageInfo.packageName);

            final PackageManager launcherPackageManager = getPackageManager();
            // Lists the launcher activities of that package, and the first match is started in a
            // new task.
            List<ResolveInfo> infos = launcherPackageManager.queryIntentActivities(intent, 0);
            ResolveInfo info = infos.isEmpty() ? null : infos.get(0);
            if (info != null) {
                String packageName = info.activityInfo.packageName;
                String className = info.activityInfo.name;

                Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                ComponentName cn = new ComponentName(packageName, className);

                launchIntent.setComponent(cn);
                startActivity(launchIntent);
            }
        }
    }

    private void openOfferUrl(DTSuperOfferWallObject offer) {
        try {
            Intent browserIt = new Intent();
            browserIt.setAction(Intent.ACTION_VIEW);
            // A null offer makes this throw inside the try. Every failure is logged to
            // Crashlytics, and a missing viewer activity is also tracked as an event.
            browserIt.setData(Uri.parse(offer.getLinkAction()));
            startActivity(browserIt);
        } catch (Exception e) {
            if (e instanceof ActivityNotFoundException) {
                EventReporter.getInstance().trackEvent("super_offerwall", "auto_launch_offer_open_browser_failed", null, 0L);
            }
            Crashlytics.logException(e);
        }
    }
}
