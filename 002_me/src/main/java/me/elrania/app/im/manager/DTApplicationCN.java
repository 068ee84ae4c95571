/*
 * Starts Frontia in every process of the app, but runs the shared application startup only in the
 * main process, skipping the push service and remote processes.
 */
package me.elrania.app.im.manager;

import android.util.Log;

import com.baidu.frontia.FrontiaApplication;

import me.elrania.app.im.util.ToolsForAll;

public class DTApplicationCN extends DTApplication {

    @Override
    public void onCreate() {
        Log.i("DTApplicationCN", "DTApplicationCN oncreate");
        FrontiaApplication.initFrontiaApplication(getApplicationContext());
        String processName = ToolsForAll.getCurProcessName(getApplicationContext());

        // A null process name also gets the full startup.
        if (processName == null || (!processName.equals(getPackageName() + ":pushservice_v1") && !processName.equals(getPackageName() + ":remote"))) {
            super.onCreate();
        }
    }
}
