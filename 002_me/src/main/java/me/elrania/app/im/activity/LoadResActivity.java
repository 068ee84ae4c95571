package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.log.TZLog;

/**
 * Shown while DTApplication.waitForDexopt blocks: installs the secondary dex files in the
 * background, then stores the true flag for this version and build under
 * DTApplication.DEX_SHA_VERSION_FILENAME, which ends the wait, and closes.
 */
public class LoadResActivity extends Activity {

    private static final String tag = "LoadResActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LoadDexTask().execute();
    }

    /**
     * Back is ignored while the dex files load.
     */
    @Override
    public void onBackPressed() {
    }

    class LoadDexTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                MultiDex.install(getApplication());
            } catch (Exception e) {
                TZLog.e(tag, "MultiDex install failed " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            SharedPreferences sp = getSharedPreferences(DTApplication.DEX_SHA_VERSION_FILENAME,
                    Context.MODE_MULTI_PROCESS);
            sp.edit().putBoolean(DtUtil.getAppVersionCodeWithBuildNumber(), true).commit();
            finish();
        }
    }
}
