/*
 * Web-view activity registered with the router under module elrania_lib and path
 * DTEventPointActivity. It opens a given URL and, when destroyed, sets PointManager's need-refresh
 * flag.
 */
package me.elrania.app.im.mvp.modules.point;

import android.app.Activity;
import android.content.Intent;

import com.joybar.annotation.router.annotation.RegisterRouter;

import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity;

import me.elrania.app.im.mvp.modules.point.manager.PointManager;

@RegisterRouter(
        module = "elrania_lib",
        path = "DTEventPointActivity"
)
public class DTEventPointActivity extends DTEventWebViewActivity {

    /**
     * Puts the url under the INTENT_URL extra key and starts this activity from the caller.
     */
    public static void startPointActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, DTEventPointActivity.class);
        intent.putExtra(INTENT_URL, url);
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, every time this screen is destroyed.
        PointManager.getInstance().setNeedRefresh(true);
    }

    /**
     * Empty on purpose, so no extra views are added.
     */
    @Override
    public void initExtraViews() {
    }
}
