/*
 * Headless activity that hands a string extra to DTEventManager and then closes. A caller builds
 * the intent through start with a bundle holding ARG_DATA, onCreate reads that extra in
 * parseIntent, logs it and passes it to performAction with this activity as the context.
 */
package me.elrania.app.im.mvp.modules.webactivity.eventdt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import me.elrania.app.im.mvp.modules.webactivity.eventdt.util.DTEventManager;
import me.syvovik.app.im.log.TZLog;

public class DTEventEmptyActivity extends Activity {

    private static final String TAG = "DTEventEmptyActivity";

    public static final String ARG_DATA = "argData";


    /**
     * Returns early when there is no intent, no extras, or the ARG_DATA string is null or empty;
     * finish() is reached only after the data has been handed off.
     */
    private void parseIntent() {
        if (getIntent() == null) return;
        Bundle bundle = getIntent().getExtras();
        if (bundle == null || TextUtils.isEmpty(bundle.getString(ARG_DATA))) return;
        String data = bundle.getString(ARG_DATA);
        TZLog.i(TAG,"CommonEvent, parseIntent data = " + data);

        // Runs before finish(), so performAction receives an activity that is still live as its
        // context.
        DTEventManager.getInstance().performAction(this,data);
        finish();
    }

    /**
     * Every extra in the caller's bundle is copied into the intent; the action runs only if the
     * bundle carries a non-empty ARG_DATA string.
     */
    public static void start(Context context, Bundle bundle){
        Intent startIntent = new Intent(context, DTEventEmptyActivity.class);
        startIntent.putExtras(bundle);
        context.startActivity(startIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
    }
}
