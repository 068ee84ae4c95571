/*
 * Shows a blocking error dialog when TpClient reports that its native library failed to load.
 * onCreate calls it before super.onCreate. It runs a nested main-loop call so the dialog stays
 * interactive while onCreate has not returned. Tapping OK finishes the activity and throws; the
 * catch logs the exception, and then onCreate goes on to super.onCreate. When the library is
 * loaded, nothing is shown and onCreate proceeds at once.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import me.elrania.app.im.analytics.AnalyticsLogger;
import me.elrania.app.im.dialog.AlertDialogHelper;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.tp.TpClient;

public class ShowSoLoadedFailedDialogActivity extends DTActivity {
	
	static final String TAG = ShowSoLoadedFailedDialogActivity.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		showLoadFailedDialog(this);
		super.onCreate(savedInstanceState);
	}
	
	private void showLoadFailedDialog(Context context) {
        // Runs only on load failure: it logs an analytics event, then shows the dialog.
        if (TpClient.isLoaded() == false) {
    		AnalyticsLogger.getInstance().sendEvent("so_file_load_failed", "so_file_load_failed", null, 0);
            DTLog.i(TAG, "so is load failed.");
            
            AlertDialogHelper alertDialogHelper = AlertDialogHelper.show(context, getString(R.string.tip), 
            		getString(R.string.error_msg_load_so) ,
            		null,
            		getString(R.string.ok), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					// Ends the nested message loop so onCreate can return.
					throw new RuntimeException("exit nested loop");
				}
			});
            // With both cancel paths off, the OK button is the only way out of the nested loop
            // below.
            alertDialogHelper.setCancelable(false);
            alertDialogHelper.setCanceledOnTouchOutside(false);
            

            // Run the main loop here so the dialog stays up before the activity is created.
            try {  
                Looper.getMainLooper();  
                Looper.loop();  
            } catch(Throwable e) {  
                // The RuntimeException thrown by the OK listener ends up here, which lets
                // showLoadFailedDialog return.
                DTLog.e(TAG, e.toString());
            }  
        }
    }
	
	
}
