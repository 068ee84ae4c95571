/*
 * Before normal activity creation, checks whether TpClient is loaded and SPUtils is initialized;
 * if either check fails it tracks the failure and shows an alert. It then runs a nested
 * main-thread message loop inside onCreate so the dialog can be shown and clicked, and the OK
 * handler finishes the activity and leaves that loop by throwing. When both checks pass, onCreate
 * goes straight on to super.onCreate and screen tracking.
 */
package me.elrania.app.im.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.SPUtils;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class ShowSoLoadedFailedDialogActivity extends DTActivity{
    static final String LOG_TAG = ShowSoLoadedFailedDialogActivity.class.getSimpleName();
    private static final String screenTag = ShowSoLoadedFailedDialogActivity.LOG_TAG;
    @Override
    public void onCreate(Bundle savedInstanceState){
        // Runs before super.onCreate, so the check and any blocking dialog come before the base
        // activity setup.
        checkLoadSoResult(this);
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().trackScreen(screenTag);

    }

    private void checkLoadSoResult(Context context){
        try{
            if (!TpClient.isLoaded() || !SPUtils.isInitialized()) {
                EventTracker.getInstance().trackEventWithValue("so_file_load_failed","so_file_load_failed",null,0);
                TZLog.i(LOG_TAG, "so is load failed.");
                Dialog dialog = CustomAlertDialog.showCustomAlertDialog(context, getString(R.string.tip),
                        getString(R.string.error_msg_load_so), null, getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                                // Ends the nested message loop so onCreate can return.
                                throw new RuntimeException("exit nested loop");
                            }
                        });

                // With back-key and outside-touch cancelling disabled, the OK button is the only
                // way out of the nested loop.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                try
                {
                    Looper.getMainLooper();
                    // Blocks here handling main-thread messages until the OK handler's exception
                    // escapes loop; catching Throwable lets checkLoadSoResult return normally.
                    Looper.loop();
                }catch(Throwable t){
                    TZLog.e(LOG_TAG,t.toString());
                }
            }

        } catch (Exception e) {
            // Any exception from the checks or dialog creation is logged and swallowed, so
            // onCreate continues.
            TZLog.e(LOG_TAG,e.toString());
        }
    }

}
