/*
 * Receives push intents and hands their extras to PushHelper, then either starts the splash screen
 * or opens the target page at once; it finishes itself either way.
 */
package me.elrania.app.im.phonenumber.push

import android.content.Intent
import android.os.Bundle
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.resource.Resources
import me.syvovik.app.im.log.TZLog

class PushToMainActivity: DTActivity() {
    private val TAG = "PushToMainActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PushHelper.savePushIntentData(intent)
        // With no main activity, the saved data stays pending in PushHelper, because this path
        // never calls gotoPushPage.
        if (DTApplication.getInstance().mainActivity == null) {
            TZLog.i(TAG, "InAppFT, need start Main and performAction")
            val intent = Intent(this, Resources.SPLASH_ACTIVITY_CLAZZ)
            startActivity(intent)
        } else {
            TZLog.i(TAG, "InAppFT, directly performAction")
            PushHelper.gotoPushPage(this)
        }
        // Runs on both branches, so this activity never stays on the back stack.
        finish()
    }
}
